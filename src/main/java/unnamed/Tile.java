package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * One cell of a TiledImageMap and the image loaded for it.
 */
public final class Tile extends Widget {
    public int column, row;
    public Image image;
    public String imageName;

    public Tile(TiledImageMap map) {
    }

    protected final void paint(Graphics g) {
        if (image != null) {
            g.drawImage(image, 0, 0, Graphics.TOP | Graphics.LEFT);
        }
    }
}
