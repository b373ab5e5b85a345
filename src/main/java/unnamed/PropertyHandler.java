/*
 * Copies key/value pairs from entry elements into the XmlResourceLoader. startElement remembers an
 * entry's key attribute, and the next characters callback stores that text under the key.
 */
package unnamed;

import java.util.Hashtable;

/**
 * Lee un archivo de propiedades a traves del XMLHandler.
 *
 * @see XmlResourceLoader
 */
final class PropertyHandler implements XmlHandler {

    private final XmlResourceLoader resourceLoader;

    private String currentElement;
    private Object currentKey;

    PropertyHandler(final XmlResourceLoader resourceLoader) {
        this.resourceLoader = resourceLoader;
    }

    public final void startElement(final String name, final Hashtable attributes) {
        currentElement = name;
        if ("entry".equals(name)) {
            currentKey = attributes.get("key");
        }
    }

    public final void characters(final String data) {
        if (currentElement != null && currentKey != null) {
            resourceLoader.put(currentKey.toString(), data);
            // Clearing the key means only the first text chunk after an entry start is stored, and
            // no later text can overwrite it.
            currentKey = null;
        }
    }

    public final void endElement(final String name) {
        currentElement = null;
    }
}
