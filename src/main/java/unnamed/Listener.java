package unnamed;

import org.landarix.MessagePage;
import org.landarix.Midlet;

/**
 * Opens the text of the file button that was activated.
 */
final class Listener implements PairListener {
    private final FileListAction action;

    Listener(FileListAction action) {
        this.action = action;
    }

    public final void onPair(Pair pair) {
        Callback c = (Callback) ((Widget) pair.getFirst()).getCallback();
        Midlet.instance.getPaging().show(new MessagePage(FileListAction.readTextFrom(action, c.name)));
    }
}
