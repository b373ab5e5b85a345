package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads its source whole into memory at once, so later reads never wait on the source; a null
 * source is empty.
 */
public final class BufferedStream extends InputStream {
    private byte[] data = new byte[0];
    private int pos;

    public BufferedStream(InputStream source) {
        if (source == null) {
            return;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = source.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            source.close();
            data = out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final int read() {
        return pos < data.length ? data[pos++] & 0xFF : -1;
    }

    public final int available() {
        return data.length - pos;
    }
}
