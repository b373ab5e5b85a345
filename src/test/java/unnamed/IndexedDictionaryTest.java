/*
 * Tests IndexedDictionary over /pmd/data/ with a window of three. seek moves to the key, or to the
 * first key that starts with or follows the text; past the last key the cursor stays where it was.
 * getWindow fills three consecutive keys from the cursor, and the key order wraps from last to
 * first.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;
import org.landarix.MidletRun;

public class IndexedDictionaryTest {
    @BeforeClass
    public static void startBehindTheRegistrationDialog() throws Exception {
        MidletRun.start();
    }

    /**
     * JUnit makes a new instance for each test, so each test starts with a fresh dictionary.
     */
    private final IndexedDictionary dic = new IndexedDictionary("/pmd/data/", 3);

    private String[] window() {
        String[] keys = new String[3];
        assertEquals(0, dic.getWindow(keys));
        return keys;
    }

    @Test
    public void firstEntryOpensTheWindowAndTheLineBeforeItIsTheLast() {
        dic.seek("apple");
        assertArrayEquals(new String[] {"apple", "book", "bread"}, window());
        assertEquals("سیب", dic.currentValue());
        dic.move(-1);
        assertEquals("water", dic.currentKey());
    }

    @Test
    public void lastEntryWrapsToTheFirst() {
        dic.seek("water");
        assertArrayEquals(new String[] {"water", "apple", "book"}, window());
        assertEquals("آب", dic.currentValue());
    }

    @Test
    public void prefixFindsTheFirstWordStartingWithIt() {
        dic.seek("br");
        assertArrayEquals(new String[] {"bread", "cat", "door"}, window());
        dic.seek("ho");
        assertArrayEquals(new String[] {"house", "moon", "rain"}, window());
    }

    @Test
    public void aWordNotThereGoesToTheNextOneAndOnePastTheLastStays() {
        // "cow" is not there, so the cursor goes to the next key, "door". "zebra" lies past the
        // last key, so the cursor stays on "door".
        dic.seek("cow");
        assertEquals("door", dic.currentKey());
        dic.seek("zebra");
        assertEquals("door", dic.currentKey());
    }

    @Test
    public void movingPastTheWindowReadsOn() {
        dic.seek("fire");
        // Three steps from "fire" pass "house" and "moon" and land on "rain", beyond the three
        // keys read first.
        dic.move(3);
        assertEquals("rain", dic.currentKey());
        assertEquals("باران", dic.currentValue());
    }
}
