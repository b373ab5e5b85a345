/*
 * Rectangle with origin x,y and size width,height. Fields are private with no setters, so an
 * instance never changes after construction. contains uses absolute coordinates and containsLocal
 * uses coordinates relative to the origin, both half-open. equals and hashCode use the same four
 * fields, so equal bounds hash alike.
 */
package unnamed;

/**
 * Bounds is a rectangle.
 */
public final class Bounds
{
    /** Bounds with zero size at 0,0 origin. */
    public static final Bounds EMPTY = new Bounds(0, 0, 0, 0);

    private int x;
    private int y;
    private int width;
    private int height;
    
    /**
     * Creates new bounds at the given location and size
     * @param x, y the location of this bounds
     * @param width, height the size of this bounds
     */
    public Bounds(int x, int y, int width, int height)
    {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
    
    /**
     * Retrieves the X portion of this bounds
     */
    public final int getX()
    {
        return x;
    }
    
    /**
     * Retrieves the Y portion of this bounds
     */
    public final int getY()
    {
        return y;
    }

    /**
     * Retrieves the width of this bounds
     */
    public final int getWidth()
    {
        return width;
    }
    
    /**
     * Retrieves the height of this bounds
     */
    public final int getHeight()
    {
        return height;
    }
    
    /**
     * Determines if the given location is considered part of this bounds
     */
    public final boolean contains (int px, int py)
    {
        // Right and bottom edges are excluded: Bounds(10,20,5,5) contains (14,24) but not (15,20).
        return px >= x && px < x+width && py >= y && py < y+height;
    }
    
    /**
     * Determines if the given local location is considered part of this bounds
     */ 
    public final boolean containsLocal (int px, int py)
    {
        // Same test with the origin moved to 0,0, so x and y are ignored.
        return px >= 0 && px < width && py >= 0 && py < height;
    }
    
    /**
     * @return a string representation of the object
     */
    public final String toString()
    {
        return new StringBuffer().append("Rectangle[").append(x).append(",").append(y).append(",").append(width).append(",").append(height).append("]").toString();
    }
    
    /**
     * Determines whether this bounds has the same size and location as the given
     * bounds.
     */
    public final boolean equals(Object obj)
    {
        // Also returns false for null, since instanceof fails on it.
        if(!(obj instanceof Bounds))
        {
            return false;
        }
        Bounds other = (Bounds)obj;
        if (x == other.x && y == other.y && width == other.width && height == other.height)
        {
            return true;
        }
        
        return false;
    }

    /**
     * Returns a hash code for this bounds
     */
    public final int hashCode()
    {
        int result = 0;
        // Folds the fields with multiplier 59; overflow simply wraps. Example: Bounds(1,2,3,4)
        // gives ((414*59+2)*59+3)*59+4 = 85034049.
        result = (((413 + x)*59)+y)*59+width;
        result = result*59+height;
        return result;
    }
}
