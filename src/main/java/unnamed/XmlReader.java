/*
 * Drives an XmlParser through its pull events until the end-of-document event. Each start tag
 * becomes startElement with a new attribute table, each end tag becomes endElement and each text
 * event becomes characters. Other event codes are skipped, and the parser is closed however parse
 * ends.
 */
package unnamed;

import java.io.IOException;
import java.util.Hashtable;

/**
 * Walks an XML document and hands its elements and text to an XmlHandler.
 */
public final class XmlReader {
    private final XmlHandler handler;

    public XmlReader(XmlHandler handler) {
        this.handler = handler;
    }

    /** A malformed document ends as an IOException. */
    public final void parse(XmlParser input) throws IOException {
        try {
            for (int event = input.next(); event != 1; event = input.next()) {
                if (event == 2) {
                    Hashtable attributes = new Hashtable();
                    for (int i = 0; i < input.getAttributeCount(); i++) {
                        // If an attribute name repeats, put keeps the last value.
                        attributes.put(input.getAttributeName(i), input.getAttributeValue(i));
                    }
                    handler.startElement(input.getName(), attributes);
                } else if (event == 3) {
                    handler.endElement(input.getName());
                } else if (event == 4) {
                    handler.characters(input.getText());
                }
            }
        } catch (ParseException e) {
            throw new IOException(e.getMessage());
        } finally {
            input.close();
        }
    }
}
