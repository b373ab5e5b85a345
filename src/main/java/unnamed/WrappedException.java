/*
 * Unchecked exception that keeps only the message of the wrapped exception, not the exception
 * itself.
 */
package unnamed;

public final class WrappedException extends RuntimeException
{
    public WrappedException()
    {
        super();
    }   

    public WrappedException(Exception ex)
    {
        super(ex.getMessage());
    }
}
