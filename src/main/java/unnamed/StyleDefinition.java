package unnamed;

import javax.microedition.lcdui.Image;

/**
 * One named style of style.xml; a field is null where the style does not set it.
 */
public final class StyleDefinition {
    /** A font face and size. */
    public static final class FontStyle {
        public Integer face;
        public Integer size;
    }

    /** An icon and where it sits. */
    public static final class IconStyle {
        public Image image;
        public int align;
    }

    public FontStyle font;
    public Integer height;
    public Integer width;
    public Integer color;
    public IconStyle icon;
}
