package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The scroll bar strip of a TextViewer: shows which part of the text is in view.
 */
public final class TextLayout extends Widget {
    private int position, page, total;

    public TextLayout(int style) {
    }

    public final void setRange(int position, int page, int total) {
        this.position = position;
        this.page = page;
        this.total = total;
        requestRepaint();
    }

    public final void setScrollPosition(int position) {
        this.position = position;
        requestRepaint();
    }

    protected final void paint(Graphics g) {
        if (total > 0) {
            g.fillRect(0, getHeight() * position / total, getWidth(), Math.max(2, getHeight() * page / total));
        }
    }
}
