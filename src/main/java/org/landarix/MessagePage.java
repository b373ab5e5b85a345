package org.landarix;

import unnamed.TextViewer;

/**
 * A page showing a text.
 */
public final class MessagePage extends BaseScreen {
    public MessagePage(String text) {
        super(new TextViewer(text == null ? "" : text), true, false, false);
    }

    public final boolean allowsSoftBack() {
        return true;
    }
}
