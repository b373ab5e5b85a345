package org.landarix;

/**
 * Answers commands that Midlet.doCommand does not know; null means not handled.
 */
public interface CommandHandler {
    Object handle();
}
