/*
 * Filters an array of GeoPoint items down to those inside a longitude/latitude box. Each match is
 * wrapped in a MarkerView that carries the shared icon manager, and at most maxResults views are
 * returned.
 */
package unnamed;

import java.util.Vector;

public final class ItemQuery {

    private GeoPoint[] items;
    private IconManager iconManager;

    private int maxResults = 20;

    public ItemQuery() {
    }

    public ItemQuery(final GeoPoint[] items) {
        this.items = items;
    }

    /**
     * Modifica el IconManager.
     *
     * @param iconManager Icono.
     */
    public final void setIconManager(final IconManager iconManager) {
        this.iconManager = iconManager;
    }

    /**
     * Returns null when no items were given and an empty Vector when none match. All four bounds
     * are inclusive, and west must not exceed east for anything to match.
     */
    public final Vector queryBounds(final double west, final double north, final double east, final double south) {
        if (items == null) {
            return null;
        }
        // result
        final Vector result = new Vector();
        for (int i = 0; i < items.length; i++) {
            final GeoPoint item = items[i];
            final boolean horizontal = west <= item.getLongitude() && item.getLongitude() <= east;
            final boolean vertical = north >= item.getLatitude() && item.getLatitude() >= south;
            if (horizontal && vertical) {
                final MarkerView markerView = new MarkerView(item);
                markerView.setIcon(iconManager);
                result.addElement(markerView);
                // Stops at the first maxResults matches in array order, so later items inside the
                // box are dropped.
                if (result.size() >= maxResults) {
                    return result;
                }
            }
        }
        return result;
    }
}
