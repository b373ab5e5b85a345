/*
 * Drives the dictionary page with phone keys and checks the result after each one. Typed letters
 * move the list to the matching word, FIRE opens the meaning and closes it again, and a letter
 * that matches no word still moves the list on to the next word.
 */
package org.landarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import unnamed.TextReader;
import unnamed.TextViewer;

public class DictionaryTest {
    @Test
    public void typingListsWordsAndChoosingOneShowsItsMeaning() throws Exception {
        Midlet midlet = MidletRun.start();
        // Waits up to 100 × 50 ms, five seconds, for paging to report that it has started before
        // clicking.
        for (int i = 0; i < 100 && !midlet.getPaging().isStarted(); i++) {
            Thread.sleep(50);
        }
        MidletRun.click("Dictionary");
        TextReader reader = ((ResourceListPage) MidletRun.top()).getList();
        assertEquals("apple", reader.getSubtitle());
        MidletRun.key('r');
        assertEquals("rain", reader.getSubtitle());
        MidletRun.key(-2);
        assertEquals("star", reader.getTextPanel().getText());
        MidletRun.key(MidletRun.FIRE);
        TextViewer meaning = (TextViewer) ((MessagePage) MidletRun.top()).getContent();
        // The meaning page shows the word, then a newline, then its translation.
        assertEquals("star\nستاره", meaning.getText());
        MidletRun.key(MidletRun.FIRE);
        assertTrue(MidletRun.top() instanceof ResourceListPage);
        // "starx" is not in the dictionary: the list moves on to the next word.
        MidletRun.key('x');
        assertEquals("tree", reader.getSubtitle());
        // After this key, the asserts expect only one page to be left.
        MidletRun.key(-3);
        assertEquals(1, midlet.getPaging().count());
    }
}
