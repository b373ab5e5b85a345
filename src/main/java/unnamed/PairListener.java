/*
 * Declares a Listenable callback that receives a Pair.
 */
package unnamed;

public interface PairListener extends Listenable
{
	public void onPair(Pair pair);
}
