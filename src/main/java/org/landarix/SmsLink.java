/*
 * Page for an SMS link: its viewer shows the number above the text. Each press of its send button
 * starts a new SmsSender with them, and this page reports that sender's outcome in a dialog.
 */
package org.landarix;

import unnamed.AlertDialog;
import unnamed.ButtonItem;
import unnamed.Pair;
import unnamed.PairListener;
import unnamed.SmsListener;
import unnamed.SmsSender;
import unnamed.TextViewer;

/**
 * The page of an "sms:number:text" link: shows the number and the text, and its send button
 * hands them to an SmsSender. The result is shown in a dialog.
 */
public final class SmsLink extends BaseScreen implements PairListener, SmsListener {
    private final String number;
    private final String text;

    public SmsLink(String number, String text) {
        // A null number or text is shown as empty. The text is also stored as empty, while the
        // number is kept as given.
        super(new TextViewer((number == null ? "" : number) + "\n" + (text == null ? "" : text)), true, false, false);
        this.number = number;
        this.text = text == null ? "" : text;
        ButtonItem send = new ButtonItem(Settings.getInstance().translate("send"));
        send.setActionCommand("send");
        send.setFocusable(true);
        send.setListener(this);
        addChild(send);
    }

    /**
     * Runs on every press, so pressing again sends the message again.
     */
    public final void onPair(Pair pair) {
        SmsSender sender = new SmsSender();
        sender.setNumber(number);
        sender.setMessage(text);
        sender.setListener(this);
        sender.start();
    }

    public final void onSuccess() {
        report("sms.sent");
    }

    public final void onError() {
        report("sms.fail");
    }

    /**
     * A refused send gets its own message, apart from other failures.
     */
    public final void onSecurityError() {
        report("sms.denied");
    }

    private void report(String key) {
        Settings config = Settings.getInstance();
        // A new dialog is shown over the MIDlet's paging for each outcome.
        new AlertDialog("", config.translate(key), 34, null, config.translate("ok"), "").show(Midlet.instance.getCanvas(), Midlet.instance.getPaging());
    }
}
