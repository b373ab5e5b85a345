package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Paints a cached image that event 8 rebuilds from the renderer, the background color and an
 * optional overlay.
 */
public final class ImagePanel extends Widget
{
	private Renderer panelContent;
	private Image overlay;
	private Image buffer;
	/**
	 * Constructs a new ImagePanel instance.
	 */
	public ImagePanel()
	{
		this(Resources.getInstance().getRenderer(4015), null);
	}
	private ImagePanel(Renderer content, Image theme)
	{
		this.panelContent = content;
		this.overlay = null;
		
		this.setStyle(Resources.getInstance().getStyle(1005));
	}
	/**
	 * Processes a paint request.
	 *
	 * @param		g			Graphics object associated with the canvas.
	 */
	protected final void paint(Graphics g)
	{
		// Nothing is drawn until event 8 has built the buffer.
		if (this.buffer != null)
		{
			Bounds b = this.getBounds();
			g.drawImage(this.buffer, b.getX(), b.getY(), 0);
		}
	}
	/**
	 * Processes a widget event; event 8 redraws the cached panel image.
	 *
	 * @param		eventType	Type of the event.
	 * @param		eventData	Data of the event.
	 */
	public final void onEvent(int eventType, Object eventData)
	{
		switch (eventType)
		{
			case 8:
				// An empty area skips the rebuild, since Image.createImage rejects sizes below 1.
				if (this.getWidth() < 1 || this.getHeight() < 1)
				{
					return;
				}
				
				Bounds b = this.getBounds();
				
				this.buffer = Image.createImage(b.getWidth(), b.getHeight());
				
				Graphics g = this.buffer.getGraphics();
				
				// The background is filled only when its alpha byte is non-zero; otherwise the new
				// mutable image stays white.
				if ((this.getBackgroundColor() & 0xff000000) != 0x00000000)
				{
					g.setColor(this.getBackgroundColor());
					
					g.fillRect(0, 0, this.getWidth(), this.getHeight());
				}
				
				this.panelContent.draw(g, b.getX(), b.getY(), b.getWidth(), b.getHeight());
				
				if (this.overlay != null)
				{
					// The overlay is centred, e.g. a 40-wide image in a 100-wide area is offset 30
					// from x.
					g.drawImage(this.overlay, b.getX() + ((b.getWidth() - this.overlay.getWidth()) / 2), b.getY() + ((b.getHeight() - this.overlay.getHeight()) / 2), 0);
				}
				
				break;
		}
	}
	/**
	 * Shows the widget in the content area.
	 */
	public final void setContent(Widget content)
	{
		this.add(content);
		content.setBounds(this.getContentBounds());
	}
	/**
	 * Gets the content area of the panel, mirrored for right-to-left layouts.
	 *
	 * @return Bounding area of the panel.
	 */
	public final Bounds getContentBounds()
	{
		Bounds b = this.panelContent.layout(this.getBounds());
		
		if (this.isRightToLeft())
		{
			// Mirrors horizontally, e.g. with width 100, an area at x 10 that is 30 wide moves to
			// x 60.
			b = new Bounds(this.getWidth() - b.getWidth() - b.getX(), b.getY(), b.getWidth(), b.getHeight());
		}
		
		return b;
	}
}
