/*
 * Static string helpers built only on indexOf, substring and char arrays. split cuts on a
 * whole-string delimiter. trim strips spaces only. replace substitutes non-overlapping matches
 * from left to right. parseDigits reads Persian or Latin digits. findAll collects fuzzy matches by
 * calling findFrom again and again, where a match may skip characters outside an allowed set and
 * target characters are first remapped through an alternates table.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Text manipulation helpers
 */
public final class TextUtils
{
    /**
     * Splits a string into an array of sub-strings according to the
     * delimiters. The delimiters are not included in the produced strings.
     * 
     * @param originalText
     *            the text to split
     * @param delimiter
     *            the delimiter; note that a delimiter can be any string; e.g.
     *            tab is "\t" and comma is ".,"
     * @return the array
     */
    public static String[] split(String originalText, String delimiter)
    {
        if (originalText == null)
        {
            throw new IllegalArgumentException("null original text!");
        }

        // The delimiter is matched as a whole string. Example: split("a,,b", ",") gives
        // ["a","","b"], and a trailing delimiter leaves a trailing empty string.
        Vector fragments = new Vector();

        String remaining = originalText;
        
        int index = -1;
        while((index = remaining.indexOf(delimiter)) >= 0)
        {
            fragments.addElement(remaining.substring(0, index));
            
            remaining = remaining.substring(index+delimiter.length());
        }
        
        // The remainder is always appended, so the result has at least one element and the guard
        // below is always true; split("", ",") gives [""].
        fragments.addElement(remaining);

        String [] result = new String [fragments.size()];
        if(fragments.size() > 0)
        {
            for(int i=0; i<fragments.size(); ++i)
            {
                result[i] = (String)fragments.elementAt(i);
            }
        }

        return result;
    }
    
    /**
     * Trims the given string.
     * 
     * @param target
     *            the string to trim
     * @return the trimmed string
     */
    public static String trim(String target)
    {
        // Only the space character is stripped; tabs and newlines stay.
        char delim = ' ';

        // Returns null for null and the same string for an empty one.
        if (target == null || target.length() < 1)
        {
            return target;
        }

        int len = target.length();

        int start = 0;
        for (int k = 0; k < len; ++k)
        {
            if (target.charAt(k) != delim)
            {
                start = k;
                break;
            }
        }

        // Walks back from the end. Example: "  ab " gives start=2 and len=4, so substring(2,4) is
        // "ab". For all spaces, end reaches -1, len becomes 0 and the result is "".
        int end = len - 1;
        for (int k = len; k >= 0; --k)
        {
            if (end < 0 || target.charAt(end) != delim)
            {
                len = end + 1;
                break;
            }
            --end;
        }

        return target.substring(start, len);
    }
    
    /**
     * Replaces pattern occurrences in given target with given replacement.
     * 
     * @param target
     *            the target text
     * @param pattern
     *            the pattern to look for
     * @param replacement
     *            what to replace pattern with
     * @return string
     */
    public static String replace(String target, String pattern, String replacement)
    {
        // A non-empty pattern is needed whenever the target is non-empty, because patternChars[0] is
        // read on every character. Example: replace("aaa","aa","b") gives "ba", since matches do
        // not overlap.
        StringBuffer builder = new StringBuffer();
        char[] targetCharArr = target.toCharArray();
        char[] patternChars = pattern.toCharArray();
        int lastMatch = 0;

        for (int i = 0; i < targetCharArr.length; ++i)
        {
            if (targetCharArr[i] == patternChars[0])
            {
                // Tries a match only if enough characters remain, which keeps x inside the array.
                if (targetCharArr.length - i >= patternChars.length)
                {
                    boolean match = true;
                    
                    for (int j = 1, x = i + 1; j < patternChars.length; ++j, ++x)
                    {
                        if (targetCharArr[x] != patternChars[j])
                        {
                            match = false;
                            break;
                        }
                    }
                    
                    if (match)
                    {
                        // Copies the untouched text since the previous match, then the
                        // replacement.
                        builder.append(targetCharArr, lastMatch, i - lastMatch);
                        builder.append(replacement);
                        lastMatch = i + patternChars.length;
                        // continue right after the replaced occurrence
                        i = lastMatch - 1;
                    }
                }
            }
        }
        
        // Appends whatever follows the last match, or the whole target if nothing matched.
        builder.append(targetCharArr, lastMatch, targetCharArr.length - lastMatch);
        return builder.toString();
    }

