package unnamed;

/**
 * Panel de la barra de menu.
 */

public final class MenuBarPanel extends Screen {

    private ContentPanel contentPanel = new ContentPanel(this);

    public MenuBarPanel() {
        addChild(contentPanel);
    }

    public final void onEvent(final int type, final Object o) {
        // event 8: place the content panel at the top right corner
        if (type == 8) {
            final int margin = getFont().getHeight() >> 1;

            final int top = getFont().getHeight() << 1;
            // For example, with font height 16 on a 240x320 screen, size is min(60-8, 80-32) = 48.
            // The panel is placed 8 pixels in from the right edge and at y 32.
            final int size = Math.min((getWidth() >> 2) - margin, (getHeight() >> 2) - top);
            contentPanel.setBounds(getBounds().getX() + getBounds().getWidth() - size - margin, top, size, size);
        }
    }

}
