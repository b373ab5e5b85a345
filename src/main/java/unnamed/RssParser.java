package unnamed;

import org.landarix.LabelScreen;
import org.landarix.MessagePage;
import org.landarix.Midlet;

/**
 * Lists the items of an RSS 2.0 feed from the stream as labels in the "rss" style of the given
 * StyleParser; choosing an item shows its title and description. Missing fields count as empty.
 */
public final class RssParser extends AbstractParser implements PairListener {
    private final StyleParser styles;

    public RssParser(StyleParser styles) {
        this.styles = styles;
    }

    public final Widget parseTokens(XmlParser input, Object[] parameters) {
        if (input == null) {
            return null;
        }
        LabelScreen screen = new LabelScreen();
        String title = "", description = "";
        try {
            int event;
            while ((event = input.next()) != 1) {
                if (event == 2 && "item".equals(input.getName())) {
                    title = "";
                    description = "";
                } else if (event == 2 && "title".equals(input.getName())) {
                    title = input.nextText();
                } else if (event == 2 && "description".equals(input.getName())) {
                    description = input.nextText();
                } else if (event == 3 && "item".equals(input.getName())) {
                    Label label = screen.createLabel(title, (StyleDefinition) styles.getStyles().get("rss"));
                    label.setData(description);
                    label.setListener(this);
                }
            }
        } catch (Exception e) {
            // A broken feed keeps the items read before the error.
            e.printStackTrace();
        }
        return screen;
    }

    public final void onPair(Pair pair) {
        Label item = (Label) pair.getFirst();
        Midlet.instance.getPaging().show(new MessagePage(item.getText() + "\n" + item.getData()));
    }
}
