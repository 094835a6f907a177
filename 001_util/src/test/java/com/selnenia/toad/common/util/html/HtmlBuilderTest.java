/*
 * Checks HtmlBuilder's markup for tags, inline styles, attributes, images and lists, and checks
 * that CSSStyle keeps one value per property name.
 */
package com.selnenia.toad.common.util.html;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class HtmlBuilderTest {

	@Test
	public void buildsHtmlWithStylesAndAttributes() {
		HtmlBuilder html = new HtmlBuilder().startHtml().startBody()
				.startDiv(new CSSStyle(PredefinedCSSProperty.BORDER_NONE), Arrays.asList(new Attribute("id", "main")))
				.appendH1("Title").appendB("bold").appendBr().appendNBSP(2).appendA("http://x", "link")
				.endDiv().endBody();
		// The style attribute is written in double quotes and other attributes in single quotes;
		// no closing HTML tag appears because the chain never closes the HTML element.
		assertEquals("<HTML><BODY><DIV style=\"border:none;\" id='main'><H1>Title</H1><B>bold</B><BR>&nbsp;&nbsp;"
				+ "<a href=\"http://x\">link</A></DIV></BODY>", html.getHtml());
	}

	@Test
	public void stylesKeepOnePropertyPerName() {
		CSSStyle style = new CSSStyle(new CSSProperty("color", "red"));
		style.addCSSProperty(new CSSProperty("color", "blue"));
		// Adding a property whose name is already present replaces its value rather than adding a
		// second entry.
		assertEquals("style=\"color:blue;\"", style.getInlineScript());
		style.addCSSProperty(PredefinedCSSProperty.VERTICAL_ALIGN_MIDDLE);
		assertEquals("vertical-align:middle", style.getPropertyValue("vertical-align").toString());
		assertEquals("style=\"\"", new CSSStyle().getInlineScript());
	}

	@Test
	public void imagesListsAndPlainValues() {
		HtmlBuilder html = new HtmlBuilder().appendImage("a.png", "").appendImage("b.png", new CSSStyle(), "B")
				.startUl().appendLi("one").appendLi("two", null, Arrays.asList(new Attribute("class", "x"))).endUl()
				.append((Object) null).append(1).append('c').append(true).append(2L);
		// An empty alt text leaves out both the style and the alt attribute. A null append adds
		// nothing, and other values add their text form.
		assertEquals("<img src=\"a.png\"/><img src=\"b.png\" style=\"\" alt=\"B\"/><UL><LI>one</LI><LI class='x'>two</LI></UL>1ctrue2",
				html.toString());
	}
}
