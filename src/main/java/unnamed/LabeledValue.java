/*
 * List entry whose toString returns the label, so any list that renders items through toString
 * shows the label, while value stays public; the sender argument is not stored.
 */
package unnamed;

public final class LabeledValue
{
    private String label;
    public String value;

    public LabeledValue(ListBox sender, String label, String value)
    {
        this.label = label;
        this.value = value;
    }

    public final String toString()
    {
        return label;
    }
}
