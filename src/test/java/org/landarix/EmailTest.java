/*
 * Tests the email and note-transfer forms end to end. The setup creates MailService from a key
 * file and sends the run's HTTPS traffic to its port, so the form's requests reach it. Each test
 * opens a form from the start page, collects its Panel fields in tree order, fills them and
 * presses Send through the send helper. It then checks the dialog text, what MailService recorded
 * in its static fields, and which fields the shared settings kept.
 */
package org.landarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import mailservice.MailService;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.AlertDialog;
import unnamed.Panel;
import unnamed.Widget;

/** The email form against the mail service stand-in, reached as the run's HTTPS proxy. */
public class EmailTest {
    @BeforeClass
    public static void startService() throws Exception {
        File keys = new File("target/mail-service.p12");
        MailService service = new MailService(0, keys);
        // These system properties are read by the platform's HTTPS support, so they must be set
        // before the MIDlet's first HTTPS connection. The trust store is the service's own key
        // file, so its certificate is accepted.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(service.getPort()));
        System.setProperty("javax.net.ssl.trustStore", keys.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", MailService.PASSWORD);
    }

    @Test
    public void emailLinkSendsTheFormAndKeepsNameAndRecipient() throws Exception {
        MidletRun.start();
        // With status 200 the send below is expected to succeed. The transfer test sets 500 and
        // expects "Sending failed.".
        MailService.status = 200;
        MidletRun.click("Email");
        // Fields come in tree order: 0 is the username, 1 the password, 2 the recipient and 3 the
        // body, as the posted body below confirms.
        Vector fields = panels(MidletRun.top(), new Vector());
        assertEquals("friend@example.com", text(fields, 2));
        assertEquals("Hello", text(fields, 3));
        ((Panel) fields.elementAt(0)).setText("me@example.com", true);
        ((Panel) fields.elementAt(1)).setText("secret", true);
        ((Panel) fields.elementAt(3)).setText("Hello, friend & all", true);
        assertEquals("The message was sent.", send(false));
        // This shows the form encoding: '@' becomes %40, ',' becomes %2C, a space becomes '+' and
        // '&' becomes %26, and the empty name field is still sent as "name=".
        assertEquals("version=1&type=gmail&username=me%40example.com&password=secret&to=friend%40example.com"
                + "&name=&body=Hello%2C+friend+%26+all", MailService.body);
        assertEquals("Hello, friend & all", MailService.FIELDS.get("body"));
        Settings s = Settings.getInstance();
        // Polls for up to two seconds (100 × 20 ms).
        for (int i = 0; i < 100 && s.getProperty("transfer_email_to") == null; i++) {
            Thread.sleep(20); // the form stores the fields just after it shows "sent"
        }
        assertEquals("me@example.com", s.getProperty("transfer_email_username"));
        assertEquals("friend@example.com", s.getProperty("transfer_email_to"));
        // No stored setting may hold the password, whatever its key.
        for (Enumeration e = s.keys(); e.hasMoreElements();) {
            assertFalse("secret".equals(s.getProperty((String) e.nextElement())));
        }
    }

    @Test
    public void emptyFieldSendsNothing() throws Exception {
        MidletRun.start();
        MidletRun.click("Email");
        ((Panel) panels(MidletRun.top(), new Vector()).elementAt(0)).setText("me@example.com", true);
        // The request count is read before sending, so an unchanged count shows the empty-field
        // check stopped the send before any request was made.
        int before = MailService.requests;
        assertEquals("Please fill in every field.", send(false));
        assertEquals(before, MailService.requests);
        MidletRun.key(-2); // the form has the keys again
        assertTrue(MidletRun.top().isActive());
        // Switching the language changes the dialog text. The finally block switches back to
        // English, because later tests share this one MIDlet and look for English labels.
        Midlet.instance.actionLink("c:language:fa");
        try {
            assertEquals("لطفا همه خانه ها را پر کنید.", send(false));
        } finally {
            Midlet.instance.actionLink("c:language:en");
        }
    }

    @Test
    public void transferLinkSendsTheFixedTextAndAnErrorStatusFails() throws Exception {
        MidletRun.start();
        MailService.status = 500;
        MidletRun.click("Send notes");
        Vector fields = panels(MidletRun.top(), new Vector());
        // The transfer form has only three Panels and no body field. Its fixed text is checked
        // from what the service received.
        assertEquals(3, fields.size());
        assertEquals("friend@example.com", text(fields, 2));
        ((Panel) fields.elementAt(0)).setText("me@example.com", true);
        ((Panel) fields.elementAt(1)).setText("secret", true);
        assertEquals("Sending failed.", send(true));
        assertTrue(((String) MailService.FIELDS.get("body")).startsWith("Notes\n\nThese notes are a short guide"));
    }

    /** Presses send, waits for the dialog's final message and closes the dialog with FIRE or a tap on its button. */
    private static String send(boolean tap) throws InterruptedException {
        MidletRun.click("Send");
        // dialog returns the first dialog whose message is no longer the waiting text, so this
        // waits for the outcome.
        AlertDialog d = MidletRun.dialog("Please wait...");
        if (tap) {
            // The box is the dialog's second child and the button is the box's fifth. The button's
            // coordinates are relative to the box, so both positions are added, and the tap lands
            // 2 pixels inside the button.
            Widget box = d.getChild(1), button = box.getChild(4);
            MidletRun.tap(box.getX() + button.getX() + 2, box.getY() + button.getY() + 2);
        } else {
            MidletRun.key(MidletRun.FIRE);
        }
        // Once closed, the dialog has no parent.
        assertNull(d.getParent());
        return d.getMessage();
    }

    /**
     * Walks depth-first, parent before children, so the Panels come out in tree order.
     */
    private static Vector panels(Widget w, Vector out) {
        if (w instanceof Panel) {
            out.addElement(w);
        }
        for (int i = 0; i < w.getChildCount(); i++) {
            panels(w.getChild(i), out);
        }
        return out;
    }

    private static String text(Vector fields, int i) {
        return ((Panel) fields.elementAt(i)).getText();
    }
}
