package unnamed;

/**
 * Marks the listener kinds a widget can be given.
 */
public interface Listenable {
}
