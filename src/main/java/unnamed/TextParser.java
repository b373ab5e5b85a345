package unnamed;

import org.landarix.MessagePage;

/**
 * Shows the text of the stream that prepareWidget opens on a MessagePage, paged by its
 * TextViewer. A missing stream shows an empty text.
 */
public final class TextParser extends AbstractParser {
    public final Widget parseTokens(XmlParser input, Object[] parameters) {
        String text = "";
        if (input != null) {
            try {
                text = FileListAction.readText(input);
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        }
        return new MessagePage(text);
    }
}
