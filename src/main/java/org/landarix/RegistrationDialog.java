package org.landarix;

import unnamed.AlertDialog;
import unnamed.GameCanvas;
import unnamed.SmsListener;
import unnamed.SmsSender;
import unnamed.Widget;

/**
 * Shown at start while the program is not registered and registermode is "sms": sends the
 * registration SMS (registernumber, registertext of the config) and tells how sending ended. It
 * never sets "registered"; that is left to whatever answers the SMS.
 */
final class RegistrationDialog implements SmsListener {
    private AlertDialog dialog;

    public final void show(GameCanvas canvas, Widget content) {
        Settings config = Settings.getInstance();
        dialog = new AlertDialog("", config.translate("register.sending"), 1);
        dialog.show(canvas, content);
        SmsSender sender = new SmsSender();
        sender.setNumber(config.getProperty("registernumber"));
        sender.setMessage(config.getProperty("registertext"));
        sender.setListener(this);
        sender.start();
    }

    public final void onSuccess() {
        report("register.sent");
    }

    public final void onError() {
        report("register.fail");
    }

    public final void onSecurityError() {
        report("register.fail");
    }

    private void report(String key) {
        Settings config = Settings.getInstance();
        dialog.update("", config.translate(key), 34, null, config.translate("ok"), "");
    }
}
