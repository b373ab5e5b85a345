package unnamed;

/**
 * A grid cell, which a Holder is made for.
 */
public final class Cell {
}
