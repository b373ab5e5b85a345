package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A text field. Number keys type by multi-tap through the current key map: the first press of a
 * key types the first letter of its label, another press of the same key within a second
 * replaces it with the next. Letter keys are mapped by the key map; '#' switches to the next key
 * map, the clear key (-8) deletes. Every change is told to the listener as a pair of this field
 * and its text.
 */
public class Panel extends Widget {
    private final StringBuffer text = new StringBuffer();
    private KeyMap[] keyMaps;
    private int keyMapIndex;
    private boolean multiline;
    private int lastKey = -1;
    private int tapCount;
    private long lastTime;

    public Panel() {
        setFocusable(true);
    }

    public final void setAnchor(int anchor) {
    }

    public final void setKeyMaps(KeyMap[] keyMaps) {
        this.keyMaps = keyMaps;
        keyMapIndex = 0;
    }

    public final void setMultiline(boolean multiline) {
        this.multiline = multiline;
        invalidate();
    }

    public final String getText() {
        return text.toString();
    }

    public final void setText(String value, boolean notify) {
        text.setLength(0);
        if (value != null) {
            text.append(value);
        }
        lastKey = -1;
        changed(notify);
    }

    private void changed(boolean notify) {
        if (notify) {
            fireCommand(getText());
        }
        requestRepaint();
    }

    /** Types one character, as a key of the on-screen keyboard does. */
    public final void type(char c) {
        lastKey = -1;
        text.append(c);
        changed(true);
    }

    public final void onKey(int type, int keyCode, int gameAction, boolean hold) {
        if (type != 1 && type != 3) {
            return;
        }
        KeyMap map = keyMaps == null || keyMaps.length == 0 ? null : keyMaps[keyMapIndex % keyMaps.length];
        long now = System.currentTimeMillis();
        if (keyCode >= '0' && keyCode <= '9' && map != null) {
            String letters = map.getNumberLabel(keyCode - '0');
            if (letters == null || letters.length() == 0) {
                letters = String.valueOf((char) keyCode);
            }
            if (keyCode == lastKey && now - lastTime < 1000 && text.length() > 0) {
                tapCount++;
                text.setCharAt(text.length() - 1, letters.charAt(tapCount % letters.length()));
            } else {
                tapCount = 0;
                text.append(letters.charAt(0));
            }
            lastKey = keyCode;
            lastTime = now;
        } else if (keyCode == '#' && keyMaps != null) {
            keyMapIndex = (keyMapIndex + 1) % keyMaps.length;
            lastKey = -1;
        } else if (keyCode == -8) {
            if (text.length() > 0) {
                text.setLength(text.length() - 1);
            }
            lastKey = -1;
        } else if (keyCode >= ' ' && gameAction == 0) {
            text.append(map != null ? map.mapKey(keyCode) : (char) keyCode);
            lastKey = -1;
        } else {
            return;
        }
        keyConsumed = true;
        changed(true);
    }

    public Size getPreferredSize() {
        int lines = multiline ? 4 : 1;
        return new Size(getWidth(), lines * getFont().getHeight() + 6);
    }

    protected void paint(Graphics g) {
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(isFocused() ? 0x0000C0 : 0x808080);
        g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
        g.setColor(getForeground());
        String[] lines = getFont().wrapText(getText(), getWidth() - 6, isRightToLeft(), null, true);
        for (int i = 0; i < lines.length; i++) {
            getFont().drawText(g, lines[i], null, getWidth() - 6, isRightToLeft() ? getWidth() - 3 : 3, 3 + i * getFont().getHeight(), true, 0, isRightToLeft());
        }
    }
}
