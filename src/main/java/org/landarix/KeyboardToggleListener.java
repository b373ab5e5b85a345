/*
 * Toggles the screen's activeKeyboard. It counts as shown when its parent is the screen, and
 * either change is followed by a layout.
 */
package org.landarix;

import unnamed.Pair;
import unnamed.PairListener;

/**
 * Shows the screen's keyboard, or hides it when it is shown.
 */
final class KeyboardToggleListener implements PairListener {
    private final BaseScreen screen;

    KeyboardToggleListener(BaseScreen screen) {
        this.screen = screen;
    }

    public final void onPair(Pair pair) {
        // With no keyboard chosen yet there is nothing to toggle.
        if (screen.activeKeyboard == null) {
            return;
        }
        if (screen.activeKeyboard.getParent() == screen) {
            screen.remove(screen.activeKeyboard);
            // The keyboard keeps zero bounds while detached; when it is added back, its size is
            // left to the layout call below.
            screen.activeKeyboard.setBounds(0, 0, 0, 0);
        } else {
            screen.add(screen.activeKeyboard);
        }
        screen.layout();
    }
}
