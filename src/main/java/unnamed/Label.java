/*
 * Draws a focusable one-line label: a tinted fill when focused, then an optional icon at the
 * leading edge and the text placed by its alignment, with the edges swapped in right-to-left
 * layouts. getPreferredSize sizes it for the font and icon, and setText and setIcon invalidate the
 * layout after storing their values.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A focusable line of text with an optional icon; fire activates its listeners with its data.
 */
public class Label extends Widget {
    private String text;
    private int align;
    private Image icon;
    private int iconAlign;
    /**
     * Only an Integer here is painted, as an ARGB fill; when null a light blue default is used,
     * and any other object leaves the focused label unfilled.
     */
    private Object focusedBackground;
    private String leftText, rightText, label;
    private int id;

    public Label() {
        this("");
    }

    public Label(String text) {
        this(text, 4, 16);
    }

    /** Alignment 4 is left, 2 centre, 8 right (mirrored right to left). */
    public Label(String text, int align, int height) {
        this.text = text;
        this.align = align;
        setFocusable(true);
    }

    public final String getText() {
        return text;
    }

    public final void setText(String text) {
        this.text = text;
        invalidate("Text");
    }

    public final void setFont(int face, int size) {
        setFont(new BitmapFont(face, size));
    }

    public final void setIcon(Image icon, int align) {
        this.icon = icon;
        this.iconAlign = align;
        invalidate();
    }

    public final void setColor(int color) {
        setForeground(color);
    }

    public final void setFocusedBackground(Object background) {
        focusedBackground = background;
    }

    public final void setLeftText(String text) {
        leftText = text;
    }

    public final void setRightText(String text) {
        rightText = text;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final int getId() {
        return id;
    }

    public Size getPreferredSize() {
        int h = getFont().getHeight() + 4;
        // Two pixels of padding on each side; a null text is measured as empty, and an icon adds
        // its width and raises the height to its own when taller.
        int w = getFont().stringWidth(text == null ? "" : text) + 4;
        if (icon != null) {
            h = Math.max(h, icon.getHeight());
            w += icon.getWidth();
        }
        return new Size(w, h);
    }

    protected void paint(Graphics g) {
        if (isFocused()) {
            Object bg = focusedBackground != null ? focusedBackground : Integer.valueOf(0xFFC0C0FF);
            if (bg instanceof Integer) {
                g.setColor(((Integer) bg).intValue());
                g.fillRect(0, 0, getWidth(), getHeight());
            }
        }
        // x is the text's inset from the leading edge: 2 pixels plus the icon width, so the text
        // starts past the icon.
        int x = 2;
        boolean rtl = isRightToLeft();
        if (icon != null) {
            g.drawImage(icon, rtl ? getWidth() - icon.getWidth() : 0, (getHeight() - icon.getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
            x += icon.getWidth();
        }
        if (text != null) {
            g.setColor(getForeground());
            int y = (getHeight() - getFont().getHeight()) / 2;
            if (align == 2) {
                getFont().drawAligned(g, text, getWidth() / 2, y, rtl, Graphics.HCENTER);
            } else if ((align == 8) != rtl) {
                getFont().drawString(g, text, getWidth() - x, y, true);
            } else {
                getFont().drawString(g, text, x, y, false);
            }
        }
    }
}
