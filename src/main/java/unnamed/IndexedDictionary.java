package unnamed;

import java.io.IOException;
import java.io.Reader;

/**
 * Sorted dictionary split over numbered section files plus an INDEX file under basePath. Lines are
 * read into a ring of windowSize buffers. The visible window of bufferSize lines starts at
 * headCursor, and selectedCursor marks the selected line inside it.
 */
public final class IndexedDictionary
{
	/**
	 * Base path of the dictionary files.
	 */
	private String basePath = "/pmd/data/";
	/**
	 * Number of lines held in the ring.
	 */
	private int windowSize;
	private int lineBufferSize;
	/**
	 * Number of lines returned by getWindow.
	 */
	private int bufferSize;
	/**
	 * Last key in the dictionary.
	 */
	private String lastKey;
	/**
	 * First key for each section.
	 */
	private String[] firstKeys;
	/**
	 * First line number for each section.
	 */
	private int[] fileStartIndex;
	/**
	 * Number of sections for the dictionary.
	 */
	private int fileCount;
	/**
	 * Number of lines in the dictionary.
	 */
	private int lineCount;
	/**
	 * Handle of the current dictionary section.
	 */
	private Reader currentReader;
	private int currentFile;
	private int currentLine;
	/**
	 * Circular list of line buffers.
	 */
	private Ring ring;
	private int behindCount;
	private int aheadCount;
	/**
	 * First line of the visible window.
	 */
	private Cursor headCursor;
	/**
	 * Line under the cursor.
	 */
	private Cursor selectedCursor;
	/**
	 * Alphabet for the dictionary.
	 */
	private String alphabet = new String();
	/**
	 * Constructs a new IndexedDictionary instance for the specified path.
	 *
	 * @param basePath		Original path of the dictionary to use.
	 * @param bufferSize	Size of the buffer to use internally.
	 */
	public IndexedDictionary(String basePath, int bufferSize)
	{
		// The ring holds twice the visible lines, e.g. bufferSize 10 gives 20 buffers, 10 of them
		// kept before the window.
		this(basePath, bufferSize, (bufferSize * 2));
	}
	/**
	 * Constructs a new IndexedDictionary instance for the specified path.
	 *
	 * @param basePath		Original path of the dictionary to use.
	 * @param bufferSize	Size of the buffer to use internally.
	 * @param windowSize	Size of the dictionary window.
	 */
	private IndexedDictionary(String basePath, int bufferSize, int windowSize)
	{
		this.basePath = basePath;

		try
		{
			this.init(bufferSize, windowSize);
		}
		catch (IOException e)
		{
			throw new DictionaryException(e);
		}
	}
	private void init(int bufferSize, int windowSize) throws IOException
	{
		// windowSize must exceed bufferSize so that at least one line is kept behind the window.
		if (bufferSize < 1 || windowSize <= bufferSize)
		{
			throw new IllegalArgumentException();
		}

		this.windowSize = windowSize;
		this.bufferSize = bufferSize;

		// Read the index file into memory.
		TextLineReader indexInput = new TextLineReader(this.getClass().getResourceAsStream(this.basePath + "INDEX"));

		// INDEX holds one value per line: total line count, a count passed to each LineBuffer,
		// section count, alphabet, one "firstKey<TAB>firstLine" per section, then the last key.
		this.lineCount = Integer.parseInt(indexInput.readLine());
		this.lineBufferSize = Integer.parseInt(indexInput.readLine());
		this.fileCount = Integer.parseInt(indexInput.readLine());
		this.firstKeys = new String[this.fileCount];
		this.fileStartIndex = new int[this.fileCount];

		this.alphabet = indexInput.readLine();

		for (int i = 0; i < this.fileCount; ++i)
		{
			String recordLine = indexInput.readLine();
			int seperatorIndex = recordLine.indexOf("\t");

			this.firstKeys[i] = new String(recordLine.substring(0, seperatorIndex));
			this.fileStartIndex[i] = Integer.parseInt(recordLine.substring(seperatorIndex + 1));
		}

		this.lastKey = new String(indexInput.readLine());

		indexInput.close();

		this.ring = new Ring();

		// Builds a circular doubly linked list. Each new cursor goes after current and becomes
		// current, so afterwards current is the last buffer inserted and its next is the first.
		for (int i = 0; i < this.windowSize; ++i)
		{
			// Insert a new line buffer after the current ring position.
			Cursor cursor = new Cursor(this.ring, new LineBuffer(this.lineBufferSize));

			if (this.ring.current == null)
			{
				cursor.next = cursor;
				cursor.previous = cursor;
			}
			else
			{
				this.ring.current.next.previous = cursor;
				cursor.next = this.ring.current.next;
				this.ring.current.next = cursor;
				cursor.previous = this.ring.current;
			}

			this.ring.current = cursor;
		}

		// Line 1 needs lines before it, so the lines behind the window wrap to the end of the
		// dictionary.
		this.seekToLine(1);
	}
	/**
	 * Reads the given number of lines into the ring, moving on to the next section when one runs out.
	 *
	 * @return	Last line buffer filled.
	 */
	private LineBuffer fillAhead(int count)
	{
		try
		{
			LineBuffer line = null;

		    while (count > 0)
		    {
		    	line = this.ring.current.line;

		    	// When a section runs out, reading continues with the next one, wrapping from the
		    	// last section to the first. openFile resets currentLine to that section's first
		    	// line minus one.
		    	if (!line.readLine(this.currentReader))
		    	{
		    		this.openFile((this.currentFile + 1) % this.fileCount);

		    		line.readLine(this.currentReader);
		    	}

		    	// lineNumber stores the buffer's 1-based line number.
		    	line.lineNumber = ++this.currentLine;

		    	// Advancing after each read keeps ring.current on the next buffer to overwrite.
		    	this.ring.current = this.ring.current.next;

		    	--count;
		    }

		    return line;
		}
		catch (IOException e)
		{
			throw new DictionaryException(e);
		}
	}
	private void openFile(int fileNo)
	{
		try
		{
			if (this.currentReader != null)
			{
				this.currentReader.close();
			}

			this.currentReader = new LineInput(this.getClass().getResourceAsStream(this.basePath + fileNo));
			this.currentFile = fileNo;
			this.currentLine = this.fileStartIndex[fileNo] - 1;
		}
		catch (IOException e)
		{
			throw new DictionaryException(e);
		}
	}
	/**
	 * Positions the record pointer at the first record that matches or follows the given key.
	 *
	 * @param key			Key to position upon.
	 */
	public final void seek(String key)
	{
		// A key after the last key leaves the position unchanged.
		if (this.compareKeys(key, this.lastKey) > 0)
		{
			return;
		}
		
		int fileNo;
		char[] keyBuffer;
		int keyLength;

		// Binary search over the first keys of the sections.
		int low = 0;
		int high = this.firstKeys.length - 1;

		for (;;)
		{
			if (low > high)
			{
				fileNo = -(low + 1);
				break;
			}

			int mid = (low + high) >> 1;
			int comparison = this.compareKeys(key, this.firstKeys[mid]);

			if (comparison > 0)
			{
				low = mid + 1;
			}
			else if (comparison < 0)
			{
				high = mid - 1;
			}
			else
			{
				fileNo = mid;
				break;
			}
		}

		// With no exact match, the section before the insertion point is used, and keys before the
		// first section use section 0. For example, insertion point 3 (fileNo -4) gives section 2.
		if (fileNo < 0)
		{
			if (fileNo == -1)
			{
				fileNo = 0;
			}
			else
			{
				fileNo = -fileNo - 2;
			}
		}

		this.openFile(fileNo);

		keyLength = key.length();
		keyBuffer = key.toCharArray();

		while (this.fillAhead(1).compareKeys(this.alphabet, keyBuffer, keyLength) < 0);
		// Whether there are enough records behind the current position to fill the window.
		if ((this.currentLine - this.fileStartIndex[this.currentFile]) < (this.windowSize - 1))
		{
			this.seekToLine(this.currentLine);
		}
		else
		{
			// The buffer just filled holds the matching line and becomes both head and cursor.
			this.headCursor = this.selectedCursor = this.ring.current.previous;
			// Equal counts make cursorIndex() 0, with the cursor on the head line.
			this.behindCount = this.aheadCount = this.windowSize - this.bufferSize;
			// Fill the rest of the visible window.
			this.fillAhead(this.bufferSize - 1);
		}
	}
	/**
	 * Positions the record pointer at the given line.
	 *
	 * @param lineNo		Number of the line to position upon.
	 */
	private void seekToLine(int lineNo)
	{
		try
		{
			// Starts windowSize - bufferSize lines earlier so the head lands on lineNo, wrapping
			// below 1. For example, line 3 with a 20/10 ring and 500 lines starts at 493.
			lineNo -= this.windowSize - this.bufferSize;

			if (lineNo < 1)
			{
				lineNo += this.lineCount;
			}

			// Binary search over the first line numbers of the sections.
			int fileNo;
			int low = 0;
			int high = this.fileStartIndex.length - 1;

			for (;;)
			{
				if (low > high)
				{
					fileNo = -(low + 1);
					break;
				}

				int mid = (low + high) >> 1;
				// Same search as in seek, but over start line numbers; no exact match means the
				// section before the insertion point.
				int difference = lineNo - this.fileStartIndex[mid];

				if (difference > 0)
				{
					low = mid + 1;
				}
				else if (difference >= 0)
				{
					fileNo = mid;
					break;
				}
				else
				{
					high = mid - 1;
				}
			}

			if (fileNo < 0)
			{
				fileNo = -fileNo - 2;
			}

			this.openFile(fileNo);

			{
				Reader lineInput = this.currentReader;
				int l = lineNo - this.fileStartIndex[fileNo];

				if (l > 0)
				{
					// Skips l lines by counting newlines from the section start.
					scan: for (;;)
					{
						switch (lineInput.read())
						{
							case -1:
								break scan;
							case '\n':
								if (--l == 0)
								{
									break scan;
								}
						}
					}
				}

				// currentLine is the last line consumed, so the next fill numbers its first line
				// lineNo.
				this.currentLine = lineNo - 1;
			}

			// The lines behind the window are filled first; the head is the buffer right after
			// them.
			this.fillAhead(this.windowSize - this.bufferSize);

		    this.headCursor = this.selectedCursor = this.ring.current;

			this.behindCount = this.aheadCount = this.windowSize - this.bufferSize;
			// Fill the buffer.
			this.fillAhead(this.bufferSize);
		}
		catch (IOException e)
		{
			throw new DictionaryException(e);
		}
	}
	/**
	 * Moves the record pointer by the specified delta.
	 *
	 * @param delta		Number of records to move.
	 */
    public final void move(int delta)
    {
    	// Backward
        if (delta < 0)
        {
        	// Backward: the cursor first moves up within the window. The rest scrolls the window
        	// up over the lines kept behind it, or reloads when too few are kept.
        	int distance = -delta;
        	// Part of the move that stays within the visible window.
        	int inBuffer = Math.min(this.cursorIndex(), distance);

        	this.aheadCount -= inBuffer;

        	for (int i = 0; i < inBuffer; ++i)
        	{
        		this.selectedCursor = this.selectedCursor.previous;
        	}

        	if (distance > inBuffer)
        	{
        		int rest = distance - inBuffer;
        		// Whether the record requested is outside the lines kept behind the window.
        		if (this.behindCount < rest)
        		{
        			// Store the current buffer count.
        			int bufferCount = this.cursorIndex();
        			int lineNo;

        			// New head line number, wrapping below 1.
        			if ((lineNo = (this.headCursor.line.lineNumber - rest)) < 1)
        			{
        				lineNo += this.lineCount;
        			}

        			this.seekToLine(lineNo);

        			this.aheadCount += bufferCount;

        			for (int i = 0; i < bufferCount; ++i)
        			{
        				this.selectedCursor = this.selectedCursor.next;
        			}

        			return;
        		}

        		this.behindCount -= rest;
        		this.aheadCount  -= rest;

        		for (int i = 0; i < rest; ++i)
        		{
        			this.headCursor = this.headCursor.previous;
        			this.selectedCursor = this.selectedCursor.previous;
        		}
        	}

        	return;
        }
        // Forward
        int inBuffer = Math.min(this.bufferSize - this.cursorIndex() - 1, delta);

        this.aheadCount += inBuffer;

        for (int i = 0; i < inBuffer; ++i)
        {
        	this.selectedCursor = this.selectedCursor.next;
        }

        if (delta > inBuffer)
        {
        	int rest = delta - inBuffer;
        	int overflow;
        	// Whether more lines have to be read past the end of the ring.
        	if ((overflow = this.behindCount + rest + this.bufferSize - this.windowSize) > 0)
        	{
        		this.fillAhead(overflow);

        		// Lines just read replace the oldest kept lines, so behindCount grows only by the
        		// part that needed no reading.
        		int shift = rest - overflow;

        		this.behindCount += shift;
        		this.aheadCount += shift;
        	}
        	else
        	{
        		this.behindCount += rest;
        		this.aheadCount += rest;
        	}

        	for (int i = 0; i < rest; ++i)
        	{
        		this.headCursor = this.headCursor.next;
        		this.selectedCursor = this.selectedCursor.next;
        	}
        }
    }
    /**
     * Gets the keys of all the lines in the visible window.
     *
     * @return Position of the cursor within the window.
     */
    public final int getWindow(String[] range)
    {
        int i = 0;
        Cursor current = this.headCursor;

        // range must hold at least bufferSize entries.
        while (i < this.bufferSize)
        {
            range[i++] = current.line.getLineText();

            current = current.next;
        }

        return this.cursorIndex();
    }
	/**
	 * Gets the value of the record under the cursor.
	 */
	public final String currentValue()
	{
		return this.selectedCursor.line.getValue();
	}
	/**
	 * Gets the position of the cursor within the visible window.
	 */
	public final int cursorIndex()
	{
		// Cursor offset from the head line of the window.
		return this.aheadCount - this.behindCount;
	}
	/**
	 * Gets the key of the record under the cursor.
	 */
	public final String currentKey()
	{
		return this.selectedCursor.line.getLineText();
	}
    /**
     * Gets the size of the buffer.
     *
     * @return	Numerical value representing the size of the buffer.
     */
    public final int capacity()
    {
        return this.bufferSize;
    }
	/**
	 * Orders characters by their position in the alphabet. If either character is missing from it,
	 * the result falls back to String.compareTo, and on an equal prefix the shorter key comes
	 * first.
	 */
	private int compareKeys(String leftKey, String rightKey)
	{
		int length = Math.min(leftKey.length(), rightKey.length());

		char[] left = leftKey.toCharArray();
		char[] right = rightKey.toCharArray();

		for (int i = 0; i < length; ++i)
		{
			int leftIndex = this.alphabet.indexOf(left[i]);
			int rightIndex = this.alphabet.indexOf(right[i]);

			if (leftIndex == -1 || rightIndex == -1)
			{
				return leftKey.compareTo(rightKey);
			}
			else if (leftIndex != rightIndex)
			{
				return leftIndex - rightIndex;
			}
		}

		return leftKey.length() - rightKey.length();
	}
}
