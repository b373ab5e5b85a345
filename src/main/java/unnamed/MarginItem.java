/*
 * Base renderer that holds insets and an integer tag; draw paints nothing unless a subclass
 * overrides it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class MarginItem implements Renderer {
	private Insets insets;
	private int tag;

	public MarginItem(final Insets insets) {
		this.insets = insets;
	}

	public void draw(final Graphics g, final int x, final int y, final int w, final int h) {
	}

	public final void setTag(final int tag) {
		this.tag = tag;
	}

	public final int getTag() {
		return this.tag;
	}

	public final Insets getInsets() {
		return this.insets;
	}

	/**
	 * Returns the inner area in local coordinates: a 100x50 area with insets of 5 on each side
	 * gives (5, 5, 90, 40). The position of outArea is not used.
	 */
	public final Bounds layout(final Bounds outArea) {
		return new Bounds(this.insets.left, this.insets.top, outArea.getWidth() - this.insets.right - this.insets.left, outArea.getHeight() - this.insets.top - this.insets.bottom);
	}
}
