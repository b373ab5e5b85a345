/*
 * Wraps an Image as an icon that reports its size and draws itself at an anchored point.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An image shown as an icon.
 */
public final class Graphic {
    private final Image image;

    public Graphic(Image image) {
        this.image = image;
    }

    public final int getWidth() {
        return image.getWidth();
    }

    public final int getHeight() {
        return image.getHeight();
    }

    public final Size getSize() {
        // Builds a new Size on each call.
        return new Size(image.getWidth(), image.getHeight());
    }

    public final void draw(Graphics g, int x, int y, int anchor) {
        // An anchor of 0 is replaced by top-left.
        g.drawImage(image, x, y, anchor == 0 ? Graphics.TOP | Graphics.LEFT : anchor);
    }
}
