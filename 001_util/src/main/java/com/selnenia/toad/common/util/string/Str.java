package com.selnenia.toad.common.util.string;

import com.selnenia.toad.common.util.collection.ListUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This is a utility class for String operations.
 * This class contains methods to manipulate Strings.
 */
public final class Str {

	public final static String EMPTY_STRING = "";

	/**
	 * Bullet character followed by a space.
	 */
	public final static String BULLET_DOT = "\u25CF ";

	public final static String DOT = "."; //$NON-NLS-1$

	/**
	 * Constructs a regex pattern from a wildcard string 
	 * @param regex the wildcard string
	 * @param flags the flags for the pattern
	 * @return the compiled pattern
	 */
	public static Pattern createRegEx(String regex, int flags) {
		return Pattern.compile(Str.escapeForWildcard(regex), flags);
	}

	/**
	 * The returned values gets processed by Pattern.compile.
	 * 
	 * * replaced by .*
	 * ? replaced by .
	 * \* replaced by \*
	 * \? replaced by \?
	 * every other character is matched literally (as a hex escape)
	 */
	public static String escapeForWildcard(String s) {
		boolean escape = false;
		StringBuilder regEx = new StringBuilder();

		for (int i = 0; i < s.length(); i++) {
			char ch = s.charAt(i);

			if (escape) {
				switch (ch) {
				case '*':
					regEx.append("\\*"); //$NON-NLS-1$
					break;
				case '?':
					regEx.append("\\?"); //$NON-NLS-1$
					break;
				// An escaped character that is not a wildcard keeps its backslash: the regex
				// matches a literal backslash followed by that character.
				default:
					regEx.append("\\\\\\x{"); //$NON-NLS-1$
					regEx.append(Integer.toHexString(ch)).append('}');
					break;
				}
				escape = false;
			} else {
				switch (ch) {
				case '\\': {/* escapes the following wildcard character */
					escape = true;
					break;
				}
				case '*': {
					regEx.append(".*"); //$NON-NLS-1$
					break;
				}
				case '?': {
					regEx.append('.');
					break;
				}
				default:
					regEx.append("\\x{"); //$NON-NLS-1$
					regEx.append(Integer.toHexString(ch)).append('}');
					break;
				}
			}
		}

		// A trailing lone backslash matches a literal backslash.
		if (escape) {
			regEx.append("\\\\"); //$NON-NLS-1$
		}

		return regEx.toString();
	}

	public static String escapeQuotes(String s) {
		// Adds a backslash before each '"' that has none yet, so an already escaped quote is not
		// escaped twice.
		return s.replaceAll("(?<!\\\\{1})\"", "\\\\\""); //$NON-NLS-1$ //$NON-NLS-2$
	}
	
	/**
	 * Creates a fillString of the specified length using the fillChar passed.
	 * 
	 * @param fillChar
	 *            the char to fill the string.
	 * @param length
	 *            the length of the desired string.
	 * @return String
	 */
	public static String fill(char fillChar, int length) {
		char arr[] = new char[length];
		Arrays.fill(arr, fillChar);
		return new String(arr);
	}


	/**
	 * returns the index of the closing parenthesis/bracket to the opening one at the startPosition
	 * 
	 * @param buf the buffer containing the string
	 * @param openChar the opening parenthesis/bracket
	 * @param closeChar the closing parenthesis/bracket
	 * @param startPosition the position of the opening parenthesis/bracket
	 * @return the index of the closing parenthesis/bracket or -1 if invalid
	 */
	public static int findClosingBracket(CharSequence buf, char openChar, char closeChar, int startPosition) {
		if (buf == null)
			return -1;

		assert (buf.charAt(startPosition) == openChar);
		boolean isSingleQuoted = false;
		boolean isDoubleQuoted = false;
		int depth = 0;
		for (int i = startPosition + 1; i < buf.length(); ++i) {

			final char c = buf.charAt(i);

			// A quote of one kind inside a quote of the other kind is plain text.
			if (c == '"') {
				if (!isSingleQuoted) {
					isDoubleQuoted = !isDoubleQuoted;
				}
			} else if (c == '\'') {
				if (!isDoubleQuoted) {
					isSingleQuoted = !isSingleQuoted;
				}
			} else if (!isSingleQuoted && !isDoubleQuoted) {
				if (c == openChar) {
					++depth;
				} else if (c == closeChar) {
					if (depth > 0) {
						--depth;
					} else {
						return i;
					}
				}
			}
		}

		return -1;
	}

