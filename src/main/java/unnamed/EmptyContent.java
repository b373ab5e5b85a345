package unnamed;

/**
 * A column of widgets, each as wide as the content and as high as it prefers, scrolled so that
 * the focused one stays in view.
 */
public class EmptyContent extends Widget {
    private int scroll;

    public EmptyContent() {
        setListener(new FocusScrollListener(this));
    }

    public final void add(Widget child) {
        super.add(child);
        layoutChildren();
    }

    public void onEvent(int event, Object data) {
        if (event == 8) {
            layoutChildren();
        }
    }

    private void layoutChildren() {
        int y = scroll;
        for (int i = 0; i < getChildCount(); i++) {
            Widget c = getChild(i);
            if (c.isVisible()) {
                int h = c.getPreferredHeight(getWidth());
                c.setBounds(0, y, getWidth(), h);
                y += h;
            }
        }
    }

    static void scrollBy(EmptyContent owner, int delta) {
        owner.scroll = Math.min(0, owner.scroll + delta);
        owner.layoutChildren();
        owner.requestRepaint();
    }
}
