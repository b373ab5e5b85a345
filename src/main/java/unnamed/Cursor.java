package unnamed;

/**
 * A node of a Ring holding one line buffer.
 */
public final class Cursor {
    public Cursor next, previous;
    public final LineBuffer line;

    public Cursor(Ring ring, LineBuffer line) {
        this.line = line;
    }
}
