/*
 * Checks what starting the MIDlet leaves behind: one page showing "Welcome" and the numberofuse
 * setting at "1". It also checks that a registration SMS went to 5550100, that MidletRun caught
 * its confirmation, that the dialog is already closed, and that the registered setting is not
 * "true".
 */
package org.landarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class StartTest {
    @Test
    public void startShowsTheStartPageAndCountsTheFirstUse() throws Exception {
        Midlet midlet = MidletRun.start();
        assertEquals(1, midlet.getPaging().count());
        assertTrue(MidletRun.texts(MidletRun.top()).contains("Welcome"));
        assertEquals("1", Settings.getInstance().getProperty("numberofuse"));
        Image screen = Image.createImage(midlet.getCanvas().getWidth(), midlet.getCanvas().getHeight());
        // No assertion follows, so the test passes if painting the whole canvas into an image of
        // its size throws nothing.
        midlet.getCanvas().paint(screen.getGraphics());
    }

    @Test
    public void startAsksToRegisterBySmsAndFireClosesTheDialog() throws Exception {
        MidletRun.start();
        assertEquals("The registration SMS was sent.", MidletRun.registrationMessage);
        assertEquals("[sms://5550100\tregister]", MidletRun.registrationSent);
        assertNull(MidletRun.registration.getParent());
        assertNotEquals("true", Settings.getInstance().getProperty("registered"));
        MidletRun.key(-2); // the start page has the keys again: down to the first link, FIRE follows it
        MidletRun.key(MidletRun.FIRE);
        // Following the first link from the start page opens a page listing "Second page" and
        // "Back".
        assertEquals("[Second page, Back]", MidletRun.texts(MidletRun.top()).toString());
    }
}
