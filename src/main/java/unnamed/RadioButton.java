/*
 * A focusable radio choice that joins its ChoiceGroup when built and asks the group to select it
 * on fire or on pointer event 6, then draws a ring, a filled dot when selected, and its text.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * A labelled choice of a ChoiceGroup; activating it selects it.
 */
public final class RadioButton extends Widget {
    private final String text;
    private final ChoiceGroup group;
    private boolean selected;

    public RadioButton(String text, boolean selected, ChoiceGroup group) {
        this.text = text;
        this.group = group;
        this.selected = selected;
        group.join(this);
        setFocusable(true);
    }

    /**
     * Selecting goes through the group; clearing only changes this button.
     */
    public final void setSelected(boolean selected) {
        if (selected) {
            group.select(this);
        } else {
            mark(false);
        }
    }

    final void mark(boolean selected) {
        this.selected = selected;
        requestRepaint();
    }

    public final Size getPreferredSize() {
        return new Size(getFont().stringWidth(text) + getFont().getHeight(), getFont().getHeight());
    }

    public final void onKey(int type, int keyCode, int gameAction, boolean hold) {
        if (type == 1 && gameAction == Canvas.FIRE) {
            group.select(this);
        }
        super.onKey(type, keyCode, gameAction, hold);
    }

    public final void onPointer(int type, int x, int y, int data) {
        if (type == 6) {
            group.select(this);
        }
        super.onPointer(type, x, y, data);
    }

    protected final void paint(Graphics g) {
        int h = getFont().getHeight();
        // Ring and dot fit a square the height of the font: with a 16-pixel font the ring is 12
        // wide at 2 and the dot 8 wide at 4, and the text starts at x 16.
        g.drawArc(2, 2, h - 4, h - 4, 0, 360);
        if (selected) {
            g.fillArc(4, 4, h - 8, h - 8, 0, 360);
        }
        getFont().drawString(g, text, h, 0, false);
    }
}
