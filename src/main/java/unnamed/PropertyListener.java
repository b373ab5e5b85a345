package unnamed;

/**
 * Told when a property of a widget changes.
 */
public interface PropertyListener extends Listenable {
    void onChange(Object element, String propertyName);
}
