package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a range of bytes of a source that may span consecutive
 * segments, opening the next segment when one runs out.
 */
final class SegmentedInputStream extends InputStream {
	private InputStream current;
	private TileSource source;
	private int segmentIndex;
	private int length, position;

	/**
	 * Starts at segment 0, limits the range to getLength bytes and skips getOffset bytes of the
	 * first segment. An IOException is only printed.
	 */
	public SegmentedInputStream( ChunkSource manager, TileSource chunks ) {
		try {
			source = chunks;
			current = TileSource.openStream(chunks, segmentIndex);
			length = TileSource.getLength(chunks);
			current.skip(TileSource.getOffset(chunks));
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}

	public final int read() throws IOException {
		// position grows before the check, so exactly length bytes come back. Example: length 3:
		// reads 1 to 3 give data, the fourth gives -1.
		position++;
		if ( position>length ) {
			return -1;
		}
		int ret = current.read();
		// At the end of a segment it is closed and reading goes on in the next; only one segment
		// is advanced per call.
		if ( ret==-1 ) {
			try {
				current.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			current = TileSource.openStream(source, ++segmentIndex);
			ret = current.read();
		}
		return ret;
	}

	public final int available() {
		return length-position;
	}

	/** Closes the segment being read. */
	public final void close() throws IOException {
		current.close();
	}
}
