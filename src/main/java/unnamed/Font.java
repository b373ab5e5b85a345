package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Measures and draws text; wraps text into lines that fit a width. In right-to-left drawing x is
 * the right end of the text.
 */
public abstract class Font {
    public abstract int getHeight();

    public abstract int charWidth(char c);

    public int stringWidth(String text) {
        int w = 0;
        for (int i = 0; i < text.length(); i++) {
            w += charWidth(text.charAt(i));
        }
        return w;
    }

    /** Draws text with its top at y, starting at x, or ending at x when right to left. */
    public abstract void drawString(Graphics g, String text, int x, int y, boolean rightToLeft);

    /** Draws text placed by an anchor (Graphics HCENTER, BOTTOM, VCENTER) at x,y. */
    public final void drawString(Graphics g, String text, int x, int y, boolean rightToLeft, int anchor) {
        int w = stringWidth(text);
        if ((anchor & Graphics.HCENTER) != 0) {
            x += rightToLeft ? w / 2 : -w / 2;
        }
        if ((anchor & Graphics.BOTTOM) != 0) {
            y -= getHeight();
        } else if ((anchor & Graphics.VCENTER) != 0) {
            y -= getHeight() / 2;
        }
        drawString(g, text, x, y, rightToLeft);
    }

    public final void drawAligned(Graphics g, String text, int x, int y, boolean rightToLeft, int anchor) {
        drawString(g, text, x, y, rightToLeft, anchor);
    }

    public final int getLineHeight() {
        return getHeight();
    }

    /**
     * Draws one line; characters with a style get its colour. The width and anchor are those of
     * the line's area.
     */
    public final void drawText(Graphics g, String line, CharStyle[] styles, int width, int x, int y, boolean trim, int anchor, boolean rightToLeft) {
        String text = line.endsWith("\n") ? line.substring(0, line.length() - 1) : line;
        if (styles == null) {
            drawString(g, text, x, y, rightToLeft);
            return;
        }
        int color = g.getColor();
        int pos = x;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            g.setColor(i < styles.length && styles[i] != null ? styles[i].color : color);
            int cw = charWidth(c);
            drawString(g, String.valueOf(c), pos, y, rightToLeft);
            pos += rightToLeft ? -cw : cw;
        }
        g.setColor(color);
    }

    public final String[] wrapText(String text, int width, boolean rightToLeft, Object styles, boolean words) {
        return wrapText(text, width, rightToLeft, styles, words, false);
    }

    /**
     * Breaks text at newlines and, with words set, at the last space that keeps a line within
     * width; a space at the break ends the line rather than starting the next. A word wider than
     * width is cut. Each line keeps its separator, so the lengths add up to the text length. Empty
     * text gives one empty line.
     */
    public final String[] wrapText(String text, int width, boolean rightToLeft, Object styles, boolean words, boolean keepEmpty) {
        Vector lines = new Vector();
        int start = 0;
        while (start < text.length()) {
            int end = start;
            int lastBreak = -1;
            int w = 0;
            while (end < text.length()) {
                char c = text.charAt(end);
                if (c == '\n') {
                    end++;
                    lastBreak = -2;
                    break;
                }
                w += charWidth(c);
                if (w > width && end > start) {
                    break;
                }
                if (c == ' ') {
                    lastBreak = end;
                }
                end++;
            }
            if (lastBreak >= 0 && words && end < text.length() && text.charAt(end) != ' ' && text.charAt(end) != '\n') {
                end = lastBreak + 1;
            } else if (end < text.length() && text.charAt(end) == ' ') {
                end++;
            }
            lines.addElement(text.substring(start, end));
            start = end;
        }
        if (lines.size() == 0) {
            lines.addElement("");
        }
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }
}
