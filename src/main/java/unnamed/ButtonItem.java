package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Crea un elemento de boton.
 */
public class ButtonItem extends Widget {
    /** Border to render while the button is not pressed. */
    private Renderer normalBorder;
    /** Border to render while the button is pressed. */
    private Renderer downBorder;
    /** Display text. */
    private String text;
    /** Command sent when pressed. */
    private String actionCommand;
    /** General purpose image. */
    private IconManager icon;
    /** State of the button. */
    private boolean pressed;
    /** Action key code. */
    private int keyCode = -4234;
    /** Image number. */
    private int iconIndex = 0;
    /**
     * Creates an empty ButtonItem
     */
    public ButtonItem() {
        // An iconIndex of -1 means no icon is measured or drawn, because those checks require
        // iconIndex > -1.
        this(null, null, -1);
    }

    /**
     * Creates a new ButtonItem with the specified text label.
     *
     * @param text Text of the new ButtonItem.
     */
    public ButtonItem(final String text) {
        this(text, null, -1);
    }

    /**
     * Crea un boton nuevo con la imagen especificada.
     *
     * @param icon Icono del boton
     */
    public ButtonItem(final IconManager icon, final int iconIndex) {
        this(null, icon, iconIndex);
    }

    private ButtonItem(final String text, final IconManager icon, final int iconIndex) {
        // Both borders must be set: getPreferredSize and paint dereference them without a null
        // check.
        setNormalBorder(Resources.getInstance().getStyle(4000));
        setDownBorder(Resources.getInstance().getStyle(4001));
        setTheme(Theme.DEFAULT);
        // set font property
        setFont(Resources.getInstance().getResource(1005));
        // set background property
        setBackground(Resources.getInstance().getResource(1006));

        // Not focusable by default, so key event 4 does not call notifyActivated and no focus
        // rectangle is drawn.
        setFocusable(false);

        this.text = text;
        this.icon = icon;
        this.iconIndex = iconIndex;

    }

    /**
     * Sets the border to render while the button is not pressed.
     *
     * @param normalBorder Border to render while the button is not pressed.
     */
    public final void setNormalBorder(final Renderer normalBorder) {
        this.normalBorder = normalBorder;
        notifyChange("NormalBorder");
    }

    /**
     * Sets the border to render while the button is pressed.
     *
     * @param pressedBorder Border to render while the button is pressed.
     */
    public final void setDownBorder(final Renderer pressedBorder) {
        downBorder = pressedBorder;
        notifyChange("DownBorder");
    }

    /**
     * Gets the action command of this button.
     *
     * @return Action command.
     */
    public final String getActionCommand() {
        return actionCommand;
    }

    /**
     * Sets the action command.
     *
     * @param actionCommand Action command.
     */
    public final void setActionCommand(final String actionCommand) {
        this.actionCommand = actionCommand;
        notifyChange("ActionCommand");
    }

    /**
     * Sets the text on the button.
     *
     * @param text Button text.
     */
    public final void setText(final String text) {
        this.text = text;
        notifyChange("Text");
        invalidate();
    }

    /**
     * Sets the icon manager and image number to use on the button.
     *
     * @param icon      Icon manager.
     * @param iconIndex Image number.
     */
    public final void setIcon(final IconManager icon, final int iconIndex) {
        this.icon = icon;
        this.iconIndex = iconIndex;
        notifyChange("IconManager");
    }

    /**
     * Gets the state of the button.
     *
     * @return <code>true</code> if this button is pressed, <code>false</code> otherwise.
     */
    public final boolean isPressed() {
        return pressed;
    }

    /**
     * Sets the state of this button.
     *
     * @param pressed <code>true</code> if this button is pressed, <code>false</code> otherwise.
     */
    private void setPressed(final boolean pressed) {
        // Change notification and repaint only happen on a real state change, so repeated press
        // events cause no extra work.
        if (this.pressed != pressed) {
            this.pressed = pressed;
            notifyChange("State");
            invalidate();
        }
    }

