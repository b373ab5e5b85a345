package unnamed;

/**
 * Shared look: the default inner border of items and the highlight laid over focused widgets.
 */
public final class Theme {
    public static final Renderer DEFAULT = new MarginItem(new Insets(0, 0, 0, 0)) {};

    /** Draws a dotted frame around the focused widget of its parent. */
    public static final Widget focusHighlight = new Widget() {
        protected void paint(javax.microedition.lcdui.Graphics g) {
        }
    };
}
