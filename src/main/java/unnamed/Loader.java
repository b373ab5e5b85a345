/*
 * Keeps string properties in a hash table, filled from "key=value" lines of a stream or class
 * resource and optionally mirrored in the "settings" record store. init loads the saved records
 * into the same table, save rewrites the store from the table, and close saves and then closes it;
 * save does nothing before init has opened the store.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.rms.RecordStore;

/**
 * Properties read from "key=value" lines; a Settings-style loader also keeps them in the record
 * store named "settings" (init, save, close).
 */
public class Loader {
    private final Hashtable values = new Hashtable();
    private RecordStore store;

    public final void load(InputStream in) throws IOException {
        if (in == null) {
            throw new IOException("no stream");
        }
        TextLineReader lines = new TextLineReader(in);
        for (String line; (line = lines.readLine()) != null; ) {
            int eq = line.indexOf('=');
            // A line needs a non-empty key before the first '='; lines starting with '#' are
            // skipped. Only the key is trimmed, so "name = Bob" stores " Bob" under "name".
            if (eq > 0 && !line.startsWith("#")) {
                put(line.substring(0, eq).trim(), line.substring(eq + 1));
            }
        }
        lines.close();
    }

    public final void load(String url) throws IOException {
        load(getClass().getResourceAsStream(url));
    }

    /** Adds the entries of a resource, such as a language file. */
    public final void loadResource(String url) throws IOException {
        load(url);
    }

    public final String get(String key) {
        return (String) values.get(key);
    }

    public final String getProperty(String key) {
        return get(key);
    }

    public final void put(String key, String value) {
        values.put(key, value);
    }

    public final void setProperty(String key, String value) {
        put(key, value);
    }

    public final Enumeration keys() {
        return values.keys();
    }

    /** Opens the record store and reads the entries saved there. */
    public final void init() {
        try {
            store = RecordStore.openRecordStore("settings", true);
            // Record ids run from 1 to one below the next id; a deleted id or an entry with no '='
            // throws and is skipped.
            for (int id = 1; id < store.getNextRecordID(); id++) {
                try {
                    String entry = new String(store.getRecord(id), "UTF-8");
                    int eq = entry.indexOf('=');
                    put(entry.substring(0, eq), entry.substring(eq + 1));
                } catch (Exception deleted) {
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Writes every entry to the record store, replacing what was saved before. */
    public final void save() {
        if (store == null) {
            return;
        }
        try {
            // The store is deleted and recreated so records of removed keys vanish and each entry
            // is written once, from the current table.
            String name = store.getName();
            store.closeRecordStore();
            RecordStore.deleteRecordStore(name);
            store = RecordStore.openRecordStore(name, true);
            for (Enumeration e = values.keys(); e.hasMoreElements(); ) {
                String key = (String) e.nextElement();
                byte[] entry = (key + "=" + values.get(key)).getBytes("UTF-8");
                store.addRecord(entry, 0, entry.length);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void close() {
        // Saving first keeps changes made since init.
        save();
        try {
            if (store != null) {
                store.closeRecordStore();
                store = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