	/**
	 * Returns the index of the first character above a space at or after currPos.
	 * 
	 * @param buf the string to search in
	 * @param currPos the position to start at
	 * @return the index found, or the length of buf plus one if there is none
	 */
	public static int findNextNonWhitespace(String buf, int currPos) {
		int i = currPos;
		int sz = buf.length();

		for (; i < sz; ++i) {
			char ch = buf.charAt(i);

			if (ch > ' ') {
				return i;
			}
		}

		// Returns length + 1, not length, when nothing is found; callers test for a result beyond
		// the string.
		return sz + 1;
	}

	public static String getLeadingWhitespaces(String line) {
		if (line == null)
			return null;

		if (line.length() > 0 && Character.isWhitespace(line.charAt(0))) {
			// The first piece before a non-whitespace character is the leading run; an
			// all-whitespace line comes back whole.
			return line.split("\\S")[0]; //$NON-NLS-1$
		}

		return Str.EMPTY_STRING;
	}

	private static int getLineLength(String line){
		return line.length() + 1;
	}

	public static int getLineOffset(String sql, int line) {
		String[] statementLines = sql.split("\n");
		if (statementLines.length > line) {
			int offset = -1;
			for (int i = 0; i < statementLines.length; i++) {
				if (i < line) {
					// Each line adds its length plus the removed '\n'; offset starts at -1 so the
					// final +1 lands on the line's first character.
					offset = offset + getLineLength(statementLines[i]);
				}
			}
			return offset + 1;
		}
		return -1;
	}

	private static String[] getLines(String sql){
		return sql.split("\n");
	}

	private static int getPositionAtLine(int offset, int length, int charCount){
		return length - (offset - charCount) + 1;
	}

	public static int[] getPositionFromOffset(String text, int offset) {
		int charCounter = 0;
		int lineCounter = 0;
		int position = 0;
		for (String line : getLines(text)) {
			lineCounter = lineCounter + 1;
			charCounter = charCounter + getLineLength(line);
			if (charCounter > offset) {
				// Column is length - (lineEnd - offset) + 1: with lineEnd 6, length 3 and offset 4
				// it is 3 - 2 + 1 = 2.
				position = getPositionAtLine(charCounter, getLineLength(line), offset);
				break;
			}
		}
		int p[] = new int[2];
		p[0] = lineCounter;
		p[1] = position;
		return p;
	}
	
	/**
	 * Encloses the name with "" if any of its characters does not have the expected case.
	 * 
	 * @param name
	 *            - the string
	 * @param isUpperCase
	 *            - whether or not the string is in upppercase
	 * @return String - new name
	 */
	public static String getScriptName(String name, boolean isUpperCase) {

		if (name == null || name.contains("\"")) {
			return name;
		}

		for (int i = 0; i < name.length(); i++) {
			// Any character that is not an uppercase letter, including digits and '_', triggers
			// quoting when isUpperCase is true.
			if ((isUpperCase && !Character.isUpperCase(name.charAt(i))) || (!isUpperCase && Character.isUpperCase(name.charAt(i)))) {
				return "\"" + name + "\"";
			}
		}

		return name;
	}

	/**
	 * Returns the count of chr parameter in text parameter
	 * @param text String to search in
	 * @param chr Char to search for
	 * @return int with the count of chr in text
	 */
	public static int indexOfCount(String text, char chr) {
		return indexOfCount(text, chr, false);
	}

	/**
	 * Returns the count of chr parameter in text parameter
	 * @param text String to search in
	 * @param chr Char to search for
	 * @param checkIfEscaped Check if current character has an escape character
	 * (such as \ in java) preceding and counts it only if not.
	 * @return int with the count of chr in text
	 */
	public static int indexOfCount(String text, char chr, boolean checkIfEscaped) {
		int len = text.length();
		int count = 0;
		// Starts as a non-backslash, so the first character is never treated as escaped; only the
		// immediately preceding character is checked.
		char lastChar = ' ';
		for (int i = 0; i < len; i++) {
			final char c = text.charAt(i);
			if (c == chr) {
				if (!checkIfEscaped || lastChar != '\\') {
					count++;
				}
			}
			lastChar = c;
		}

		return count;
	}

