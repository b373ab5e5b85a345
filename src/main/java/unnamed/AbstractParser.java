/*
 * Turns an InputStream or a Reader into an XmlParser and delegates the parsing to the subclass's
 * parseTokens. A null source becomes a null parser that is still passed on, so parseTokens must
 * accept null input. Any Exception is printed and turned into a null result. parseStream is final,
 * while parseReader can be overridden.
 */
package unnamed;

import java.io.InputStream;
import java.io.Reader;

public abstract class AbstractParser 
{
    public final Widget parseStream(InputStream resourceStream, Object [] parameters)
    {
        try {
            XmlParser input = null;
            
            if(resourceStream != null)
            {
                // LineInput is assigned to an XmlParser variable, so it is a kind of XmlParser.
                input = new LineInput(resourceStream);
            }
            
            return parseTokens(input, parameters);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            return null;   
        }
    }

    public Widget parseReader(Reader sourceReader, Object [] parameters)
    {
        try 
        {
            XmlParser input = null;

            if (sourceReader != null)
            {
                // The parser reads directly from the given Reader.
                input = new XmlParser();
                input.setInput(sourceReader);
            }

            return parseTokens(input, parameters);
        } 
        catch (Exception ex)
        {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Receives a null input whenever the source was null.
     */
    public abstract Widget parseTokens(XmlParser input, Object[] parameters);
}
