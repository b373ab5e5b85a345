package unnamed;

import javax.microedition.lcdui.Canvas;

/**
 * Shows a panel on top and a page of text lines beneath it.
 */
public final class TextReader extends Widget {
	/** path of the text handed to the dictionary */
	private String basePath;

	IndexedDictionary dictionary;
	private PairListener backListener = new BackCommandHandler(this);
	Panel textPanel = new Panel();
	/** one row for each visible line */
	ItemList pageList = new ItemListModel(this);

	public TextReader( String basePath ) {
		this.basePath = basePath;
		textPanel.setListener(new TextPanelListener(this));
		pageList.setListener(new ItemListListener(this));
		pageList.setCyclic(false);
		pageList.setRowHeight(16);
		add(textPanel);
		add(pageList);
	}

	/**
	 * The panel takes its preferred height at the top and the list fills the rest, one row per
	 * line that fits.
	 */
	public final void onEvent(int event, Object par) {
		if (event == 8) {
			Bounds b = getBounds();
			int x = b.getX();
			int y = b.getY();
			int w = b.getWidth();
			int h = b.getHeight();
			textPanel.setBounds(x, y, w, textPanel.getPreferredSize().getHeight());
			pageList.setBounds(x, y+textPanel.getHeight(), w, h-textPanel.getHeight());
			// measures the height of one line
			Label dummy = new Label("sample");
			dummy.setListener(backListener);
			dummy.setLeftText(Resources.getInstance().getString(4007));
			dummy.setRightText(Resources.getInstance().getString(4008));
			dummy.applyFont(getFont());
			int rowHeight = dummy.getPreferredHeight(w);
			// Example: height 300, panel 40, line 20: 13 lines. With no whole line, dictionary is
			// null and keys are ignored.
			int linecount = (h-textPanel.getHeight())/rowHeight;
			if ( linecount>0 ) {
				dictionary = new IndexedDictionary(basePath, linecount);
				// The dictionary starts at the text shown in the panel.
				dictionary.seek(textPanel.getText());
			}
			else {
				dictionary = null;
			}
			pageList.clear();
			for ( int i=0; i<linecount; i++ ) {
				ListItem item = new ListItem("sample");
				pageList.add(item);
			}
			repaginate();
		}
	}

	/**
	 * Only negative ids are handled here: UP pages back, DOWN forward, and FIRE takes the
	 * current entry. The handled keys are marked used and return before super; with no dictionary,
	 * no key reaches super.
	 */
	public final void handleKey( int event, int id, int key, boolean hold ) {
		if ( dictionary==null ) {
			return;
		}
		switch (event) {
		case 1: case 3:
			if ( id<0 ) {
				keyConsumed = key==Canvas.UP || key==Canvas.DOWN || key==Canvas.FIRE;
				switch (key) {
				case Canvas.UP:
					dictionary.move(-1);
					textPanel.setText(dictionary.currentKey(), false);
					repaginate();
					return;
				case Canvas.DOWN:
					dictionary.move(1);
					textPanel.setText(dictionary.currentKey(), false);
					repaginate();
					return;
				case Canvas.FIRE:
					selectEntry(dictionary.currentValue());
					return;
				}
			}
			break;
		}
		super.handleKey(event, id, key, hold);
	}

	/**
	 * Row i shows entry i of the dictionary's window; the selected row becomes cursorIndex().
	 */
	void repaginate() {
		if ( dictionary==null ) {
			return;
		}
		String content[] = new String[dictionary.capacity()];
		dictionary.getWindow(content);
		int count = pageList.getItemCount();
		for ( int i=0; i<count; i++ ) {
			pageList.getItem(i).setText(content[i]);
		}
		pageList.setSelectedIndex(dictionary.cursorIndex());
		repaint();
	}

	/**
	 * Hands the chosen entry's value to the listeners, as a pair of this reader and the value.
	 */
	public final void selectEntry(String value) {
		fireCommand(value);
	}

	public final Panel getTextPanel() {
		return textPanel;
	}

	/**
	 * Both title and subtitle are null when no dictionary fits.
	 */
	public final String getTitle() {
		if ( dictionary==null ) {
			return null;
		}
		return dictionary.currentValue();
	}

	public final String getSubtitle() {
		if ( dictionary==null ) {
			return null;
		}
		return dictionary.currentKey();
	}
}
