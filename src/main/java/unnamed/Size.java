/*
 * An immutable width and height; the no-argument form is 0 by 0, and negative values are not
 * rejected.
 */
package unnamed;

/**
 * A width and a height.
 */
public final class Size {
    private final int width;
    private final int height;

    public Size() {
        this(0, 0);
    }

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }
}
