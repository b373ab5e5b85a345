package unnamed;

import java.io.InputStream;

/**
 * Describes one tile set: its grid size, file extension and numeric resource name.
 */
public final class TileSource {

    private final ChunkSource pathProvider;
    private int index;
    private int columns;
    private int rows;

    private String extension;

    public TileSource(final ChunkSource pathProvider, final String name, final int index, final int columns, final int rows, final String extension) {
        this.pathProvider = pathProvider;
        this.index = index;
        this.columns = columns;
        this.rows = rows;
        this.extension = extension;
    }

    static String getExtension(final TileSource tileSource) {
        return tileSource.extension;
    }

    /**
     * Opens the resource named by the provider's path followed by index + offset.
     */
    static InputStream openStream(final TileSource tileSource, final int offset) {
        // The resource name is the provider's path prefix followed by index + offset. For example,
        // prefix "/t/", index 10 and offset 3 give "/t/13". The extension is not appended.
        // getResourceAsStream returns null when the resource is absent.
        return tileSource.getClass().getResourceAsStream(new StringBuffer()
                .append(ChunkSource.getPathPrefix(tileSource.pathProvider))
                .append(tileSource.index + offset).toString());
    }

    static int getRows(final TileSource tileSource) {
        return tileSource.rows;
    }

    static int getColumns(final TileSource tileSource) {
        return tileSource.columns;
    }
}
