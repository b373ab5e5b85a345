/*
 * Hosts a content widget above a bottom row that holds an optional back button and, when keyboards
 * are enabled, a keyboard toggle and one radio button per midlet keyboard. The constructor builds
 * these widgets. On event 8, onEvent sizes the content, centers the active keyboard above the row
 * and places the back button and row children from one edge or the other depending on rightToLeft.
 * Arrow keys, FIRE, a horizontal swipe and the back button all end in the midlet's back command,
 * with direction following isPannable. handlePointer records the pressed child and the press x
 * that handleDrag measures swipes from.
 */
package org.landarix;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import unnamed.ButtonItem;
import unnamed.ChoiceGroup;
import unnamed.IconManager;
import unnamed.ImageComponent;
import unnamed.PointerEvent;
import unnamed.RadioButton;
import unnamed.Size;
import unnamed.Widget;

public class BaseScreen extends Widget {
	/**
	 * When true the content always stops above the button row; when false it does so only if a
	 * keyboard with an image is shown, and otherwise spans the full height beneath the row.
	 */
	private boolean reversed;

	private Widget content;
	private ButtonItem toggleButton;
	/**
	 * Row widgets in the order added, created on the first addChild; layout places them in this
	 * order.
	 */
	private Vector children; 
	private boolean rightToLeft;
	/**
	 * Set once the keyboard widgets exist, so showKeyboard adds them at most once.
	 */
	private boolean keyboardShown;

	public BaseScreen(Widget content, boolean back, boolean reversed, boolean rightToLeft) {
		// always shows the back button, lays out left to right and has no keyboard
		this(content, true, reversed, false, false);
	}

	public BaseScreen(Widget content, boolean back, boolean reversed, boolean rightToLeft, boolean keyboards) {
		this.content = content;
		add(content);
		// The back button exists only when paging holds at least one entry; otherwise toggleButton
		// stays null and layout and label updates skip it.
		if (back && Midlet.instance.getPaging().count() > 0) {
			// The arrow label follows isPannable and is refreshed at every layout.
			toggleButton = new ButtonItem(isPannable() ? ">" : "<");
			toggleButton.setListener(new BackListener(this));
			add(toggleButton);
		}
		keyboardShown = keyboards;
		if (keyboards) {
			IconManager loader = new IconManager("/res/keyboard.png");
			ButtonItem keys = new ButtonItem(loader, 0);
			keys.setListener(new KeyboardToggleListener(this));
			addChild(keys);
			KeyboardListener listener = new KeyboardListener(this);
			ChoiceGroup keyboardGroup = new ChoiceGroup();
			for ( int i=0; i<Midlet.instance.getKeyboards().length; i++ ) {
				ImageComponent kbd = Midlet.instance.getKeyboards()[i];
				RadioButton selector = new RadioButton(kbd.getLabel(), i==0, keyboardGroup);
				selector.setSelected(false);
				selector.setListener(listener);
				selector.setValue(kbd);
				addChild(selector);
				if ( i==0 ) {
					// The first keyboard becomes the one that layout sizes and places.
					activeKeyboard = kbd;
				}
			}
		}
		this.rightToLeft = rightToLeft;
		this.reversed = reversed;
	}

	final public void setReversed( boolean reversed ) {
		this.reversed = reversed;
	}

	/**
	 * Returns false without change when keyboards were already added, by this method or the
	 * constructor, and true after adding them.
	 */
	final public boolean showKeyboard() {
		if ( keyboardShown ) {
			return false;
		}
		keyboardShown = true;
		IconManager loader = new IconManager("/res/keyboard.png");
		ButtonItem keys = new ButtonItem(loader, 0);
		keys.setListener(new KeyboardToggleListener(this));
		addChild(keys);
		KeyboardListener listener = new KeyboardListener(this);
		ChoiceGroup keyboardGroup = new ChoiceGroup();
		for ( int i=0; i<Midlet.instance.getKeyboards().length; i++ ) {
			ImageComponent kbd = Midlet.instance.getKeyboards()[i];
			RadioButton selector = new RadioButton(kbd.getLabel(), i==0, keyboardGroup);
			selector.setSelected(false);
			selector.setListener(listener);
			selector.setValue(kbd);
			addChild(selector);
			if ( i==0 ) {
				activeKeyboard = kbd;
			}
		}
		return true;
	}

	/**
	 * Adds to both the row list, which layout positions, and the widget tree.
	 */
	final public void addChild( Widget child ) {
		if ( children==null ) {
			children = new Vector();
		}
		children.addElement(child);
		add(child);
	}

	final public Widget getContent() {
		return content;
	}

