package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;

/**
 * The theme's font, read from a .bmf file of "key=value" lines: face, style and size of the
 * device font its glyphs are drawn with (0 system, 0 plain, 8 medium when absent).
 */
public final class BitmapFont extends Font {
    private javax.microedition.lcdui.Font glyphs = javax.microedition.lcdui.Font.getDefaultFont();

    public BitmapFont() {
    }

    public BitmapFont(int face, int size) {
        glyphs = javax.microedition.lcdui.Font.getFont(face, 0, size);
    }

    public final void load(InputStream in) throws IOException {
        Loader loader = new Loader();
        loader.load(in);
        glyphs = javax.microedition.lcdui.Font.getFont(number(loader.get("face"), 0), number(loader.get("style"), 0), number(loader.get("size"), 0));
    }

    private static int number(String value, int fallback) {
        return value == null ? fallback : Integer.parseInt(value.trim());
    }

    public final int getHeight() {
        return glyphs.getHeight();
    }

    public final int charWidth(char c) {
        return glyphs.charWidth(c);
    }

    public final int stringWidth(String text) {
        return glyphs.stringWidth(text);
    }

    public final void drawString(Graphics g, String text, int x, int y, boolean rightToLeft) {
        g.setFont(glyphs);
        g.drawString(text, x, y, Graphics.TOP | (rightToLeft ? Graphics.RIGHT : Graphics.LEFT));
    }
}
