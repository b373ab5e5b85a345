package unnamed;

import org.landarix.Midlet;

/**
 * Goes back a page on any pair event.
 */
final class BackCommandHandler implements PairListener {
    BackCommandHandler(TextReader owner) {
    }

    public final void onPair(Pair pair) {
        Midlet.instance.doCommand("back", null);
    }
}
