/*
 * Scrollable text view that can split its text into pages. Event 8 wraps the text to the width
 * less the scroll strip and splits the lines into pages of linesPerPage. It then adds or removes
 * the previous and next buttons and the page label, and shows the current page. showPage copies
 * that page's lines into pageLines and renders them into an offscreen image. Keys, drags and the
 * page buttons change scrollOffset or pageIndex. pixelOffset and pixelShift hold vertical and
 * sideways motion, which the helper classes read and change through the static accessors.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TextViewer extends Widget {
	/**
	 * True until finishInit; while it is set, paint copies a prerendered image instead of drawing
	 * each line.
	 */
	private boolean renderToImage;
	private Image pageImage;
	private TextLayout scrollBar;
	/**
	 * Pixels scrolled from the top of the current page; scrollTo keeps it between 0 and the
	 * content height minus the page height.
	 */
	private int scrollOffset;
	private String text;
	/**
	 * All wrapped lines of the text; the last one carries an added newline.
	 */
	private String[] wrappedLines;
	private ButtonItem nextButton, previousButton;
	private ScrollLabel pageLabel;
	/**
	 * Lines of the current page only; with one page it is the same array as wrappedLines.
	 */
	private String[] pageLines;
	private int pageCount;
	/**
	 * A value of 0 or less makes the layout count a single page.
	 */
	private int linesPerPage;
	private String highlightText;
	/**
	 * Starts at -1; showPage clamps it, so the first layout with several pages shows page 0.
	 */
	private int pageIndex;
	private int dragX, dragY;
	/**
	 * Sideways pixel offset of the drawn page image, changed through the static accessors.
	 */
	private int pixelShift;
	/**
	 * Vertical pixel distance still to be animated: scrollTo adds each jump to it, and drawLines
	 * adds it to scrollOffset.
	 */
	private int pixelOffset;
	/**
	 * Images for a page turn; with several pages, paint draws element 0.
	 */
	private Vector pageImages;
	/**
	 * Direction of a page turn; it is set only when pixelShift is 0, that is, when no turn is
	 * under way.
	 */
	private boolean turnBackward;
	private Animation scroller;

	public TextViewer() {
		this("");
	}

	public TextViewer(final String text) {
		this.renderToImage = true;
		this.pageImage = null;
		this.scrollBar = new TextLayout(1);
		this.scrollOffset = 0;
		this.pageCount = 0;
		this.linesPerPage = 30;
		this.highlightText = null;
		this.pageIndex = -1;
		this.pageImages = new Vector();
		this.setFocusable(true);
		this.addItem(this.scrollBar);
		this.setLeftCommand(Resources.getInstance().getString(1032));
		this.setRightCommand(Resources.getInstance().getString(1006));
		this.setText(text);
		this.scroller = new Animation(new Ticker(this), 100);
	}

