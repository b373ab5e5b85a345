/*
 * Builds a LabelScreen from page XML, one styled label per "label" element, and acts as the
 * listener of each label that has a link. parse pushes the built page onto the paging stack; when
 * a label fires, onPair passes its link to Midlet.actionLink.
 */
package unnamed;

import java.io.InputStream;

import org.landarix.LabelScreen;
import org.landarix.Midlet;

/**
 * Reads a page: &lt;page&gt; with &lt;label link="target" style="name"&gt;text&lt;/label&gt;
 * elements. Each label follows its link through Midlet.actionLink; parse pushes the page.
 */
public final class PageParser extends AbstractParser implements PairListener {
    private String context;

    public final void setContext(String context) {
        this.context = context;
    }

    public final String getContext() {
        return context;
    }

    public final void parse(InputStream in) {
        Widget page = parseStream(in, null);
        if (page != null) {
            Midlet.instance.getPaging().push(page);
        }
    }

    public final Widget parseTokens(XmlParser input, Object[] parameters) {
        if (input == null) {
            return null;
        }
        LabelScreen page = new LabelScreen();
        try {
            // Reading stops when next() returns 1; any exception drops the whole page and returns
            // null, so parse pushes nothing.
            for (int event = input.next(); event != 1; event = input.next()) {
                if (event == 2 && "label".equals(input.getName())) {
                    String link = input.getAttributeValue("link");
                    String style = input.getAttributeValue("style");
                    // A label without a style attribute gets the "text" style.
                    Label label = page.createLabelByStyle(input.nextText().trim(), style == null ? "text" : style);
                    if (link != null) {
                        // The link is kept as the label's data so onPair can read it back from the
                        // widget.
                        label.setData(link);
                        label.setListener(this);
                    }
                }
            }
            input.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return page;
    }

    public final void onPair(Pair pair) {
        Midlet.instance.actionLink((String) ((Widget) pair.getFirst()).getData());
    }
}
