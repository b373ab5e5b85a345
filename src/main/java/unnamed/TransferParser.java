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
        StringBuffer buf = new StringBuffer();
        if (input != null) {
            try {
                int c;
                while ((c = input.read()) != -1) {
                    buf.append((char) c);
                }
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        }
        text = buf.toString();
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
