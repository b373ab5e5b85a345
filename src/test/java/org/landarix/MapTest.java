/*
 * Tests the map page. It opens the map at a set position and zoom, pans and zooms with keys,
 * checks which tiles have images, opens a marker's page with FIRE and returns. It also checks that
 * a truncated map file gives no map.
 */
package org.landarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;

import org.junit.Test;

import unnamed.MapParser;
import unnamed.Tile;
import unnamed.Widget;

public class MapTest {
    private static void tileNames(Widget w, java.util.Vector out) {
        // Only tiles with an image are counted, so the list holds loaded tiles rather than every
        // tile slot.
        if (w instanceof Tile && ((Tile) w).image != null) {
            out.addElement(((Tile) w).imageName);
        }
        for (int i = 0; i < w.getChildCount(); i++) {
            tileNames(w.getChild(i), out);
        }
    }

    @Test
    public void mapOpensPansZoomsAndShowsTheSelectedMarker() throws Exception {
        Midlet midlet = MidletRun.start();
        MidletRun.click("Map");
        MapParser.MapPage map = (MapParser.MapPage) MidletRun.top();
        assertEquals(35.5, map.getLatitude(), 1e-9);
        assertEquals(51.5, map.getLongitude(), 1e-9);
        assertEquals(1f, map.getZoom(), 0f);
        java.util.Vector tiles = new java.util.Vector();
        tileNames(map, tiles);
        assertTrue(tiles.contains("100/100_2_2.png"));
        // The asserts expect this tile to be loaded from the archive.
        assertTrue("served from the archive", tiles.contains("100/100_1_1.png"));

        MidletRun.key(-4);
        // One key press moves the longitude from 51.5 to 51.75, a step of 0.25.
        assertEquals(51.75, map.getLongitude(), 1e-9);
        MidletRun.key(-3);
        // After the -3 key, '#' raises the zoom from 1 to 2, and the tile names move to the 200
        // folder.
        MidletRun.key('#');
        assertEquals(2f, map.getZoom(), 0f);
        tiles.removeAllElements();
        tileNames(map, tiles);
        assertTrue(tiles.contains("200/200_2_2.png"));

        MidletRun.key(MidletRun.FIRE);
        assertTrue(MidletRun.texts(MidletRun.top()).toString(), MidletRun.top() instanceof MessagePage);
        midlet.doCommand("back");
        // back returns to the very same MapPage object.
        assertEquals(map, MidletRun.top());
    }

    @Test
    public void malformedMapFileGivesNoMap() {
        // The input stops inside a marker tag, and parseStream is expected to return null rather
        // than throw.
        byte[] broken = "<map config=\"/map/config.xml\"><marker id=\"1\"".getBytes();
        assertNull(new MapParser().parseStream(new ByteArrayInputStream(broken), null));
    }
}
