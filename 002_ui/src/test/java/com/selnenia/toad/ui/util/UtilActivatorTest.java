/*
 * Starts the plug-in through UiTestSupport. It then checks that UtilActivator's shared instance
 * belongs to an active bundle with the plug-in's symbolic name, and that its image registry holds
 * the bundle's "calendar" and "progress" images.
 */
package com.selnenia.toad.ui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.selnenia.toad.ui.UiTestSupport;

import org.eclipse.jface.resource.ImageRegistry;
import org.junit.Test;
import org.osgi.framework.Bundle;

public class UtilActivatorTest {

    @Test
    public void hostStartsTheActivatorWhoseRegistryHoldsTheBundleImages() throws Exception {
        UiTestSupport.startPlugin();
        UtilActivator activator = UtilActivator.getDefault();
        assertNotNull(activator);
        assertEquals(UtilActivator.PLUGIN_ID, activator.getBundle().getSymbolicName());
        assertEquals(Bundle.ACTIVE, activator.getBundle().getState());
        ImageRegistry registry = activator.getImageRegistry();
        // The registry's calendar image is 16 pixels wide.
        assertEquals(16, registry.get("calendar").getBounds().width);
        assertNotNull(registry.get("progress"));
    }
}
