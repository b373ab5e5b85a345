package unnamed;

import org.landarix.MessagePage;

/**
 * Shows the text of the stream that praperWidget opens on a MessagePage, paged by its
 * TextViewer. A missing stream shows an empty text.
 */
public final class TextParser extends AbstractParser {
    public final Widget parseTokens(XmlParser input, Object[] parameters) {
        StringBuffer text = new StringBuffer();
        if (input != null) {
            try {
                char[] buf = new char[512];
                int n;
                while ((n = input.read(buf, 0, buf.length)) > 0) {
                    text.append(buf, 0, n);
                }
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        }
        return new MessagePage(text.toString());
    }
}
