/*
 * Stand-in for a phone's SMS service: MicroEmulator's Connector opens "sms://..." through this
 * class. Nothing is sent; each message is recorded in SENT as "address<TAB>text" and printed.
 * See README, "Stand-ins".
 */
package org.microemu.cldc.sms;

import java.io.IOException;
import java.util.Vector;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

public class Connection implements ClosedConnection, MessageConnection {
    public static final Vector SENT = new Vector();

    private boolean open;

    public javax.microedition.io.Connection open(String name) throws IOException {
        open = true;
        return this;
    }

    /**
     * Messages start with no address, unlike WMA, where a message from a client connection already
     * holds the connection's address; here open also ignores its name.
     */
    public Message newMessage(String type) {
        if (!TEXT_MESSAGE.equals(type)) {
            throw new IllegalArgumentException(type);
        }
        return new TextMessage() {
            private String address, text;

            public void setAddress(String address) { this.address = address; }

            public String getAddress() { return address; }

            public void setPayloadText(String text) { this.text = text; }

            public String getPayloadText() { return text; }
        };
    }

    public void send(Message message) throws IOException {
        if (!open) {
            throw new IOException("connection closed");
        }
        String line = message.getAddress() + "\t" + ((TextMessage) message).getPayloadText();
        SENT.addElement(line);
        System.out.println("SMS sent: " + line);
    }

    public void close() {
        open = false;
    }
}
