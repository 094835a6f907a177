/*
 * Checks the Str helpers and CommaSeparatedList on small literal inputs. The helpers covered are
 * SQL masking that keeps character positions, argument splitting, bracket matching, line and
 * offset conversion, wildcard and regex matching, formatting, quoting and URL checks.
 */
package com.selnenia.toad.common.util.string;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Collections;
import java.util.regex.Pattern;

import org.junit.Test;

public class StrTest {

	// SQL text analysis

	@Test
	public void masksCommentsAndQuotedStringsKeepingPositions() {
		String sql = "select 'a--b' x -- note\nfrom /* c */ t";
		String masked = Str.mask(sql, Str.MASK_COMMENTS | Str.MASK_QUOTED_STRINGS | Str.MASK_USE_SPACES);
		assertEquals("select '____' x " + Str.fill(' ', 7) + "\nfrom " + Str.fill(' ', 7) + " t", masked);
	}

	@Test
	public void maskRulesForQuotesCommentsBracketsSemicolonAndCase() {
		// a quote inside a comment opens no string; comments unmasked unless asked; '\0' without MASK_USE_SPACES
		assertEquals("a -- it's\nb '_'", Str.mask("a -- it's\nb 'c'", Str.MASK_SINGLE_QUOTED_STRINGS));
		assertEquals("a\0\0\0\0b", Str.mask("a/**/b", Str.MASK_MULTI_LINE_COMMENTS));
		assertEquals("a      c", Str.mask("a/*/b*/c", Str.MASK_MULTI_LINE_COMMENTS | Str.MASK_USE_SPACES));
		assertEquals("a /* x */ //y", Str.mask("a /* x */ //y", Str.MASK_SINGLE_LINE_COMMENTS));
		// Without MASK_JAVA_COMMENT_STYLE, as in the line above, "//" is no comment; with it,
		// "//y" becomes three spaces, while block comments stay.
		assertEquals("a /* x */    ", Str.mask("a /* x */ //y", Str.MASK_SINGLE_LINE_COMMENTS | Str.MASK_JAVA_COMMENT_STYLE | Str.MASK_USE_SPACES));
		assertEquals("\"____\" 'say \"x\"'", Str.mask("\"it's\" 'say \"x\"'", Str.MASK_DOUBLE_QUOTED_STRINGS));
		// The bracket characters stay while the text between them becomes spaces, nested brackets
		// included.
		assertEquals("f(   ( )) c", Str.mask("f(a, (b)) c", Str.MASK_BRACKETS | Str.MASK_USE_SPACES));
		// Output stops before the first semicolon outside quotes; the one inside 'x;y' does not
		// count.
		assertEquals("'x;y'", Str.mask("'x;y'; z", Str.MASK_STOP_AT_SEMICOLON));
		assertEquals("SELECT 'abc' FROM T", Str.mask("select 'abc' from t", Str.MASK_TO_UPPERCASE));
		assertEquals("select \"Col\" x", Str.mask("SELECT \"Col\" X", Str.MASK_TO_LOWERCASE));
		assertEquals(null, Str.mask(null, Str.MASK_COMMENTS));
	}

	@Test
	public void splitsArgumentListsOutsideBracketsAndQuotesWithoutComments() {
		// Commas inside brackets or quotes do not split, comments are dropped, and each argument
		// is trimmed.
		assertEquals(Arrays.asList("a", "b(c, d)", "'e,f'", "\"g,h\""),
				Str.splitArgumentList("a, b(c, d) -- x\n, 'e,f' /* g, h */, \"g,h\""));
		// A line break inside an argument becomes a space, outer whitespace goes, and empty
		// arguments after the commas are dropped.
		assertEquals(Arrays.asList("x y"), Str.splitArgumentList("\tx\ny\r,,"));
		assertEquals(Collections.emptyList(), Str.splitArgumentList(null));
	}

