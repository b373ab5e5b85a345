/*
 * Stand-in for the WMA (JSR 120) MessageConnection type, which no Maven registry serves. Only the
 * members the MIDlet calls. See README, "Stand-ins".
 */
package javax.wireless.messaging;

import java.io.IOException;

import javax.microedition.io.Connection;

public interface MessageConnection extends Connection {
    String TEXT_MESSAGE = "text";

    Message newMessage(String type);

    void send(Message message) throws IOException;
}
