package unnamed;

/**
 * Turns the TextViewer's page for its "next" and "previous" buttons.
 */
final class PageButtonListener implements PairListener {
    private final TextViewer owner;

    PageButtonListener(TextViewer owner) {
        this.owner = owner;
    }

    public final void onPair(Pair pair) {
        if ("next".equals(pair.getSecond())) {
            TextViewer.showNextPage(owner);
        } else if ("previous".equals(pair.getSecond())) {
            owner.previousPage();
        }
    }
}
