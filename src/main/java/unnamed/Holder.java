/*
 * Holds a public IconManager reference and an index starting at 0; the constructor ignores its
 * Cell argument, so target starts null.
 */
package unnamed;

public final class Holder {
    public IconManager target;

    public int index = 0;

    public Holder(Cell cell) {
    }
}
