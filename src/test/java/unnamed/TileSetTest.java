/*
 * Tests TileSet with zoom levels 1 and 2. toTile turns a coordinate into tile indices and a pixel
 * offset, or null for a zoom without a level. getTileKey names the tile a whole-tile offset away,
 * or null outside the level, and pixelToCoord turns pixels into coordinates. The last test loads a
 * malformed MapConfig.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.BeforeClass;
import org.junit.Test;
import org.landarix.MidletRun;

public class TileSetTest {
    @BeforeClass
    public static void startBehindTheRegistrationDialog() throws Exception {
        MidletRun.start();
    }

    private final TileSet tiles = new TileSet("/map/", null, 256, 256, new ZoomLevel[] {
        new ZoomLevel(1, 0, 0, 10, 10, 1, 1, 20, 20, "100_", ".png", "_"),
        new ZoomLevel(2, 0, 0, 10, 10, 1, 1, 40, 40, "200_", ".png", "_")});

    @Test
    public void coordinateGivesTileAndOffsetFromItsCentre() {
        TileCoord c = tiles.toTile(2.3, 5.05, 1);
        assertEquals(4, c.getTileX());
        assertEquals(10, c.getTileY());
        assertEquals(-25, c.getX());
        assertEquals(102, c.getY());
        assertEquals(9, tiles.toTile(2.3, 5.05, 2).getTileX());
        // Zoom 1.5 matches neither level, so no tile is found.
        assertNull(tiles.toTile(2.3, 5.05, 1.5f));
    }

    @Test
    public void tileKeysStayInsideTheLevel() {
        TileCoord corner = tiles.toTile(0.1, 0.1, 1);
        assertEquals("100/100_1_1.png", tiles.getTileKey(corner, 0, 0, 1));
        // The offsets add to the indices, 1 to the first and 2 to the second, so 1_1 becomes 2_3.
        assertEquals("100/100_2_3.png", tiles.getTileKey(corner, 1, 2, 1));
        assertNull(tiles.getTileKey(corner, -1, 0, 1));
        assertNull(tiles.getTileKey(corner, 20, 0, 1));
        assertEquals(0.5, tiles.pixelToCoord(new Size(256, 512), 1).getX(), 1e-9);
        assertEquals(0.5, tiles.pixelToCoord(new Size(256, 512), 2).getY(), 1e-9);
    }

    @Test
    public void malformedConfigKeepsTheZoomsReadBeforeTheError() {
        MapConfig config = new MapConfig();
        config.load("/map/broken.xml");
        // Loading does not throw. The one zoom read before the error is kept, and so is the tile
        // width of 64.
        assertEquals(1, config.getZooms().length);
        assertEquals(64, config.getTileWidth());
    }
}
