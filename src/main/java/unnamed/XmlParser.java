/*
 * Wraps another Reader so that every read and close passes straight to it, and builds a KXmlParser
 * over itself the first time any pull method runs. The pull methods all go through pull(), so
 * parsing reads through this wrapper. setInput swaps the underlying reader and drops the parser,
 * so the next pull call starts a fresh parse over the new input. Wherever kXML throws
 * XmlPullParserException, it is rethrown as ParseException with the same message, so callers see
 * no kXML exception types.
 */
package unnamed;

import java.io.IOException;
import java.io.Reader;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * A Reader over its input that can also be read as XML pull events (1 end of document, 2 start
 * tag, 3 end tag, 4 text), through kXML.
 */
public class XmlParser extends Reader {
    private Reader in;
    private KXmlParser pull;

    public final void setInput(Reader in) {
        this.in = in;
        // Clearing the parser makes the next pull call build a new one, so no parse position from
        // an earlier input carries over.
        pull = null;
    }

    public int read() throws IOException {
        return in.read();
    }

    public int read(char[] buf, int off, int len) throws IOException {
        return in.read(buf, off, len);
    }

    public void close() throws IOException {
        in.close();
    }

    private KXmlParser pull() throws ParseException {
        if (pull == null) {
            try {
                pull = new KXmlParser();
                // The parser reads through this wrapper into in, so setInput must have given a
                // reader before the first event is pulled.
                pull.setInput(this);
            } catch (XmlPullParserException e) {
                throw new ParseException(e.getMessage());
            }
        }
        return pull;
    }

    public final int next() throws IOException, ParseException {
        try {
            return pull().next();
        } catch (XmlPullParserException e) {
            throw new ParseException(e.getMessage());
        }
    }

    public final String nextText() throws IOException, ParseException {
        try {
            return pull().nextText();
        } catch (XmlPullParserException e) {
            throw new ParseException(e.getMessage());
        }
    }

    public final String getName() throws ParseException {
        return pull().getName();
    }

    public final String getText() throws ParseException {
        return pull().getText();
    }

    public final int getAttributeCount() throws ParseException {
        return pull().getAttributeCount();
    }

    public final String getAttributeName(int i) throws ParseException {
        return pull().getAttributeName(i);
    }

    public final String getAttributeValue(int i) throws ParseException {
        return pull().getAttributeValue(i);
    }

    public final String getAttributeValue(String name) throws ParseException {
        // A null namespace makes the pull parser match on the name alone; a missing attribute
        // gives null.
        return pull().getAttributeValue(null, name);
    }
}
