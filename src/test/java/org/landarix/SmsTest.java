/*
 * Tests the SMS link page. Its TextViewer shows the number, a newline and the text, and sending
 * goes through the stub Connection, whose static SENT vector records each message as address, tab,
 * text. The vector is cleared first because it keeps lines from earlier runs.
 */
package org.landarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.microemu.cldc.sms.Connection;

import unnamed.AlertDialog;
import unnamed.TextViewer;

public class SmsTest {
    @Test
    public void smsLinkShowsNumberAndTextAndSendsThemFromTheKeys() throws Exception {
        Midlet midlet = MidletRun.start();
        Connection.SENT.removeAllElements();
        MidletRun.click("SMS");
        SmsLink page = (SmsLink) MidletRun.top();
        assertEquals("5550123\nHi there", ((TextViewer) page.getContent()).getText());
        MidletRun.key(-2); // down from the text to Send
        MidletRun.key(MidletRun.FIRE);
        AlertDialog d = MidletRun.dialog(null);
        assertEquals("The SMS was sent.", d.getMessage());
        assertEquals("[sms://5550123\tHi there]", Connection.SENT.toString());
        MidletRun.key(MidletRun.FIRE);
        // The second FIRE dismisses the confirmation and leaves the dialog without a parent.
        assertNull(d.getParent());
        midlet.doCommand("back");
        assertEquals(1, midlet.getPaging().count());
    }

    @Test
    public void smsLinkWithoutTextOpensWithAnEmptyText() throws Exception {
        Midlet midlet = MidletRun.start();
        midlet.actionLink("sms:5550123");
        // With no text in the link, the viewer still shows the number line and its newline.
        assertEquals("5550123\n", ((TextViewer) ((SmsLink) MidletRun.top()).getContent()).getText());
    }
}
