package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Shows one line of text. With autoScroll on, text wider than the inner bounds starts a ScrollTask
 * on its own thread, and paint adds scrollOffset to the text position.
 */
public class ScrollLabel extends Widget {

    private String text;
    private int alignment;
    private boolean autoScroll = true;
    private boolean scrolling;
    private int scrollOffset, textWidth;

    /**
     * Creates a new Label.
     */
    public ScrollLabel() {
        this("", 4);
    }

    /**
     * Creates a new Label.
     *
     * @param text Text to dislplay.
     */
    public ScrollLabel(final String text) {
        this(text, 4);
    }

    private ScrollLabel(final String text, final int alignment) {
        setFont(Resources.getInstance().getResource(1005));
        setFocusable(false);
        this.text = text;
        // the alignment argument is ignored
        this.alignment = 4;
    }

    /**
     * Gets the text of this label.
     *
     * @return Text displayed by this label.
     */
    public final String getText() {
        return text;
    }

    /**
     * Sets the text to display in this label.
     *
     * @param text Text to display in this label.
     * @throws IllegalArgumentException When text is null.
     */
    public final void setText(final String text) {
        if (text == null) {
            throw new IllegalArgumentException("null");
        }
        this.text = text;
        // Every text change restarts the scroll position at half the widget width. For example, a
        // width of 120 gives an offset of 60.
        scrollOffset = getWidth() / 2;

        if (scrolling || autoScroll) {
            textWidth = getFont().stringWidth(this.text);
            // A width of 0 means the label is not laid out yet, so no scroll decision is made and
            // scrolling keeps its previous value.
            if (autoScroll && getWidth() > 0) {
                if (textWidth > getInnerBounds().getWidth()) {
                    // text does not fit: start scrolling it
                    if (!scrolling) {
                        scrolling = true;
                        textWidth = getFont().stringWidth(this.text);
                        scrollOffset = getWidth() / 2;

                        new Thread(new ScrollTask(this, 5, 80)).start();
                    }
                } else {
                    // Text that fits clears the flag, so paint stops adding scrollOffset.
                    scrolling = false;
                }
            }
        }

        invalidate();
        notifyChange("Text");
    }

    /**
     * Sets the horizontal alignment. The argument is ignored; the label is always centered.
     *
     * @param alignment Horizontal alignment.
     */
    public final void setAlignment(final int alignment) {
        this.alignment = 2;
    }

    /**
     * Mode 0 keeps text that does not fit still; any other mode scrolls it.
     */
    public final void setScrollMode(final int mode) {
        autoScroll = mode != 0;
    }

    /**
     * Calculates the preferred size of this component.
     */
    public final Size getPreferredSize() {
        final Insets padding = getPadding();
        return new Size(padding.left + padding.right + ((text == null) ? 0 : getFont().stringWidth(text)),
                padding.top + padding.bottom + getFont().getHeight());
    }

    /**
     * The width argument is not used. The height is one font line plus the top and bottom values
     * of the border's getInsets().
     */
    public final int getPreferredHeight(final int width) {
        return getFont().getHeight() + getBorder().getInsets().top + getBorder().getInsets().bottom;
    }

    /**
     * Renders this component.
     */
    protected final void paint(final Graphics g) {
        final Bounds bounds = getInnerBounds();
        g.setColor(getForeground());

        // starting position
        int x = bounds.getX(), y = bounds.getY();
        if (text != null) {
            int alignmentOffset = 0;
            // Only 2 (centered) and 8 (right) change the offset. Any other value, including the
            // constructor's 4, draws from the left edge.
            if (alignment == 2) {
                // centered
                alignmentOffset = (bounds.getWidth() - getFont().stringWidth(text)) / 2;
            } else if (alignment == 8) {
                // right aligned
                alignmentOffset = getWidth() - getFont().stringWidth(text);
            }

            // If the text is wider than the space, the offset is clamped to 0 so it starts at the
            // edge instead of before it.
            alignmentOffset = Math.max(alignmentOffset, 0);
            // The scroll offset is added after the clamp, so scrolling moves away from the aligned
            // start.
            if (scrolling) {
                alignmentOffset += scrollOffset;
            }
            final int startX;
            g.setColor(getForeground());
            // When mirrored, the position is measured from the right edge and the true flag goes
            // to drawString.
            if (isMirrored()) {
                startX = bounds.getWidth() - x - alignmentOffset;
                getFont().drawString(g, text, startX, y, true);
            } else {
                startX = x + alignmentOffset;
                getFont().drawString(g, text, startX, y, false);
            }
        }
    }

    /**
     * This only reacts when focusable and focused. The constructor clears focusable, so by default
     * nothing happens.
     */
    public void onPointer(final int type, final int x, final int y, final int data) {
        if (isFocusable() && isFocused()) {
            switch (type) {
                case 6:
                    activate();
                    break;
            }
        }
    }

    public final void onKey(final int type, final int keyCode, final int gameAction, final boolean down) {
        if (isFocusable() && isFocused()) {
            if (type == 2) {
                switch (gameAction) {
                    case Canvas.FIRE:
                        activate();
                        break;
                }
            }
        }
    }

    // accessors used by ScrollTask

    static boolean isScrolling(final ScrollLabel label) {
        return label.scrolling;
    }

    static int getScrollOffset(final ScrollLabel label) {
        return label.scrollOffset;
    }

    static int getTextWidth(final ScrollLabel label) {
        return label.textWidth;
    }

    static int addScrollOffset(final ScrollLabel label, final int delta) {
        return label.scrollOffset += delta;
    }

    static int setScrollOffset(final ScrollLabel label, final int scrollOffset) {
        label.scrollOffset = scrollOffset;
        return scrollOffset;
    }
}
