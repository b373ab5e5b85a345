package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A strip of square icons in one image, drawn by number; an image that cannot be read gives
 * 16x16 blanks.
 */
public final class IconManager {
    private Image strip;
    private int size = 16;

    public IconManager(String path) {
        try {
            strip = Image.createImage(path);
            size = strip.getHeight();
        } catch (Exception e) {
            System.out.println("Icon not found: " + path);
        }
    }

    public final int getWidth() {
        return size;
    }

    public final int getHeight() {
        return size;
    }

    public final int getIconWidth() {
        return size;
    }

    public final int getIconHeight() {
        return size;
    }

    public final void draw(Graphics g, int index, int x, int y, int anchor) {
        drawIcon(g, index, x, y, anchor);
    }

    /** Draws icon number index of the strip, placed by the anchor. */
    public final void drawIcon(Graphics g, int index, int x, int y, int anchor) {
        if (strip == null || size == 0 || (index + 1) * size > strip.getWidth()) {
            return;
        }
        if ((anchor & Graphics.HCENTER) != 0) {
            x -= size / 2;
        } else if ((anchor & Graphics.RIGHT) != 0) {
            x -= size;
        }
        if ((anchor & Graphics.VCENTER) != 0) {
            y -= size / 2;
        } else if ((anchor & Graphics.BOTTOM) != 0) {
            y -= size;
        }
        g.drawRegion(strip, index * size, 0, size, size, 0, x, y, Graphics.TOP | Graphics.LEFT);
    }
}
