/*
 * Reads text lines from a stream one char at a time through the inherited read, ending each line
 * at a newline and dropping every carriage return.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class TextLineReader extends LineInput{

	public TextLineReader(InputStream is) {
		super(is);
	}
	
	public final String readLine() throws IOException {
		StringBuffer result = new StringBuffer();
		int ch;
		while ((ch = read()) > -1) {
			if (ch == '\r') {
			continue;
			} else if (ch == '\n') {
				return result.toString();
			}
			result.append((char) ch);
		}
		// At end of stream a partial last line is returned, but an empty remainder returns null,
		// so a trailing newline adds no extra empty line.
		if (result.length() > 0)
			return result.toString();

		return null;
	}
}
