package unnamed;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

/**
 * Reads a UTF-8 resource stream as characters, or as XML through XmlParser.
 */
public class LineInput extends XmlParser {
    public LineInput(InputStream in) {
        try {
            setInput(new InputStreamReader(in, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            setInput(new InputStreamReader(in));
        }
    }
}
