/*
 * Presents a form for sending text by email through a remote HTTP service, with send and back
 * buttons at the top and bottom, a provider chooser, username, password and recipient fields, and
 * either an editable body or a fixed message. The constructor prefills the recipient and body from
 * a TextSource, and the username and recipient from values saved after the last successful send.
 * Button presses reach onPair, which reads the command string stored on the pressed label.
 * sendMail reads the fields, posts them as a form and reports the outcome in a dialog.
 */
package org.landarix;

import java.io.IOException;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

import unnamed.AlertDialog;
import unnamed.ChoiceBox;
import unnamed.EmptyContent;
import unnamed.Label;
import unnamed.Pair;
import unnamed.PairListener;
import unnamed.Panel;
import unnamed.Resources;
import unnamed.Separator;
import unnamed.StyleDefinition;
import unnamed.TextUtils;
import unnamed.TextViewer;
import unnamed.UrlEncoder;
import unnamed.Widget;

public final class EmailPage extends EmptyContent implements PairListener {
    
    private ChoiceBox providerChooser;
    
    private Panel usernameField, passwordField, toField, bodyField;
    
    private String body;
    
    /**
     * When messageOnly is true the body comes from src.getAlternate() and is shown as fixed text,
     * so bodyField stays null; otherwise src.getSecond() fills an editable multiline field. A null
     * src is allowed and falls back to saved or placeholder values.
     */
    public EmailPage(TextSource src, boolean messageOnly) {
        Settings config = Settings.getInstance();
        
        addButton("send", "email", "email");
        addButton("back", "back", "back");
        
        add(new Separator(2));
        
        // provider chooser
        providerChooser = new ChoiceBox();
        providerChooser.setAnchor(0);
        // Only one provider is added and it is preselected, so the type field posted by sendMail
        // is "gmail".
        providerChooser.addItem("gmail");
        providerChooser.setSelectedIndex(0);
        add(providerChooser);
        
        // create username field
        String prevName = config.getProperty("transfer_email_username");
        // Prefilled with the username saved by the last successful sendMail, or with the "@.com"
        // placeholder when none is saved.
        usernameField = new Panel();
        usernameField.setText(prevName==null ? "@.com" : prevName, true);
        usernameField.setAnchor(0);
        usernameField.setKeyMaps(Midlet.instance.getLayouts());
        add(usernameField);
        
        // create password field
        passwordField = new Panel();
        passwordField.setAnchor(0);
        passwordField.setKeyMaps(Midlet.instance.getLayouts());
        add(passwordField);
        
        // generate default to
        String to;
        // The recipient is taken from the source's first string, then from the saved
        // "transfer_email_to" value, then from the "@.com" placeholder below.
        if (src==null || src.getFirst()==null) {
            to = null;
        } else {
            to = src.getFirst();
        }
        if (to==null) {
            to = config.getProperty("transfer_email_to");
        }
        
        // create to field
        toField = new Panel();
        toField.setAnchor(0);
        toField.setText(to==null ? "@.com" : to, true);
        toField.setKeyMaps(Midlet.instance.getLayouts());
        add(toField);

        // load body
        String text = null;
        if (messageOnly) {
            text = (src==null || src.getAlternate()==null) ? null : src.getAlternate();
        } else {
            // A missing second string becomes an empty body, so the editable field starts blank
            // rather than receiving null.
            text = (src==null || src.getSecond()==null) ? "" : src.getSecond();
        }
        
        // create body field
        if (messageOnly) {
            // The body is kept here instead of in a field; sendMail falls back to it because
            // bodyField is null in this mode.
            this.body = text;
            add(new Separator(2));
            add(new TextViewer(Settings.getInstance().translate("transfer.nochange")));
        } else {
            bodyField = new Panel();
            bodyField.setText(text, true);
            bodyField.setMultiline(true);
            bodyField.setKeyMaps(Midlet.instance.getLayouts());
            add(bodyField);
        }

        add(new Separator(2));
        
        addButton("send", "email", "email");
        addButton("back", "back", "back");
    }
    
