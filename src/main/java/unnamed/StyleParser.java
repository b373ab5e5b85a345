/*
 * Reads each style element through a LineInput into a StyleDefinition and stores it by its name
 * attribute in the table that getStyles returns, so lookups find nothing before parse has run. A
 * later style with the same name replaces the earlier one. Any error ends parsing but keeps the
 * styles stored so far.
 */
package unnamed;

import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * Reads style.xml: &lt;style name="…" face="" size="" height="" width="" color="#RRGGBB"
 * icon="file" align=""/&gt; elements; icon files are relative to the theme folder.
 */
public final class StyleParser {
    private final String base;
    private final Hashtable styles = new Hashtable();

    public StyleParser(String base) {
        this.base = base;
    }

    public final Hashtable getStyles() {
        return styles;
    }

    public final void parse(InputStream in) {
        if (in == null) {
            return;
        }
        try {
            XmlParser xml = new LineInput(in);
            for (int event = xml.next(); event != 1; event = xml.next()) {
                if (event == 2 && "style".equals(xml.getName())) {
                    StyleDefinition s = new StyleDefinition();
                    String v;
                    // A font is made when face or size is present; the one that is absent becomes
                    // 0. Here v holds face, and it is read again for size.
                    if ((v = xml.getAttributeValue("face")) != null || xml.getAttributeValue("size") != null) {
                        s.font = new StyleDefinition.FontStyle();
                        s.font.face = Integer.valueOf(v == null ? 0 : Integer.parseInt(v));
                        v = xml.getAttributeValue("size");
                        s.font.size = Integer.valueOf(v == null ? 0 : Integer.parseInt(v));
                    }
                    s.height = number(xml.getAttributeValue("height"), 10);
                    s.width = number(xml.getAttributeValue("width"), 10);
                    v = xml.getAttributeValue("color");
                    // The first character is dropped and the rest is read as hex with full alpha
                    // added, so "#FF0000" gives 0xFFFF0000.
                    s.color = v == null ? null : Integer.valueOf((int) (0xFF000000L | Long.parseLong(v.substring(1), 16)));
                    if ((v = xml.getAttributeValue("icon")) != null) {
                        s.icon = new StyleDefinition.IconStyle();
                        // The image path is the theme folder, a slash and the attribute; a missing
                        // file throws and ends parsing.
                        s.icon.image = Image.createImage(base + "/" + v);
                        Integer align = number(xml.getAttributeValue("align"), 10);
                        s.icon.align = align == null ? 0 : align.intValue();
                    }
                    // Hashtable rejects a null key, so a style with no name throws here and ends
                    // parsing.
                    styles.put(xml.getAttributeValue("name"), s);
                }
            }
            xml.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An absent attribute gives null, which leaves the field unset; text that is not a number
     * throws.
     */
    private static Integer number(String v, int radix) {
        return v == null ? null : Integer.valueOf(Integer.parseInt(v, radix));
    }
}
