/*
 * Builds an HTML string by appending tags and text to one StringBuilder through chained calls that
 * each return this. Start and end methods write opening and closing tags separately, while the
 * appendX helpers write a whole element around a text. Nesting is not tracked, so callers must
 * close elements in the reverse order of opening. An optional CSSStyle becomes a style attribute
 * inside the opening tag. getHtml or toString return everything appended so far.
 */
package com.selnenia.toad.common.util.html;

import com.selnenia.toad.common.util.string.Str;

import java.util.List;

public class HtmlBuilder {

    /**
     * BR is written only as an opening tag, with no closing counterpart.
     */
    private static final String BR = "BR";

    private static final String A = "A";
    private static final String B = "B";
    private static final String BODY = "BODY";
    private static final String DIV = "DIV";
    private static final String HTML = "HTML";
    private static final String H1 = "H1";
    private static final String H2 = "H2";
    private static final String H3 = "H3";
    private static final String H4 = "H4";
    private static final String H5 = "H5";
    private static final String I = "I";
    private static final String LI = "LI";
    /**
     * Non-breaking space entity, repeated by appendNBSP.
     */
    private static final String NBSP = "&nbsp;";
    private static final String P = "P";
    private static final String TABLE = "TABLE";
    private static final String TBODY = "TBODY";
    private static final String TD = "TD";
    private static final String TH = "TH";
    private static final String THEAD = "THEAD";
    private static final String TR = "TR";
    private static final String UL = "UL";

    /**
     * Sole state: everything appended builds up here and is never cleared, so one instance yields
     * one document.
     */
    StringBuilder builder = new StringBuilder();

    /**
     * Writes </tag> without checking that a matching opening tag was written.
     */
    private HtmlBuilder addClosing(String tag) {
	builder.append("</").append(tag).append(">");
	return this;
    }

    /**
     * Emits <tag, then the style attribute, then each attribute as name='value' in list order,
     * then >; for example a DIV with border none gives <DIV style="border:none;">.
     */
    private HtmlBuilder addOpening(String tag, CSSStyle cssStyle, List<Attribute> attributes) {
	builder.append("<").append(tag);
	if (cssStyle != null)
	    builder.append(" ").append(cssStyle.getInlineScript());
	if (attributes != null)
	    for (Attribute a : attributes)
		builder.append(" ").append(a.getName()).append("='").append(a.getValue()).append("'");
	builder.append(">");
	return this;
    }

    public HtmlBuilder append(boolean text) {
	builder.append(text);
	return this;
    }

    public HtmlBuilder append(char text) {
	builder.append(text);
	return this;
    }

    public HtmlBuilder append(int text) {
	builder.append(text);
	return this;
    }

    public HtmlBuilder append(long text) {
	builder.append(text);
	return this;
    }

    /**
     * A null object appends nothing, whereas append(String) with null writes "null", as
     * StringBuilder does.
     */
    public HtmlBuilder append(Object object) {
	if (object == null)
	    return this;
	return append(object.toString());
    }

    public HtmlBuilder append(String text) {
	builder.append(text);
	return this;
    }

    /**
     * Wraps the text in an A element that has no href.
     */
    public HtmlBuilder appendA(String text) {
	startA();
	builder.append(text);
	endA();
	return this;
    }

    /**
     * Writes the link's opening tag itself, with the href double-quoted and no style, and closes
     * it through endA.
     */
    public HtmlBuilder appendA(String url, String text) {
	builder.append("<a href=\"").append(url).append("\">");
	builder.append(text);
	endA();
	return this;
    }

    /**
     * Goes through startB and endB, so the output matches calling them by hand.
     */
    public HtmlBuilder appendB(String text) {
	return startB().append(text).endB();
    }

    public HtmlBuilder appendBr() {
	return appendTag(BR);
    }

    public HtmlBuilder appendH1(String text) {
	return appendH1(text, null);
    }

    /**
     * Every heading helper has the same shape: an opening tag with an optional style, the raw
     * text, then the closing tag; the one-argument forms pass a null style.
     */
    public HtmlBuilder appendH1(String text, CSSStyle cssStyle) {
	addOpening(H1, cssStyle, null);
	builder.append(text);
	addClosing(H1);
	return this;
    }

    public HtmlBuilder appendH2(String text) {
	return appendH2(text, null);
    }

    public HtmlBuilder appendH2(String text, CSSStyle cssStyle) {
	addOpening(H2, cssStyle, null);
	builder.append(text);
	addClosing(H2);
	return this;
    }

    public HtmlBuilder appendH3(String text) {
	return appendH3(text, null);
    }

    public HtmlBuilder appendH3(String text, CSSStyle cssStyle) {
	addOpening(H3, cssStyle, null);
	builder.append(text);
	addClosing(H3);
	return this;
    }

    public HtmlBuilder appendH4(String text) {
	return appendH4(text, null);
    }

    public HtmlBuilder appendH4(String text, CSSStyle cssStyle) {
	addOpening(H4, cssStyle, null);
	builder.append(text);
	addClosing(H4);
	return this;
    }

    public HtmlBuilder appendH5(String text) {
	return appendH5(text, null);
    }

    public HtmlBuilder appendH5(String text, CSSStyle cssStyle) {
	addOpening(H5, cssStyle, null);
	builder.append(text);
	addClosing(H5);
	return this;
    }

    public HtmlBuilder appendI(String text) {
	return startI().append(text).endI();
    }

    public HtmlBuilder appendImage(String image) {
	return appendImage(image, null, null);
    }

    public HtmlBuilder appendImage(String image, CSSStyle style) {
	return appendImage(image, style, null);
    }

