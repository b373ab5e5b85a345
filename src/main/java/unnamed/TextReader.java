package unnamed;

import javax.microedition.lcdui.Canvas;

/**
 * Shows a panel on top and a page of text lines beneath it.
 */
public final class TextReader extends Widget {
	/** path of the text handed to the paginator */
	private String bookPath;

	IndexedDictionary paginator;
	private PairListener backListener = new BackCommandHandler(this);
	Panel textPanel = new Panel();
	/** one row for each visible line */
	ItemList pageList = new ItemListModel(this);

	public TextReader( String bookPath ) {
		this.bookPath = bookPath;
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
			int rh = dummy.getPreferredHeight(w);
			// Example: height 300, panel 40, line 20: 13 lines. With no whole line, paginator is
			// null and keys are ignored.
			int linecount = (h-textPanel.getHeight())/rh;
			if ( linecount>0 ) {
				paginator = new IndexedDictionary(bookPath, linecount);
				// The paginator starts at the text shown in the panel.
				paginator.seek(textPanel.getText());
			}
			else {
				paginator = null;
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
	 * current entry. The handled keys are marked used and return before super; with no paginator,
	 * no key reaches super.
	 */
	public final void handleKey( int event, int id, int key, boolean hold ) {
		if ( paginator==null ) {
			return;
		}
		switch (event) {
		case 1: case 3:
			if ( id<0 ) {
				keyConsumed = key==Canvas.UP || key==Canvas.DOWN || key==Canvas.FIRE;
				switch (key) {
				case Canvas.UP:
					paginator.move(-1);
					textPanel.setText(paginator.previous(), false);
					repaginate();
					return;
				case Canvas.DOWN:
					paginator.move(1);
					textPanel.setText(paginator.previous(), false);
					repaginate();
					return;
				case Canvas.FIRE:
					setText(paginator.current());
					return;
				}
			}
			break;
		}
		super.handleKey(event, id, key, hold);
	}

	/**
	 * Row i shows entry i of the paginator's window; the selected row becomes available().
	 */
	void repaginate() {
		if ( paginator==null ) {
			return;
		}
		String content[] = new String[paginator.capacity()];
		paginator.getWindow(content);
		int count = pageList.getItemCount();
		for ( int i=0; i<count; i++ ) {
			pageList.getItem(i).setText(content[i]);
		}
		pageList.setSelectedIndex(paginator.available());
		repaint();
	}

	/**
	 * Hands the chosen entry's value to the listeners, as a pair of this reader and the value.
	 */
	public final void setText(String value) {
		fireCommand(value);
	}

	public final Panel getTextPanel() {
		return textPanel;
	}

	/**
	 * Both title and subtitle are null when no paginator fits.
	 */
	public final String getTitle() {
		if ( paginator==null ) {
			return null;
		}
		return paginator.current();
	}

	public final String getSubtitle() {
		if ( paginator==null ) {
			return null;
		}
		return paginator.previous();
	}
}
