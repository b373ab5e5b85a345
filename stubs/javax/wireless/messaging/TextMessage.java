/*
 * Stand-in for the WMA (JSR 120) TextMessage type, which no Maven registry serves. Only the
 * members the MIDlet calls. See README, "Stand-ins".
 */
package javax.wireless.messaging;

public interface TextMessage extends Message {
    void setPayloadText(String text);

    String getPayloadText();
}
