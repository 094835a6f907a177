/*
 * Holds localized UI strings as static fields; the static block has NLS fill each public static
 * String field from the properties bundle named by BUNDLE_NAME, matching keys to field names.
 */
package com.selnenia.toad.ui.util;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS 
{
    private static final String BUNDLE_NAME = "com.selnenia.toad.ui.util.messages";

    public static String DateSelector_ToolTip;

    public static String FilterPanel_ClearButtonText;
    public static String FilterPanel_ClearButtonToolTip;
    public static String FilterPanel_TextFilterMessage;
    public static String DateSelectionDialog_ExactDate;
    public static String DateSelectionDialog_LastMonth;
    public static String DateSelectionDialog_LastWeek;
    
    private Messages() 
    {
        // Do not instantiate
    }
    static 
    {
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }
}
