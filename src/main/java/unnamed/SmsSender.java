package unnamed;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * Sends an SMS in a background thread.
 */
public final class SmsSender implements Runnable
{
    private String number = null;
    private String message = null;
    /**
     * The address gets ":port" appended only when this is above -1.
     */
    private int port = -1;
    private SmsListener listener = null;

    private Thread worker;

    /**
     * Sets number of destination.
     * @param number
     */
    public final void setNumber(String number)
    {
        this.number = number;
    }

    /**
     * Sets body of message.
     * @param message
     */
    public final void setMessage(String message)
    {
        this.message = message;
    }

    /**
     * Starts sending the message.
     */
    public final void start()
    {
        // Each call creates a new thread; all threads share this object's fields.
        worker = new Thread(this);
        worker.start();
    }

    private String toAsciiNumber()
    {
        char[] num = number.toCharArray();
        char[] asciinum = new char[num.length];
        for (int i = 0; i < num.length; ++i)
        {
            // Maps U+06F0 to U+06F9 to '0' to '9'; for example U+06F5 becomes '0'+5, which is '5'.
            // Other characters such as '+' are copied unchanged.
            if ('\u06F0' <= num[i] && num[i] <= '\u06F9')
            {
                asciinum[i] = (char) ('\u0030' + (num[i] - '\u06F0'));
            }
            else
            {
                asciinum[i] = num[i];
            }
        }
        return new String(asciinum);
    }

    public final void run()
    {
        if (number == null)
        {
            // Thrown on the worker thread, so the caller of start never sees it and no listener is
            // told.
            throw new IllegalArgumentException("Set number first!");
        }

        String address;
        if (port > -1)
        {
            address = new StringBuffer().append("sms://").append(toAsciiNumber()).append(":").append(port).toString();
        }
        else
        {
            address = new StringBuffer().append("sms://").append(toAsciiNumber()).toString();
        }

        MessageConnection connection = null;
        try
        {
            connection = (MessageConnection) Connector.open(address);
            TextMessage outboundMessage = (TextMessage) connection.newMessage(MessageConnection.TEXT_MESSAGE);
            outboundMessage.setAddress(address);
            outboundMessage.setPayloadText(message);
            connection.send(outboundMessage);
            synchronized (this)
            {
                if (listener != null)
                {
                    listener.onSuccess();
                }
                // Returning from inside try still runs the finally block, so the connection is
                // closed after success.
                return;
            }
        }
        catch(SecurityException ex)
        {

            // SecurityException is a RuntimeException, so it must be caught before the general
            // Exception below to get its own callback.
            if (listener != null)
            {
                listener.onSecurityError();
            }
        }
        catch (Exception ex)
        {
            System.out.println("Error in send: " + address);
            ex.printStackTrace();
            synchronized (this)
            {
                if (listener != null)
                {
                    listener.onError();
                }
            }
        }
        finally
        {
            // Runs on success and on every failure; an exception from close is only printed.
            if (connection != null)
            {
                try
                {
                    connection.close();
                }
                catch (IOException ex)
                {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Sets listener for success/failure of sending
     * @param listener
     */
    public final void setListener(SmsListener listener)
    {
        this.listener = listener;
    }
}
