/*
 * Exercises the feed screens through MidletRun. The first test follows the "News" link and checks
 * three titles in the list. It opens items, reads the viewer text (the title, a newline, then the
 * description) and checks that "back" returns a list equal to the one it left. The second test
 * builds a screen straight from RssParser.
 */
package org.landarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.util.Vector;

import org.junit.Test;

import unnamed.RssParser;
import unnamed.TextViewer;
import unnamed.Widget;

public class RssTest {
    @Test
    public void feedListsItsTitlesAndShowsTheChosenDescription() throws Exception {
        Midlet midlet = MidletRun.start();
        MidletRun.click("News");
        Vector titles = MidletRun.texts(MidletRun.top());
        assertTrue(titles.toString(), titles.contains("Market opens") && titles.contains("Rain & wind") && titles.contains("Library notice"));
        Widget list = MidletRun.top();
        MidletRun.click("Rain & wind");
        assertEquals("Rain & wind\nRain is expected <tonight>.", ((TextViewer) ((MessagePage) MidletRun.top()).getContent()).getText());
        midlet.doCommand("back");
        MidletRun.click("Library notice");
        assertTrue(MidletRun.top() instanceof MessagePage);
        midlet.doCommand("back");
        assertEquals(list, MidletRun.top());
    }

    @Test
    public void itemsWithoutFieldsAreStillListedAndABrokenFeedKeepsWhatWasRead() throws Exception {
        MidletRun.start();
        String feed = "<rss><channel><item><description>only text</description></item><item><title>Second</title></item>"
                + "<item><title>Broken";
        Widget screen = new RssParser(Midlet.instance.getStyleParser()).parseStream(new ByteArrayInputStream(feed.getBytes()), null);
        // Three items begin but only two are listed. The item with just a description shows an
        // empty title, and the unfinished third is dropped without an exception.
        assertEquals("[, Second]", MidletRun.texts(screen).toString());
    }
}
