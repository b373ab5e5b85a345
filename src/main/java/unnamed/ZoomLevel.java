/*
 * Holds one zoom level's settings as fixed values: a longitude and latitude box, an inclusive
 * range of tile columns and rows, and three strings for building tile keys. The constructor sorts
 * each pair of corner coordinates, so the corners may be given in either order.
 */
package unnamed;

/**
 * One zoom of a map: its lon/lat bounds, tile range and tile name parts.
 */
public final class ZoomLevel {
    private final float zoom;
    private final double minLon, minLat, maxLon, maxLat;
    private final int firstColumn, firstRow, lastColumn, lastRow;
    private final String prefix, suffix, separator;

    public ZoomLevel(float zoom, double startLon, double startLat, double endLon, double endLat, int firstColumn, int firstRow, int lastColumn, int lastRow, String prefix, String suffix, String separator) {
        this.zoom = zoom;
        // For example, startLon 52 and endLon 51 give minLon 51 and maxLon 52; latitudes are
        // sorted the same way.
        this.minLon = Math.min(startLon, endLon);
        this.maxLon = Math.max(startLon, endLon);
        this.minLat = Math.min(startLat, endLat);
        this.maxLat = Math.max(startLat, endLat);
        this.firstColumn = firstColumn;
        this.firstRow = firstRow;
        this.lastColumn = lastColumn;
        this.lastRow = lastRow;
        this.prefix = prefix;
        this.suffix = suffix;
        this.separator = separator;
    }

    public final float getZoom() { return zoom; }
    public final double getMinLon() { return minLon; }
    public final double getMaxLon() { return maxLon; }
    public final double getMinLat() { return minLat; }
    public final double getMaxLat() { return maxLat; }
    public final int getFirstColumn() { return firstColumn; }
    public final int getFirstRow() { return firstRow; }
    public final int getLastColumn() { return lastColumn; }
    public final int getLastRow() { return lastRow; }
    /**
     * Both ends count: columns 3 to 5 give 5 - 3 + 1 = 3. Nothing here checks that the last column
     * is at or above the first.
     */
    public final int getColumnCount() { return lastColumn - firstColumn + 1; }
    public final int getRowCount() { return lastRow - firstRow + 1; }
    public final String getKeyPrefix() { return prefix; }
    public final String getKeySuffix() { return suffix; }
    public final String getKeySeparator() { return separator; }

    /** The number of columns and rows. */
    public final Point getPoint() {
        // The column count goes first and the row count second.
        return new Point(getColumnCount(), getRowCount());
    }
}
