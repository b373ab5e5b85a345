package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Vertical slider drawn over the button: "-" at the top, "+" at the bottom, one tick per option of
 * the owner's list and a bar on the selected option.
 */
final class SliderWidget extends ButtonItem
{
	private final Scrollable owner;
	/**
	 * Constructs a new SliderWidget instance.
	 */
	SliderWidget(Scrollable owner)
	{
		this.owner = owner;
	}
	/**
	 * Paints the slider.
	 */
	public final void paint(Graphics g)
	{
		super.paint(g);
		
		int originalColor = g.getColor();
		int items, center;
		
		g.setColor(this.getForegroundColor());
		
		Bounds b = this.getBounds();
		int x = b.getX();
		int y = b.getY();
		int width = b.getWidth();
		int height = b.getHeight();
		
		getFont().drawString(g, "-", x + (width >> 1), y, isRightToLeft(), Graphics.TOP | Graphics.VCENTER);
		getFont().drawString(g, "+", x + (width >> 1), y + height, isRightToLeft(), Graphics.BOTTOM | Graphics.VCENTER);
		
		int fontHeight = getFont().getHeight();
		// The track leaves one font line at each end, e.g. height 100 and font 12 give 76.
		int trackLength = height - (fontHeight << 1);
		center = width >> 1;
		
		g.translate(x + center, y + fontHeight);
		
		OptionList options = this.owner.getOptionList();
		items = (options.getItems() == null) ? 0 : options.getItems().length;
		int selected = this.owner.getOptionList().getSelectedIndex();
		
		g.drawLine(0, 0, 0, height - (fontHeight << 1));
		
		if (items > 1)
		{
			for (int i = 0; i < items; ++i)
			{
				// Ticks are spread evenly across both ends: 5 items on a 76 track sit at 0, 19,
				// 38, 57 and 76. The items > 1 guard avoids dividing by zero.
				int position = trackLength * i / (items - 1);
				
				g.drawLine(-(center >> 1), position, center >> 1, position);
			}
			
			// The bar is 5 pixels high, centred on the selected tick.
			g.fillRect(-(center >> 1), (trackLength * selected / (items - 1)) - 2, center, 5);
		}

		// Undoes the earlier translate so later painting uses the original origin.
		g.translate(-(x + center), -(y + fontHeight));

		g.setColor(originalColor);
	}
	/**
	 * Gets the prefered size of the slider.
	 */
	public final Size getPreferredSize()
	{
		int dimension = super.getPreferredSize().getHeight();
		
		dimension += getFont().getHeight();
		
		// With a base height of 20 and a 12 font this gives 32 and 128.
		return new Size(dimension, dimension << 2);
	}
	/**
	 * Handles a pointer press: the upper half decreases, the lower half increases.
	 *
	 * @param eventType	Type of the pointer event.
	 * @param x			Horizontal position.
	 * @param y			Vertical position.
	 */
	public final void onPointer(int eventType, int x, int y, int data)
	{
		// Only a press (event 4) acts; the half is judged from the local y.
		if (4 == eventType)
		{
			if (y < this.getHeight() >> 1)
			{
				Scrollable.decrease(this.owner);
			}
			else
			{
				Scrollable.increase(this.owner);
			}
		}
	}
}
