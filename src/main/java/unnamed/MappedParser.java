/*
 * Parser base that ignores its XML input. It uses the first parameter as a resource folder and
 * returns a ResourceListPage for it, with this object registered as the listener on the page's
 * list. From that folder it also loads an optional CHARS resource. Its first line becomes
 * charList, the allowed characters, and its second line becomes charMap, character pairs. Both are
 * exposed through getters.
 */
package unnamed;

import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import org.landarix.ResourceListPage;

public abstract class MappedParser extends AbstractParser implements PairListener
{
    private String basePath = null;

    private Vector charList;
    private Hashtable charMap;

    public final Widget parseTokens(XmlParser input, Object[] parameters)
    {
        if(parameters != null && parameters.length > 0)
        {
            // Example: "books" becomes "books/", and the character file is looked up as
            // "books/CHARS".
            basePath = parameters[0].toString();
            if(!basePath.endsWith("/"))
            {
                basePath = basePath + "/";
            }
            
            ResourceListPage page = new ResourceListPage(basePath);
            page.getList().addListener(this);
            
            // The path has no leading slash, so Class.getResourceAsStream resolves it relative to
            // the package of the runtime subclass.
            InputStream charStream = getClass().getResourceAsStream(basePath + "CHARS");
            
            // without a CHARS resource there is no character mapping
            if(charStream == null)
            {
                // With no CHARS resource, getCharList returns null.
                charList = null;
            }
            else
            {
                try
                {
                    TextLineReader lineReader = new TextLineReader(charStream);

                    // Every character of the first line becomes one allowed character. A missing
                    // line throws inside this try and is only printed.
                    char [] chars = lineReader.readLine().toCharArray();
                    charList = new Vector();
                    for(int i=0; i<chars.length; ++i)
                    {
                        charList.addElement(new Character(chars[i]));
                    }

                    char [] charMappings = lineReader.readLine().toCharArray();
                    charMap = new Hashtable();
                    // Characters pair up as source then replacement: "aAbB" maps a to A and b to
                    // B. An odd-length line throws on the last index after the earlier pairs are
                    // stored.
                    for(int i=0; i<charMappings.length; i+=2)
                    {
                        charMap.put(new Character(charMappings[i]), new Character(charMappings[i+1]));
                    }
                    lineReader.close();
                }

                catch(Exception ex)
                {
                    ex.printStackTrace();
                }
            }
            
            // The page is returned even if loading the character data failed.
            return page;
        }
        
        // Without parameters nothing is built and the fields keep their earlier values.
        return null;
    }
    
    public final Vector getCharList()
    {
        return charList;
    }
    
    public final Hashtable getCharMap()
    {
        return charMap;
    } 
}
