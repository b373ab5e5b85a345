/*
 * Tests the text viewer: turning a note's pages by keys and by the page button, a search that
 * lists file titles and opens one, splitting a long text into thirty-line pages, and Font's word
 * wrapping. The link tests go through open, and the two helpers read the top viewer and its page
 * label.
 */
package org.landarix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.Font;
import unnamed.ScrollLabel;
import unnamed.TextViewer;
import unnamed.Widget;

public class TextTest {
    @BeforeClass
    public static void startBehindTheRegistrationDialog() throws Exception {
        MidletRun.start();
    }

    /**
     * Polls every 50 ms with no time limit, so a paging that never starts hangs the test.
     */
    private static Midlet open(String link) throws Exception {
        Midlet m = MidletRun.start();
        while (!m.getPaging().isStarted()) {
            Thread.sleep(50);
        }
        MidletRun.click(link);
        return m;
    }

    /**
     * Assumes the top screen is a BaseScreen holding a TextViewer; any other screen ends in a
     * ClassCastException.
     */
    private static TextViewer viewer() {
        return (TextViewer) ((BaseScreen) MidletRun.top()).getContent();
    }

    /**
     * Returns the text of the first ScrollLabel child, which reads current/count here, or null
     * when the viewer has none.
     */
    private static String pageLabel(TextViewer v) {
        for (int i = 0; i < v.getChildCount(); i++) {
            if (v.getChild(i) instanceof ScrollLabel) {
                return ((ScrollLabel) v.getChild(i)).getText();
            }
        }
        return null;
    }

    @Test
    public void notesOpenOnPageOneAndTurnByKeysAndButtons() throws Exception {
        Midlet m = open("Notes");
        TextViewer v = viewer();
        int n = v.getPageCount();
        assertTrue(n > 1);
        assertEquals("1/" + n, pageLabel(v));
        String first = v.getPageText();
        assertTrue(first.startsWith("Notes"));
        // As the asserts show, key -4 turns forward, -2 makes the viewer active, and -3 then turns
        // back to page one.
        MidletRun.key(-4);
        assertEquals("2/" + n, pageLabel(v));
        MidletRun.key(-2);
        assertTrue(v.isActive());
        MidletRun.key(-3);
        assertEquals(first, v.getPageText());
        // the page button at the top right turns to the next page
        MidletRun.tap(v.getWidth() - 3, 3);
        assertEquals("2/" + n, pageLabel(v));
        MidletRun.key(MidletRun.FIRE);
        assertEquals(1, m.getPaging().count());
    }

    @Test
    public void searchListsFileTitlesAndOpensTheChosenText() throws Exception {
        Midlet m = open("Search");
        MidletRun.key(-2);
        MidletRun.key(MidletRun.FIRE);
        assertEquals("[notes, Persian]", MidletRun.texts(MidletRun.top()).toString());
        MidletRun.click("Persian");
        assertTrue(viewer().getText().startsWith("\u06cc\u0627\u062f\u062f\u0627\u0634\u062a"));
        // FIRE in the viewer returns to the same title list, and two -3 keys then bring the paging
        // back to one page.
        MidletRun.key(MidletRun.FIRE);
        assertEquals("[notes, Persian]", MidletRun.texts(MidletRun.top()).toString());
        MidletRun.key(-3);
        MidletRun.key(-3);
        assertEquals(1, m.getPaging().count());
    }

    @Test
    public void pagesHoldThirtyLinesAndTurningWraps() throws Exception {
        MidletRun.start();
        StringBuffer text = new StringBuffer("0");
        for (int i = 1; i < 65; i++) {
            text.append('\n').append(i);
        }
        TextViewer v = new TextViewer(text.toString());
        v.setBounds(0, 0, 100, 100);
        // The text has 65 lines, 0 to 64. At thirty per page they split into 0-29, 30-59 and
        // 60-64, which makes three pages.
        assertEquals(3, v.getPageCount());
        assertTrue(v.getPageText().startsWith("0\n1\n"));
        // Turning back from the first page wraps to the last one, whose five lines each end in a
        // newline.
        v.previousPage();
        assertEquals("60\n61\n62\n63\n64\n", v.getPageText());
    }

    @Test
    public void wrappingBreaksAfterTheLastSpaceThatFits() {
        // Each character is one pixel wide and each line one pixel high, so a width of 5 holds
        // five characters.
        Font f = new Font() {
            public int getHeight() {
                return 1;
            }

            public int charWidth(char c) {
                return 1;
            }

            public void drawString(Graphics g, String text, int x, int y, boolean rightToLeft) {
            }
        };
        // The first line keeps its space and runs to six characters. "ef" ends at the newline, and
        // "ghijklm", which has no space, breaks hard after five characters.
        assertArrayEquals(new String[] {"ab cd ", "ef\n", "ghijk", "lm"}, f.wrapText("ab cd ef\nghijklm", 5, false, null, true));
        assertArrayEquals(new String[] {"abc ", "de"}, f.wrapText("abc de", 3, false, null, true));
    }
}
