package unnamed;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class KeyMapLoader
{
    /**
     * Filled lazily by the first load attempt and reused on later calls; stays null until then.
     */
    private static Class cachedClass;
    
    public static KeyMap [] loadLayouts(String vendor, String [] languages)
    {
        // Indexed like languages; entry i turns true once any vendor file for languages[i]
        // loads. It decides which languages need the default layout.
        boolean [] loadedAtLeastOne = new boolean [languages.length];
        Vector layouts = new Vector();
        try {
            vendor = vendor.toLowerCase();
            Loader xml = new XmlResourceLoader();
            xml.load("/layouts/list");
            Enumeration e = xml.keys();
            while(e.hasMoreElements())
            {
                String key = e.nextElement().toString();
                String file = xml.get(key);
                // Substring match against the lowercased vendor, e.g. vendor "Nokia6300" becomes
                // "nokia6300" and key "nokia" matches. Several keys can match, so one language
                // may receive more than one map.
                if(vendor.indexOf(key) > -1)
                {
                    for (int i = 0; i < languages.length; ++i)
                    {
                        // Any Exception while opening or building one map is swallowed, so the
                        // flag below stays false and the default layout is tried for that
                        // language.
                        try {
                            layouts.addElement(
                                new KeyMap(
	                                (cachedClass != null
	                                	? cachedClass
	                                    : (cachedClass = loadClass("unnamed.KeyMapLoader")))
                                    .getResourceAsStream(
                                            "/layouts/" + file + "-" + languages[i]
                                    )
                                )
                            );
                            // Set only after addElement returned, so a failed load never counts.
                            loadedAtLeastOne[i] = true;
                        }
                        catch (Exception ex)
                        {
                        }
                    }
                }
            }
            // fall back to the default layout for every language that got no key map
            for (int i = 0; i < languages.length; ++i)
            {
                // Runs only for languages where no vendor file loaded; a failed default load is
                // swallowed too and adds nothing.
                if(!loadedAtLeastOne[i])
                {
                    try {
                        layouts.addElement(
                            new KeyMap(
	                            (cachedClass != null
	                            	? cachedClass
	                                : (cachedClass = loadClass("unnamed.KeyMapLoader")))
                                .getResourceAsStream(
                                        "/layouts/default-" + languages[i]
                                )
                            )
                        );
                        System.out.println("Default: " + languages[i]);
                    }
                    catch (Exception ex)
                    {
                    }
                }
            }
        } catch(IOException ioex) {
            ioex.printStackTrace();
            // An IOException outside the per-file try blocks, such as from reading the list,
            // discards everything loaded so far and returns null instead of a partial array.
            return null;
        }
        
        // convert to array
        KeyMap [] maps = new KeyMap[layouts.size()];
        // Copies in insertion order: vendor maps by list key order, then the defaults.
        for (int i = 0; i < maps.length; ++i)
        {
            maps[i] = (KeyMap)layouts.elementAt(i);
        }
        
        return maps;
    }
    
    /**
     * Turns the checked ClassNotFoundException into an unchecked Error so the call can sit inline
     * in an expression. Being an Error, it is not caught by the per-file catch (Exception) blocks
     * and leaves loadLayouts.
     */
    private static Class loadClass(String name)
    {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
