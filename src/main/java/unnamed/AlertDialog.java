/*
 * Dialog whose title, message, flags, icon and button labels can be replaced while it is shown,
 * and whose message can be read back.
 */
package unnamed;

/**
 * A Dialog that tells something and can be changed while shown.
 */
public final class AlertDialog extends Dialog {
    public AlertDialog(String title, String message, int flags) {
        super(title, message, flags);
    }

    public AlertDialog(String title, String message, int flags, Graphic icon, String okLabel, String cancelLabel) {
        super(title, message, flags, icon, okLabel, cancelLabel);
    }

    public final void update(String title, String message, int flags, Graphic icon, String okLabel, String cancelLabel) {
        // Each call sets all six values through Dialog.configure, so any value that should stay
        // must be passed again.
        configure(title, message, flags, icon, okLabel, cancelLabel);
    }

    public final String getMessage() {
        // Read from the message viewer of the dialog's panel, so it gives the text set by the
        // latest update.
        return DialogPanel.getMessageView(Dialog.getButtons(this)).getText();
    }
}
