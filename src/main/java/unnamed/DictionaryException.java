package unnamed;

/**
 * A dictionary file that cannot be read.
 */
public final class DictionaryException extends RuntimeException {
    public DictionaryException(Exception cause) {
        super(String.valueOf(cause.getMessage()));
    }
}
