package org.landarix;

import unnamed.Pair;
import unnamed.PairListener;
import unnamed.Widget;

/**
 * Listener of the call labels: hands the activated label's data, a "tel:" target, to the
 * platform.
 */
final class CallListener implements PairListener {
    public final void onPair(Pair pair) {
        try {
            Midlet.instance.platformRequest((String) ((Widget) pair.getFirst()).getData());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
