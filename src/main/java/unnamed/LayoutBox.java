/*
 * Positions a popup box next to a child widget. layoutChild sums the child's offsets up its parent
 * chain to get coordinates in the top-level widget and attaches this box there. It then clamps or
 * shifts the box's preferred size so the box fits inside that widget, mirroring x when the
 * top-level widget is mirrored. The box takes the child's palette and, when focusable, takes focus
 * and announces activation.
 */
package unnamed;

/**
 * Clase base para cajas que se colocan junto a otro componente.
 *
 * @see Renderer
 */
public abstract class LayoutBox extends Widget {
    /**
     * Crea la caja base para un menu.
     */
    public LayoutBox() {
        // inner layout
        setTheme(Resources.getInstance().getStyle(4011));
        setLayoutValid(false);
        setFocusable(true);
    }

    /**
     * Layout child components.
     */
    public void layoutChild(final Widget c, final int x, final int y) {
        c.measure();

        if (isFocusable()) {
            requestFocus(c);
        }
        int offsetX = x;
        int offsetY = y;
        Widget window = c;

        // calculate real size
        while (window.getParent() != null) {
            // In a mirrored parent, x is counted from the right edge. For example, parent width
            // 100, x 10 and width 20 add 70 instead of 10.
            if (window.getParent().isMirrored()) {
                offsetX += window.getParent().getWidth() - window.getX() - window.getWidth();
            } else {
                offsetX += window.getX();
            }
            offsetY += window.getY();
            window = window.getParent();
        }

        window.setParent(this);
        window.addChild(this);

        final int w = window.getWidth();
        final int h = window.getHeight();

        final Size size = getPreferredSize();
        int cw = size.getWidth();
        int ch = size.getHeight();

        // layout horizontally
        if (offsetX + cw > w) {
            if (cw > w) {
                cw = w;
                offsetX = 0;
            } else {
                // shift window to left
                offsetX = Math.max(0, offsetX - ((offsetX + cw) - w));
            }
        }

        if (window.isMirrored()) {
            offsetX = w - cw - offsetX;
        }

        // layout vertically
        if (offsetY + ch > h) {
            // Unlike the horizontal case, an overflowing box moves up by its full height, placing
            // it above the point. For example, offsetY 80, ch 30 and h 100 give 50.
            if (ch > h) {
                ch = h;
                offsetY = 0;
            } else {
                // shift window up
                offsetY = Math.max(0, offsetY - ch);
            }
        }
        setPalette(c.getPalette());
        setBounds(offsetX, offsetY, cw, ch);
        setLayoutValid(true);

        if (isFocusable()) {
            notifyActivated();
        }
    }

    /**
     * @see Widget#onEvent(int, Object)
     */
    public void onEvent(final int evt, final Object param) {
        if (evt == 10 && !isLayoutValid() && getParent() != null) {
            invalidate();
            getParent().setParent(this);

            if (isFocusable() && getListener() != null) {
                getListener().notifyActivated();
            }
        }
    }
}
