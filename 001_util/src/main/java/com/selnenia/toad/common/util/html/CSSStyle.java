/*
 * Collects CSS declarations keyed by property name and renders them as one inline style attribute.
 */
package com.selnenia.toad.common.util.html;

import java.util.HashMap;

public class CSSStyle {

    /**
     * Keyed by property name, so adding a second value for the same name replaces the first;
     * output order follows HashMap iteration, not insertion.
     */
    private final HashMap<String, CSSProperty> properties = new HashMap<String, CSSProperty>();

    public CSSStyle() {

    }

    public CSSStyle(CSSProperty... cssProperties) {
	for (CSSProperty p : cssProperties)
	    properties.put(p.getProperty(), p);
    }

    public CSSStyle(PredefinedCSSProperty... cssProperties) {
	for (PredefinedCSSProperty p : cssProperties)
	    properties.put(p.getProperty().getProperty(), p.getProperty());
    }

    public void addCSSProperty(CSSProperty property) {
	properties.put(property.getProperty(), property);
    }

    public void addCSSProperty(PredefinedCSSProperty property) {
	properties.put(property.getProperty().getProperty(), property.getProperty());
    }

    /**
     * Each declaration is followed by a semicolon, so a style holding only border none gives
     * style="border:none;" and an empty style gives style="".
     */
    public String getInlineScript() {
	StringBuilder sb = new StringBuilder();
	sb.append("style=\"");
	for (CSSProperty property : properties.values()) {
	    sb.append(property.getScript()).append(";");
	}
	sb.append("\"");
	return sb.toString();
    }

    public CSSProperty getPropertyValue(String propertyName) {
	return properties.get(propertyName);
    }

}