    /**
     * Adds a clickable label. text is a translation key for the caption, btnName selects the style
     * for the icon and color, and cmd is stored as the label's data for onPair; for example, the
     * send button uses key "send", style "email" and command "email".
     */
    private void addButton(String text, String btnName, String cmd) {
        Label p = new Label(Settings.getInstance().translate(text), 4, 16);
        
        StyleDefinition style = (StyleDefinition)Midlet.instance.getStyleParser().getStyles().get(btnName);
        if (style!=null && style.icon!=null && style.icon.image!=null) {
            p.setIcon(style.icon.image, style.icon.align);
        }
        if (style!=null && style.color!=null) {
            p.setColor(style.color.intValue());
        }
        
        p.setBackground(Resources.getInstance().get(4007));
        p.setFocusedBackground(Resources.getInstance().get(4008));
        p.setListener(this);
        p.setData(cmd);
        add(p);
    }
    
    public final void onPair(Pair source) {
        // The pair's first element is taken as the widget that fired. Its data is the command set
        // in addButton, and values other than "back" and "email" are ignored.
        Widget w = (Widget)source.getFirst();
        Object eventName = w.getData();
        
        if ("back".equals(eventName)) {
            Midlet.instance.doCommand("back");
        } else if ("email".equals(eventName)) {
            // The send runs in a LoaderThread built with this page instead of directly inside this
            // handler.
            new LoaderThread(this).start();
        }
    }
    
    public final void sendMail() {
        Settings config = Settings.getInstance();
        
        String to = null, body=null;
        // Every value is trimmed before the completeness check, so a field holding only spaces
        // counts as empty.
        String username = TextUtils.trim(usernameField.getText());
        String pass = TextUtils.trim(passwordField.getText());
        to = TextUtils.trim(toField.getText());
        body = TextUtils.trim(bodyField==null ? this.body : bodyField.getText());
        
        AlertDialog dlg = null;
        if (username.length() != 0 && pass.length() != 0 && to.length() != 0 && body.length() != 0) {
            // The please-wait dialog is shown before the network call and later updated in place
            // with the result, so each send uses one dialog.
            dlg = new AlertDialog("", config.translate("pleasewait"), 1);
            dlg.show(Midlet.instance.getCanvas(), Midlet.instance.getPaging());
            
            try {
                String provider = providerChooser.getSelectedItem().toString();
                // Builds an application/x-www-form-urlencoded body with each user value
                // URL-encoded, for example
                // version=1&type=gmail&username=...&password=...&to=...&name=&body=...; the name
                // field is sent empty.
                StringBuffer postData = new StringBuffer();
                postData.append("version=1").append("&");
                postData.append("type=").append(UrlEncoder.encode(provider)).append("&");
                postData.append("username=").append(UrlEncoder.encode(username)).append("&");
                postData.append("password=").append(UrlEncoder.encode(pass)).append("&");
                postData.append("to=").append(UrlEncoder.encode(to)).append("&");
                postData.append("name=").append("&");
                postData.append("body=").append(UrlEncoder.encode(body));

                // Content-length is set from this byte array, so it counts the encoded bytes that
                // are actually written.
                byte postBytes[] = postData.toString().getBytes();

                HttpConnection httpConn = (HttpConnection)Connector.open("https://service.example/service/mail.php", Connector.WRITE, true);
                httpConn.setRequestMethod(HttpConnection.POST);
                httpConn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                httpConn.setRequestProperty("User-Agent", "HttpMidlet/0.2");
                httpConn.setRequestProperty("Content-length", Integer.toString(postBytes.length));

                OutputStream httpOut = null;
                httpOut = httpConn.openOutputStream();
                httpOut.write(postBytes);
                httpOut.flush();

                // Only HTTP 200 counts as sent. Any other code closes the connection and throws,
                // so it takes the same failure path as network errors.
                if (httpConn.getResponseCode() == HttpConnection.HTTP_OK) {
                    httpConn.close();
                } else {
                    httpConn.close();
                    throw new IOException();
                }
                
                // The username and recipient are stored only after a successful send, and the
                // constructor uses them to prefill the next page.
                dlg.update("", config.translate("transfer.sent"), 34, null, config.translate("ok"), "");
                config.setProperty("transfer_email_username", username);
                config.setProperty("transfer_email_to", to);
            } catch (IOException ex) {
                ex.printStackTrace();
                // Any IOException, including one thrown for a non-200 response, turns the waiting
                // dialog into a failure message, and nothing is stored.
                dlg.update("", config.translate("transfer.fail"), 34, null, config.translate("ok"), "");
            }
        } else {
            // Incomplete input shows this dialog at once without contacting the service.
            dlg = new AlertDialog("", config.translate("transfer.notcomplete"), 34, null, config.translate("ok"), "");
            dlg.show(Midlet.instance.getCanvas(), Midlet.instance.getPaging());
        }
    }
    
}
