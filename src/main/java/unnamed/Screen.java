package unnamed;

import org.landarix.Midlet;

/**
 * A page shown by the paging, with the object it presents (a TileSet for a map).
 */
public class Screen extends Widget {
    private Object source;

    public final void setSource(Object source) {
        this.source = source;
    }

    public final Object getSource() {
        return source;
    }

    /** Takes the screen off the paging when it is the page on top. */
    public static void dismiss(Screen screen) {
        Paging paging = Midlet.instance.getPaging();
        if (paging.count() > 0 && paging.getChild(paging.getChildCount() - 1) == screen) {
            paging.pop(1);
        }
    }
}
