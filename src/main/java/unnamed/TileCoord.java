package unnamed;

/**
 * A tile column and row, and the pixel offset of a point from that tile's centre.
 */
public final class TileCoord {
    private final int tileX, tileY, x, y;

    public TileCoord(int tileX, int tileY, int x, int y) {
        this.tileX = tileX;
        this.tileY = tileY;
        this.x = x;
        this.y = y;
    }

    public final int getTileX() { return tileX; }
    public final int getTileY() { return tileY; }
    public final int getX() { return x; }
    public final int getY() { return y; }
}
