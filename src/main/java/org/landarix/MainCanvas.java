package org.landarix;

import unnamed.GameCanvas;

/**
 * The MIDlet's one full-screen canvas.
 */
final class MainCanvas extends GameCanvas {
    MainCanvas(Midlet midlet) {
        super();
    }
}
