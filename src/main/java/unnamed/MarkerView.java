/*
 * Focusable map item for one GeoPoint. The constructor places the item with the point's latitude
 * as top and its longitude as left. paint draws the icon for the point's type at half the width
 * and the full height, and while pressed it draws a dotted frame in the foreground color. Its
 * preferred size is the icon size, or zero until setIcon supplies an IconManager. Equality and
 * hashing depend on the marker.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class MarkerView extends SelectableItem {
	private GeoPoint marker;
	private IconManager icon;
	
	public MarkerView(GeoPoint geoPoint) {
		this.setFocusable(true);
		// A null point leaves marker unset, so nothing is drawn and equals falls back to identity.
		if (geoPoint != null) {
			if (geoPoint == null) {
				throw new IllegalArgumentException("null marker");
			}
			this.marker = geoPoint;
			this.setTop(geoPoint.getLatitude());
			this.setLeft(geoPoint.getLongitude());
		}
	}

	public final GeoPoint getMarker() {
		return marker;
	}

	public MarkerView() {
		this(null);
	}

	protected final boolean isEnabledByDefault() {
		return true;
	}
	
	protected final void paint(final Graphics graphics) {
        if (this.icon != null && this.marker != null) {
            this.icon.drawIcon(graphics, this.marker.getType(), this.getWidth() >> 1, this.getHeight(), 34);
        }
        if (this.isPressed()) {
            final int oldColor = graphics.getColor();
            // Color and stroke are saved and restored so that later painting with the same
            // Graphics is unaffected.
            final int oldStroke = graphics.getStrokeStyle();
            graphics.setColor(this.getForegroundColor());
            graphics.setStrokeStyle(Graphics.DOTTED);
            // Using width - 1 and height - 1 keeps the frame's right and bottom edges inside the
            // item.
            graphics.drawRect(0, 0, this.getWidth() - 1, this.getHeight() - 1);
            graphics.setColor(oldColor);
            graphics.setStrokeStyle(oldStroke);
        }
    }
	
	public final Size getPreferredSize() {
        int width = 0;
        int height = 0;
        if (this.icon != null) {
            width = this.icon.getIconWidth();
            height = this.icon.getIconHeight();
        }
        return new Size(width, height);
    }
	
        public void setIcon(final IconManager im) {
        this.icon = im;
           }
        
        public boolean equals(final Object other) {
		if (!(other instanceof MarkerView)) {
			return false;
		}
		final MarkerView otherNode = (MarkerView) other;
		// A view without a marker equals only itself.
		if (otherNode.marker == null || this.marker == null) {
			return otherNode == this;
		}
		// Markers match on id and type, so two separate views of the same point and type are
		// equal.
		return otherNode.marker.getId() == this.marker.getId() && otherNode.marker.getType() == this.marker.getType();
	}
	
	public int hashCode() {
		int hash = 7;
		// A null marker adds 0 to both terms, which gives 83 * (83 * 7) = 48223.
		hash = 83 * hash + ((this.marker != null) ? this.marker.hashCode() : 0);
		hash = 83 * hash + ((this.marker != null) ? this.marker.getType() : 0);
		return hash;
	}
	
	
}
