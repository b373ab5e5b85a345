package unnamed;

/**
 * Moves the TextReader's window to the first entry that matches what is typed in its field.
 */
final class TextPanelListener implements PairListener {
    private final TextReader owner;

    TextPanelListener(TextReader owner) {
        this.owner = owner;
    }

    public final void onPair(Pair pair) {
        if (owner.dictionary != null) {
            owner.dictionary.seek(String.valueOf(pair.getSecond()));
            owner.repaginate();
        }
    }
}
