/*
 * Stand-in for the WMA (JSR 120) Message type, which no Maven registry serves. Only the members
 * the MIDlet calls. See README, "Stand-ins".
 */
package javax.wireless.messaging;

public interface Message {
    void setAddress(String address);

    String getAddress();
}
