/*
 * Loads a key table through Loader and translates key codes to characters. Only a table whose
 * version entry is "1" fills the arrays and the ten number labels, read from entries "0" to "9".
 * mapKey tries lower-case letters, then upper-case, then digits, then the otherkeys/others pairs,
 * and returns the key itself when nothing matches.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Maps key codes to characters and holds labels for the number keys.
 */
public final class KeyMap {
	private char[] 	lowerKeys = null,
							upperKeys = null,
							numberKeys = null,
							otherKeys = null,
							otherValues = null;
	private String   numberLabels[] = null;

	public KeyMap( InputStream in ) throws IOException {
		Loader loader = new Loader();
		loader.load(in);
		if ( "1".equals(loader.get("version")) ) {
			lowerKeys = loader.get("lower").toCharArray();
			upperKeys = loader.get("upper").toCharArray();
			numberKeys = loader.get("numbers").toCharArray();
			otherKeys = loader.get("otherkeys").toCharArray();
			otherValues = loader.get("others").toCharArray();
			numberLabels = new String[10];
			for ( int i=0; i<10; i++ ) {
				numberLabels[i] = loader.get(Integer.toString(i));
			}
		}
	}

	/**
	 * Returns the label of the given number key.
	 */
	public final String getNumberLabel(int keyid) {
		return numberLabels[keyid];
	}

	public final char mapKey( int key ) {
		// Each range is offset from its first character, so with lower "qwe" the key 'b' maps to
		// 'w'; a key past a shorter table falls through to the next check.
		if (key>='a' && key-'a'<lowerKeys.length) {
			return lowerKeys[key-'a'];
		}
		if (key>='A' && key-'A'<upperKeys.length) {
			return upperKeys[key-'A'];
		}
		if (key>='1' && key-'1'<numberKeys.length) {
			return numberKeys[key-'1'];
		}
		for ( int i=0; i<otherKeys.length; i++ ) {
			if ( otherKeys[i]==key ) {
				return otherValues[i];
			}
		}
		return (char)key;
	}
}