/**
     * Positions the viewer at the text line corresponding to the specified
     * offset into the text.
     * @param offset the seek offset in characters
     */
    public final void seekToOffset(int offset) {
        if (this.wrappedLines != null){
	        for (int index = 0; index < this.wrappedLines.length; index++) {
	            if ((offset -= this.wrappedLines[index].length()) < 0) {
	                if (this.pageCount > 1) {
	                    int pageNo = index / this.linesPerPage;
	                    index %= this.linesPerPage;
	                    showPage(pageNo);
	                }
	                // Scrolls to the top of that line; scrollTo clamps the offset to the
	                // scrollable range.
	                scrollTo(Math.min(Math.max(index, 0), pageLines.length) * getPainter().getLineHeight());
	                
	                return;
	            }
	        }
        }
    }

	private void showPage(int pageNo) {
		// With one page there is nothing to copy, and pageLines stays as the layout set it.
		if (this.pageCount < 2) {
			this.pageIndex = 0;
			return;
		}
		pageNo = Math.min(Math.max(pageNo, 0), this.pageCount - 1);
		// The last page may be short: 65 lines at 30 per page leave 5 lines on page 2.
		this.pageLines = new String[Math.min(this.linesPerPage, this.wrappedLines.length - pageNo * this.linesPerPage)];
		System.arraycopy(this.wrappedLines, pageNo * this.linesPerPage, this.pageLines, 0, this.pageLines.length);
		this.pageIndex = pageNo;
		final Bounds actArea = this.getBounds();
		final int textWidth = actArea.getWidth();
		final int actHeight = actArea.getHeight();
		final int lineH = this.getPainter().getLineHeight();
		// The image leaves out the strip that relayout gives to scrollBar and the navigation
		// row one line high.
		this.pageImage = Image.createImage(textWidth - Resources.getInstance().getInt(2000), actHeight - ((this.pageCount > 1) ? lineH : 0));
		// A newly shown page starts at its top with no pending vertical motion.
		this.scrollOffset = 0;
		this.pixelOffset = 0;
		this.renderPageImage();
		// With two images held, the new page replaces the second one; during a turn (pixelShift
		// not 0) it replaces the first; otherwise it is appended.
		if (this.pageImages.size() > 1) {
			this.pageImages.setElementAt(this.pageImage, 1);
		} else if (this.pixelShift != 0) {
			this.pageImages.setElementAt(this.pageImage, 0);
		} else {
			this.pageImages.addElement(this.pageImage);
		}
		this.updatePageLabel();
		this.updateScrollbar();
		this.scroller.setRunning(true);
	}

	public final String getVisibleText() {
		final StringBuffer buffer = new StringBuffer();
		// A line is added when pixelOffset + i * lineHeight is above 0, and the loop stops once
		// the previous line starts at or below the bounds height.
		for (int i = 0; i < this.pageLines.length; ++i) {
			if (this.pixelOffset + this.getPainter().getLineHeight() * i > 0) {
				if (this.pixelOffset + this.getPainter().getLineHeight() * (i - 1) >= this.getBounds().getHeight()) {
					break;
				}
				buffer.append(this.pageLines[i]);
			}
		}
		return buffer.toString();
	}

	public final String getPageText() {
		final StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < this.pageLines.length; ++i) {
			buffer.append(this.pageLines[i]);
		}
		return buffer.toString();
	}

	public final String getText() {
		return this.text;
	}

	public final void setText(final String text) {
		if (text == null) {
			throw new IllegalArgumentException("null text");
		}
		this.text = text;
		this.invalidate("Text");
		this.requestRelayout();
	}

	public final boolean isScrollable() {
		return this.scrollBar.isVisible();
	}

	public final void setHighlight(final String text) {
		this.highlightText = text;
		this.invalidate("HighLight");
		this.requestRepaint();
	}

	public final Size getPreferredSize() {
		final int height = this.getInsets().top + this.getInsets().bottom + this.getPainter().getLineHeight();
		// Three times as wide as high, where the height is one line plus the insets: line height
		// 16 with insets 2 + 2 gives 60 x 20.
		return new Size(height * 3, height);
	}

	public final void paint(final Graphics g) {
		final Bounds actArea = this.getBounds();
		final int x1 = actArea.getX();
		// With several pages the text starts below the page label row.
		final int y1 = actArea.getY() + ((this.pageCount > 1) ? this.pageLabel.getHeight() : 0);
		if (this.renderToImage) {
			// In right-to-left mode the image starts after the width of scrollBar. pixelShift
			// moves it sideways.
			final int baseX = x1 + ((this.isRightToLeft() ? this.scrollBar.getWidth() : 0) + this.pixelShift);
			if (this.pageCount > 1) {
				g.drawImage((Image) this.pageImages.elementAt(0), baseX, y1, Graphics.TOP | Graphics.LEFT);
			} else {
				g.drawImage(this.pageImage, baseX, y1, Graphics.TOP | Graphics.LEFT);
			}
		} else if (this.pageLines != null) {
			// Direct drawing is used after finishInit; in right-to-left mode lines are anchored at
			// the right edge, and drawing stops at the view's height.
			final int drawX = x1 + (this.isRightToLeft() ? actArea.getWidth() : 0);
			for (int end = this.pageLines.length, j = 0, y2 = y1; j < end && y2 < this.getHeight(); ++j, y2 += this.getPainter().getLineHeight()) {
				this.getPainter().drawText(g, this.pageLines[j], null, actArea.getWidth() - this.scrollBar.getWidth(), drawX, y2, true, Graphics.TOP | Graphics.LEFT, this.isRightToLeft());
			}
		}
	}

	private void renderPageImage() {
		final Graphics canvas = this.pageImage.getGraphics();
		final int w = this.pageImage.getWidth();
		final int h = this.pageImage.getHeight();
		// The clip is saved before drawing and restored afterwards, so the image's Graphics keeps
		// its earlier clip.
		final int oldX = canvas.getClipX();
		final int oldY = canvas.getClipY();
		final int oldW = canvas.getClipWidth();
		final int oldH = canvas.getClipHeight();
		canvas.translate(0, 0);
		canvas.clipRect(0, 0, w, h);
		this.drawLines(canvas, w, h, 0);
		canvas.translate(0, 0);
		canvas.setClip(oldX, oldY, oldW, oldH);
		this.requestRepaint();
	}

	private void drawLines(final Graphics canvas, final int w, final int h, final int baseLineY) {
		// The background is filled only when its top byte is non-zero, so a background with that
		// byte at zero leaves the canvas as it is.
		final int alpha = this.getBackgroundColor() & 0xFF000000;
		if (alpha != 0) {
			canvas.setColor(this.getBackgroundColor());
			canvas.fillRect(0, 0, w, h);
		}
		if (this.pageLines == null) {
			return;
		}
		final int oldColor = canvas.getColor();
		final int accuOffset = this.scrollOffset + this.pixelOffset + baseLineY;
		final int lineH = this.getPainter().getLineHeight();
		// skip is the first visible line and baseY is its negative offset within a line:
		// accuOffset 40 at line height 16 gives skip 2 and baseY 2 * 16 - 40 = -8.
		final int skip = accuOffset / lineH;
		final int baseY = skip * lineH - accuOffset;
		// The two extra lines cover the partly visible top and bottom lines; the count is capped
		// at the lines left after skip.
		final int lines = Math.min(h / this.getPainter().getLineHeight() + 2, this.pageLines.length - skip);
		canvas.setColor(this.getForegroundColor());
		for (int i = 0; i < lines; ++i) {
			final String line = this.pageLines[skip + i];
			CharStyle[] charStyle = null;
			if (this.highlightText != null && this.highlightText.length() > 0) {
				final int highlightColor = -16711936;
				// Each search starts one past the last match, so overlapping matches are found
				// too, as "aa" at 0 and 1 in "aaa"; every matched character gets its own style.
				for (int searchPos = -1; (searchPos = line.indexOf(this.highlightText, searchPos + 1)) > -1;) {
					if (charStyle == null) {
						charStyle = new CharStyle[line.length()];
					}
					for (int n = this.highlightText.length(), j = 0; j < n; ++j) {
						final CharStyle charStyle2;
						(charStyle2 = new CharStyle()).color = highlightColor;
						charStyle[searchPos + j] = charStyle2;
					}
				}
			}
			// In right-to-left mode each line is anchored at x = w, the image's right edge.
			this.getPainter().drawText(canvas, line, charStyle, w, this.isRightToLeft() ? w : 0, baseY + lineH * i, true, 0, this.isRightToLeft());
		}
		canvas.setColor(oldColor);
	}

	public final void onEvent(final int event, final Object arg) {
		// Event 8 redoes the whole layout; it is skipped while the view has no area.
		if (event == 8) {
			if (this.getWidth() < 1 || this.getHeight() < 1) {
				return;
			}
			final Bounds actArea = this.getBounds();
			final int x = actArea.getX();
			final int y = actArea.getY();
			final int w = actArea.getWidth();
			final int h = actArea.getHeight();
			final int lineH = this.getPainter().getLineHeight();
			final int textBorder = Resources.getInstance().getInt(2000);
			this.pixelShift = 0;
			this.pixelOffset = 0;
			// The wrap width leaves room for the scroll strip, which is textBorder wide.
			this.wrappedLines = this.getPainter().wrapText(this.text, w - textBorder, this.isRightToLeft(), null, true, false);
			this.wrappedLines[this.wrappedLines.length - 1] = new StringBuffer().append(this.wrappedLines[this.wrappedLines.length - 1]).append("\n").toString();
			if (this.linesPerPage > 0) {
				// Ceiling division: 61 lines at 30 per page give 2 + 1 = 3 pages.
				this.pageCount = this.wrappedLines.length / this.linesPerPage;
				if (this.wrappedLines.length % this.linesPerPage != 0) {
					++this.pageCount;
				}
			} else {
				this.pageCount = 1;
			}
			final int navHeight = (this.pageCount > 1) ? lineH : 0;
			if (this.pageCount > 1) {
				// Navigation items are created once and only relabelled on later layouts, so a
				// change of text direction swaps the arrow labels.
				if (this.pageLabel == null) {
					(this.nextButton = new ButtonItem(this.isRightToLeft() ? "<" : ">")).setActionCommand("next");
					this.nextButton.setListener(new PageButtonListener(this));
					this.addItem(this.nextButton);
					(this.previousButton = new ButtonItem(this.isRightToLeft() ? ">" : "<")).setActionCommand("previous");
					this.previousButton.setListener(new PageButtonListener(this));
					this.addItem(this.previousButton);
					(this.pageLabel = new ScrollLabel("")).setScrollMode(0);
					this.pageLabel.setAlignment(2);
					this.addItem(this.pageLabel);
				} else {
					this.nextButton.setText(this.isRightToLeft() ? "<" : ">");
					this.previousButton.setText(this.isRightToLeft() ? ">" : "<");
				}
			} else if (this.pageLabel != null) {
				// Going back to one page removes and drops the navigation items, so a later layout
				// with several pages creates them anew.
				this.removeItem(this.nextButton);
				this.nextButton = null;
				this.removeItem(this.previousButton);
				this.previousButton = null;
				this.removeItem(this.pageLabel);
				this.pageLabel = null;
			}
			if (this.pageCount > 1) {
				// Previous sits at the left and next at the right, each one line square, with the
				// label between them: width 240 at line height 16 gives a label 208 wide.
				this.previousButton.setBounds(x, y, lineH, lineH);
				this.nextButton.setBounds(x + w - lineH, y, lineH, lineH);
				this.pageLabel.setBounds(x + lineH, y, w - 2 * lineH, lineH);
			}
			// The old page state is cleared before the current page is rebuilt for the new size.
			this.pageLines = null;
			this.pageImages.removeAllElements();
			this.pageImage = null;
			if (this.pageCount > 1) {
				// pageIndex keeps the page across relayouts; showPage clamps it if the page count
				// has shrunk.
				this.showPage(this.pageIndex);
			} else {
				this.pageLines = this.wrappedLines;
				if (this.renderToImage) {
					this.pageImage = Image.createImage(w - textBorder, h - navHeight);
					this.renderPageImage();
				} else {
					this.pageImage = null;
				}
			}
			this.scrollBar.setBounds(x + w - textBorder, y + navHeight, textBorder, h - navHeight);
			final int totalHeight = this.pageLines.length * lineH;
			if (totalHeight > h) {
				// scrollOffset is clamped to the new content height: 40 lines of 16 in a view 320
				// high allow at most 320.
				this.scrollOffset = Math.min(this.scrollOffset, totalHeight - h);
			} else {
				this.scrollOffset = 0;
			}
			this.updateScrollbar();
			this.updatePageLabel();
		}
	}

	/**
	 * Ignored unless active; only types 1 and 3 are handled. Actions UP and DOWN scroll by 1.5 lines
	 * (24 px at line height 16). RIGHT is next in left-to-right and LEFT is next in
	 * right-to-left; the other of the two goes to the previous page.
	 */
	public final void handleKey(final int type, final int keyCode, final int action, final boolean hardCoded) {
		if (!this.isActive()) {
			return;
		}
		switch (type) {
		case 1:
		case 3:
			switch (action) {
			case Canvas.UP:
				keyConsumed = true;
				this.scrollUp(this.getPainter().getLineHeight() * 3 / 2);
				return;
			case Canvas.LEFT:
				if (this.isRightToLeft()) {
					this.nextPage();
					return;
				}
				break;
			case Canvas.RIGHT:
				if (!this.isRightToLeft()) {
					this.nextPage();
					return;
				}
				break;
			case Canvas.DOWN:
				// At the end of the text the key moves the focus on, as on the other pages.
				keyConsumed = this.scrollDown(this.getPainter().getLineHeight() * 3 / 2) > 0;
				return;
			default:
				return;
			}
			// Reached only for the LEFT or RIGHT action that does not mean next page in the
			// current direction.
			this.previousPage();
			break;
		}
	}

	public final int scrollDown(final int value) {
		final int offset = this.scrollOffset + value;
		return this.scrollTo(offset);
	}

	private int scrollUp(final int value) {
		final int offset = this.scrollOffset - value;
		return this.scrollTo(offset);
	}

	private int scrollTo(int offset) {
		// Returns -1 when there is nothing to scroll, 0 when the clamped offset is unchanged, and
		// otherwise the new offset.
		if (this.pageLines == null) {
			return -1;
		}
		final Bounds actArea = this.getBounds();
		final int pageHeight = actArea.getHeight() - ((this.pageCount > 1) ? this.pageLabel.getHeight() : 0);
		final int totalHeight = this.pageLines.length * this.getPainter().getLineHeight();
		if (pageHeight >= totalHeight) {
			return -1;
		}
		// The offset is clamped to 0..totalHeight - pageHeight: 40 lines of 16 in a page 300 high
		// allow 0 to 340.
		final int newOffset = Math.max(Math.min(offset, totalHeight - pageHeight), 0);
		if (newOffset == this.scrollOffset) {
			return 0;
		}
		// The jump goes into pixelOffset with the opposite sign: moving from 0 to 24 adds -24, so
		// drawLines starts from the old drawn position.
		offset = this.scrollOffset - newOffset;
		this.scrollOffset = newOffset;
		this.pixelOffset += offset;
		this.scrollBar.setScrollPosition(this.scrollOffset);
		this.scroller.setRunning(true);
		return this.scrollOffset;
	}

	public final int measureHeight(final int width) {
		final int textBorder = Resources.getInstance().getInt(2000);
		// This is the height of all wrapped lines, not just the current page.
		return this.getPainter().wrapText(this.text, width - textBorder, this.isRightToLeft(), null, true).length * this.getPainter().getLineHeight();
	}

	private void updateScrollbar() {
		final Bounds actArea = this.getBounds();
		final int paging = (this.pageCount > 1) ? this.getPainter().getLineHeight() : 0;
		final int pageHeight = actArea.getHeight() - paging;
		final int numLines = this.pageLines.length;
		final int linesHeight = numLines * this.getPainter().getLineHeight();
		// The bar shows only when the page's lines are taller than the area below the navigation
		// row.
		if (linesHeight > pageHeight) {
			this.scrollBar.setRange(this.scrollOffset, pageHeight, linesHeight);
			this.scrollBar.setVisible(true);
		} else {
			this.scrollBar.setVisible(false);
		}
	}

	/**
	 * Type 4 records the press. In type 7, a move of x by more than a third of the width turns
	 * the page, reversed in right-to-left mode. A move of y by more than 3 pixels scrolls by that
	 * distance. Smaller moves return before dragY is updated, so they add up.
	 */
	public final void onPointer(final int type, final int x, final int y, final int time) {
		switch (type) {
		case 4:
			if (this.isFocusable() && !this.isActive()) {
				this.requestFocus();
			}
			this.dragX = x;
			break;
		case 7:
			if (Math.abs(this.dragX - x) > this.getWidth() / 3) {
				// xDir is positive for a leftward drag in left-to-right mode, and that turns to
				// the next page.
				final int xDir = (this.dragX - x) * ((this.isRightToLeft() ? -1 : 1));
				if (xDir > 0) {
					this.nextPage();
				} else {
					this.previousPage();
				}
				// dragX is reset so that a long drag turns one page for each third of the width.
				this.dragX = x;
			}
			if (Math.abs(this.dragY - y) > 3) {
				if (this.dragY > y) {
					this.scrollDown(this.dragY - y);
				} else if (this.dragY < y) {
					this.scrollUp(y - this.dragY);
				}
				break;
			}
			return;
		case 5:
			return;
		default:
			return;
		}
		// Reached after a press or a scroll, so later moves are measured from this point.
		this.dragY = y;
	}

	private void updatePageLabel() {
		if (this.pageLabel != null) {
			if (!this.isRightToLeft()) {
				// Page 2 of 3 reads "2/3" left to right and "3/2" in right-to-left mode.
				this.pageLabel.setText(new StringBuffer().append(this.pageIndex + 1).append("/").append(this.pageCount).toString());
			} else {
				this.pageLabel.setText(new StringBuffer().append(this.pageCount).append("/").append(this.pageIndex + 1).toString());
			}
		}
	}

	private void nextPage() {
		// The direction is fixed only at the start of a turn, so quick repeated turns keep the
		// first direction.
		if (this.pixelShift == 0) {
			this.turnBackward = this.isRightToLeft();
		}
		++this.pageIndex;
		// Going past the last page wraps around to page 0.
		this.showPage((this.pageIndex >= this.pageCount) ? 0 : this.pageIndex);
	}

	public final void previousPage() {
		if (this.pixelShift == 0) {
			this.turnBackward = !this.isRightToLeft();
		}
		--this.pageIndex;
		// Going before the first page wraps around to the last page.
		this.showPage((this.pageIndex < 0) ? (this.pageCount - 1) : this.pageIndex);
	}

	public final int getPageCount() {
		return this.pageCount;
	}

	public final void finishInit(final boolean success) {
		// Switches to direct drawing only once; after the relayout a single page no longer gets an
		// image.
		if (this.renderToImage) {
			this.renderToImage = false;
			this.requestRelayout();
			this.requestRepaint();
		}
	}

	public final void disablePaging(final int linesPerPage) {
		// Paging is off from the next relayout, because linesPerPage -1 gives a page count of 1.
		this.linesPerPage = -1;
		this.requestRelayout();
	}

	// Package-level access to the paging state for the helper classes.
	static void showNextPage(final TextViewer viewer) {
		viewer.nextPage();
	}

	static Vector getPageImages(final TextViewer viewer) {
		return viewer.pageImages;
	}

	static boolean isTurnBackward(final TextViewer viewer) {
		return viewer.turnBackward;
	}

	static int addPixelShift(final TextViewer viewer, final int delta) {
		return viewer.pixelShift += delta;
	}

	static int getPixelShift(final TextViewer viewer) {
		return viewer.pixelShift;
	}

	static int setPixelShift(final TextViewer viewer, final int pixelShift) {
		viewer.pixelShift = pixelShift;
		return pixelShift;
	}

	static int subtractPixelShift(final TextViewer viewer, final int delta) {
		return viewer.pixelShift -= delta;
	}

	static int getPixelOffset(final TextViewer viewer) {
		return viewer.pixelOffset;
	}

	static Image getPageImage(final TextViewer viewer) {
		return viewer.pageImage;
	}

	static int subtractPixelOffset(final TextViewer viewer, final int delta) {
		return viewer.pixelOffset -= delta;
	}

	static void drawPageLines(final TextViewer viewer, final Graphics canvas, final int w, final int h, final int baseLineY) {
		viewer.drawLines(canvas, w, h, baseLineY);
	}

	static int addPixelOffset(final TextViewer viewer, final int delta) {
		return viewer.pixelOffset += delta;
	}

	static Animation getScroller(final TextViewer viewer) {
		return viewer.scroller;
	}

}
