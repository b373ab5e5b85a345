/*
 * Draws a filled line thickness pixels tall with 2 pixels of space above and below.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A horizontal line of the given thickness.
 */
public final class Separator extends Widget {
    private final int thickness;

    public Separator(int thickness) {
        this.thickness = thickness;
    }

    public final Size getPreferredSize() {
        // Thickness 1 gives a height of 5, with the line drawn from y 2.
        return new Size(getWidth(), thickness + 4);
    }

    protected final void paint(Graphics g) {
        g.fillRect(0, 2, getWidth(), thickness);
    }
}
