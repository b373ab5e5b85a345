package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

/**
 * An archive: the folder /NAME/ of the jar with numbered segment files 0, 1, … and an "index"
 * whose lines are "href TAB segment TAB offset TAB length TAB title". An entry starts offset
 * bytes into its segment and may run on into the following segments.
 */
public final class ChunkSource {
    private final String prefix;
    private final Hashtable entries = new Hashtable();

    /** Throws IOException when the archive has no index. */
    public ChunkSource(String name, BufferedStream buffer) throws IOException {
        prefix = "/" + name + "/";
        InputStream index = getClass().getResourceAsStream(prefix + "index");
        if (index == null) {
            throw new IOException("no archive " + name);
        }
        TextLineReader lines = new TextLineReader(index);
        for (String line; (line = lines.readLine()) != null; ) {
            String[] f = TextUtils.split(line, "\t");
            if (f.length >= 4) {
                entries.put(f[0], f);
            }
        }
        lines.close();
    }

    /** The entry's bytes, or null when the archive does not have href. */
    public final InputStream openStream(String href) {
        String[] f = (String[]) entries.get(href);
        if (f == null) {
            return null;
        }
        return new SegmentedInputStream(this, new TileSource(this, href, Integer.parseInt(f[1]), Integer.parseInt(f[2]), Integer.parseInt(f[3]), ""));
    }

    public final String getTitle(String href) {
        String[] f = (String[]) entries.get(href);
        return f == null || f.length < 5 ? null : f[4];
    }

    static String getPathPrefix(ChunkSource source) {
        return source.prefix;
    }
}
