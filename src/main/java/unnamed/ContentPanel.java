package unnamed;

/**
 * The content box of a menu bar.
 */
public final class ContentPanel extends Widget {
    public ContentPanel(Screen owner) {
    }
}
