package unnamed;

/**
 * The state of the pointer between a press and its release: the widget pressed, the press
 * position in its coordinates, and the offset from canvas to target coordinates.
 */
public final class PointerEvent {
    public Widget target;
    public int x, y;
    public int offsetX, offsetY;

    public PointerEvent(GameCanvas canvas) {
    }

    /** Sends the following events to w, at x,y in its coordinates for the current position. */
    public final void capture(Widget w, int x, int y) {
        target = w;
        offsetX += this.x - x;
        offsetY += this.y - y;
        this.x = x;
        this.y = y;
    }
}
