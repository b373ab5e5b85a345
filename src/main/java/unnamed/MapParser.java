/*
 * Turns a map description into a scrollable map page: parseTokens gathers the config and icon
 * paths and the markers, loads the MapConfig, and builds an ItemQuery over the markers and a
 * TileSet from the config. MapPage keeps the centre and zoom index, and each change to them, or
 * event 8, runs update, which moves the viewport, swaps in the markers of the visible area and
 * places them in pixels. Any exception while parsing or loading yields null.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.landarix.BaseScreen;
import org.landarix.MessagePage;
import org.landarix.Midlet;

/**
 * Reads a map description from the stream:
 * &lt;map config="/map/config.xml" icons="/map/icons.png"&gt; with &lt;marker id type name lat lon/&gt;
 * children, and opens a TiledImageMap on the MapConfig's default centre at its first zoom. The
 * arrow keys pan by half a tile, '*' and '#' step through the zoom levels and fire shows the name
 * of the marker nearest the centre. A config without zooms gives no map.
 */
public final class MapParser extends AbstractParser {
    public final Widget parseTokens(XmlParser input, Object[] parameters) {
        if (input == null) {
            return null;
        }
        try {
            String config = null, icons = null;
            Vector points = new Vector();
            int event;
            // Events are read until next() returns 1; a marker with a missing or non-numeric id,
            // type, lat or lon throws and so ends in null.
            while ((event = input.next()) != 1) {
                if (event == 2 && "map".equals(input.getName())) {
                    config = input.getAttributeValue("config");
                    icons = input.getAttributeValue("icons");
                } else if (event == 2 && "marker".equals(input.getName())) {
                    points.addElement(new GeoPoint(Integer.parseInt(input.getAttributeValue("id")),
                            Integer.parseInt(input.getAttributeValue("type")), input.getAttributeValue("name"),
                            Double.parseDouble(input.getAttributeValue("lat")),
                            Double.parseDouble(input.getAttributeValue("lon"))));
                }
            }
            MapConfig mapConfig = new MapConfig();
            mapConfig.load(config);
            // With no zoom levels MapPage would have no zoom to start at.
            if (mapConfig.getZooms().length == 0) {
                return null;
            }
            GeoPoint[] items = new GeoPoint[points.size()];
            points.copyInto(items);
            ItemQuery query = new ItemQuery(items);
            query.setIconManager(new IconManager(icons));
            TileSet tiles = new TileSet(mapConfig.getPattern(), null, mapConfig.getTileWidth(),
                    mapConfig.getTileHeight(), mapConfig.getZooms());
            return new MapPage(tiles, query, mapConfig.getDefaultLat(), mapConfig.getDefaultLng());
        } catch (Exception e) {
            // A malformed map description gives no map.
            e.printStackTrace();
            return null;
        }
    }

    /** The page holding the map, its markers and the current centre and zoom. */
    public static final class MapPage extends BaseScreen {
        private final TiledImageMap map;
        private final TileSet tiles;
        private final ItemQuery query;
        private final float[] zooms;
        private int zoomIndex;
        private double lat, lon;
        private Vector markers = new Vector();

        /**
         * zoomIndex starts at 0, so the page opens at the first zoom level of the tile set.
         */
        MapPage(TileSet tiles, ItemQuery query, double lat, double lon) {
            super(new TiledImageMap(), true, false, false);
            map = (TiledImageMap) getContent();
            map.setSource(tiles);
            this.tiles = tiles;
            this.query = query;
            this.zooms = tiles.getZoomLevels();
            this.lat = lat;
            this.lon = lon;
        }

        public final void onEvent(int event, Object source) {
            super.onEvent(event, source);
            if (event == 8) {
                update();
            }
        }

        public final double getLatitude() {
            return lat;
        }

        public final double getLongitude() {
            return lon;
        }

        public final float getZoom() {
            return zooms[zoomIndex];
        }

