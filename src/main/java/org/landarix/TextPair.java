package org.landarix;

final class TextPair implements TextSource {
    
    private final String f;
    private final String s;
    
    TextPair(String f, String s) {
        this.f = f;
        this.s = s;
    }
    
    /**
     * Always null, so a message-only EmailPage built from this pair gets no body.
     */
    public final String getAlternate() {
        return null;
    }
    
    public final String getFirst() {
        return f;
    }
    
    public final String getSecond() {
        return s;
    }
    
}
