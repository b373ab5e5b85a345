/*
 * Shows one optional image that takes no focus and ignores pointer input. paint draws the image at
 * the top of the bounds, centred horizontally when alignment is 2. getPreferredSize adds the image
 * size to the insets, and setIcon marks the view invalid and asks for a repaint so a new image
 * appears.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class IconView extends Widget {
	private int alignment;
	private Graphic icon;

	public IconView() {
		this(null);
	}

	private IconView(final Graphic icon) {
		this(null, 2);
	}

	public IconView(final Graphic icon, final int alignment) {
		this.icon = icon;
		// The alignment is set to 2 whatever is passed, so paint always takes the centring branch.
		this.alignment = 2;
		this.setFocusable(false);
	}

	public final void onPointer(final int type, final int x, final int y, final int time) {
	}

	public final Graphic getIcon() {
		return this.icon;
	}

	public final void setIcon(final Graphic icon) {
		this.icon = icon;
		this.invalidate("Icon");
		this.requestRepaint();
	}

	public final void paint(final Graphics g) {
		if (this.icon != null) {
			final Bounds bounds = this.getBounds();
			int x = 0;
			final int y = bounds.getY();
			if (this.alignment == 2) {
				// Example: a view 100 wide with an icon 40 wide gives x = 30; an icon wider than
				// the view gives a negative x.
				x += (this.getWidth() - this.icon.getWidth()) / 2;
			}
			this.icon.draw(g, bounds.getX() + x, y, 0);
		}
	}

	public final Size getPreferredSize() {
		final int width = this.getInsets().left + this.getInsets().right;
		final int height = this.getInsets().top + this.getInsets().bottom;
		if (this.icon == null) {
			return new Size(width, height);
		}
		final Size size = this.icon.getSize();
		return new Size(width + size.getWidth(), height + size.getHeight());
	}

	/**
	 * The height does not depend on width: it is the preferred height, insets included.
	 */
	public final int measureHeight(final int width) {
		return this.getPreferredSize().getHeight();
	}
}
