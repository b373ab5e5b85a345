/*
 * Immutable TextSource holding two strings given at construction; it has no alternate text, so
 * getAlternate returns null.
 */
package org.landarix;

final class TextPair implements TextSource {
    
    private final String first;
    private final String second;
    
    TextPair(String first, String second) {
        this.first = first;
        this.second = second;
    }
    
    public final String getAlternate() {
        return null;
    }
    
    public final String getFirst() {
        return first;
    }
    
    public final String getSecond() {
        return second;
    }
    
}
