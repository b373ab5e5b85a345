package unnamed;

import javax.microedition.lcdui.Graphics;

public final class BevelBorder extends MarginItem
{
	/**
	 * Two-pixel inset on each side, matching the two lines drawn per edge.
	 */
	private static final Insets DEFAULT_INSETS = new Insets(2, 2, 2, 2);
	/**
	 * Style of the border; 0 draws the light colors on the top and left edges.
	 */
	private int style;

	private int lightColor;
	private int mediumColor;
	private int shadowColor;
	private int highlightColor;
	/**
	 * Constructs a new BevelBorder instance.
	 *
	 * @param style		Style of the border.
	 */
	public BevelBorder(int style, int light, int medium, int highlight, int shadow)
	{
		super(DEFAULT_INSETS);

		this.style = style;
		this.lightColor = light;
		this.mediumColor = medium;
		this.highlightColor = highlight;
		this.shadowColor = shadow;
	}

	public BevelBorder(int style, int light, int medium, int highlight, int shadow, int fillColor)
	{
		this(style, light, medium, highlight, shadow);

		// The fill color is kept in the tag; draw fills only when its alpha byte is non-zero.
		this.setTag(fillColor);
	}
	/**
	 * Draws the border in the given area.
	 *
	 * @param g				Screen system interface.
	 * @param x				Target horizontal position.
	 * @param y				Target vertical position.
	 * @param width			Area width.
	 * @param height		Area height.
	 */
	public final void draw(Graphics g, int x, int y, int width, int height)
	{
		// The fill stays inside the two-pixel border, e.g. a 20x10 area fills 16x6 at (2,2).
		if ((this.getTag() & 0xff000000) != 0x00000000)
		{
			g.setColor(this.getTag());

			g.fillRect(x + 2, y + 2, width - 4, height - 4);
		}

		g.setStrokeStyle(Graphics.SOLID);

		// Style 0 draws light then medium on the top and left edges, and highlight then shadow on
		// the bottom and right. Any other style puts highlight and shadow top-left and light and
		// medium bottom-right.
		if (this.style == 0)
		{
			// Lines are drawn relative to the area origin; the translate is undone afterwards.
			g.translate(x, y);

			g.setColor(this.lightColor);
			g.drawLine(0, 0, 0, height - 2);
			g.drawLine(1, 0, width - 2, 0);

			g.setColor(this.mediumColor);
			g.drawLine(1, 1, 1, height - 3);
			g.drawLine(2, 1, width - 3, 1);

			g.setColor(this.highlightColor);
			g.drawLine(0, height - 1, width - 1, height - 1);
			g.drawLine(width - 1, 0, width - 1, height - 2);

			g.setColor(this.shadowColor);
			g.drawLine(1, height - 2, width - 2, height - 2);
			g.drawLine(width - 2, 1, width - 2, height - 3);

			g.translate(-x, -y);
		}
		else
		{
			g.translate(x, y);

			g.setColor(this.highlightColor);
			g.drawLine(0, 0, 0, height - 1);
			g.drawLine(1, 0, width - 1, 0);

			g.setColor(this.shadowColor);
			g.drawLine(1, 1, 1, height - 2);
			g.drawLine(2, 1, width - 2, 1);

			g.setColor(this.lightColor);
			g.drawLine(1, height - 1, width - 1, height - 1);
			g.drawLine(width - 1, 1, width - 1, height - 2);

			g.setColor(this.mediumColor);
			g.drawLine(2, height - 2, width - 2, height - 2);
			g.drawLine(width - 2, 2, width - 2, height - 3);

			g.translate(-x, -y);
		}
	}
}
