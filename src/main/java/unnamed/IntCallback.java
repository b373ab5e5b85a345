/*
 * Callback that delivers an integer index together with the object that produced it.
 */
package unnamed;

public interface IntCallback extends Listenable
{
    public void onIndex(Object sender, int index);
}
