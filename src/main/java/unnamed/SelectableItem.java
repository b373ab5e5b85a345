/*
 * A widget holding a point (left, top) and a pressed flag. It activates on a key press whose game
 * action is FIRE, or on a pointer press. On a pointer press it first selects itself in its
 * action's group when there is one.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

public class SelectableItem extends Widget
{
	private double left;
	private double top;

	private boolean pressed;

	protected Action action;

	public final double getLeft() {
		return left;
	}

	public final void setLeft(double left) {
		this.left = left;
	}

	public final double getTop() {
		return top;
	}
	public final void setTop(double top) {
		this.top = top;
	}
	protected boolean isEnabledByDefault()
	{
		return false;
	}
	protected final void setPressed(boolean pressed)
	{
		// Only an actual change has effect: becoming pressed fires Selected, and either change
		// requests a repaint.
		if (this.pressed != pressed)
		{
			this.pressed = pressed;

			if (pressed)
			{
				this.firePropertyChange("Selected");
			}

			this.requestRepaint();
		}
	}
	protected final boolean isPressed()
	{
		return this.pressed;
	}
	public final boolean hitTest(TileGrid device)
	{
		// True only when the point lies strictly inside the grid's box, so a point exactly on an
		// edge misses.
		if (device.getMinY() < top && device.getMaxX() > left && device.getMaxY() > top && device.getMinX() < left)
		{
			return true;
		}

		return false;
	}
	public final void onKey(int eventType, int keyCode, int gameAction, boolean anyKey)
	{
		if (1 == eventType)
		{
			// Only a press with game action FIRE activates.
			if (gameAction == Canvas.FIRE)
			{
				this.activate();
			}
		}
	}
	public final void onPointer(int eventType, int x, int y, int pressure)
	{
		if (4 == eventType)
		{
			if (action != null &&  action.getGroup() != null)
			{
				action.getGroup().select(this);
				this.requestRepaint();
			}
			this.activate();
		}
	}
}
