/*
 * Single-line chooser that shows the selected item as "< item >" and cycles through its items with
 * left and right, wrapping at both ends.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * A field showing one of its items; left and right change the item.
 */
public final class ChoiceBox extends Widget {
    private final Vector items = new Vector();
    /**
     * -1 means nothing is selected; getSelectedItem then gives null and paint draws only the
     * frame.
     */
    private int selected = -1;

    public ChoiceBox() {
        setFocusable(true);
    }

    public final void setAnchor(int anchor) {
    }

    public final void addItem(Object item) {
        items.addElement(item);
    }

    public final void setSelectedIndex(int index) {
        // The index is not checked against the item count.
        selected = index;
        requestRepaint();
    }

    public final int getSelectedIndex() {
        return selected;
    }

    public final Object getSelectedItem() {
        return selected < 0 ? null : items.elementAt(selected);
    }

    public final void onKey(int type, int keyCode, int gameAction, boolean hold) {
        if (type == 1 && (gameAction == Canvas.LEFT || gameAction == Canvas.RIGHT) && items.size() > 0) {
            // Adding size-1 steps back without going negative. With 3 items, LEFT from 0 gives
            // (0+2)%3 = 2 and RIGHT from 2 gives 0; from -1, RIGHT gives 0.
            selected = (selected + (gameAction == Canvas.RIGHT ? 1 : items.size() - 1)) % items.size();
            keyConsumed = true;
            requestRepaint();
        }
    }

    protected final void paint(Graphics g) {
        // One pixel less than the size keeps the frame's right and bottom edges inside the widget.
        g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
        if (selected >= 0) {
            getFont().drawString(g, "< " + items.elementAt(selected) + " >", 2, 2, false);
        }
    }
}
