package unnamed;

import org.landarix.DocumentScreen;
import org.landarix.TextSource;

/**
 * Sends the text of the stream on through the email form in message-only mode: the text is the
 * fixed body and the recipient is the first context field, if any.
 */
public final class TransferParser extends AbstractParser implements TextSource {
    private String to;
    private String text;

    public final Widget parseTokens(XmlParser input, Object[] parameters) {
        to = parameters != null && parameters.length > 0 ? (String) parameters[0] : null;
        text = "";
        if (input != null) {
            try {
                text = FileListAction.readText(input);
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        }
        return new DocumentScreen(this, true);
    }

    public final String getFirst() {
        return to;
    }

    public final String getSecond() {
        return null;
    }

    public final String getAlternate() {
        return text;
    }
}
