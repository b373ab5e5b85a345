package unnamed;

/**
 * A circular list of cursors; current is where the next line is read into.
 */
public final class Ring {
    public Cursor current;
}