        private void update() {
            // Until the map has a width there is nowhere to place markers; event 8 runs update
            // again later.
            if (map.getWidth() <= 0) {
                return;
            }
            float zoom = zooms[zoomIndex];
            // The markers are made anew, so a focus on one of them stays on this page.
            boolean focused = isActive();
            map.updateViewport(lat, lon, zoom);
            for (int i = 0; i < markers.size(); i++) {
                map.remove((Widget) markers.elementAt(i));
            }
            Size size = tiles.getSize();
            PointD perTile = tiles.pixelToCoord(size, zoom);
            // One tile spans perTile degrees over its pixel size, so half the view spans perTile *
            // viewPixels / tilePixels / 2; with 256-pixel tiles, 0.5 degrees per tile and a
            // 240-pixel map, halfLon is 0.234375.
            double halfLon = perTile.getX() * map.getWidth() / size.getWidth() / 2;
            double halfLat = perTile.getY() * map.getHeight() / size.getHeight() / 2;
            // The returned markers replace the list, so the next update removes exactly these.
            markers = query.queryBounds(lon - halfLon, lat + halfLat, lon + halfLon, lat - halfLat);
            for (int i = 0; i < markers.size(); i++) {
                MarkerView marker = (MarkerView) markers.elementAt(i);
                Size icon = marker.getPreferredSize();
                // Latitude grows downwards, as the rows of the tile set do.
                int x = map.getWidth() / 2 + (int) ((marker.getLeft() - lon) * size.getWidth() / perTile.getX());
                int y = map.getHeight() / 2 + (int) ((marker.getTop() - lat) * size.getHeight() / perTile.getY());
                map.add(marker);
                // The icon's bottom centre sits on the marker's point.
                marker.setBounds(x - icon.getWidth() / 2, y - icon.getHeight(), icon.getWidth(), icon.getHeight());
            }
            if (focused && !isActive()) {
                requestFocus();
            }
            requestRepaint();
        }

        public final void handleKey(int type, int id, int key, boolean hold) {
            // Only key types 1 and 3 pan or zoom; other types go straight to the base screen.
            if (type != 1 && type != 3) {
                super.handleKey(type, id, key, hold);
                return;
            }
            // step is one tile's span in degrees, so each arrow moves the centre by half a tile at
            // the current zoom.
            PointD step = tiles.pixelToCoord(tiles.getSize(), zooms[zoomIndex]);
            if (key == Canvas.LEFT) {
                lon -= step.getX() / 2;
            } else if (key == Canvas.RIGHT) {
                lon += step.getX() / 2;
            } else if (key == Canvas.UP) {
                lat -= step.getY() / 2;
            } else if (key == Canvas.DOWN) {
                lat += step.getY() / 2;
            } else if (id == Canvas.KEY_STAR && zoomIndex > 0) {
                zoomIndex--;
            } else if (id == Canvas.KEY_POUND && zoomIndex < zooms.length - 1) {
                zoomIndex++;
            } else if (key == Canvas.FIRE && markers.size() > 0) {
                Midlet.instance.getPaging().show(new MessagePage(((MarkerView) markers.elementAt(nearest())).getMarker().getName()));
                return;
            } else {
                super.handleKey(type, id, key, hold);
                return;
            }
            update();
        }

        /** The index of the marker closest to the centre. */
        private int nearest() {
            int best = 0;
            double bestDistance = Double.MAX_VALUE;
            for (int i = 0; i < markers.size(); i++) {
                MarkerView m = (MarkerView) markers.elementAt(i);
                // Squared distance in degrees is enough for comparing; on a tie the earlier marker
                // wins, and with no markers 0 is returned, which handleKey avoids by checking the
                // size first.
                double d = (m.getLeft() - lon) * (m.getLeft() - lon) + (m.getTop() - lat) * (m.getTop() - lat);
                if (d < bestDistance) {
                    bestDistance = d;
                    best = i;
                }
            }
            return best;
        }
    }
}
