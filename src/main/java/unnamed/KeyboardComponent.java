/*
 * Base of the on-screen keyboards. Keys are laid out ten to a row and mirrored for right-to-left,
 * and paint and keyAt use the same grid, so a tap maps to the key drawn under it. That key is
 * typed into the root's focused Panel.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * An on-screen keyboard: its keys in rows of ten; a tap on a key types it into the focused text
 * field.
 */
abstract class KeyboardComponent extends ImageComponent {
    private final String keys;

    KeyboardComponent(GameCanvas canvas, String keys) {
        super(canvas);
        this.keys = keys;
    }

    private int rows() {
        // Rounds up: 27 keys need (27+9)/10 = 3 rows.
        return (keys.length() + 9) / 10;
    }

    public final int getPreferredHeight(int width) {
        // Each row gets the font height plus 6 pixels.
        return rows() * (getFont().getHeight() + 6);
    }

    /** The key at x,y, or 0 where there is none. */
    final char keyAt(int x, int y) {
        // With width 200, x = 57 falls in column 2; in right-to-left order that becomes key column
        // 7.
        int col = x * 10 / Math.max(1, getWidth());
        int row = y * rows() / Math.max(1, getHeight());
        int i = row * 10 + (isRightToLeft() ? 9 - col : col);
        // Cells past the last key, such as indices 27 to 29 of a 27-key keyboard, give 0.
        return i >= 0 && i < keys.length() ? keys.charAt(i) : 0;
    }

    public final void onPointer(int type, int x, int y, int data) {
        char c = keyAt(x, y);
        Widget root = getRoot();
        // Only event type 4 types a key, and only when the root is a LayoutManager whose focus is
        // a Panel.
        if (type == 4 && c != 0 && root instanceof LayoutManager && ((LayoutManager) root).getFocus() instanceof Panel) {
            ((Panel) ((LayoutManager) root).getFocus()).type(c);
        }
    }

    protected final void paint(Graphics g) {
        g.setColor(0xE0E0E0);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(0);
        // Integer division leaves any leftover width unused at the right: at 205 pixels each key
        // is 20 wide and 5 pixels stay blank.
        int w = getWidth() / 10, h = getHeight() / Math.max(1, rows());
        for (int i = 0; i < keys.length(); i++) {
            int col = isRightToLeft() ? 9 - i % 10 : i % 10;
            g.drawRect(col * w, i / 10 * h, w - 1, h - 1);
            // Labels are centred in their cell, 3 pixels below its top. Only the column order is
            // mirrored; each character is drawn left to right.
            getFont().drawAligned(g, String.valueOf(keys.charAt(i)), col * w + w / 2, i / 10 * h + 3, false, Graphics.HCENTER);
        }
    }
}
