/*
 * Four immutable doubles bound the box, stored as given without any check that each minimum is
 * below its maximum.
 */
package unnamed;

/**
 * The lon/lat box a map view shows.
 */
public final class TileGrid {
    private final double minX, minY, maxX, maxY;

    public TileGrid(double minX, double minY, double maxX, double maxY) {
        this.minX = minX;
        this.minY = minY;
        this.maxX = maxX;
        this.maxY = maxY;
    }

    public final double getMinX() { return minX; }
    public final double getMinY() { return minY; }
    public final double getMaxX() { return maxX; }
    public final double getMaxY() { return maxY; }
}
