package unnamed;

/**
 * The stack of pages in the content area: the page on top is shown and gets the focus; pop
 * shows the one beneath again.
 */
public final class Paging extends Widget {
    private boolean started;

    public final void init() {
        removeAll();
    }

    public final void setArea(Bounds area) {
        setBounds(area);
    }

    public final int count() {
        return getChildCount();
    }

    public final void push(Widget page) {
        if (count() > 0) {
            getChild(count() - 1).setVisible(false);
        }
        add(page);
        page.setBounds(0, 0, getWidth(), getHeight());
        focusTop();
    }

    public final void show(Widget page) {
        push(page);
    }

    /** Removes up to n pages; the first page stays. */
    public final void pop(int n) {
        for (int i = 0; i < n && count() > 1; i++) {
            remove(getChild(count() - 1));
        }
        if (count() > 0) {
            getChild(count() - 1).setVisible(true);
        }
        focusTop();
    }

    /** Called when the splash has gone; the pages take the keys from then on. */
    public final void start() {
        started = true;
        focusTop();
    }

    public final boolean isStarted() {
        return started;
    }

    private void focusTop() {
        if (count() > 0) {
            Widget first = getChild(count() - 1).nextFocusable(null, 1);
            if (first != null) {
                first.requestFocus();
            }
        }
        requestRepaint();
    }

    public final void onEvent(int event, Object data) {
        if (event == 8) {
            for (int i = 0; i < count(); i++) {
                getChild(i).setBounds(0, 0, getWidth(), getHeight());
            }
        }
    }
}
