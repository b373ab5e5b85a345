/*
 * Holds one line read from a Reader and splits it at its first tab into a key and a value.
 * readLine must run first: it fills a growing char buffer, records the tab position and the line
 * end, and clears the cached key. getLineText then builds and caches the key, getValue returns the
 * text after the tab, and compareKeys orders the key against another one. The reading and text
 * methods are synchronized on the instance; compareKeys is not.
 */
package unnamed;

import java.io.IOException;
import java.io.Reader;

public final class LineBuffer
{
    private char[] buffer;
    private int endIndex, tabIndex;
    private String lineText;
    private boolean lineTextReady;
    int lineNumber;
    
    public LineBuffer(final int bufferSize) {
        this.tabIndex = -1;
        this.lineText = new String();
        this.buffer = new char[bufferSize];
    }
    
    public final int compareKeys(final String alphabet, final char[] keyBuffer, final int keyLength) {
        // Compares characters by their position in alphabet; a character missing from alphabet
        // compares by its code. Ties go to the length difference. With no tab read, the result is
        // -1 - keyLength.
        int firstEnd = Math.min(this.tabIndex, keyLength);
        for (int i = 0; i < firstEnd; i++) {
            final int k1 = alphabet.indexOf(this.buffer[i]);
            final int k2 = alphabet.indexOf(keyBuffer[i]);
            if ((k1 == -1 || k2 == -1) && this.buffer[i] != keyBuffer[i]) {
                return this.buffer[i] - keyBuffer[i];
            }
            if (k1 != k2) {
                return k1 - k2;
            }
        }
        return this.tabIndex - keyLength;
    }
    
    public final synchronized boolean readLine(final Reader reader) throws IOException {
        char[] lineBuffer = this.buffer;
        int count = 0;
        this.tabIndex = -1;
        this.lineTextReady = false;
        boolean got;
        while (true) {
            final int c = reader.read();
            switch (c) {
                // At end of stream, a partial last line without a newline still counts, but an
                // empty one reports false.
                case -1: {
                    got = (count > 0);
                    break;
                }
                // The newline is not stored, so endIndex excludes it; a carriage return before it
                // stays in the buffer.
                case 10: {
                    got = true;
                    break;
                }
                // Only the first tab is recorded. The case falls through, so the tab character is
                // stored as well.
                case 9: {
                    if (this.tabIndex == -1) {
                        this.tabIndex = count;
                    }
                }
                default: {
                    // A full buffer doubles, for example from 16 to 32. The new array also
                    // replaces the field, so later lines reuse the larger size.
                    if (count == lineBuffer.length) {
                        final char[] newBuffer = new char[count << 1];
                        System.arraycopy(lineBuffer, 0, newBuffer, 0, count);
                        lineBuffer = newBuffer;
                        this.buffer = newBuffer;
                    }
                    lineBuffer[count++] = (char)c;
                    continue;
                }
            }
            break;
        }
        this.endIndex = count;
        return got;
    }
    
    public final synchronized String getLineText() {
        if (!this.lineTextReady) {
            // Needs a tab on the line: a tabIndex of -1 makes the String constructor throw.
            this.lineText = new String(this.buffer, 0, this.tabIndex);
            this.lineTextReady = true;
        }
        return this.lineText;
    }
    
    /**
     * The value runs from just after the first tab to the line end; with no tab, tabIndex is -1
     * and the whole line is returned.
     */
    public final synchronized String getValue() {
        return new String(this.buffer, this.tabIndex + 1, this.endIndex - this.tabIndex - 1);
    }
}
