/*
 * Handles a selected pair by reading a TextReader from its first element and joining the subtitle
 * and title with a newline. The text is then shown as a MessagePage through the midlet's paging. A
 * first element of another type fails the cast with ClassCastException.
 */
package unnamed;

import org.landarix.Midlet;
import org.landarix.MessagePage;

public final class ShowMessageAction extends MappedParser
{
    public final void onPair(Pair pair)
    {
        TextReader viewer = (TextReader) pair.getFirst();
        
        String subtitle = viewer.getSubtitle();
        String title = viewer.getTitle();
        
        Midlet.instance.getPaging().show(new MessagePage(subtitle + "\n" + title));
    }
}
