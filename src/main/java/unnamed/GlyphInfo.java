package unnamed;

/**
 * Represents information relating to a text glyph.
 */
final class GlyphInfo
{
	/**
	 * Public mutable fields with no validation; callers keep them consistent.
	 */
	public char character;
	public int index;
	public int start;
	public int end;
	public int length;
	public Font font;
}
