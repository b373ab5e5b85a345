package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Base of every screen and item: a node of the widget tree with local bounds, style, focus,
 * listeners and the key, pointer and layout events. Children sit at x,y inside their parent;
 * getBounds() is the widget's own area at 0,0. Event 8 is sent after every size change.
 */
public class Widget {
    /** Font of widgets that set none; MainCanvas sets it from the theme. */
    static Font defaultFont;
    /** Set by a widget that used the key now being dispatched. */
    static boolean keyConsumed;
    /**
     * Held while the tree is painted, laid out or changed. Layouts also run on other threads (start,
     * SMS and mail senders), so a paint never meets a widget half laid out.
     */
    static final Object TREE_LOCK = new Object();

    private static final Renderer NO_BORDER = new MarginItem(new Insets(0, 0, 0, 0)) {};

    private Widget parent;
    private Vector children = new Vector();
    private int x, y, width, height;
    private Font font;
    private Object background;
    private int foreground = 0xFF000000;
    private Renderer border;
    private Renderer theme;
    private boolean focusable;
    private boolean visible = true;
    private boolean layoutValid = true;
    private boolean handled;
    private Listenable listener;
    private Vector listeners;
    private Object data, value, callback;
    private String leftCommand, rightCommand;
    private int palette;
    private int mode = -1;
    private int orientation;

    // ---- tree

    public void add(Widget child) {
        insert(child, children.size());
    }

    public void addChild(Widget child) {
        add(child);
    }

    public final void addItem(Widget child) {
        add(child);
    }

    public final void insert(Widget child, int index) {
        if (child.parent != null) {
            child.parent.remove(child);
        }
        synchronized (TREE_LOCK) {
            children.insertElementAt(child, Math.min(index, children.size()));
            child.parent = this;
        }
        requestRepaint();
    }

    public void remove(Widget child) {
        synchronized (TREE_LOCK) {
            if (children.removeElement(child)) {
                child.parent = null;
                requestRepaint();
            }
        }
    }

    public final void removeItem(Widget child) {
        remove(child);
    }

    public final void removeAll() {
        while (children.size() > 0) {
            remove(getChild(children.size() - 1));
        }
    }

    public final Widget getChild(int index) {
        return (Widget) children.elementAt(index);
    }

    public final int getChildCount() {
        return children.size();
    }

    public final Widget getParent() {
        return parent;
    }

    public void setParent(Widget parent) {
        this.parent = parent;
    }

    /** The topmost ancestor; a LayoutManager is always a root. */
    public final Widget getRoot() {
        Widget w = this;
        while (!(w instanceof LayoutManager) && w.parent != null) {
            w = w.parent;
        }
        return w;
    }

    // ---- geometry

    public final void setBounds(int x, int y, int width, int height) {
        synchronized (TREE_LOCK) {
            boolean resized = width != this.width || height != this.height;
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            if (resized || !layoutValid) {
                layoutValid = true;
                onEvent(8, null);
            }
        }
        requestRepaint();
    }

    public final void setBounds(Bounds b) {
        setBounds(b.getX(), b.getY(), b.getWidth(), b.getHeight());
    }

    public final void setSize(Size size) {
        setBounds(x, y, size.getWidth(), size.getHeight());
    }

    public final void setPosition(Point p) {
        setBounds(p.getX(), p.getY(), width, height);
    }

    public final void setWidth(int width) {
        setBounds(x, y, width, height);
    }

    public final void setHeight(int height) {
        setBounds(x, y, width, height);
    }

    public final int getX() {
        return x;
    }

