/*
 * Tests the archive in two ways: through the running MIDlet, where an archived page and a search
 * list are opened by clicks, and through a ChunkSource read entry by entry. MidletRun.start
 * returns the shared MIDlet with its pages popped, so each test starts from the same state.
 */
package org.landarix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;

import unnamed.BufferedStream;
import unnamed.ChunkSource;
import unnamed.FileListAction;
import unnamed.Pair;
import unnamed.TextReader;
import unnamed.TextViewer;

public class ArchiveTest {
    static final String NOTES = "These notes are kept in the archive.\nThey open from the search list.\n";

    static byte[] bytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reads one byte at a time until -1, so the whole entry ends up in one array. The stream
        // is not closed here.
        for (int b; (b = in.read()) != -1; ) {
            out.write(b);
        }
        return out.toByteArray();
    }

    @Test
    public void archivedPageAndSearchEntryOpenThroughTheMidlet() throws Exception {
        Midlet midlet = MidletRun.start();
        MidletRun.click("Archived page");
        assertEquals(2, midlet.getPaging().count());
        assertTrue(MidletRun.texts(MidletRun.top()).contains("Back"));

        // The Pair's second value lists two file names separated by a bar, and the asserts below
        // expect a label for each.
        new FileListAction().loadItems(new Pair(new TextReader("search"), "archived.txt|second.xml"));
        assertTrue(MidletRun.texts(MidletRun.top()).contains("Archived notes"));
        assertTrue(MidletRun.texts(MidletRun.top()).contains("second"));
        MidletRun.click("Archived notes");
        assertEquals(NOTES, ((TextViewer) ((MessagePage) MidletRun.top()).getContent()).getText());
    }

    @Test
    public void entriesRunOnAcrossSegmentsAndUnknownNamesGiveNull() throws Exception {
        ChunkSource archive = new ChunkSource("archive", new BufferedStream(null));
        // The entry's bytes are decoded as UTF-8 before being compared with NOTES.
        assertEquals(NOTES, new String(bytes(archive.openStream("archived.txt")), "UTF-8"));
        // The asserts expect the archive entry _1_1 to hold exactly the bytes of the separate
        // resource _1_2, read in full.
        assertArrayEquals(bytes(getClass().getResourceAsStream("/map/100/100_1_2.png")),
                bytes(archive.openStream("/map/100/100_1_1.png")));
        // An unknown name gives null rather than an exception, both for the stream and for the
        // title.
        assertNull(archive.openStream("notes.txt"));
        assertNull(archive.getTitle("notes.txt"));
    }

    @Test(expected = IOException.class)
    public void anArchiveWithoutIndexDoesNotOpen() throws Exception {
        // The constructor itself is expected to throw when no index is found for this name.
        new ChunkSource("missing", new BufferedStream(null));
    }
}
