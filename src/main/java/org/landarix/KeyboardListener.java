/*
 * Swaps the screen's keyboard for the one a chosen radio button carries. The old keyboard leaves
 * the screen, the new one is added, and the screen is laid out again.
 */
package org.landarix;

import unnamed.ImageComponent;
import unnamed.Pair;
import unnamed.PairListener;
import unnamed.Widget;

/**
 * Makes the keyboard of the chosen radio button the screen's keyboard.
 */
final class KeyboardListener implements PairListener {
    private final BaseScreen screen;

    KeyboardListener(BaseScreen screen) {
        this.screen = screen;
    }

    public final void onPair(Pair pair) {
        // The activated widget's value is the keyboard itself, so the radio button must have been
        // given an ImageComponent as its value.
        ImageComponent keyboard = (ImageComponent) ((Widget) pair.getFirst()).getValue();
        if (screen.activeKeyboard != null) {
            screen.remove(screen.activeKeyboard);
        }
        // The field is set before the add, so activeKeyboard names the keyboard now on the screen;
        // KeyboardToggleListener works from it.
        screen.activeKeyboard = keyboard;
        screen.add(keyboard);
        screen.layout();
    }
}
