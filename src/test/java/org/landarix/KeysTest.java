/*
 * Tests typing through key maps. In the running MIDlet, it types into the email form with phone
 * keys and the on-screen keyboard, first under the English layout and then under the Persian one.
 * It also feeds key codes straight to a Panel without the MIDlet. The MIDlet is shared, so the
 * layout switch is undone in a finally block.
 */
package org.landarix;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.KeyMap;
import unnamed.KeyMapLoader;
import unnamed.Panel;
import unnamed.Widget;

public class KeysTest {
    @BeforeClass
    public static void startBehindTheRegistrationDialog() throws Exception {
        MidletRun.start();
    }

    private static Widget find(Widget w, Class type, int skip) {
        for (int i = 0; i < w.getChildCount(); i++) {
            // skip counts down past earlier matches, so skip 1 returns the second matching child.
            // Only direct children are searched.
            if (type.isInstance(w.getChild(i)) && skip-- == 0) {
                return w.getChild(i);
            }
        }
        return null;
    }

    /** Opens the email form from the start page and moves down to its empty password field. */
    private static Panel passwordField() throws InterruptedException {
        MidletRun.click("Email");
        for (int i = 0; i < 4; i++) {
            MidletRun.key(-2);
        }
        // The password field is the second Panel directly under the page content.
        return (Panel) find(((BaseScreen) MidletRun.top()).getContent(), Panel.class, 1);
    }

    private static void keys(String codes) throws InterruptedException {
        for (int i = 0; i < codes.length(); i++) {
            // Each character's value is used as the key code, so '2' is the phone's 2 key in MIDP.
            MidletRun.key(codes.charAt(i));
        }
    }

    @Test
    public void phoneKeysAndTheOnScreenKeyboardTypeByTheLayouts() throws Exception {
        MidletRun.start();
        while (MidletRun.top().getRoot().getChildCount() > 1) {
            Thread.sleep(50); // the splash screen still takes the keys
        }
        Panel field = passwordField();
        // The asserts expect the two presses of 2 to give b, and the new key 3 to start a new
        // letter, d.
        keys("223");
        assertEquals("bd", field.getText());

        Widget toggle = find(MidletRun.top(), unnamed.ButtonItem.class, 0);
        // The first ButtonItem among the top page's direct children shows the keyboard. A tap 2
        // pixels inside the keyboard's corner is expected to type q.
        MidletRun.tap(toggle.getX() + 2, toggle.getY() + 2);
        Widget keyboard = find(MidletRun.top(), unnamed.EnKeyboard.class, 0);
        MidletRun.tap(keyboard.getX() + 2, keyboard.getY() + 2);
        assertEquals("bdq", field.getText());

        // Starting again pops the pages, so the form opens fresh for the second layout.
        MidletRun.start();
        Midlet.instance.actionLink("c:layout:fa");
        try {
            field = passwordField();
            keys("223");
            assertEquals("\u0628\u062b", field.getText());
        } finally {
            Midlet.instance.actionLink("c:layout:en");
        }
    }

    private static void press(Panel p, String codes) {
        for (int i = 0; i < codes.length(); i++) {
            p.onKey(1, codes.charAt(i), 0, false);
        }
    }

    @Test
    public void multiTapCyclesTheKeyLabelAndHashSwitchesTheMap() {
        Panel p = new Panel();
        p.setKeyMaps(KeyMapLoader.loadLayouts("", new String[] {"en", "fa"}));
        press(p, "2222");
        assertEquals("2", p.getText());
        press(p, "23");
        assertEquals("ad", p.getText());
        press(p, "#2");
        assertEquals("ad\u0627", p.getText());
    }

    @Test
    public void aMissingVendorLayoutFallsBackToTheDefault() {
        // The asserts expect two maps: the first with "xyz" on key 2, and the second with the
        // default "abc2".
        KeyMap[] maps = KeyMapLoader.loadLayouts("Nokia6300", new String[] {"en", "fa"});
        assertEquals(2, maps.length);
        assertEquals("xyz", maps[0].getNumberLabel(2));
        assertEquals("abc2", maps[1].getNumberLabel(2));
    }
}
