package unnamed;

/**
 * A longitude and latitude span in degrees.
 */
public final class PointD {
    private final double x, y;

    public PointD(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public final double getX() {
        return x;
    }

    public final double getY() {
        return y;
    }
}
