/*
 * Sends the midlet's back command whenever the pair listener is notified.
 */
package org.landarix;

import unnamed.Pair;
import unnamed.PairListener;

final class BackListener implements PairListener {
	BackListener( BaseScreen parent ) {}

	public final void onPair(Pair source) {
		Midlet.instance.doCommand("back", null);
	}
}
