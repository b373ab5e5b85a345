package org.landarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.cldc.sms.Connection;

import unnamed.AlertDialog;
import unnamed.ButtonItem;
import unnamed.TextViewer;
import unnamed.Widget;

public class SmsTest {
    /** Waits for the dialog the send ends with and closes it, giving its message. */
    private static String dialogMessage(String expected) throws InterruptedException {
        Widget root = MidletRun.top().getRoot();
        for (int i = 0; i < 100; i++) {
            for (int j = root.getChildCount() - 1; j >= 0; j--) {
                if (root.getChild(j) instanceof AlertDialog && ((AlertDialog) root.getChild(j)).getMessage().equals(expected)) {
                    root.remove(root.getChild(j));
                    return expected;
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void smsLinkShowsNumberAndTextAndSendsThem() throws Exception {
        Midlet midlet = MidletRun.start();
        Connection.SENT.removeAllElements();
        MidletRun.click("SMS");
        SmsLink page = (SmsLink) MidletRun.top();
        assertEquals("5550123\nHi there", ((TextViewer) page.getContent()).getText());
        for (int i = 0; i < page.getChildCount(); i++) {
            if (page.getChild(i) instanceof ButtonItem && "send".equals(((ButtonItem) page.getChild(i)).getActionCommand())) {
                page.getChild(i).activate();
            }
        }
        assertEquals("The SMS was sent.", dialogMessage("The SMS was sent."));
        assertEquals("[sms://5550123\tHi there]", Connection.SENT.toString());
        midlet.doCommand("back");
        assertEquals(1, midlet.getPaging().count());
    }

    @Test
    public void smsLinkWithoutTextOpensWithAnEmptyText() throws Exception {
        Midlet midlet = MidletRun.start();
        midlet.actionLink("sms:5550123");
        assertEquals("5550123\n", ((TextViewer) ((SmsLink) MidletRun.top()).getContent()).getText());
    }

    @Test
    public void registrationSendsItsSmsAndLeavesTheProgramUnregistered() throws Exception {
        Midlet midlet = MidletRun.start();
        Connection.SENT.removeAllElements();
        new RegistrationDialog().show(midlet.getCanvas(), midlet.getPaging());
        assertEquals("The registration SMS was sent.", dialogMessage("The registration SMS was sent."));
        assertEquals("[sms://5550100\tregister]", Connection.SENT.toString());
        assertNotEquals("true", Settings.getInstance().getProperty("registered"));
    }
}