	@Test
	public void findsClosingBracketsAndConvertsLinesAndOffsets() {
		String text = "f(a, ')', (b)) x";
		// Starting at the '(' at index 1, the ')' inside quotes is skipped and the nested (b) is
		// balanced, so the match is at index 13.
		assertEquals(text.lastIndexOf(')'), Str.findClosingBracket(text, '(', ')', 1));
		assertEquals(-1, Str.findClosingBracket("f(a, (b)", '(', ')', 1));
		assertEquals(-1, Str.findClosingBracket(null, '(', ')', 0));

		String lines = "ab\ncde\nf";
		assertEquals(0, Str.getLineOffset(lines, 0));
		assertEquals(7, Str.getLineOffset(lines, 2));
		assertEquals(-1, Str.getLineOffset(lines, 3));
		assertArrayEquals(new int[] { 1, 1 }, Str.getPositionFromOffset(lines, 0));
		assertArrayEquals(new int[] { 2, 3 }, Str.getPositionFromOffset(lines, 5));
		assertEquals(2, Str.findNextNonWhitespace("a  b", 1) - 1);
		assertEquals(5, Str.findNextNonWhitespace("a   ", 1));
	}

	// pattern matching

	@Test
	public void matchesWildcardsOnTheWholeText() {
		assertTrue(Str.wildcardMatch("EMP_TABLE", "EMP*"));
		assertTrue(Str.wildcardMatch("EMPX", "EMP?"));
		assertFalse(Str.wildcardMatch("EMPLOYEE", "EMP?"));
		assertFalse(Str.wildcardMatch(null, "*"));
	}

	@Test
	public void wildcardEscapesAndLiteralCharacters() {
		// A backslash before '*' or '?' makes it literal; before any other character, or at the
		// end, the backslash itself is literal.
		assertTrue(Str.wildcardMatch("a*b", "a\\*b"));
		assertFalse(Str.wildcardMatch("axb", "a\\*b"));
		assertTrue(Str.wildcardMatch("a?", "a\\?"));
		assertTrue(Str.wildcardMatch("a\\b", "a\\b"));
		assertTrue(Str.wildcardMatch("a\\", "a\\"));
		assertFalse(Str.wildcardMatch("axb", "a.b"));
		assertTrue(Str.wildcardMatch("x\ty\n\u20ac", "x\ty*\u20ac"));
		assertEquals("\\x{61}.", Str.escapeForWildcard("a?"));
		assertTrue(Str.createRegEx("abc*", Pattern.CASE_INSENSITIVE).matcher("ABCdef").matches());
	}

	@Test
	public void regexMatchFindsThePatternWithOrWithoutCase() {
		// A true last argument makes the match case-sensitive; the pattern need only match part of
		// the text.
		assertTrue(Str.regexMatch("Select * from t", "^select", false));
		assertFalse(Str.regexMatch("Select * from t", "^select", true));
		assertFalse(Str.regexMatch(null, "x", true));
	}

	// text formatting

	@Test
	public void formatsText() {
		assertEquals("007", Str.lpad("7", 3, '0'));
		assertEquals("ab..", Str.rpad("ab", 4, '.'));
		assertEquals("ab", Str.ltrim("xxab", 'x'));
		assertEquals("", Str.ltrim("xx", 'x'));
		assertEquals("ab", Str.ltrim(" \tab", " \t"));
		assertEquals("ab", Str.rtrim("abyy", 'y'));
		assertEquals("ab", Str.rtrim("ab.;", ".;"));
		assertEquals("a", Str.trimRight(Str.trimLeft(" \ta \n")));
		assertEquals("a b", Str.removeAllTrailingWhitespaceCharacters("a b \t\n"));
		assertEquals("ab", Str.removeWhitespaces(" a\tb\n"));
		assertEquals("a b c", Str.translate("a-b_c", "-_", "  "));
		// Characters with no counterpart in the target set are removed; the mapping is applied at
		// once, so < and > can be swapped.
		assertEquals("ab", Str.translate("a\0b", "\0", ""));
		assertEquals("a>b<", Str.translate("a<b>", "<>", "><"));
		// Tabs advance to the next multiple of the width, counted from each line start: "a\t"
		// fills to column 4 with three spaces.
		assertEquals("a   b\nc   d", Str.replaceTabsBySpace("a\tb\nc\td", 4));
		assertEquals("  \t", Str.getLeadingWhitespaces("  \tx"));
		assertEquals("Hello World", Str.initcap("hello WORLD", false));
		// With true only the first word keeps a capital; with false every word starts with one.
		// The rest is lowercased either way.
		assertEquals("Hello world", Str.initcap("hello WORLD", true));
		assertEquals("00 81 02", Str.toHex(new byte[] { 0, (byte) 129, 2 }));
		assertEquals("", Str.toHex(new byte[0]));
		assertEquals("abc...", Str.shortenText("abcdef", 3));
		assertEquals("ab", Str.shortenText("ab", 3));
		assertEquals("ab .. gh", Str.makeShortLabel("abcdefgh", 2));
		assertEquals("a, b", Str.join(", ", "a", "", null, "b"));
		assertEquals("a;b", Str.join(";", Arrays.asList("a", "b")));
		assertArrayEquals(new int[] { 3, -1, 20 }, Str.stringToIntArray(Str.intArrayToString(new int[] { 3, -1, 20 })));
		assertEquals("", Str.valueOf(null));
	}

