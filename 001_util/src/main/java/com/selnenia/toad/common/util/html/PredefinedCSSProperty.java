/*
 * Ready-made CSS declarations, each wrapping one CSSProperty that CSSStyle can add directly.
 */
package com.selnenia.toad.common.util.html;

public enum PredefinedCSSProperty {

    BORDER_NONE(new CSSProperty("border", "none")), VERTICAL_ALIGN_MIDDLE(new CSSProperty("vertical-align", "middle"));

    /**
     * Shared by every style that uses the constant, since each enum value holds one instance.
     */
    private CSSProperty property;

    public CSSProperty getProperty() {
	return property;
    }

    PredefinedCSSProperty(CSSProperty p) {
	this.property = p;
    }

}
