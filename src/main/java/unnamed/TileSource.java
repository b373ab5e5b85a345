package unnamed;

import java.io.InputStream;

/**
 * Describes one archived file: the segment it starts in, its offset there, its length and extension.
 */
public final class TileSource {

    private final ChunkSource pathProvider;
    private int index;
    private int offset;
    private int length;

    private String extension;

    public TileSource(final ChunkSource pathProvider, final String name, final int index, final int offset, final int length, final String extension) {
        this.pathProvider = pathProvider;
        this.index = index;
        this.offset = offset;
        this.length = length;
        this.extension = extension;
    }

    static String getExtension(final TileSource tileSource) {
        return tileSource.extension;
    }

    /**
     * Opens the resource named by the provider's path followed by index + segment.
     */
    static InputStream openStream(final TileSource tileSource, final int segment) {
        // The resource name is the provider's path prefix followed by index + segment. For example,
        // prefix "/t/", index 10 and segment 3 give "/t/13". The extension is not appended.
        // getResourceAsStream returns null when the resource is absent.
        return tileSource.getClass().getResourceAsStream(new StringBuffer()
                .append(ChunkSource.getPathPrefix(tileSource.pathProvider))
                .append(tileSource.index + segment).toString());
    }

    static int getLength(final TileSource tileSource) {
        return tileSource.length;
    }

    static int getOffset(final TileSource tileSource) {
        return tileSource.offset;
    }
}
