package org.landarix;

import unnamed.TextReader;

/**
 * A page with a TextReader over the dictionary in a folder, typed on the key maps.
 */
public final class ResourceListPage extends BaseScreen {
    public ResourceListPage(String basePath) {
        super(new TextReader(basePath), true, false, false, true);
        getList().getTextPanel().setKeyMaps(Midlet.instance.getLayouts());
    }

    public final TextReader getList() {
        return (TextReader) getContent();
    }
}
