package unnamed;

/**
 * A parser whose list hands the chosen entry, a pair of the list and the entry's value, to
 * loadItems.
 */
public abstract class Command extends MappedParser {
    public final void onPair(Pair pair) {
        loadItems(pair);
    }

    public abstract void loadItems(Pair requestData);
}
