package unnamed;

/**
 * Takes the entry of the TextReader's list that is activated.
 */
final class ItemListListener implements PairListener {
    private final TextReader owner;

    ItemListListener(TextReader owner) {
        this.owner = owner;
    }

    public final void onPair(Pair pair) {
        owner.selectEntry(owner.dictionary == null ? null : owner.dictionary.currentValue());
    }
}
