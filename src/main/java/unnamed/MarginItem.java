package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class MarginItem implements Renderer {
	private Insets bounds;
	private int tag;

	public MarginItem(final Insets bounds) {
		this.bounds = bounds;
	}

	public void draw(final Graphics g, final int x, final int y, final int w, final int h) {
	}

	public final void setTag(final int tag) {
		this.tag = tag;
	}

	public final int getTag() {
		return this.tag;
	}

	public final Insets getColors() {
		return this.bounds;
	}

	/**
	 * Area inside the margins, placed at the left/top margin. A width of 100 with margins 5+5
	 * leaves 90.
	 */
	public final Bounds layout(final Bounds outArea) {
		return new Bounds(this.bounds.left, this.bounds.top, outArea.getWidth() - this.bounds.right - this.bounds.left, outArea.getHeight() - this.bounds.top - this.bounds.bottom);
	}
}
