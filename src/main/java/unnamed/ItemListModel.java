package unnamed;

/**
 * The word list of a TextReader.
 */
final class ItemListModel extends ItemList {
    ItemListModel(TextReader owner) {
    }
}
