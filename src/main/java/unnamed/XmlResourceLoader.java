package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Clase para cargar recursos a traves de XML
 */
public class XmlResourceLoader extends Loader {
    /**
     * Carga un recurso desde un archivo XML.
     *
     * @param url Recurso XML con la forma.
     */
    public final void loadXml(final String url) {
        // Each entry is handed through PropertyHandler to this loader's put. Only IOException is
        // caught and printed; other exceptions propagate.
        final InputStream in = getClass().getResourceAsStream(url);
        final PropertyHandler propertyHandler = new PropertyHandler(this);

        try {
            final XmlReader reader = new XmlReader(propertyHandler);
            reader.parse(new LineInput(in));
        } catch (final IOException ioe) {
            ioe.printStackTrace();
        }
    }
}
