package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

import org.landarix.Midlet;

/**
 * Forms a widget arranged in a grid for showing a two-dimensional
 * image, made of multiple source pictures.
 */
public final class TiledImageMap extends Screen {
	private int tilesAcross, tilesDown;
	private float lastZoom = -1;
	private Widget tileHolder;

	public TiledImageMap() {
		super();
		tileHolder = new Widget();
		add(tileHolder);
		this.setMode(0);
	}

	public final boolean isPannable() {
		return false;
	}
	
	/**
	 * Recreate the layout of tiles, resizing the horizontal and
	 * vertical number of tiles and updating the size of the group of
	 * tiles.
	 */
	public final void onEvent(int event, Object source) {
		// Example: width 240, tile 64: 3 whole tiles, remainder 48 > 1, so 5 across, holder 320
		// wide. Height 320: 5, remainder 0, so 6, made odd to 7. A remainder of exactly 1 counts
		// as none.
		if (event == 8) {
			int width = getBounds().getWidth();
			int height = getBounds().getHeight();
			TileSet tiles = (TileSet) getSource();
			// compute the size of the part of the image to show in the current viewport
			Size tile = tiles.getSize();
			Size newSize = new Size(width, height);
			int nwidth = newSize.getWidth();
			int nheight = newSize.getHeight();
			Size ntile = ((TileSet) getSource()).getSize();
			int xcount = nwidth / ntile.getWidth()
					+ (nwidth % ntile.getWidth() > 1 ? 2 : 1);
			int ycount = nheight / ntile.getHeight()
					+ (nheight % ntile.getHeight() > 1 ? 2 : 1);
			// keep the counts odd, so that one tile sits in the middle
			if (xcount % 2 == 0) {
				xcount++;
			}
			if (ycount % 2 == 0) {
				ycount++;
			}
			nwidth = xcount * ntile.getWidth();
			nheight = ycount * ntile.getHeight();
			newSize = new Size(nwidth, nheight);
			tileHolder.setSize(newSize);

			tilesAcross = newSize.getWidth() / tile.getWidth();
			tilesDown = newSize.getHeight() / tile.getHeight();
			tileHolder.invalidate();
			// The tiles of an earlier layout are replaced, not added to.
			tileHolder.removeAll();
			// Tile (col,row) sits at col*tileWidth, row*tileHeight inside the holder.
			for (int col = 0; col < tilesAcross; col++) {
				for (int row = 0; row < tilesDown; row++) {
					Tile tile2 = new Tile(this);
					tile2.column = col;
					tile2.row = row;
					tile2.setBounds(tile.getWidth() * col, tile.getHeight() * row, tile.getWidth(),
							tile.getHeight());
					tileHolder.add(tile2);
				}
			}
		}
	}

	/**
	 * Adapt the current geometry of the map and tiles so that the
	 * specified tile image at the specified fractional coordinates
	 * and zoom are displayed. Determines the requested list of
	 * images, loads the missing ones and clears the tiles that have
	 * no image.
	 *
	 * @param lat the fractional latitude of the center
	 * @param lon the fractional longitude
	 * @param zoom the zoom used to compute the size of the pictures
	 */
	public final void updateViewport(double lat, double lon, float zoom) {
		TileSet map = (TileSet) getSource();
		TileCoord coord = map.toTile(lon, lat, zoom);
		Tile tiles[] = getTiles();
		if (coord != null) {
			Hashtable oldImages = new Hashtable();
			// At the same zoom, loaded images are kept by name for reuse; a zoom change drops them
			// all.
			if ( lastZoom==zoom ) {
				for (int i = 0; i < tiles.length; i++) {
					if ( tiles[i].imageName!=null && tiles[i].image!=null ) {
						oldImages.put(tiles[i].imageName, tiles[i].image);
					}
					// Names are cleared so that every tile is named afresh below.
					tiles[i].imageName = null;
				}
			}
			else {
				for (int i = 0; i < tiles.length; i++) {
					tiles[i].image = null;
					tiles[i].imageName = null;
				}
			}
			lastZoom = zoom;
			for (int i = 0; i < tiles.length; i++) {
				// Offsets are relative to the middle tile: with 5 across, columns 0..4 become
				// -2..2.
				String imageName = map.getTileKey(coord, tiles[i].column - (tilesAcross / 2),
						tiles[i].row - (tilesDown / 2), zoom);
				if (imageName != null) {
					// gets the tile that should be at this location
					tiles[i].imageName = imageName;
					if ( oldImages.containsKey(imageName) ) {
						tiles[i].image = (Image)oldImages.get(imageName);
					}
					else {
						// has not been loaded yet; a failed load leaves the tile empty
						tiles[i].image = null;
						try {
							// The image path is the set name followed by the tile key, served from
							// the archives or the jar. It loads synchronously; on failure the error
							// is logged and the loop goes on.
							Image img = Image.createImage(Midlet.instance.getStream(null, map.getName() + imageName));
							putImage(img, imageName);
						}
						catch (Exception error) {
							System.out.println("ResourceImageMapSource! Image not found: "
									+ map.getName() + imageName);
							error.printStackTrace();
						}
					}
				}
				else {
					// erase the tile, as it has no known image
					tiles[i].imageName = null;
					tiles[i].image = null;
				}
			}
			// Centres the holder in the root, then shifts it by the tile coordinate's x and y.
			int x = coord.getX() + (getRoot().getWidth() - tileHolder.getWidth()) / 2;
			int y = coord.getY() + (getRoot().getHeight() - tileHolder.getHeight()) / 2;
			tileHolder.setPosition(new Point(x, y));
		}
		else {
			for (int i = 0; i < tiles.length; i++) {
				tiles[i].imageName = null;
				tiles[i].image = null;
			}
		}
	}

	/**
	 * Every child of the holder is cast to Tile.
	 */
	private Tile[] getTiles() {
		Tile tiles[] = new Tile[tileHolder.getChildCount()];
		for (int i = 0; i < tiles.length; i++) {
			tiles[i] = (Tile) tileHolder.getChild(i);
		}
		return tiles;
	}

	/**
	 * Sets only the first tile with that name; an unknown name changes nothing.
	 */
	public final void putImage(Image image, String name) {
		Tile tiles[] = getTiles();
		for (int i = 0; i < tiles.length; i++) {
			if (name.equals(tiles[i].imageName)) {
				tiles[i].image = image;
				break;
			}
		}
	}
}