    public final int getY() {
        return y;
    }

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }

    /** The widget's own area, at 0,0. */
    public final Bounds getBounds() {
        return new Bounds(0, 0, width, height);
    }

    /** The area inside the border. */
    public final Bounds getInnerBounds() {
        Insets i = getInsets();
        return new Bounds(i.left, i.top, width - i.left - i.right, height - i.top - i.bottom);
    }

    public Size getPreferredSize() {
        Insets i = getInsets();
        return new Size(width, i.top + i.bottom + getFont().getHeight());
    }

    public int getPreferredHeight(int width) {
        return measureHeight(width);
    }

    /** Height needed at the given width; by default the preferred height. */
    public int measureHeight(int width) {
        return getPreferredSize().getHeight();
    }

    /** Gives the widget its preferred size where it has none yet. */
    public final void measure() {
        if (width == 0 || height == 0) {
            setSize(getPreferredSize());
        }
    }

    /** Lays the widget out again at its size. */
    public final void layout() {
        synchronized (TREE_LOCK) {
            onEvent(8, null);
        }
        requestRepaint();
    }

    public final void requestRelayout() {
        if (width > 0 && height > 0) {
            layout();
        }
    }

    public final void setLayoutValid(boolean valid) {
        layoutValid = valid;
    }

    public final boolean isLayoutValid() {
        return layoutValid;
    }

    public final void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    // ---- style

    public final void setFont(Object font) {
        if (font instanceof Font) {
            this.font = (Font) font;
            invalidate();
        }
    }

    public final void applyFont(Font font) {
        setFont(font);
    }

    public final Font getFont() {
        if (font != null) {
            return font;
        }
        return parent != null ? parent.getFont() : defaultFont;
    }

    /** The font, which also wraps and draws whole lines. */
    public final Font getPainter() {
        return getFont();
    }

    /** An Integer background is an ARGB colour; a Renderer is drawn over the area. */
    public final void setBackground(Object background) {
        this.background = background;
        requestRepaint();
    }

    public final int getBackgroundColor() {
        return background instanceof Integer ? ((Integer) background).intValue() : 0;
    }

    public final void setForeground(int color) {
        foreground = color;
        requestRepaint();
    }

    public final int getForeground() {
        return foreground;
    }

    public final int getForegroundColor() {
        return foreground;
    }

    /** A Renderer sets the border, an Integer the background colour. */
    public final void setStyle(Object style) {
        if (style instanceof Renderer) {
            border = (Renderer) style;
        } else if (style instanceof Integer) {
            background = style;
        }
        invalidate();
    }

    public final void setTheme(Object theme) {
        if (theme instanceof Renderer) {
            this.theme = (Renderer) theme;
        }
    }

    public final Renderer getBorder() {
        return border != null ? border : NO_BORDER;
    }

    public final Insets getInsets() {
        return getBorder().getInsets();
    }

    public final Insets getPadding() {
        return getInsets();
    }

    public final int getPalette() {
        return palette;
    }

    public final void setPalette(int palette) {
        this.palette = palette;
    }

    /** 1 lays out right to left; -1 (the default) follows the parent. */
    public final void setMode(int mode) {
        this.mode = mode;
        requestRepaint();
    }

    public final boolean isRightToLeft() {
        if (mode >= 0) {
            return mode == 1;
        }
        return parent != null && parent != this && parent.isRightToLeft();
    }

    public final boolean isMirrored() {
        return isRightToLeft();
    }

    /** Whether the back control sits at the right, as it does right to left. */
    public boolean isPannable() {
        return isRightToLeft();
    }

    // ---- state

    public final void setFocusable(boolean focusable) {
        this.focusable = focusable;
    }

    public final boolean isFocusable() {
        return focusable;
    }

    public final boolean isFocused() {
        Widget root = getRoot();
        return root instanceof LayoutManager && ((LayoutManager) root).getFocus() == this;
    }

    /** Whether this widget or one of its children has the focus. */
    public final boolean isActive() {
        Widget root = getRoot();
        if (!(root instanceof LayoutManager)) {
            return false;
        }
        for (Widget f = ((LayoutManager) root).getFocus(); f != null; f = f.parent) {
            if (f == this) {
                return true;
            }
            if (f instanceof LayoutManager) {
                break;
            }
        }
        return false;
    }

    public final void requestFocus() {
        Widget root = getRoot();
        if (root instanceof LayoutManager) {
            ((LayoutManager) root).setFocus(this);
        }
    }

    public final void requestFocus(Widget target) {
        target.requestFocus();
    }

    public final void notifyActivated() {
        if (focusable) {
            requestFocus();
        }
    }

    public final boolean isVisible() {
        return visible;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
        requestRepaint();
    }

    public final void hide() {
        setVisible(false);
    }

    /** Hiding a widget does not disable it, and nothing disables one. */
    public final boolean isEnabled() {
        return true;
    }

    public final boolean isHandled() {
        return handled;
    }

    public final void setHandled(boolean handled) {
        this.handled = handled;
    }

    // ---- data

    public final void setData(Object data) {
        this.data = data;
    }

    public final Object getData() {
        return data;
    }

    public final void setValue(Object value) {
        this.value = value;
    }

    public final Object getValue() {
        return value;
    }

    public final void setCallback(Object callback) {
        this.callback = callback;
    }

    public final Object getCallback() {
        return callback;
    }

    public final void setLeftCommand(String command) {
        leftCommand = command;
    }

    public final void setRightCommand(String command) {
        rightCommand = command;
    }

    // ---- listeners

    public final void setListener(Listenable listener) {
        this.listener = listener;
    }

    /** The listener when it is a widget, as a popup's owner is. */
    public final Widget getListener() {
        return listener instanceof Widget ? (Widget) listener : null;
    }

    public final void addListener(Listenable l) {
        if (listeners == null) {
            listeners = new Vector();
        }
        listeners.addElement(l);
    }

    /** Tells every pair listener that this widget was activated, with its data. */
    public final void activate() {
        firePair(new Pair(this, data));
    }

    public final void fire() {
        activate();
    }

    /** Sends a command name to the listeners; the pair is this widget and the command. */
    public final void fireCommand(String command) {
        firePair(new Pair(this, command));
    }

    private void firePair(Pair pair) {
        if (listener instanceof PairListener) {
            ((PairListener) listener).onPair(pair);
        }
        for (int i = 0; listeners != null && i < listeners.size(); i++) {
            if (listeners.elementAt(i) instanceof PairListener) {
                ((PairListener) listeners.elementAt(i)).onPair(pair);
            }
        }
    }

    /** Tells property listeners that propertyName changed. */
    public final void firePropertyChange(String propertyName) {
        for (Widget w = this; w != null; w = w.parent) {
            if (w.listener instanceof PropertyListener) {
                ((PropertyListener) w.listener).onChange(this, propertyName);
            }
            if (w instanceof LayoutManager) {
                break;
            }
        }
    }

    public final void notifyChange(String propertyName) {
        firePropertyChange(propertyName);
    }

    public final void invalidate() {
        requestRepaint();
    }

    public final void invalidate(String propertyName) {
        firePropertyChange(propertyName);
        requestRepaint();
    }

    public final void requestRepaint() {
        Widget root = getRoot();
        if (root instanceof LayoutManager) {
            ((LayoutManager) root).repaintCanvas();
        }
    }

    public final void repaint() {
        requestRepaint();
    }

    public final void refresh() {
        onEvent(11, null);
        requestRepaint();
    }

    // ---- events

    /** 8 layout after a size change, 9 shown, 10 hidden, 11 refresh. */
    public void onEvent(int event, Object data) {
    }

    /** Sends an event to this widget and all below it. */
    public final void processEvent(int event, Object data) {
        onEvent(event, data);
        for (int i = 0; i < children.size(); i++) {
            getChild(i).processEvent(event, data);
        }
    }

    /**
     * Keys (type 1 press, 2 release, 3 repeat; key is the game action) go down to the child that
     * holds the focus, and the focused widget gets onKey. Up and down that nobody used move the
     * focus among the focusable widgets below this one.
     */
    public void handleKey(int type, int id, int key, boolean hold) {
        Widget branch = focusBranch();
        if (branch != null && branch != this) {
            branch.handleKey(type, id, key, hold);
        } else if (isFocused()) {
            onKey(type, id, key, hold);
        } else if (branch == null && (key == Canvas.FIRE || key == Canvas.LEFT || key == Canvas.RIGHT)) {
            Widget first = nextFocusable(null, 1);
            if (first != null && (type == 1 || type == 3) && key == Canvas.FIRE) {
                first.requestFocus();
                first.onKey(type, id, key, hold);
                keyConsumed = true;
            }
        }
        if (!keyConsumed && (type == 1 || type == 3) && (key == Canvas.UP || key == Canvas.DOWN)) {
            LayoutManager root = getRoot() instanceof LayoutManager ? (LayoutManager) getRoot() : null;
            Widget next = nextFocusable(root == null ? null : root.getFocus(), key == Canvas.DOWN ? 1 : -1);
            if (next != null) {
                next.requestFocus();
                keyConsumed = true;
            }
        }
    }

    /** A key given to the focused widget. */
    public void onKey(int type, int keyCode, int gameAction, boolean hold) {
        if (type == 1 && gameAction == Canvas.FIRE && focusable) {
            keyConsumed = true;
            activate();
        }
    }

    /** The visible child that is or holds the focused widget, or null. */
    private Widget focusBranch() {
        Widget root = getRoot();
        if (!(root instanceof LayoutManager)) {
            return null;
        }
        Widget f = ((LayoutManager) root).getFocus();
        while (f != null && f.parent != this) {
            if (f == this || f instanceof LayoutManager) {
                return f == this ? this : null;
            }
            f = f.parent;
        }
        return f != null && f.visible ? f : null;
    }

    private void collectFocusable(Vector out) {
        for (int i = 0; i < children.size(); i++) {
            Widget c = getChild(i);
            if (c.visible) {
                if (c.focusable) {
                    out.addElement(c);
                }
                c.collectFocusable(out);
            }
        }
    }

    /** The focusable widget below this one that follows (or precedes) from, or null. */
    final Widget nextFocusable(Widget from, int step) {
        Vector all = new Vector();
        collectFocusable(all);
        if (all.size() == 0) {
            return null;
        }
        int at = all.indexOf(from);
        if (at < 0) {
            return (Widget) all.elementAt(step > 0 ? 0 : all.size() - 1);
        }
        at += step;
        return at >= 0 && at < all.size() ? (Widget) all.elementAt(at) : null;
    }

    /**
     * Pointer events (4 press, 5 release, 6 click, 7 drag) go to the deepest visible child under
     * x,y, in its own coordinates; each widget on the way then gets handlePointer. The press
     * records the deepest widget as the target of the drag and release that follow.
     */
    public final void dispatchPointer(int type, int px, int py, long time, PointerEvent event) {
        if (event == null) {
            handlePointer(type, px, py, time, null);
            if (type == 5 && getBounds().contains(px, py)) {
                handlePointer(6, px, py, time, null);
            }
            return;
        }
        for (int i = children.size() - 1; i >= 0; i--) {
            Widget c = getChild(i);
            if (c.visible && new Bounds(c.x, c.y, c.width, c.height).contains(px, py)) {
                c.dispatchPointer(type, px - c.x, py - c.y, time, event);
                handlePointer(type, px, py, time, event);
                return;
            }
        }
        if (event.target == null) {
            event.target = this;
            event.x = px;
            event.y = py;
            event.offsetX = px;
            event.offsetY = py;
        }
        handlePointer(type, px, py, time, event);
    }

    /** Called on the target and on each of its parents; the target itself also gets onPointer. */
    public void handlePointer(int type, int px, int py, long time, PointerEvent event) {
        if (event == null || event.target == this) {
            if (type == 4 && focusable) {
                requestFocus();
            }
            onPointer(type, px, py, (int) time);
        }
        if (type == 7) {
            handleDrag(7, px, py, 0);
        }
    }

    /** A pointer event on this widget in its own coordinates; a click activates it. */
    public void onPointer(int type, int px, int py, int data) {
        if (type == 6 && focusable) {
            activate();
        }
    }

    public void handleDrag(int code, int px, int py, int delta) {
    }

    // ---- painting

    /** Paints this widget and then its children, each translated to its place. */
    public void render(Graphics g) {
        if (!visible || width <= 0 || height <= 0) {
            return;
        }
        int cx = g.getClipX(), cy = g.getClipY(), cw = g.getClipWidth(), ch = g.getClipHeight();
        g.clipRect(0, 0, width, height);
        if (g.getClipWidth() > 0 && g.getClipHeight() > 0) {
            if (background instanceof Integer && (getBackgroundColor() & 0xFF000000) != 0) {
                g.setColor(getBackgroundColor());
                g.fillRect(0, 0, width, height);
            } else if (background instanceof Renderer) {
                ((Renderer) background).draw(g, 0, 0, width, height);
            }
            if (border != null) {
                border.draw(g, 0, 0, width, height);
            }
            g.setColor(foreground);
            paint(g);
            for (int i = 0; i < children.size(); i++) {
                Widget c = getChild(i);
                g.translate(c.x, c.y);
                c.render(g);
                g.translate(-c.x, -c.y);
            }
        }
        g.setClip(cx, cy, cw, ch);
    }

    protected void paint(Graphics g) {
    }
}
