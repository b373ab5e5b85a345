/*
 * Listens for pairs and, for any pair, dismisses the owner screen through Screen.dismiss; the pair
 * itself is ignored.
 */
package unnamed;

final class DismissListener implements PairListener
{
    private final Screen owner;

    /**
     * The byte argument is unused and only separates this constructor's signature.
     */
    private DismissListener(Screen owner, byte unused)
    {
        this.owner = owner;
    }

    DismissListener(Screen owner)
    {
        this(owner, ((byte) 0));
    }

    public final void onPair(Pair pair)
    {
        Screen.dismiss(owner);
    }
}
