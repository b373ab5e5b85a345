/*
 * A modal dialog made of two parts. contentPanel covers the whole dialog, and a DialogPanel
 * holding the title, message, icon and buttons is centred on top of it. show records the
 * GameCanvas and lays the dialog over the root widget, switching off the canvas key mapping. Event
 * 10 switches the key mapping back on unless the event was handled. The flags bit mask is turned
 * into button visibility by updateButtons after every layout or reconfigure. Package-level static
 * accessors expose the labels, panel and flags to other classes.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

/** A Dialog is a modal LayoutBox that can be displayed above any panel to display information and/or to get information from the user. */
public class Dialog extends LayoutBox
{
    /**
     * Resized to the full dialog on event 8, behind the centred panel.
     */
    private Widget contentPanel;
    private DialogPanel buttons;
    /**
     * Null until show is called; only then are key-mapping toggles sent.
     */
    private GameCanvas canvas;

    /**
     * Bit mask read by updateButtons; bits 0x08/0x10, 0x40 and 0x80 select which view gets hidden.
     */
    private int flags;

    private String okLabel;
    private String cancelLabel;

    /**
     * Creates a new dialog with the given title and message, no icon and the default flags.
     * @param title Title the title for the dialog. If it is null the title is set to empty.
     * @param message Message the message for this dialog. If it is null the message is set to empty.
     */
    public Dialog(String title, String message)
    {
        // 34 is 0x22, which sets none of 0x18, 0x40 or 0x80. updateButtons therefore hides the
        // message view if it is scrollable, otherwise the OK button.
        this(title, message, 34, null);
    }

    /**
     * Creates a new dialog with the given title, message and flags, and no icon.
     * @param title Title the title for the dialog. If it is null the title is set to empty.
     * @param message Message the message for this dialog. If it is null the message is set to empty.
     * @param flags determines the amount/type of buttons to display in the dialog
     */
    public Dialog(String title, String message, int flags)
    {
        this(title, message, flags, null);
    }

    private Dialog(String title, String message, int flags, Graphic icon)
    {
        // Passes a null icon whatever icon argument it receives, and fixes the labels to OK and
        // Cancel.
        this(title, message, flags, null, "OK", "Cancel");
    }

    /**
     * Creates a new dialog with the given title, message and button labels.
     * @param title Title the title for the dialog. If it is null the title is set to empty.
     * @param message Message the message for this dialog. If it is null the message is set to empty.
     * @param flags determines the amount/type of buttons to display in the dialog
     * @param icon The icon to display next to the dialog text.
     * @param okLabel for OK button
     * @param cancelLabel for Cancel button
     */
    public Dialog(String title, String message, int flags, Graphic icon, String okLabel, String cancelLabel)
    {
        // Only title and message are replaced when null; okLabel and cancelLabel are stored as
        // given.
        if(title == null) title = "";
        if(message == null) message = "";
        this.flags = flags;
        this.okLabel = okLabel;
        this.cancelLabel = cancelLabel;

        contentPanel = new Widget();
        // Children are added in this order: content panel, then details panel, then the focus
        // highlight.
        addChild(contentPanel);

        buttons = new DialogPanel(this, title, message, icon);
        addChild(buttons);

        setOrientation(0);

        addChild(Theme.focusHighlight);
        setFocusable(true);
    }

    /**
     * Shows this dialog with the given content above the given screen.
     * @param screen
     * @param content
     */
    public final void show(GameCanvas screen, Widget content)
    {
        // The canvas must be set before layoutChild so that it can disable key mapping.
        this.canvas = screen;
        layoutChild(content, 0, 0);
    }

    public final void layoutChild(Widget child, int px, int py)
    {
        // The child must already have a parent, or the loop dereferences null. The walk climbs to
        // the root widget whose size the dialog will cover.
        Widget p = child.getParent();
        while (p.getParent() != null) p = p.getParent();
        // place content at top left:
        super.layoutChild(child, 0, 0);
        // cover the whole root widget:
        this.setBounds(0, 0, p.getWidth(), p.getHeight());
        updateButtons();
        if (canvas != null)
        {
            canvas.disableKeyMapping();
        }
    }

