package unnamed;

/**
 * The ListBox that shows the window of a dictionary.
 */
public class ItemList extends ListBox {
}
