package org.landarix;

import static org.junit.Assert.assertNull;

import java.util.Vector;
import java.util.concurrent.CountDownLatch;

import javax.microedition.lcdui.Display;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.cldc.sms.Connection;

import unnamed.AlertDialog;
import unnamed.Label;
import unnamed.Paging;
import unnamed.Widget;

/**
 * Starts the MIDlet once per test JVM under MicroEmulator's headless host, as a user's run does,
 * closes the registration dialog it shows at start with FIRE, and offers the few steps the tests
 * take on it. Keys, taps and clicks are handled on the host's event thread, as a user's are.
 */
public final class MidletRun {
    static final int FIRE = -5;
    private static boolean started;
    /** The registration dialog met at start, its last message and the messages sent by then. */
    static AlertDialog registration;
    static String registrationMessage, registrationSent;

    public static synchronized Midlet start() throws InterruptedException {
        if (!started) {
            started = true;
            System.setProperty("java.awt.headless", "true");
            Thread host = new Thread(() -> Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "org.landarix.Midlet"}));
            host.setDaemon(true);
            host.start();
            while (Midlet.instance == null || Midlet.instance.getPaging() == null) {
                Thread.sleep(50);
            }
            registration = dialog("Sending the registration SMS...");
            registrationMessage = registration.getMessage();
            registrationSent = Connection.SENT.toString();
            key(FIRE);
            assertNull("FIRE closes the registration dialog", registration.getParent());
        }
        for (int i = 0; i < 200 && !Midlet.instance.getPaging().isStarted(); i++) {
            Thread.sleep(50);
        }
        Paging paging = Midlet.instance.getPaging();
        paging.pop(paging.count());
        return Midlet.instance;
    }

    static Widget top() {
        Paging paging = Midlet.instance.getPaging();
        return paging.getChild(paging.count() - 1);
    }

    /** Waits for a dialog over the pages whose message is not the passing one. */
    static AlertDialog dialog(String passing) throws InterruptedException {
        Widget root = Midlet.instance.getPaging().getRoot();
        for (int i = 0; i < 200; i++) {
            for (int j = root.getChildCount() - 1; j >= 0; j--) {
                if (root.getChild(j) instanceof AlertDialog && !((AlertDialog) root.getChild(j)).getMessage().equals(passing)) {
                    return (AlertDialog) root.getChild(j);
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    /** The texts of the labels below w, in order. */
    static Vector texts(Widget w) {
        Vector out = new Vector();
        collect(w, out);
        return out;
    }

    private static void collect(Widget w, Vector out) {
        if (w instanceof Label) {
            out.addElement(((Label) w).getText());
        }
        for (int i = 0; i < w.getChildCount(); i++) {
            collect(w.getChild(i), out);
        }
    }

    /** Activates the label with this text on the top page, as a click on it does. */
    static void click(String text) throws InterruptedException {
        onEventThread(find(top(), text)::activate);
    }

    private static Label find(Widget w, String text) {
        if (w instanceof Label && text.equals(((Label) w).getText())) {
            return (Label) w;
        }
        for (int i = 0; i < w.getChildCount(); i++) {
            Label l = find(w.getChild(i), text);
            if (l != null) {
                return l;
            }
        }
        return null;
    }

    private static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess(Midlet.instance).getDisplayAccess();
    }

    /** A phone key pressed and released. */
    static void key(int keyCode) throws InterruptedException {
        display().keyPressed(keyCode);
        display().keyReleased(keyCode);
        onEventThread(() -> {});
    }

    /** A pointer press and release at x,y on the canvas. */
    static void tap(int x, int y) throws InterruptedException {
        display().pointerPressed(x, y);
        display().pointerReleased(x, y);
        onEventThread(() -> {});
    }

    /** Runs r on the host's event thread after what was posted before it, and waits for it. */
    private static void onEventThread(Runnable r) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        Display.getDisplay(Midlet.instance).callSerially(() -> {
            try {
                r.run();
            } finally {
                done.countDown();
            }
        });
        done.await();
    }
}
