package org.landarix;

import unnamed.TextViewer;

/**
 * A page showing a text. As on a DefaultScreen, the arrow keys and swipes are left to the text
 * (they turn its pages) and the soft key goes back.
 */
public final class MessagePage extends BaseScreen {
    public MessagePage(String text) {
        super(new TextViewer(text == null ? "" : text), true, false, false);
        // An opaque background lets the viewer clear the strip it redraws while scrolling.
        getContent().setBackground(Integer.valueOf(0xFFFFFFFF));
    }

    public final boolean allowsSoftBack() {
        return true;
    }

    public final boolean isSwipeEnabled() {
        return false;
    }

    public final boolean isBackEnabled() {
        return false;
    }
}
