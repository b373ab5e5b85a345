package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Root of the widget tree on a canvas: paints it, holds the focus, and hands keys to the
 * topmost child and pointer events to the child under the pointer.
 */
public final class LayoutManager extends Widget {
    private final GameCanvas canvas;
    private Widget focus;

    public LayoutManager(GameCanvas canvas) {
        this.canvas = canvas;
        setMode(0);
    }

    /** The root keeps no parent; a popup laid over it becomes its child. */
    public final void setParent(Widget parent) {
    }

    /** A widget added later sits on top and is laid over the whole canvas when it has no size. */
    public final void add(Widget child) {
        super.add(child);
        if (child.getWidth() == 0 && child.getHeight() == 0) {
            child.setBounds(0, 0, getWidth(), getHeight());
        }
    }

    public final void render(Graphics g) {
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, getWidth(), getHeight());
        synchronized (TREE_LOCK) {
            super.render(g);
        }
    }

    final void repaintCanvas() {
        canvas.repaint();
    }

    final Widget getFocus() {
        return focus;
    }

    final void setFocus(Widget w) {
        Widget old = focus;
        focus = w;
        if (old != null && old != w) {
            old.firePropertyChange("Focused");
        }
        w.firePropertyChange("Focused");
        repaintCanvas();
    }

    /** Keys go to the topmost visible child. */
    public final void processKey(int type, int keyCode, int gameAction, boolean hardCoded) {
        keyConsumed = false;
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (getChild(i).isVisible()) {
                getChild(i).handleKey(type, keyCode, gameAction, hardCoded);
                break;
            }
        }
        repaintCanvas();
    }

    /** Sets the widget that draws over everything, such as the splash screen. */
    public final void setTextPainter(Widget screen) {
        add(screen);
    }
}
