/*
 * Content box of a Dialog. On event 8 it stacks the title, the message and the two buttons in
 * strips one font line plus 4 pixels high. Both buttons report to this panel, so either one
 * detaches the dialog from its parent, clears its handled flag and sends it event 10.
 */
package unnamed;

/**
 * The centred box of a Dialog: title, icon, message and the OK and Cancel buttons; the OK and
 * Cancel buttons close the dialog.
 */
final class DialogPanel extends Widget implements PairListener {
    private final Dialog dialog;
    private final ScrollLabel titleView;
    private final IconView iconView;
    private final TextViewer messageView;
    private final ButtonItem okButton, cancelButton;

    DialogPanel(Dialog dialog, String title, String message, Graphic icon) {
        this.dialog = dialog;
        setBackground(Integer.valueOf(0xFFE0E0E0));
        titleView = new ScrollLabel(title);
        iconView = new IconView(icon, 2);
        messageView = new TextViewer(message);
        messageView.disablePaging(0);
        okButton = new ButtonItem(Dialog.getOkLabel(dialog));
        cancelButton = new ButtonItem(Dialog.getCancelLabel(dialog));
        okButton.setListener(this);
        cancelButton.setListener(this);
        add(titleView);
        add(iconView);
        add(messageView);
        add(okButton);
        add(cancelButton);
    }

    public final void onPair(Pair pair) {
        Widget root = dialog.getParent();
        if (root != null) {
            root.remove(dialog);
        }
        // The dialog is removed first, so whatever event 10 sets off runs with it already out of
        // the widget tree.
        dialog.setHandled(false);
        dialog.onEvent(10, null);
    }

    public final int measureHeight(int width) {
        // Three lines plus the message's own height plus 8 pixels: with a 10-pixel font and a
        // 40-pixel message this asks for 78.
        int line = getFont().getHeight();
        return 3 * line + messageView.measureHeight(width) + 8;
    }

    public final void onEvent(int event, Object data) {
        if (event == 8) {
            int line = getFont().getHeight() + 4;
            int w = getWidth();
            titleView.setBounds(0, 0, w, line);
            // The message fills the space between the title strip and the button strip. Math.max
            // keeps it at least one pixel high when the panel is shorter than two strips.
            messageView.setBounds(0, line, w, Math.max(1, getHeight() - 2 * line));
            okButton.setBounds(0, getHeight() - line, w / 2, line);
            // Cancel takes w - w/2 so an odd width loses no pixel: at 101, OK gets 50 and Cancel
            // 51.
            cancelButton.setBounds(w / 2, getHeight() - line, w - w / 2, line);
        }
    }

    /**
     * Returns the same button as getOkButton.
     */
    static ButtonItem getPrimaryButton(DialogPanel p) {
        return p.okButton;
    }

    static ButtonItem getOkButton(DialogPanel p) {
        return p.okButton;
    }

    static ButtonItem getCancelButton(DialogPanel p) {
        return p.cancelButton;
    }

    static ScrollLabel getTitleView(DialogPanel p) {
        return p.titleView;
    }

    static TextViewer getMessageView(DialogPanel p) {
        return p.messageView;
    }

    static IconView getIconView(DialogPanel p) {
        return p.iconView;
    }
}