	/**
	 * Changes the given string into initcap
	 */
	public static String initcap(String text, boolean isFirstOnly) {
		if (text == null) {
			return null;
		}
		
		// Spaces come back as tokens of their own, which keeps the original spacing; tokens are
		// never empty, so substring(0, 1) is valid.
		StringTokenizer tok = new StringTokenizer(text.toLowerCase(), " ", true); //$NON-NLS-1$
		StringBuilder buffer = new StringBuilder();
		while ( tok.hasMoreTokens() ) {
			String token = tok.nextToken();
			buffer.append(token.substring(0,1).toUpperCase());							
			buffer.append(token.substring(1));	
			
			// copy the rest in lowercase if isFirstOnly is true
			if ( isFirstOnly && !" ".equals(token)) {
				buffer.append(text.substring(buffer.length()).toLowerCase());
				break;
			}
		}
		return buffer.toString();
	}

	/**
	 * Reads the whole stream line by line into a String and closes the stream.
	 * @param is the InputStream
	 * @return String
	 * @throws IOException 
	 */
	public static String inputStreamToString(InputStream is) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
		} finally {
			// The stream is closed even when reading fails.
			is.close();
		}
		return sb.toString();
	}

	/**
	 * 
	 * @param items - the values
	 * @return the values of the items, each followed by the path separator
	 */
	public static String intArrayToString(int[] items) {
		StringBuilder buf = new StringBuilder(""); //$NON-NLS-1$
		for (int item : items) {
			buf.append(item);
			buf.append(File.pathSeparatorChar);
		}
		return buf.toString();
	}

	/**
	 * Method isEmpty.
	 * 
	 * @param value
	 *            String
	 * @return boolean
	 */
	public static boolean isEmpty(String value) {
		if (value == null || value.length() == 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * This method verifies if the string contains only _ or uppercase
	 * characters.
	 * 
	 * @param s
	 *            - input string
	 * @return true/false
	 */
	public static boolean isUpper(String s) {
		if (s == null) {
			return false;
		}

		for (int i = 0; i < s.length(); i++) {
			if ((s.charAt(i) != '_') && !Character.isUpperCase(s.charAt(i))) {
				return false;
			}
		}

		return true;
	}

	/**
	 * This validates if the urlText is a valid and active HTTP URL.
	 * 
	 * @param urlText
	 *            String text URL
	 * @return true if it is a valid and active HTTP URL.
	 */
	public static boolean isValidAndActiveHttpUrl(String urlText) {
		if (!isValidUrl(urlText)) {
			return false;
		}
		try {
			URL url = new URL(urlText);
			if (!url.getProtocol().equals("http") && !url.getProtocol().equals("https")) { //$NON-NLS-1$ //$NON-NLS-2$
				return false;
			}
			URLConnection conn = url.openConnection();
			conn.connect();
			((HttpURLConnection) conn).disconnect();
			return true;
		} catch (MalformedURLException e) {// The text doesn't valid so maybe it doesn't contain protocol. Try to add http://
			URL url;
			try {
				url = new URL("http://" + urlText); //$NON-NLS-1$
				if (!url.getProtocol().equals("http") && !url.getProtocol().equals("https")) { //$NON-NLS-1$ //$NON-NLS-2$
					return false;
				}
			} catch (MalformedURLException e1) {
				return false;
			}

			try {
				URLConnection conn = url.openConnection();
				conn.connect();
				((HttpURLConnection) conn).disconnect();
				return true;
			} catch (IOException e1) {
				return false;
			}
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * This validates if the urlText is a valid URL.
	 * 
	 * @param urlText
	 *            String text URL
	 * @return true if it is a valid URL.
	 */
	public static boolean isValidUrl(String urlText) {
		try {
			new URL(urlText);
		} catch (MalformedURLException e) {// The text doesn't valid so maybe it doesn't contain protocol. Try to add URL
			if (!urlText.toLowerCase().startsWith("www.")) { //$NON-NLS-1$
				return false;
			}

			try {
				new URL("http://" + urlText); //$NON-NLS-1$
			} catch (MalformedURLException e1) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Joins a list of String objects into a single String separated
	 * using the specified separator.
	 *
	 * @param list  list of String objects to be concatenated
	 * @param separator  separator string to be used between the objects
	 * @return joined object as a string
	 */
	public static String join(String separator, List<String> list) {
		return ListUtil.toString(separator, list);
	}

	/**
	 * Joins a list of String objects into a single String separated
	 * using the specified separator.
	 *
	 * @param separator separator string to be used between the objects
	 * @param objs list of String objects to be concatenated
	 * @return joined object as a string
	 */
	public static String join(String separator, String... objs) {
		return ListUtil.toString(separator, objs);
	}


	/**
	 * Prepend <i>s</i> with characters <i>ch</i> to total length <i>length</i>.
	 *
	 * @param s - string to pad with char.
	 * @param length - total length of the new string.
	 * @param ch - char to pad with.
	 * @return New padded string.
	 */
	public static String lpad(String s, int length, char ch) {
		if (s != null && s.length() < length) {
			char buff[] = new char[length - s.length()];
			Arrays.fill(buff, ch);
			return new String(buff) + s;
		}

		return s;
	}

	/**
	 * Removes all leading characters that equals specified one
	 * @param string
	 *            String to be trimmed
	 * @param ch
	 *            Character to trim out
	 * @return string
	 */

	public static String ltrim(String string, char ch) {
		if (string == null) {
			return null;
		}

		for (int i = 0; i < string.length(); i++)
			if (string.charAt(i) != ch)
				return string.substring(i);
			else if (i + 1 == string.length())
				return Str.EMPTY_STRING;

		return string;
	}

	/**
	 * Removes all leading characters appearing in the given set
	 * @param string
	 *            String to be trimmed
	 * @param set
	 *            Characters to trim out
	 * @return string
	 */
	public static String ltrim(String string, String set) {
		if (string == null) {
			return null;
		}

		for (int i = 0; i < string.length(); i++)
			if (set.indexOf(string.charAt(i)) == -1)
				return string.substring(i);
			else if (i + 1 == string.length())
				return Str.EMPTY_STRING;

		return string;
	}
	
	/**
	 * This method will shorten the text and add 3 dots (...)
	 * in case the text has more characters then the length.
	 * 
	 * @param text
	 * @param length
	 * @return shortened text
	 */
	public static String shortenText(String text, int length) {		
		if (text.length() > length) {
			return text.substring(0, length) + "...";
		} else {
			return text;
		}
	}
	
	public static String makeShortLabel(String str, int subLength) {
		StringBuilder sb = new StringBuilder();
		sb.append(str.substring(0, subLength));
		sb.append(" .. ");
		sb.append(str.substring(str.length() - subLength));
		return sb.toString();
	}

	/**
	 * Plain text masking (position and length stays)
	 * 
	 * @param text text to be masked
	 * @param flags masking flags
	 * @return the masked text
	 */
	public static String mask(String text, int flags) {
		if (text == null) {
			return null;
		}

		final boolean maskMultiLineComments = (flags & Str.MASK_MULTI_LINE_COMMENTS) != 0;
		final boolean maskSingleLineComments = (flags & Str.MASK_SINGLE_LINE_COMMENTS) != 0;
		final boolean maskSingleQuotedStrings = (flags & Str.MASK_SINGLE_QUOTED_STRINGS) != 0;
		final boolean maskDoubleQuotedStrings = (flags & Str.MASK_DOUBLE_QUOTED_STRINGS) != 0;
		final boolean maskBracketContent = (flags & Str.MASK_BRACKETS) != 0;
		final boolean stopAtSemicolon = (flags & Str.MASK_STOP_AT_SEMICOLON) != 0;
		final boolean makeUppercase = (flags & Str.MASK_TO_UPPERCASE) != 0;
		final boolean makeLowercase = (flags & Str.MASK_TO_LOWERCASE) != 0;
		// Without MASK_USE_SPACES, masked characters become '\0'.
		final char replacement = (flags & Str.MASK_USE_SPACES) != 0 ? ' ' : 0;

		final char commentChar = (flags & Str.MASK_JAVA_COMMENT_STYLE) != 0 ? '/' : '-';

		int length = text.length();
		char[] chr = text.toCharArray();
		int currPos = 0;
		
		boolean isSingleQuoted = false;
		boolean isDoubleQuoted = false;
		boolean isSingleLineComment = false;
		boolean isMultiLineComment = false;
		int depth = 0;
		// end is the last index of the current comment; positions up to end skip quote and comment
		// detection, so quotes inside comments are ignored.
		int end = -1;
		while (currPos < length) {
			final char c = chr[currPos];

			if (currPos > end) {
				// The quote characters themselves are never masked; a quote of the other kind
				// inside a string becomes '_' when that string kind is masked.
				if (c == '\'') {
					if (isDoubleQuoted) {
						if (maskDoubleQuotedStrings) {
							chr[currPos] = '_';
						}
					} else {
						isSingleQuoted = !isSingleQuoted;
					}

					++currPos;
				} else if (c == '"') {
					if (isSingleQuoted) {
						if (maskSingleQuotedStrings) {
							chr[currPos] = '_';
						}
					} else {
						isDoubleQuoted = !isDoubleQuoted;
					}

					++currPos;
				} else if (isSingleQuoted || isDoubleQuoted || isSingleLineComment || isMultiLineComment) {
					if (isSingleQuoted && maskSingleQuotedStrings || isDoubleQuoted && maskDoubleQuotedStrings) {
						chr[currPos] = '_';
					}

					++currPos;
				} else {
					// end stops before the '\n', so the line break itself is never masked; with no
					// line break the comment runs to the end.
					if (c == commentChar && currPos < length - 1 && chr[currPos + 1] == commentChar) {
						// Only the first marker character is handled here; the rest of the comment
						// is masked in the end-range branch below.
						end = text.indexOf('\n', currPos + 1);
						if (end == -1) {
							end = (length + 1);
						} else {
							--end;
						}
						isSingleLineComment = true;
						if (maskSingleLineComments || maskBracketContent && depth > 0) {
							chr[currPos] = replacement;
						}
						++currPos;
					} else if (c == '/' && currPos < length - 1 && chr[currPos + 1] == '*') {
						end = text.indexOf("*/", currPos + 2);
						if (end == -1) {
							end = length + 1;
						}
						++end;
						isMultiLineComment = true;
						if (maskMultiLineComments || maskBracketContent && depth > 0) {
							chr[currPos] = replacement;
						}
						++currPos;
					} else if (c == '(' && maskBracketContent) {
						++depth;
						++currPos;
					} else if (c == ')' && maskBracketContent) {
						// Never goes below zero, so an unmatched ')' does not mask text after it.
						depth = Math.max(0, depth - 1);
						++currPos;
					} else {
						if (stopAtSemicolon && c == ';') {
							length = currPos;
							break;
						} else if (depth > 0 && maskBracketContent) {
							chr[currPos] = replacement;
						} else if (makeUppercase && chr[currPos] > 'Z') {
							chr[currPos] = Character.toUpperCase(chr[currPos]);						
						} else if (makeLowercase && chr[currPos] > '@' && (chr[currPos] < 'a' || chr[currPos] > 'z')) {
							chr[currPos] = Character.toLowerCase(chr[currPos]);
						}
						++currPos;
					}
				}
			} else {
				if (maskBracketContent && depth > 0) {
					chr[currPos] = replacement;
				} else if (isSingleLineComment) {
					if (maskSingleLineComments) {
						chr[currPos] = replacement;
					}
				} else if (isMultiLineComment) {
					if (maskMultiLineComments) {
						chr[currPos] = replacement;
					}
				}

				// The comment state ends once its last character has been processed.
				if (end == currPos) {
					isSingleLineComment = false;
					isMultiLineComment = false;
				}

				++currPos;
			}
		} // while

		return new String(chr, 0, length);
	}

	/**
	 * Masks the first part of the text that matches the regular expression.
	 * @param str The string to be masked.
	 * @param regex The regular expression used to find the part to mask.
	 * @param replace The string put at the start of the masked part.
	 * @param mask The character filling the rest of the masked part.
	 * @return The masked string.
	 */
	public static String mask(String str, String regex, String replace, char mask){
		Pattern pattern = Pattern.compile(regex, Pattern.DOTALL);
		Matcher matcher = pattern.matcher(str);
		if (matcher.find()) {
			int start = matcher.start();
			int end = matcher.end();
			StringBuilder buf = new StringBuilder();
			if (start > 0) {
				buf.append(str.substring(0, start));
			}
			char c [] = new char[(end-start)-replace.length()];
			Arrays.fill(c, mask);			
			buf.append(replace);
			buf.append(c);
			if (end < str.length()) {
				buf.append(str.substring(end));
			}
			return buf.toString();
		}
		return str;
	}

	/**
	 * Put quotes in beginning and at end of <i>text</i>.
	 *
	 * @param text
	 * @return the quoted text with inner quotes escaped
	 */
	public static String quote(String text) {
		return "\"" + escapeQuotes(text) + "\"";
	}

	/**
	 * Return true if <i>text</i> matches specified regular expression pattern.
	 *
	 * @param text         - text to match pattern against
	 * @param pattern      - regex pattern
	 * @param isCaseSensitive - whether match is case sensitive
	 * @return true if the pattern is found in the text
	 */
	public static boolean regexMatch(String text, String pattern, boolean isCaseSensitive) {
		if ((text != null) && (pattern != null)) {
			Pattern p = (isCaseSensitive) ? Pattern.compile(pattern) : Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
			Matcher m = p.matcher(text);
			return m.find();
		}

		return false;
	}

	/**
	 * Removes all trailing whitespace characters using {@link Character#isWhitespace(char)} method.
	 * If the <code>source</code> does not contain any trailing whitespace character,
	 * it returns the <code>source</code> string itself.
	 * @param source A String from which to remove all trailing whitespace characters.
	 * @return A copy of <code>source</code> without any trailing whitespace characters.
	 */
	public static String removeAllTrailingWhitespaceCharacters(final String source) {
		if (source == null) {
			return null;
		}
		int pos = source.length() - 1;
		for (; pos >= 0; --pos) {
			if (false == Character.isWhitespace(source.charAt(pos))) {
				break;
			}
		}
		// Returns source itself when nothing is stripped, not a copy.
		pos++; // position of first character following the last non-whitespace character (which might be the end of the string)
		return pos < source.length() ? source.substring(0, pos) : source;
	}

	/**
	 * Removes all white spaces
	 * @param str String from which to remove all whitespace characters.
	 * @return A copy of <code>str</code> without any whitespace characters.
	 */
	public static String removeWhitespaces(String str) {
		if (str == null) {
			return null;
		}
		StringBuilder builder = new StringBuilder();
		for (char ch : str.toCharArray())
			if (!Character.isWhitespace(ch))
				builder.append(ch);
		return builder.toString();
	}

	/**
	 * Replace all <i>TAB</i> from <i>text</i> by SPACEs up to the next multiple of <i>tabWidth</i> within the line.
	 *
	 * @param text
	 * @param tabWidth should be between 1 and 10 including
	 * @return <i>text</i> with all <i>TAB</i> replaced by SPACEs
	 */
	public static String replaceTabsBySpace(String text, int tabWidth) {
		if (text == null) {
			return null;
		}
		if (tabWidth < 1 || tabWidth > 10) {
			throw new IllegalArgumentException("tabWidth must between 1 and 10 including");
		}
		StringBuilder buf = new StringBuilder(text);
		return replaceTabsBySpace(buf, tabWidth);
	}
	
	private static String replaceTabsBySpace(StringBuilder buf, int tabWidth) {
		int start = 0;
		int spaces = 0;
		for (int i = 0; i < buf.length(); i++) {
			switch (buf.charAt(i)) {
			case '\t': 
				// Tab stops are multiples of tabWidth: width 4 with the tab at column 2 gives 2
				// spaces.
				spaces = tabWidth - (i - start) % tabWidth;
				buf.replace(i, i+1, "          ".substring(0, spaces)); //$NON-NLS-1$ //set correct no. of spaces
				break;
			case '\n':
				start = i + 1;
				break;
			default:
				break;
			}
		}
		return buf.toString();
	}

	/**
	 * Pad <i>s</i> on with <i>ch</i> to total length <i>length</i>.
	 *
	 * @param s - string to pad with char.
	 * @param length - new length.
	 * @param ch - char to pad with.
	 * @return new padded string.
	 */
	public static String rpad(String s, int length, char ch) {
		if (s != null && s.length() < length) {
			char buff[] = new char[length - s.length()];
			Arrays.fill(buff, ch);

			return s + new String(buff);
		}

		return s;
	}

	/**
	 * Removes all trailing characters that equals specified one
	 * @param string
	 *            String to be trimmed
	 * @param ch
	 *            Character to trim out
	 * @return string
	 */

	public static String rtrim(String string, char ch) {
		if (string == null) {
			return null;
		}

		int i = string.length() - 1;
		while (i >= 0 && string.charAt(i) == ch)
			--i;

		if (i < 0)
			return Str.EMPTY_STRING;

		return string.substring(0, i + 1);
	}

	/**
	 * Removes all trailing characters appearing in the given set
	 * @param string
	 *            String to be trimmed
	 * @param set
	 *            Characters to trim out
	 * @return string
	 */

	public static String rtrim(String string, String set) {
		if (string == null || set == null) {
			return null;
		}

		int i = string.length() - 1;
		while (i >= 0 && set.indexOf(string.charAt(i)) >= 0)
			--i;

		if (i < 0)
			return Str.EMPTY_STRING;

		return string.substring(0, i + 1);
	}

	/**
	 * This method returns argument list without comments and strips excess whitespaces.
	 *
	 * @param statement the comma separated argument list
	 * @return list of arguments
	 */
	public static List<String> splitArgumentList(String statement) {
		if (statement == null) {
			return Collections.emptyList();
		}

		ArrayList<String> params = new ArrayList<String>();

		// comments are masked with '\0' and then removed; a trailing '\0' ends the last argument
		String src = Str.translate(Str.mask(statement, MASK_COMMENTS), "\0", EMPTY_STRING) + //$NON-NLS-1$
				(char) 0;
		
		int startPos = 0;
		boolean isDoubleQuoted = false;
		boolean isSingleQuoted = false;
		int depth = 0;

		for (int i = 0; i < src.length(); ++i) {
			char chr = src.charAt(i);

			if (chr == '\'') {
				if (!isDoubleQuoted) {
					isSingleQuoted = !isSingleQuoted;
				}

				continue;
			}

			if (chr == '"') {
				if (!isSingleQuoted) {
					isDoubleQuoted = !isDoubleQuoted;
				}

				continue;
			}

			if (isSingleQuoted || isDoubleQuoted)
				continue;

			switch (chr) {
			case 0:
			case ',':
				// Only commas at top level end an argument; the closing '\0' always does.
				if (depth > 0 && chr == ',')
					break;

				if (startPos != i) {
					// Tabs and line breaks become spaces first, so ltrim and rtrim on ' ' remove
					// all of them.
					String param = Str.rtrim(Str.ltrim(Str.translate(src.substring(startPos, i), "\t\n\r", "   "), ' '), ' '); //$NON-NLS-1$
					if (param.length() > 0) {
						params.add(param);
					}
				}
				
				startPos = i + 1;
				break;

			case '(':
				++depth;
				break;

			case ')':
				--depth;
				break;
			}
		}

		return params;
	}

	/**
	 * 
	 * @param strList values separated by the path separator or line breaks
	 * @return the parsed values
	 */
	public static int[] stringToIntArray(String strList) {
		StringTokenizer st = new StringTokenizer(strList, File.pathSeparatorChar + "\n\r"); //$NON-NLS-1$
		int count = st.countTokens();
		int[] val = new int[count];
		for (int i = 0; i < count; i++) {
			val[i] = Integer.parseInt(st.nextToken());
		}
		return val;
	}

	/**
	 * Indexed by a four-bit value, 0 to 15.
	 */
	private final static char[] HEX = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

	/**
	 * Convert byte array to hexadecimal dump of bytes e.g.
	 * 
	 * <pre>
	 *                  byte[] bytes = new byte[] { 0, (byte)129, 2 };
	 *                  String nonPrintable = Str.toHex(bytes);
	 *                  -&gt; nonPrintable == &quot;00 81 02&quot; 
	 * </pre>
	 * 
	 * @param bytes
	 * @return String
	 */
	public static String toHex(byte[] bytes) {
		if (bytes == null) {
			return null;
		}

		if (bytes.length == 0) {
			return EMPTY_STRING;
		}

		// Each byte takes two digits and a separating space; the last byte has no trailing space,
		// hence 3n - 1.
		char[] buf = new char[bytes.length * 3 - 1];

		Arrays.fill(buf, ' ');

		int index = 0;
		for (byte b : bytes) {
			int v = b & 0xff;
			buf[index++] = HEX[v >>> 4];
			buf[index++] = HEX[v & 0x0f];
			// Skips the space slot; after the last byte this moves past the end without writing.
			index++;
		}

		return new String(buf);
	}

	/**
	 * Translates <i>txt</i> using <i>from</i> set to replace with <i>to</i>
	 * 
	 * @param text
	 * @param from
	 * @param to
	 * @return translated <i>text</i>
	 */
	public static String translate(String text, String from, String to) {
		if (text == null) {
			return null;
		}
		
		if (from == null) {
			return text;
		}
		
		// When the lengths differ, characters of from with no counterpart in to are deleted:
		// translate("a-b", "-", "") gives "ab".
		if (to == null || to.length() != from.length()) {
			StringBuilder buffer = new StringBuilder();
			for (int i = 0; i < text.length(); i++) {
				char c = text.charAt(i);
				int pos = from.indexOf(c);
				if (pos == -1) {
					buffer.append(c);
				} else if (to != null &&  pos < to.length()) {
					buffer.append(to.charAt(pos));
				}
			}
			return buffer.toString();
		}

		char txt[] = text.toCharArray();
		char toChars[] = to.toCharArray();
		for (int j = 0; j < txt.length; j++) {
			int pos = from.indexOf(txt[j]);
			if (pos != -1) {
				txt[j] = toChars[pos];
			}
		}

		return new String(txt);
	}
	
	/**
	 * Trim Left of a text
	 * 
	 * @param value String to trim
	 * @return Trimmed Text
	 */
	public static String trimLeft(String value) {
		return value.replaceAll("^\\s+", ""); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Trim Right of a text
	 * 
	 * @param value String to trim
	 * @return Trimmed Text
	 */
	public static String trimRight(String value) {
		return value.replaceAll("\\s+$", ""); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Removes the backslash before a '"' unless that backslash is itself preceded by a backslash;
	 * escapeQuotes does the reverse.
	 */
	public static String unescapeQuotes(String s) {
		return s.replaceAll("(?<!\\\\)\\\\\"", "\""); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Trim quotes form beginning and end of <i>text</i>.
	 *
	 * @param text
	 * @return the unquoted text with inner quotes unescaped, or <i>text</i> if it is not quoted
	 */
	public static String unquote(String text) {
		if (text.startsWith("\"") && text.endsWith("\"")) { //$NON-NLS-1$ //$NON-NLS-2$
			return unescapeQuotes(text.substring(1, text.length() - 1));
		}

		return text;
	}

	/**
	 * Transform non-null object to its string representation, null is transformed into {@code ""}.
	 *
	 * @param obj - {@code toString} is called on this object
	 * @return {@code obj.toString()} if {@code obj != null}, {@code ""} otherwise
	 */
	public static String valueOf(Object obj) {
		return obj == null ? "" : obj.toString();
	}

	/**
	 * Return true if <i>text</i> matches specified wild card pattern.
	 *
	 * Wildcards:
	 * \*, \? represent literal * and ?
	 * *, ? are translate into .* and .
	 *
	 * @param text
	 * @param pattern
	 * @return true if the whole text matches the pattern
	 */
	public static boolean wildcardMatch(String text, String pattern) {
		if ((text != null) && (pattern != null)) {
			Pattern p = Str.createRegEx(pattern, Pattern.DOTALL);
			Matcher m = p.matcher(text);
			// matches() requires the whole text to match, not just a part; DOTALL lets '*' span
			// line breaks.
			return m.matches();
		}

		return false;
	}

	/**
	 * Script a string containing double quotation marks that was already enclosed with double quotation marks.
	 * 
	 * @param text original string
	 * @return text string with double quotations added
	 */
	public static String doubleQuote(String text) {
		return text.replaceAll("\"", "\"\""); //$NON-NLS-1$ //$NON-NLS-2$
	}
	
	/**
	 * Masking flags for {@link #mask(String, int)}
	 */
	public final static int MASK_SINGLE_QUOTED_STRINGS = 1;
	public final static int MASK_DOUBLE_QUOTED_STRINGS = 2;
	public final static int MASK_QUOTED_STRINGS = MASK_SINGLE_QUOTED_STRINGS | MASK_DOUBLE_QUOTED_STRINGS;
	public final static int MASK_STOP_AT_SEMICOLON = 4;
	public final static int MASK_TO_UPPERCASE = 8;
	public final static int MASK_TO_LOWERCASE = 16;
	/**
	 * if set, the contents of brackets (including comments inside them) are masked.
	 */
	public final static int MASK_BRACKETS = 32; 
	/**
	 * If the flag is set bracket contents and comments are masked with spaces.
	 * If this flag is not set they are masked with '\0' characters.
	 */
	public final static int MASK_USE_SPACES = 64;
	public final static int MASK_SINGLE_LINE_COMMENTS = 128;
	public final static int MASK_MULTI_LINE_COMMENTS = 256;
	public final static int MASK_COMMENTS = MASK_SINGLE_LINE_COMMENTS | MASK_MULTI_LINE_COMMENTS;
	/**
	 * if the flag is set line comments are recognized by double forward slashes ("//") instead of minus signs ("--")
	 */
	public final static int MASK_JAVA_COMMENT_STYLE = 512; 
	/**
	 * specifies the end of line
	 */
	public final static String NEW_LINE = System.getProperty("line.separator"); //$NON-NLS-1$
	/**
	 * specifies the tabulator
	 */
	public final static String TABULATOR = "\t"; //$NON-NLS-1$
}
