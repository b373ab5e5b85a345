package unnamed;

/**
 * Scrolls the owner so that a newly focused element is fully visible.
 */
final class FocusScrollListener implements PropertyListener
{
	private final EmptyContent owner;
	/**
	 * Constructs a new FocusScrollListener instance.
	 */
	FocusScrollListener(EmptyContent owner)
	{
		this.owner = owner;
	}
	/**
	 * Processes a property change event.
	 */
	public final void onChange(Object element, String propertyName)
	{
		Widget focus;
		
		// Acts only when an element gains focus. It scrolls just far enough to show the element: y
		// -15 scrolls by 15, and y 90 with height 30 in a 100-high owner scrolls by -20.
		if ("Focused".equals(propertyName) && (focus = (Widget)element).isFocused())
		{
			if (focus.getY() < 0)
			{
				EmptyContent.scrollBy(this.owner, -focus.getY());
			}
			else if (focus.getY() + focus.getHeight() > this.owner.getHeight())
			{
				EmptyContent.scrollBy(this.owner, this.owner.getHeight() - (focus.getY() + focus.getHeight()));
			}
		}
	}
}
