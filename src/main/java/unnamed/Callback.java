package unnamed;

/**
 * What a file button opens: the source path, the file name and its title.
 */
final class Callback {
    final FileListAction action;
    final String path, name, label;

    Callback(FileListAction action, String path, String name, String label, int index) {
        this.action = action;
        this.path = path;
        this.name = name;
        this.label = label;
    }
}