    /**
     * Text and icon sit side by side inside both borders. For example, text 40 + icon 16 + 2 per
     * side on each of the two borders gives 64 wide. Height is the larger of font and icon plus
     * both borders' top and bottom.
     */
    public Size getPreferredSize() {
        // calcula el texto y agrega el icono
        int width = (text == null) ? 0 : getFont().stringWidth(text);

        if (icon != null && iconIndex > -1) {
            width += icon.getWidth();
        }
        width += getBorder().getInsets().right + getBorder().getInsets().left;
        width += normalBorder.getInsets().right + normalBorder.getInsets().left;

        int height = getFont().getHeight();

        if (icon != null && iconIndex > -1) {
            height = Math.max(height, icon.getHeight());
        }
        height += getBorder().getInsets().top + getBorder().getInsets().bottom;
        height += normalBorder.getInsets().top + normalBorder.getInsets().bottom;

        return new Size(width, height);
    }

    /**
     * The width argument is not used.
     */
    public int getPreferredHeight(final int width) {
        return getPreferredSize().getHeight();
    }

    public void paint(final Graphics g) {
        // initialize rendering
        final Bounds bounds = getInnerBounds();

        // render border
        final Renderer border = pressed ? downBorder : normalBorder;
        // The border matching the pressed state is drawn across the inner bounds before the
        // content.
        border.draw(g, bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());

        // aligns the content area
        final Bounds contentBounds = border.layout(bounds);

        // render label and icon
        final int pressedOffset = (pressed ? 1 : 0);

        int offsetX = 0;
        if (icon != null && iconIndex > -1) {
            final int w = (text == null) ? 0 : getFont().stringWidth(text);
            // The icon is centred at half of (width - text width). For example, width 100 and text
            // 40 give x 30. Pressed moves icon and text 1 pixel right and down.
            icon.draw(g, iconIndex, (getWidth() - w >> 1) + pressedOffset, (getHeight() >> 1) + pressedOffset, Graphics.HCENTER | Graphics.VCENTER);
            offsetX = icon.getWidth();
        }
        if (text != null) {
            g.setColor(getForeground());
            // The text centre moves right by half the icon width. For example, width 100 and icon
            // 16 give x 58.
            getFont().drawAligned(g, text, ((getWidth() + offsetX) >> 1) + pressedOffset, (getHeight() >> 1) + pressedOffset, isMirrored(), Graphics.HCENTER | Graphics.VCENTER);
        }
        // render focus
        if (isFocusable() && isFocused()) {
            g.setColor(getForeground());
            g.setStrokeStyle(Graphics.DOTTED);
            // Subtracting 1 keeps the dotted rectangle inside contentBounds.
            g.drawRect(contentBounds.getX(), contentBounds.getY(), contentBounds.getWidth() - 1, contentBounds.getHeight() - 1);
        }
    }

    /**
     * Event 4 presses, 5 releases, 6 fires actionCommand (possibly null), and 7 follows whether
     * x,y is inside the bounds.
     */
    public void onPointer(final int type, final int x, final int y, final int data) {

        switch (type) {
            case 4:
                if (isFocusable()) {
                    notifyActivated();
                }
                setPressed(true);
                break;

            case 5:
                setPressed(false);
                break;

            case 6:
                fireCommand(actionCommand);
                break;

            case 7:
                // keep the pressed state in sync with the pointer position
                if (pressed != getBounds().contains(x, y)) {
                    setPressed(!pressed);
                }
                break;
            default:
        }
    }

    /**
     * Event type 1 presses and type 2 releases and fires the command. A keyCode of -4234 means no
     * action key, so only gameAction FIRE while focused matches. && binds before ||.
     */
    public final void onKey(final int type, final int keyCode, final int gameAction, final boolean down) {
        if (type == 1) {
            if ( this.keyCode != -4234 && keyCode == this.keyCode || ( gameAction == Canvas.FIRE && isFocused())) {
                setPressed(true);
            }
        } else if (type == 2) {
            if ( this.keyCode != -4234 && keyCode == this.keyCode || ( gameAction == Canvas.FIRE && isFocused())) {
                setPressed(false);
                fireCommand(actionCommand);
            }
        }
    }
}
