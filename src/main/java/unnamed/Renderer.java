/*
 * Declares drawing into a rectangle, reporting insets, and mapping given bounds to new bounds.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public interface Renderer
{
	void draw(Graphics g, int x, int y, int width, int height);

	Insets getInsets();
	Bounds layout(Bounds b);
}
