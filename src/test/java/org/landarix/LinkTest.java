/*
 * Tests link and command handling in the running MIDlet. It covers page links and Back, an unknown
 * widget link, the Commands page's settings, direction, theme and language entries, and tel links.
 * The tel test replaces MicroEmulator with a proxy that records platformRequest calls instead of
 * passing them to the host. It puts the host back in finally, so later tests are not affected.
 */
package org.landarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.Vector;

import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;

public class LinkTest {
    @Test
    public void pageLinkShowsThePageAndBackReturns() throws Exception {
        Midlet midlet = MidletRun.start();
        MidletRun.click("Second page");
        assertEquals("[Second page, Back]", MidletRun.texts(MidletRun.top()).toString());
        MidletRun.click("Back");
        assertEquals(1, midlet.getPaging().count());
        // The asserted count of 1 shows this combined link leaves no extra page behind.
        midlet.actionLink("secure:second.xml;c:back");
        assertEquals(1, midlet.getPaging().count());
    }

    @Test
    public void unknownWidgetPushesNothing() throws Exception {
        Midlet midlet = MidletRun.start();
        // prepareWidget gives null for an unknown widget kind, and the matching widget link pushes
        // no page.
        assertNull(midlet.prepareWidget(midlet.getParser(), "nothing:x"));
        midlet.actionLink("widget:nothing:x");
        assertEquals(1, midlet.getPaging().count());
    }

    @Test
    public void commandsHaveTheirEffects() throws Exception {
        Midlet midlet = MidletRun.start();
        MidletRun.click("Commands");
        MidletRun.click("Remember this visit");
        assertEquals("yes", midlet.doCommand("getp", new String[] {"visited"}));
        // Opens the stored settings without creating them. Each record is joined as UTF-8 text
        // with ';' after it, so "visited=yes;" has to match a whole record.
        RecordStore saved = RecordStore.openRecordStore("settings", false);
        String records = "";
        // MIDP record ids start at 1 and stay below getNextRecordID.
        for (int id = 1; id < saved.getNextRecordID(); id++) {
            records += new String(saved.getRecord(id), "UTF-8") + ";";
        }
        assertTrue(records, records.contains("visited=yes;"));
        MidletRun.click("Right to left");
        assertTrue(MidletRun.top().isRightToLeft());
        MidletRun.click("Left to right");
        assertTrue(!MidletRun.top().isRightToLeft());
        MidletRun.click("Theme 0");
        // The nested commands are expected to find theme 0 current after the click, and theme 2
        // not current.
        assertEquals("true", midlet.doCommand("?", new String[] {"true", "gettheme", "0"}));
        assertEquals("false", midlet.doCommand("equal", new String[] {"true", "gettheme", "2"}));
        MidletRun.click("فارسی");
        // translate is expected to give Persian after the first click and English again after the
        // second.
        assertEquals("تأیید", Settings.getInstance().translate("ok"));
        MidletRun.click("English");
        assertEquals("OK", Settings.getInstance().translate("ok"));
        MidletRun.click("Intro");
        assertEquals("[Second page, Back]", MidletRun.texts(MidletRun.top()).toString());
    }

    @Test
    public void telRangeListsOneCallLabelPerNumberAndCallsThePlatform() throws Exception {
        Midlet midlet = MidletRun.start();
        final Vector requests = new Vector();
        final MicroEmulator host = MIDletBridge.getMicroEmulator();
        // The proxy catches platformRequest, records its URL and reports TRUE. Every other call
        // goes on to the saved host.
        MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {MicroEmulator.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("platformRequest")) {
                        requests.addElement(args[0]);
                        return Boolean.TRUE;
                    }
                    return method.invoke(host, args);
                }));
        try {
            MidletRun.click("Call range");
            // The range link expands to one label per number, 55510 to 55518 inclusive, nine in
            // all.
            assertEquals("[55510, 55511, 55512, 55513, 55514, 55515, 55516, 55517, 55518]", MidletRun.texts(MidletRun.top()).toString());
            MidletRun.click("55512");
            // back pops the range page, so the next click finds Call list on the page below.
            midlet.doCommand("back");
            MidletRun.click("Call list");
            assertEquals("[5551, 5552]", MidletRun.texts(MidletRun.top()).toString());
            MidletRun.click("5552");
            midlet.actionLink("tel:5553");
            // Requests arrive in click order, each with tel: before the number: one from a range
            // label, one from a list label and one from a direct link.
            assertEquals("[tel:55512, tel:5552, tel:5553]", requests.toString());
        } finally {
            MIDletBridge.setMicroEmulator(host);
        }
    }
}
