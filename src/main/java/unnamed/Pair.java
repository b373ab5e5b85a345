/*
 * Holds two mutable object references, first and second, read and replaced through getters and
 * setters; either may be null.
 */
package unnamed;

public final class Pair {
	private Object first;
	private Object second;

    public Pair()
    {
        // Both references start as null.
        this(null, null, -1, -1);
    }
    public Pair(Object first, Object second)
    {
    		this(first, second, -1, -1);
    }
    public Pair(Object first, Object second, int b, int c)
    {
    		this.first = first;
    		this.second = second;
    }

	public final Object getSecond()
	{
		return second;
	}
	public final void setSecond(Object second)
	{
		this.second = second;
	}
	public final Object getFirst()
	{
		return first;
	}
	public final void setFirst(Object first)
	{
		this.first = first;
	}
}
