/*
 * Holds an options array and the selected index, which setSelectedIndex stores as given.
 */
package unnamed;

/**
 * Options of which one is selected.
 */
public final class OptionList {
    private Object[] items;
    private int selected;

    public final Object[] getItems() { return items; }
    public final int getSelectedIndex() { return selected; }
    public final void setSelectedIndex(int index) { selected = index; }
}
