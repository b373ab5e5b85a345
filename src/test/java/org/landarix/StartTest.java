package org.landarix;

import static org.junit.Assert.assertEquals;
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
        midlet.getCanvas().paint(screen.getGraphics());
    }
}
