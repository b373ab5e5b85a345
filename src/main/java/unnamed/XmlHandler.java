package unnamed;

import java.util.Hashtable;

/**
 * Receives the elements and text that XmlReader finds.
 */
public interface XmlHandler {
    void startElement(String name, Hashtable attributes);

    void characters(String data);

    void endElement(String name);
}
