/*
 * Holds the theme in a table keyed by Integer ids, with getInstance lazily making one shared
 * instance. load reads "number=value" lines through Loader and turns each value into a colour,
 * number, border or string; the getters look values up by id and fall back to an empty border, 0
 * or null when the kind doesn't match.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The theme: numbered values read from a .thm file of "number=value" lines. A value is a colour
 * "#AARRGGBB", a whole number, a border "margin:top,left,bottom,right",
 * "bevel:style,light,medium,highlight,shadow[,fill]" or "round:border,background,radius,inset"
 * (colours in hex), or else a string.
 */
public final class Resources {
    private static Resources instance;
    private final Hashtable values = new Hashtable();

    public static Resources getInstance() {
        if (instance == null) {
            instance = new Resources();
        }
        return instance;
    }

    public final void load(InputStream in) throws IOException {
        Loader entries = new Loader();
        entries.load(in);
        for (Enumeration e = entries.keys(); e.hasMoreElements(); ) {
            String key = (String) e.nextElement();
            // A key that isn't a decimal number throws NumberFormatException out of load; the
            // value is trimmed before parsing.
            values.put(Integer.valueOf(key), parse(entries.get(key).trim()));
        }
    }

    private static Object parse(String v) {
        if (v.startsWith("#")) {
            // The hex is parsed as a long and cut to int, so "#FF0000FF" gives 4278190335, stored
            // as -16776961.
            return Integer.valueOf((int) Long.parseLong(v.substring(1), 16));
        }
        int colon = v.indexOf(':');
        if (colon > 0) {
            String kind = v.substring(0, colon);
            String[] parts = TextUtils.split(v.substring(colon + 1), ",");
            int[] numbers = new int[parts.length];
            // A "text:" value leaves the numbers unparsed and falls through to being returned as
            // the whole string.
            for (int i = 0; i < parts.length && !"text".equals(kind); i++) {
                // Margin parts are decimal; round takes its first two parts in hex and the rest in
                // decimal; bevel and other kinds are read as hex.
                numbers[i] = (int) Long.parseLong(parts[i].trim(), "margin".equals(kind) || "round".equals(kind) && i > 1 ? 10 : 16);
            }
            if ("margin".equals(kind)) {
                return new MarginItem(new Insets(numbers[0], numbers[1], numbers[2], numbers[3])) {};
            } else if ("bevel".equals(kind)) {
                // A sixth value gives the bevel a fill.
                return numbers.length > 5 ? new BevelBorder(numbers[0], numbers[1], numbers[2], numbers[3], numbers[4], numbers[5]) : new BevelBorder(numbers[0], numbers[1], numbers[2], numbers[3], numbers[4]);
            } else if ("round".equals(kind)) {
                return new RoundedBorder(numbers[0], numbers[1], numbers[2], numbers[3]);
            }
        }
        try {
            return Integer.valueOf(v);
        } catch (NumberFormatException notNumber) {
            return v;
        }
    }

    public final Object get(int id) {
        return values.get(Integer.valueOf(id));
    }

    public final Object getResource(int id) {
        return get(id);
    }

    public final Renderer getStyle(int id) {
        return getRenderer(id);
    }

    /** A border; one with no margins when the theme has none. */
    public final Renderer getRenderer(int id) {
        Object r = get(id);
        // Missing ids and non-border values both give a border with zero margins, so callers never
        // get null.
        return r instanceof Renderer ? (Renderer) r : new MarginItem(new Insets(0, 0, 0, 0)) {};
    }

    public final int getInt(int id) {
        Object v = get(id);
        return v instanceof Integer ? ((Integer) v).intValue() : 0;
    }

    public final String getString(int id) {
        Object v = get(id);
        return v instanceof String ? (String) v : null;
    }
}
