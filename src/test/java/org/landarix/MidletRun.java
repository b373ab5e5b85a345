package org.landarix;

import java.util.Vector;

import org.microemu.app.Headless;

import unnamed.Label;
import unnamed.Paging;
import unnamed.Widget;

/**
 * Starts the MIDlet once per test JVM under MicroEmulator's headless host, as a user's run does,
 * and offers the few steps the tests take on it.
 */
final class MidletRun {
    private static boolean started;

    static synchronized Midlet start() throws InterruptedException {
        if (!started) {
            started = true;
            System.setProperty("java.awt.headless", "true");
            Thread host = new Thread(() -> Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "org.landarix.Midlet"}));
            host.setDaemon(true);
            host.start();
        }
        for (int i = 0; i < 200 && (Midlet.instance == null || Midlet.instance.getPaging() == null || !Midlet.instance.getPaging().isStarted()); i++) {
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
    static void click(String text) {
        find(top(), text).activate();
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

    static void key(int keyCode) {
        Midlet.instance.getCanvas().keyPressed(keyCode);
        Midlet.instance.getCanvas().keyReleased(keyCode);
    }

    /** A pointer press and release at x,y on the canvas. */
    static void tap(int x, int y) {
        Midlet.instance.getCanvas().pointerPressed(x, y);
        Midlet.instance.getCanvas().pointerReleased(x, y);
    }
}
