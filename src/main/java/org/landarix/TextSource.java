package org.landarix;

/**
 * Texts an email form is filled from: recipient, body, and the fixed message-only body.
 */
public interface TextSource {
    String getFirst();

    String getSecond();

    String getAlternate();
}