	public void onEvent(int event, Object source) {
		if (event == 8) {
			// lays out the content, the keyboard and the row of buttons at the bottom
			int size = getFont().getHeight();
			int buttonsize = reversed ? size : 0;
			int h = getHeight() - buttonsize;
			if ( activeKeyboard!=null && activeKeyboard.getImage()!=null ) {
				int w = getWidth();
				int ph = activeKeyboard.getPreferredHeight(w);
				// Example: height 320, font 20, reversed, preferred 200. 200 exceeds 160, so ph
				// becomes 160 and width 240 shrinks to 180, centered at x 30. Then h = 320-20-160
				// = 140, so the keyboard spans 140 to 300, just above the row at 300.
				if ( ph>getHeight()>>1 ) {
					ph = getHeight()/2;
					w -= w>>2;
				}
				h -= ph;
				// The subtraction binds before the shift, so x is half the width left beside the
				// keyboard, which centers it.
				int x = getWidth()-w>>1;
				h -= reversed ? 0 : size;
				activeKeyboard.setBounds(x,h,w,ph);
			}
			// The content always starts at the top and takes whatever height h is left.
			content.setBounds(0, 0, getWidth(), h);
			if (toggleButton != null) {
				toggleButton.setText(isPannable() ? ">" : "<");
			}
			if ( rightToLeft ) {
				if (toggleButton != null) {
					toggleButton.setBounds(0, getHeight()-size, size, size);
				}
				if ( children!=null ) {
					int usedWidth = 0;
					// usedWidth is the width used so far, so the first child ends at the right edge and
					// each later one sits to its left.
					for ( int i=0; i<children.size(); i++ ) {
						Widget child = (Widget)children.elementAt(i);
						Size preferred = child.getPreferredSize();
						usedWidth += preferred.getWidth();
						child.setBounds(getWidth()-usedWidth, getHeight()-size, preferred.getWidth(), size);
					}
				}
			}
			else {
				if (toggleButton != null) {
					toggleButton.setBounds(getWidth() - size, getHeight() - size, size, size);
				}
				if ( children!=null ) {
					int usedWidth = 0;
					for ( int i=0; i<children.size(); i++ ) {
						Widget child = (Widget)children.elementAt(i);
						Size preferred = child.getPreferredSize();
						// Example: preferred widths 20 and 30 give x positions 0 and 20.
						child.setBounds(usedWidth, getHeight()-size, preferred.getWidth(), size);
						usedWidth += preferred.getWidth();
					}
				}
			}
		}
		else if (event == 11) {
			content.refresh();
		}
	}

	public void handleKey(int type, int id, int key, boolean hold) {
		boolean handled = false;
		switch (type) {
		// Only key types 1 and 3 are checked for back; other types go straight to super.
		case 1: case 3:
			switch (key) {
			case Canvas.LEFT:
				// The back arrow is LEFT unless pannable and RIGHT when pannable, matching the
				// toggle label.
				if (isBackEnabled() && !isPannable()) {
					handled = true;
					Midlet.instance.doCommand("back", null);
				}
				break;
			case Canvas.RIGHT:
				if (isBackEnabled() && isPannable()) {
					handled = true;
					Midlet.instance.doCommand("back", null);
				}
				break;
			case Canvas.FIRE:
				if ( allowsSoftBack() ) {
					handled = true;
					Midlet.instance.doCommand("back", null);
				}
				break;
			}
			break;
		}
		// This back is sent without setting handled, so the key also reaches super.
		if ( type==1 && id==-11 ) {
			Midlet.instance.doCommand("back", null);
		}
		if (!handled) {
			super.handleKey(type, id, key, hold);
		}
	}

	private int lastX;
	private Widget dragTarget = null;
	ImageComponent activeKeyboard = null;
	
	final public void handleDrag(int code, int x, int y, int delta) {
		switch (code) {
		case 7:
			if ( isSwipeEnabled() ) {
				// Back fires once the drag is more than a quarter of the width past lastX, with
				// the direction flipped when pannable. Example: width 240, lastX 10, x 80: 70
				// > 60. Resetting lastX makes the next back need another quarter.
				if ((x - lastX) * (isPannable() ? -1 : 1) > getWidth() / 4) {
					Midlet.instance.doCommand("back", null);
					lastX = x;
				}
			}
			break;
		}
	}

	/**
	 * Forwards pointer events to the child widget that was pressed, so
	 * that a drag keeps reaching it.  A press on a child captures the
	 * pointer for this widget and remembers the child as the target of
	 * the following events.
	 */
	final public void handlePointer(int type, int x, int y, long timestamp, PointerEvent event) {
		// The superclass sees every pointer event before any forwarding.
		super.handlePointer(type, x, y, timestamp, event);
		if ( type==4 ) {
			if (equals(event.target)) {
				dragTarget = null;
			}
			else {
				dragTarget = event.target;
				// The press x is where handleDrag measures the swipe distance from.
				lastX = event.x;
				event.capture(this, event.x, event.y);
			}
		}
		else if ( dragTarget!=null ) {
			// After a press on this widget itself dragTarget is null, so later events are not
			// forwarded.
			dragTarget.handlePointer(type, x, y, timestamp, event);
		}
	}

	/**
	 * Default false leaves FIRE to the superclass; a subclass returning true makes FIRE send back.
	 */
	public boolean allowsSoftBack() {
		return false;
	}

	/**
	 * Checked only by the arrow keys; swipes, the back button and the type 1, id -11 key do not
	 * consult it.
	 */
	public boolean isBackEnabled() {
		return true;
	}

	/**
	 * Gates the swipe-to-back in handleDrag.
	 */
	public boolean isSwipeEnabled() {
		return true;
	}
}
