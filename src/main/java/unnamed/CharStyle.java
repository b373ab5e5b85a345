package unnamed;

/**
 * Style of one character of a line: its colour.
 */
public final class CharStyle {
    public int color;
}
