/*
 * Callback that delivers a string value together with the object that produced it.
 */
package unnamed;

public interface ValueCallback extends Listenable
{
    public void onValue(Object sender, String value);
}
