/*
 * Maps longitude and latitude to map tiles for a fixed list of zoom levels, each with its own
 * extent, grid and key pattern. Every lookup that takes a zoom first finds the level whose zoom
 * equals it exactly, and returns null with a console warning when there is none. toTile gives the
 * tile and pixel offset for a point. getTileKey turns a tile plus a neighbour step into a key
 * string. pixelToCoord converts a pixel size to degrees.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class TileSet {
	private String name;
	private Image image;
	private int tileWidth;
	private int tileHeight;
	private ZoomLevel[] levels;

	public TileSet(final String name, final Image image, final int tileWidth, final int tileHeight, final ZoomLevel[] levels) {
		this.name = name;
		this.image = image;
		this.tileWidth = tileWidth;
		this.tileHeight = tileHeight;
		this.levels = levels;
	}

	public final Size getSize() {
		return new Size(this.tileWidth, this.tileHeight);
	}

	public final TileCoord toTile(final double gpsLon, final double gpsLat, final float zoom) {
		final int zoomIndex = this.findLevelIndex(zoom);
		if (zoomIndex == -1) {
			System.out.println("Warning! Zoom not support");
			return null;
		}
		final ZoomLevel level = this.levels[zoomIndex];
		final double levelWidth = level.getMaxLon() - level.getMinLon();
		final double levelHeight = level.getMaxLat() - level.getMinLat();
		// This is the position in tiles from the level's minimum corner: lon 5.5 in a level from 5
		// to 6 with 4 columns gives 2.0.
		final double tilePosX = (gpsLon - level.getMinLon()) * level.getColumnCount() / levelWidth;
		final double tilePosY = (gpsLat - level.getMinLat()) * level.getRowCount() / levelHeight;
		int tileX = (int) Math.floor(tilePosX);
		int tileY = (int) Math.floor(tilePosY);
		// This is the offset from the tile centre to the point, first in tile fractions and then
		// in pixels: tilePosX 2.25 gives deltaX 0.25, which is 64 px for a tile 256 wide.
		final double deltaX = tileX + 0.5 - tilePosX;
		final double deltaY = tileY + 0.5 - tilePosY;
		int offsetX = (int) (deltaX * this.getSize().getWidth());
		int offsetY = (int) (deltaY * this.getSize().getHeight());
		return new TileCoord(tileX, tileY, offsetX, offsetY);
	}

	public final String getTileKey(final TileCoord tile, final int ndx, final int ndy, final float zoom) {
		// The zoom is multiplied by 100 and truncated, so 1.5 gives the key part "150".
		final String zoomKey = Integer.toString((int) (zoom * 100.0f));
		final int zoomIndex = this.findLevelIndex(zoom);
		if (zoomIndex == -1) {
			System.out.println("Warning! Error in zoom");
			return null;
		}
		final ZoomLevel level = this.levels[zoomIndex];
		// Tile indices are relative to the level and are shifted by its first column and row; ndx
		// and ndy select a neighbour.
		final int tileX = tile.getTileX() + ndx + level.getFirstColumn();
		final int tileY = tile.getTileY() + ndy + level.getFirstRow();
		// Neighbours outside the level's column and row range have no key.
		if (tileX < level.getFirstColumn() || level.getLastColumn() < tileX || tileY < level.getFirstRow() || level.getLastRow() < tileY) {
			return null;
		}
		return new StringBuffer().append(zoomKey).append("/").append(level.getKeyPrefix()).append(tileX).append(level.getKeySeparator()).append(tileY).append(level.getKeySuffix()).toString();
	}

	public final String getName() {
		return this.name;
	}

	public final Image getImage() {
		return this.image;
	}

	public final PointD pixelToCoord(final Size pixPoint, final float zoom) {
		final int zoomIndex = this.findLevelIndex(zoom);
		if (zoomIndex == -1) {
			System.out.println("Warning in fromPixel! Error in zoom");
			return null;
		}
		final ZoomLevel level = this.levels[zoomIndex];
		final int columns = level.getColumnCount();
		final int rows = level.getRowCount();
		final int pixelWidth = columns * this.tileWidth;
		final int pixelHeight = rows * this.tileHeight;
		final double levelWidth = level.getMaxLon() - level.getMinLon();
		final double levelHeight = level.getMaxLat() - level.getMinLat();
		// The pixel size is scaled to degrees: 256 px on a level spanning 1 degree with 4 columns
		// of 256 px gives 256 * 1 / 1024 = 0.25.
		final double lonSpan = pixPoint.getWidth() * levelWidth / pixelWidth;
		final double latSpan = pixPoint.getHeight() * levelHeight / pixelHeight;
		return new PointD(lonSpan, latSpan);
	}

	public final Point getLevel(final float zoom) {
		final int zoomIndex = this.findLevelIndex(zoom);
		if (zoomIndex == -1) {
			System.out.println("Warning! Error in zoom");
			return null;
		}
		final ZoomLevel level = this.levels[zoomIndex];
		return level.getPoint();
	}

	private int findLevelIndex(final float zoom) {
		for (int i = 0; i < this.levels.length; ++i) {
			// The float comparison is exact, so the zoom must equal a configured level value, not
			// just be close to one.
			if (this.levels[i].getZoom() == zoom) {
				return i;
			}
		}
		return -1;
	}

	public final float[] getZoomLevels() {
		final float[] values = new float[this.levels.length];
		for (int i = 0; i < values.length; ++i) {
			values[i] = this.levels[i].getZoom();
		}
		return values;
	}
}