	@Test(expected = IllegalArgumentException.class)
	public void refusesTabWidthsOutsideOneToTen() {
		Str.replaceTabsBySpace("\t", 11);
	}

	@Test
	public void quotesEscapesAndNames() {
		String quoted = Str.quote("say \"hi\"");
		// Double quotes inside are escaped with backslashes; unquote undoes this and leaves
		// unquoted text as it is.
		assertEquals("\"say \\\"hi\\\"\"", quoted);
		assertEquals("say \"hi\"", Str.unquote(quoted));
		assertEquals("abc", Str.unquote("abc"));
		assertEquals("a\"\"b", Str.doubleQuote("a\"b"));
		assertEquals("EMP", Str.getScriptName("EMP", true));
		// An all-uppercase name is written bare, while a lowercase letter makes it quoted.
		assertEquals("\"Emp\"", Str.getScriptName("Emp", true));
		assertEquals("\"eMP\"", Str.getScriptName("eMP", false));
		assertTrue(Str.isUpper("EMP_NO"));
		assertFalse(Str.isUpper("Emp"));
		// The Java literal holds two quotes, one after a backslash. With true, the escaped one is
		// not counted, giving 1 instead of 2.
		assertEquals(1, Str.indexOfCount("a\\'b'c", '\'', true));
		assertEquals(2, Str.indexOfCount("a\\'b'c", '\''));
	}

	@Test
	public void checksUrls() throws IOException {
		assertTrue(Str.isValidUrl("http://example.org/a"));
		assertTrue(Str.isValidUrl("www.example.org"));
		assertFalse(Str.isValidUrl("example.org"));
		try (ServerSocket server = new ServerSocket(0)) {
			// The socket only listens and never replies, yet that is enough for true here; port 0
			// asks for any free port.
			assertTrue(Str.isValidAndActiveHttpUrl("http://localhost:" + server.getLocalPort() + "/"));
		}
		int closedPort;
		try (ServerSocket server = new ServerSocket(0)) {
			closedPort = server.getLocalPort();
		}
		// Once its socket is closed, the port has no listener, so the same kind of URL gives
		// false.
		assertFalse(Str.isValidAndActiveHttpUrl("http://localhost:" + closedPort + "/"));
		assertFalse(Str.isValidAndActiveHttpUrl("ftp://example.org"));
		assertFalse(Str.isValidAndActiveHttpUrl("example.org"));
	}

	@Test
	public void buildsCommaSeparatedLists() {
		CommaSeparatedList in = new CommaSeparatedList("IN ");
		in.append("1");
		in.append("'a", "'");
		assertEquals("IN (1, 'a')", in.toString());
		assertEquals(2, in.size());
		CommaSeparatedList plain = new CommaSeparatedList(false);
		plain.append("a");
		plain.append("b");
		assertEquals("a, b", plain.toString());
		assertEquals("()", new CommaSeparatedList(true).toString());
	}
}