    public final void handleKey(int type, int keyCode, int gameAction, boolean hardCoded)
    {
        // Only a press (type 1) of FIRE does anything. Enablement is read from the primary button,
        // while the OK button is the one fired.
        switch (type)
        {
        case 1:
            if (gameAction == Canvas.FIRE)
            {
                if (DialogPanel.getPrimaryButton(buttons).isEnabled())
                {
                    DialogPanel.getOkButton(buttons).fire();
                }
            }
            break;
        }
    }

    /**
     * Configures this dialog with new values.
     * @param title Title the title for the dialog. If it is null the title is set to empty.
     * @param message Message the message for this dialog. If it is null the message is set to empty.
     * @param flags determines the amount/type of buttons to display in the dialog
     * @param icon The icon to display next to the dialog text.
     * @param okLabel for OK button
     * @param cancelLabel for Cancel button
     */
    public final void configure(String title, String message, int flags, Graphic icon, String okLabel, String cancelLabel)
    {
        // Unlike the constructor, nulls are not replaced with empty strings here; the values go to
        // setText unchanged.
        DialogPanel.getTitleView(buttons). setText(title);
        DialogPanel.getMessageView(buttons). setText(message);
        this.flags = flags;
        DialogPanel.getIconView(buttons). setIcon(icon);
        DialogPanel.getOkButton (buttons). setText(okLabel);
        DialogPanel.getCancelButton (buttons). setText(cancelLabel);
        // The panel is laid out before the dialog so that its measured size is current, and button
        // visibility is re-applied last.
        buttons.layout();
        layout();
        updateButtons();
    }

    private void updateButtons()
    {
        // Shows the views again, then hides at most one. Trace: flags 0x08 hides the primary
        // button. Flags 0x80 hides Cancel. Flags 0xC0 skips the 0x80 check because 0x40 is set, so
        // OK is hidden.
        DialogPanel.getOkButton(buttons).setVisible(true);
        DialogPanel.getCancelButton(buttons).setVisible(true);
        DialogPanel.getMessageView(buttons).setVisible(true);
        if ((flags & 0x18) > 0)
        {
            DialogPanel.getPrimaryButton(buttons).hide();
            return;
        }
        if ((flags & 0x40) <= 0)
        {
            if ((flags & 0x80) > 0)
            {
                DialogPanel.getCancelButton(buttons).hide();
                return;
            }
            // Reached only with 0x40 and 0x80 both clear; a scrollable message view is hidden
            // instead of the OK button.
            if (DialogPanel.getMessageView(buttons).isScrollable())
            {
                DialogPanel.getMessageView(buttons).hide();
                return;
            }
        }
        DialogPanel.getOkButton(buttons).hide();
    }

    /** Retrieves the title from the details panel */
    public final String getTitle()
    {
        return DialogPanel.getTitleView(buttons).getText();
    }

    /** Retrieves the flags (button types) */
    public final int getFlags()
    {
        return flags;
    }

    /** Retrieves the current icon from the details panel */
    public final Graphic getIcon()
    {
        return DialogPanel.getIconView(buttons).getIcon();
    }

    public final void onEvent(int what, Object data)
    {
        super.onEvent(what, data);

        switch (what)
        {
        case 8: {
            // Panel width is 90% of the shorter side, and its height is measured for the inner
            // width but capped at that width. Example for 240x320: pw=216; if measureHeight
            // returns 300, ph=216; the panel sits at (12,52).
            int workingDim = Math.min(getWidth(), getHeight());
            int pw = workingDim * 9/10;
            int ph = Math.min(pw, buttons.measureHeight( pw - buttons.getPadding().left - buttons.getPadding().right ));
            buttons.setBounds((getWidth()-pw)/2, (getHeight()-ph)/2, pw, ph);
            contentPanel.setBounds(0, 0, getWidth(), getHeight());
        } break;
        case 9:
            break;
        case 10:
            // Key mapping returns only if no handler consumed the event.
            if (!isHandled() && canvas != null) canvas.enableKeyMapping();
            break;
        default:
            break;
        }
    }

    static String getOkLabel(Dialog d)
    {
        return d.okLabel;
    }

    static String getCancelLabel(Dialog d)
    {
        return d.cancelLabel;
    }

    static DialogPanel getButtons(Dialog d)
    {
        return d.buttons;
    }

    static int readFlags(Dialog d)
    {
        return d.flags;
    }
}
