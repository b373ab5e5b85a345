package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Full-screen canvas that forwards key, pointer and visibility events to one LayoutManager
 * covering the whole screen.
 */
public class GameCanvas extends Canvas
{
	private LayoutManager screenManager;
	private PointerEvent pointerState;
	private Hashtable keyListeners;
	private boolean keyMappingEnabled;
	/**
	 * Constructs a new GameCanvas instance.
	 */
	public GameCanvas()
	{
		this(true);
	}
	private GameCanvas(boolean suppressKeyEvents)
	{
		this.screenManager = new LayoutManager(this);
		this.pointerState = new PointerEvent(this);
		this.keyListeners = new Hashtable();
		this.keyMappingEnabled = true;
		
		this.setFullScreenMode(true);
		// Sized after setFullScreenMode so the manager covers the full-screen area; sizeChanged
		// keeps it in step afterwards.
		this.screenManager.setBounds(0, 0, this.getWidth(), this.getHeight());
	}
	public final void addElement(Widget element)
	{
		this.screenManager.add(element);
	}
	public final void addElementAt(Widget element, int index)
	{
		this.screenManager.insert(element, index);
	}
	public final void removeElement(Widget element)
	{
		this.screenManager.remove(element);
	}
	/**
	 * Renders the canvas.
	 *
	 * @param g Graphics object serving the canvas.
	 */
	public void paint(Graphics g)
	{
		this.screenManager.render(g);
	}
	/**
	 * Processes a key press event.
	 */
	public void keyPressed(int keyCode)
	{
		// Key event codes used throughout: 1 press, 2 release, 3 repeat.
		this.dispatchKey(1, keyCode, false);
	}
	/**
	 * Processes a key release event.
	 */
	public void keyReleased(int keyCode)
	{
		this.dispatchKey(2, keyCode, false);
	}
	/**
	 * Processes a key hold event.
	 */
	public void keyRepeated(int keyCode)
	{
		this.dispatchKey(3, keyCode, false);
	}
	/**
	 * The layout manager always gets the key first; a mapped listener gets it second, and only
	 * while key mapping is enabled. When hardCoded is true, the fixed table below replaces
	 * getGameAction, and unlisted codes give game action 0.
	 */
	public final void dispatchKey(int eventType, int keyCode, boolean hardCoded)
	{
		int gameAction;
		
		if (hardCoded)
		{
			// Fixed key codes mapped to game actions.
			switch (keyCode)
			{
				case -10:
					gameAction = Canvas.FIRE;
					break;
				
				case -4:
					gameAction = Canvas.RIGHT;
					break;
				
				case -3:
					gameAction = Canvas.LEFT;
					break;
				
				case -2:
					gameAction = Canvas.DOWN;
					break;
				
				case -1:
					gameAction = Canvas.UP;
					break;
				
				default:
					gameAction = 0;
			}
		}
		else
		{
			gameAction = this.getGameAction(keyCode);
		}
		
		
		this.screenManager.processKey(eventType, keyCode, gameAction, hardCoded);
		
		if (this.keyMappingEnabled)
		{
			Widget listener;
			
			// A listener registered under the raw key code wins over one registered under the game
			// action.
			if ((listener = (Widget)this.keyListeners.get(new Integer(keyCode))) == null)
			{
				listener = (Widget)this.keyListeners.get(new Integer(gameAction));
			}
			if (listener != null)
			{
				listener.onKey(eventType, keyCode, gameAction, hardCoded);
			}
		}
	}
	/**
	 * Processes a pointer press event.
	 */
	public void pointerPressed(int x, int y)
	{
		// A press that arrives while a target is still held releases that target first, so only
		// one widget receives drag and release events.
		if (this.pointerState.target != null)
		{
			this.pointerReleased(x, y);
		}
		
		// Press is event 4; passing pointerState lets the manager record the target that later
		// drag (7) and release (5) events go to.
		this.screenManager.dispatchPointer(4, x, y, 0, this.pointerState);
		
		this.pointerState.offsetX = x - this.pointerState.offsetX;
		this.pointerState.offsetY = y - this.pointerState.offsetY;
	}
	/**
	 * Processes a pointer release event.
	 */
	public void pointerReleased(int x, int y)
	{
		if (this.pointerState.target != null)
		{
			// Coordinates are shifted by the stored offset. Clearing the target afterwards makes
			// later drags and releases no-ops until the next press.
			this.pointerState.target.dispatchPointer(5, x - this.pointerState.offsetX, y - this.pointerState.offsetY, System.currentTimeMillis(), null);
			
			this.pointerState.target = null;
		}
	}
	/**
	 * Processes a pointer drag event.
	 */
	public void pointerDragged(int x, int y)
	{
		if (this.pointerState.target != null)
		{
			this.pointerState.target.dispatchPointer(7, x - this.pointerState.offsetX, y - this.pointerState.offsetY, 0, null);
		}
	}
	/**
	 * Processes a canvas show event.
	 */
	public void showNotify()
	{
		// Show and hide reach the layout as events 9 and 10.
		this.screenManager.processEvent(9, null);
	}
	/**
	 * Processes a canvas hide event.
	 */
	public void hideNotify()
	{
		this.screenManager.processEvent(10, null);
	}
	/**
	 * Processes a canvas size change event.
	 */
	public void sizeChanged(int width, int height)
	{
		this.screenManager.setBounds(0, 0, width, height);
	}
	/**
	 * Passes the given text painter to the layout manager.
	 *
	 * @param screen Text painter to use.
	 */
	public final void setScreen(Widget screen)
	{
		this.screenManager.setTextPainter(screen);
	}
	public final void setMode(int modeFlag)
	{
		this.screenManager.setMode(modeFlag);
	}
	/**
	 * Sets the font that every widget without one of its own draws with.
	 */
	public final void setFont(Font font)
	{
		Widget.defaultFont = font;
		this.repaint();
	}
	public final void disableKeyMapping()
	{
		this.keyMappingEnabled = false;
	}
	public final void enableKeyMapping()
	{
		this.keyMappingEnabled = true;
	}
}