    /**
     * Shifts every character above '9' down by 0x6C0, which turns Persian
     * digits (U+06F0 to U+06F9) into Latin digits, and returns the integer
     * parsed from the resulting string.
     * 
     * @param target
     *            the target string
     * @return integer parsed from resulting digit string
     */
    public static int parseDigits(String target)
    {
        char[] targetCharArr = target.toCharArray();

        for (int i = 0; i < targetCharArr.length; ++i)
        {
            // '0' to '9' and lower characters such as '-' are left as they are, so "-12" still
            // parses. Any other character above '9' is shifted too, and parseInt throws
            // NumberFormatException unless the result is a digit.
            if (targetCharArr[i] > '\u0039')
            {
                targetCharArr[i] = (char) (targetCharArr[i] - '\u06C0');
            }
        }

        return Integer.parseInt(new String(targetCharArr));
    }

    /**
     * Finds the match of the pattern in the target after offset.
     * 
     * @param target
     *            the target text
     * @param pattern
     *            the pattern to look for
     * @param allowedChars
     *            the characters that are compared with the pattern; other
     *            characters after the first pattern character are skipped
     * @param alternates
     *            characters of the target that are replaced by their mapped
     *            character before searching
     * @param fromIndex
     *            the offset of the first character from which the search
     *            starts
     * @return pair of start index and length of the match; start is -1 if match not found
     */
    private static Point findFrom(String target, String pattern, Vector allowedChars, Hashtable alternates, int fromIndex)
    {
        // A start of -1 with length 0 means no match. alternates and allowedChars must be
        // non-null.
        Point result = new Point(-1, 0);
        char[] targetCharArr = target.toCharArray();
        char[] patternChars = pattern.toCharArray();

        int i = fromIndex - 1;
        // Works on a copy from toCharArray, so target is not changed. Each character with a key in
        // alternates is swapped for its mapped value before any comparison.
        for (int q = 0; q < targetCharArr.length; ++q)
        {
            char c = targetCharArr[q];
            if (alternates.containsKey(new Character(c)))
            {
                Character repl = (Character) alternates.get(new Character(c));
                targetCharArr[q] = repl.charValue();
            }
        }
        while (++i < targetCharArr.length)
        {
            // The first pattern character is compared directly, without checking allowedChars.
            if (targetCharArr[i] == patternChars[0])
            {
                int start = i;
                int j = 1;
                if (patternChars.length == 1)
                {
                    result.setStart(start);
                    result.setLength(1);
                    return result;
                }
                while (j < patternChars.length && i + 1 < targetCharArr.length)
                {
                    Character c = new Character(targetCharArr[++i]);
                    // Characters outside allowedChars are stepped over and still count toward the
                    // match length. Example: target "ab-c", pattern "abc", allowed {a,b,c} gives
                    // start 0, length 4.
                    if (allowedChars.contains(c))
                    {
                        if (targetCharArr[i] == patternChars[j])
                        {
                            if (j == patternChars.length - 1)
                            {
                                result.setStart(start);
                                result.setLength(i - start + 1);
                                return result;
                            }
                            ++j;
                            continue;
                        }
                        // An allowed character that differs ends this attempt. The outer scan
                        // carries on from start+1, so a match starting inside this one is found.
                        i = start;
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Finds all matches of the pattern in the target.
     * 
     * @param target
     *            the text
     * @param pattern
     *            the pattern
     * @param allowedChars
     *            the characters that are compared with the pattern
     * @param alternates
     *            existing characters that should be treated as alternate for
     *            the other characters
     * @return pairs of start index and length of the matches; the vector may
     *         be empty
     */
    public static Vector findAll(String target, String pattern, Vector allowedChars, Hashtable alternates)
    {
        Vector resultSet = new Vector();
        Point point;
        int matchStart = -1;
        do
        {
            // Each search starts one past the previous match's start rather than its end, so
            // matches can overlap. The first call starts at 0 because matchStart begins at -1.
            point = findFrom(target, pattern, allowedChars, alternates, matchStart + 1);
            matchStart = point.getStart();
            if (matchStart > -1)
            {
                resultSet.addElement(point);
            }
        } 
        while (matchStart > -1);
        return resultSet;
    }
}
