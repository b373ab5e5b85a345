package unnamed;

/**
 * Two integers: a position x,y, or the start and length of a text match.
 */
public final class Point {
    private int x, y;

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public final int getX() {
        return x;
    }

    public final int getY() {
        return y;
    }

    public final int getStart() {
        return x;
    }

    public final void setStart(int start) {
        x = start;
    }

    public final void setLength(int length) {
        y = length;
    }
}
