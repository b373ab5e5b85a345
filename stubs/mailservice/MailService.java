/*
 * Stand-in for the mail web service that EmailPage posts to
 * (https://service.example/service/mail.php), which cannot be had. It is no part of the MIDlet:
 * a small recording server on this machine for tests and local runs. The run reaches it as its
 * HTTPS proxy (-Dhttps.proxyHost/-Dhttps.proxyPort, see README): it accepts the CONNECT tunnel,
 * speaks TLS with a self-signed certificate for service.example (made with keytool when the key
 * store is missing; the run trusts it through javax.net.ssl.trustStore), reads the POST, records
 * its form fields in FIELDS and its raw body in body, and answers with status (200 unless set
 * otherwise, e.g. 500 to reach transfer.fail).
 *
 * Run alone: java -cp target/classes mailservice.MailService [port [keystore [status]]]
 */
package mailservice;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public final class MailService implements Runnable {
    public static final String PASSWORD = "changeit";

    /** The decoded form fields of the last request. */
    public static final Map<String, String> FIELDS = new ConcurrentHashMap<>();
    /** The raw form of the last request, and how many requests came. */
    public static volatile String body;
    public static volatile int requests;
    /** The status to answer with. */
    public static volatile int status = 200;

    private final ServerSocket server;
    private final SSLSocketFactory tls;

    public MailService(int port, File keystore) throws Exception {
        if (!keystore.exists()) {
            Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                    "-genkeypair", "-alias", "service", "-keyalg", "RSA", "-validity", "3650",
                    "-dname", "CN=service.example", "-ext", "SAN=dns:service.example",
                    "-storetype", "PKCS12", "-keystore", keystore.getPath(), "-storepass", PASSWORD)
                    .inheritIO().start();
            if (p.waitFor() != 0) {
                throw new IOException("keytool failed");
            }
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        tls = ctx.getSocketFactory();
        server = new ServerSocket(port, 5, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this, "mail-service");
        t.setDaemon(true);
        t.start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public void run() {
        while (!server.isClosed()) {
            try (Socket s = server.accept()) {
                serve(s);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void serve(Socket s) throws IOException {
        if (!head(s.getInputStream()).startsWith("CONNECT ")) {
            s.getOutputStream().write("HTTP/1.1 400 Bad Request\r\nContent-Length: 0\r\n\r\n".getBytes());
            return;
        }
        s.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes());
        try (Socket ssl = tls.createSocket(s, null, false)) {
            InputStream in = ssl.getInputStream();
            String head = head(in);
            int length = 0;
            for (String line : head.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-length:")) {
                    length = Integer.parseInt(line.substring(15).trim());
                }
            }
            String form = new String(in.readNBytes(length), StandardCharsets.UTF_8);
            FIELDS.clear();
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                FIELDS.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
            body = form;
            requests++;
            System.out.println("mail service: " + head.substring(0, head.indexOf('\r')) + " " + form + " -> " + status);
            OutputStream out = ssl.getOutputStream();
            out.write(("HTTP/1.1 " + status + " Status\r\nContent-Length: 0\r\nConnection: close\r\n\r\n").getBytes());
            out.flush();
        }
    }

    /** Reads up to the blank line ending a request head. */
    private static String head(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            buf.write(c);
            String s = buf.toString(StandardCharsets.ISO_8859_1);
            if (s.endsWith("\r\n\r\n")) {
                return s;
            }
        }
        return buf.toString(StandardCharsets.ISO_8859_1);
    }

    public static void main(String[] args) throws Exception {
        if (args.length > 2) {
            status = Integer.parseInt(args[2]);
        }
        MailService s = new MailService(args.length > 0 ? Integer.parseInt(args[0]) : 8443,
                new File(args.length > 1 ? args[1] : "mail-service.p12"));
        System.out.println("mail service on port " + s.getPort());
        Thread.currentThread().join();
    }
}