    /**
     * Writes a self-closing img tag; style and alt are added only when present, and an alt that
     * Str.isEmpty rejects is left out.
     */
    public HtmlBuilder appendImage(String image, CSSStyle style, String alt) {
	builder.append("<img src=\"").append(image).append("\"");
	if (style != null)
	    builder.append(" ").append(style.getInlineScript());

	// add alt text for text browser, screen reader users and blind people
	if (!Str.isEmpty(alt))
	    builder.append(" alt=\"").append(alt).append("\"");

	builder.append("/>");
	return this;
    }

    public HtmlBuilder appendImage(String image, String alt) {
	return appendImage(image, null, alt);
    }

    public HtmlBuilder appendLi(String text) {
	return appendLi(text, null, null);
    }

    /**
     * attributes may be null; each one present is added to the LI opening tag.
     */
    public HtmlBuilder appendLi(String text, CSSStyle cssStyle, List<Attribute> attributes) {
	addOpening(LI, cssStyle, attributes);
	builder.append(text);
	addClosing(LI);
	return this;
    }

    public HtmlBuilder appendNBSP() {
	return appendNBSP(1);
    }

    /**
     * Appends count copies of the entity; a zero or negative count appends nothing.
     */
    public HtmlBuilder appendNBSP(int count) {
	for (int i = 0; i < count; i++)
	    builder.append(NBSP);
	return this;
    }

    /**
     * Writes a bare opening tag with no style or attributes; appendBr uses it for BR.
     */
    private HtmlBuilder appendTag(String tag) {
	builder.append("<").append(tag).append(">");
	return this;
    }

    /**
     * Each end method writes only a closing tag; pairing it with the right start call is up to the
     * caller.
     */
    public HtmlBuilder endA() {
	return addClosing(A);
    }

    public HtmlBuilder endBody() {
	return addClosing(BODY);
    }

    public HtmlBuilder endB() {
	return addClosing(B);
    }

    public HtmlBuilder endDiv() {
	return addClosing(DIV);
    }

    public HtmlBuilder endI() {
	return addClosing(I);
    }

    public HtmlBuilder endP() {
	return addClosing(P);
    }

    public HtmlBuilder endTable() {
	return addClosing(TABLE);
    }

    public HtmlBuilder endTBody() {
	return addClosing(TBODY);
    }

    public HtmlBuilder endTD() {
	return addClosing(TD);
    }

    public HtmlBuilder endTH() {
	return addClosing(TH);
    }

    public HtmlBuilder endTHead() {
	return addClosing(THEAD);
    }

    public HtmlBuilder endTR() {
	return addClosing(TR);
    }

    public HtmlBuilder endUl() {
	return addClosing(UL);
    }

    /**
     * Returns a snapshot: later appends keep extending the builder but do not change a string
     * already returned.
     */
    public String getHtml() {
	return builder.toString();
    }

    public HtmlBuilder startA() {
	return addOpening(A, null, null);
    }

    public HtmlBuilder startB() {
	return addOpening(B, null, null);
    }

    public HtmlBuilder startBody() {
	return addOpening(BODY, null, null);
    }

    /**
     * Either the style or the attribute list may be null.
     */
    public HtmlBuilder startBody(CSSStyle cssStyle, List<Attribute> attributes) {
	return addOpening(BODY, cssStyle, attributes);
    }

    public HtmlBuilder startDiv() {
	return startDiv(null,null);
    }

    /**
     * Only DIV, BODY and LI accept extra attributes; the other start methods take at most a style.
     */
    public HtmlBuilder startDiv(CSSStyle cssStyle, List<Attribute> attributes) {
	return addOpening(DIV, cssStyle, attributes);
    }

    public HtmlBuilder startHtml() {
	return addOpening(HTML, null, null);
    }

    public HtmlBuilder startI() {
	return startI(null);
    }

    public HtmlBuilder startI(CSSStyle cssStyle) {
	return addOpening(I, cssStyle, null);
    }

    public HtmlBuilder startP() {
	return addOpening(P, null, null);
    }

    public HtmlBuilder startP(CSSStyle cssStyle) {
	return addOpening(P, cssStyle, null);
    }

    public HtmlBuilder startTable() {
	return startTable(null);
    }

    public HtmlBuilder startTable(CSSStyle cssStyle) {
	return addOpening(TABLE, cssStyle, null);
    }

    public HtmlBuilder startTBody() {
	return startTBody(null);
    }

    public HtmlBuilder startTBody(CSSStyle cssStyle) {
	return addOpening(TBODY, cssStyle, null);
    }

    public HtmlBuilder startTD() {
	return startTD(null);
    }

    public HtmlBuilder startTD(CSSStyle cssStyle) {
	return addOpening(TD, cssStyle, null);
    }

    public HtmlBuilder startTH() {
	return startTH(null);
    }

    public HtmlBuilder startTH(CSSStyle cssStyle) {
	return addOpening(TH, cssStyle, null);
    }

    public HtmlBuilder startTHead() {
	return startTHead(null);
    }

    public HtmlBuilder startTHead(CSSStyle cssStyle) {
	return addOpening(THEAD, cssStyle, null);
    }

    public HtmlBuilder startTR() {
	return startTR(null);
    }

    public HtmlBuilder startTR(CSSStyle cssStyle) {
	return addOpening(TR, cssStyle, null);
    }

    public HtmlBuilder startUl() {
	return startUl(null);
    }

    public HtmlBuilder startUl(CSSStyle cssStyle) {
	return addOpening(UL, cssStyle, null);
    }

    /**
     * Same result as getHtml, so the builder can be concatenated straight into strings.
     */
    @Override
    public String toString() {
	return getHtml();
    }

}
