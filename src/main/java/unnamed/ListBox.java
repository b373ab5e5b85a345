/*
 * Paints the items' texts as rows from the top, filling the selected row's background; adding an
 * item or changing the selection asks for a repaint.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A list of ListItems in rows of a fixed height; the selected row is marked.
 */
public class ListBox extends Widget {
    private final Vector items = new Vector();
    private int selected;
    private int rowHeight = 16;
    private boolean cyclic;

    public final void setCyclic(boolean cyclic) { this.cyclic = cyclic; }
    public final void setRowHeight(int rowHeight) { this.rowHeight = rowHeight; }
    public final int getItemCount() { return items.size(); }
    public final ListItem getItem(int i) { return (ListItem) items.elementAt(i); }
    public final int getSelectedIndex() { return selected; }

    public final void clear() {
        items.removeAllElements();
        selected = 0;
    }

    public final void add(ListItem item) {
        items.addElement(item);
        requestRepaint();
    }

    /**
     * The index is stored as given; an index outside 0 to count - 1 marks no row.
     */
    public final void setSelectedIndex(int index) {
        selected = index;
        requestRepaint();
    }

    protected void paint(Graphics g) {
        // A row is never shorter than the font: with rowHeight 16 and a 20-pixel font, row 3
        // starts at y 60.
        int h = Math.max(rowHeight, getFont().getHeight());
        for (int i = 0; i < items.size(); i++) {
            if (i == selected) {
                g.setColor(0xC0C0FF);
                g.fillRect(0, i * h, getWidth(), h);
            }
            g.setColor(getForeground());
            String t = getItem(i).getText();
            if (t != null) {
                getFont().drawString(g, t, isRightToLeft() ? getWidth() - 2 : 2, i * h, isRightToLeft());
            }
        }
    }
}
