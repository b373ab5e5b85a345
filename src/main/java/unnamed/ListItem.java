/*
 * List entry that keeps all of its state in a Label: text, value, id, label and visibility. Every
 * accessor delegates to that Label.
 */
package unnamed;

/**
 * An item of a list, backed by a label.
 */
public final class ListItem
{
    protected Label core;

    /**
     * Creates a new item.
     */
    public ListItem()
    {
        // Leaves the Label's defaults for id, text and value in place.
        this.core = new Label();
    }
    
    /**
     * Creates a new item.
     * @param text the text of the item
     */
    public ListItem(String text)
    {
        // The value is null.
        this(-1, text, null, null);
    }

    /**
     * Creates a new item; the id is always set to -1 and the long caption is not used.
     * @param shortCaption the text of the item
     * @param value the value held by this item
     */
    public ListItem(int id, String shortCaption, String longCaption, Object value)
    {
        this.core = new Label();
        core.setId(-1);
        core.setText(shortCaption);
        core.setLabel(null);
        core.setValue(value);
    }

    /** 
     * Retrieves the value of this item.
     */
    public final Object getValue()
    {
        return core.getValue();
    }

    /** 
     * Retrieves the text of this item.
     */
    public final String getText()
    {
        return core.getText();
    }

    /**
     * Sets the text for this item.
     * @param text the text to set this item with
     */
    public final void setText(String text)
    {
        core.setText(text);
    }

    /**
     * Determines whether this item is visible.
     * @return whether this item is visible
     */
    public final boolean isVisible()
    {
        return core.isVisible();
    }

    /**
     * Hides this item.
     */
    public final void hide()
    {
        core.hide();
    }
}
