/*
 * Plug-in activator that keeps the running instance in a static field from start to stop, and
 * fills its image registry, when first created, with every png and gif found anywhere under the
 * bundle's /images/ folder, keyed by bare file name.
 */
package com.selnenia.toad.ui.util;

import java.net.URL;
import java.util.Enumeration;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public class UtilActivator extends AbstractUIPlugin
{
        
    // The plug-in ID
    public static final String PLUGIN_ID = "com.selnenia.toad.ui.util";

    // The shared instance
    private static UtilActivator plugin;
        
    public UtilActivator()
    {
    }

    /** {@inheritDoc} */
    public void start(BundleContext context) throws Exception
    {
        super.start(context);
        // Set only after super.start succeeds, so getDefault returns null before that; loadImages
        // reaches the bundle through getDefault, so the registry must be created while the plug-in
        // is started.
        plugin = this;
    }

    /** {@inheritDoc} */
    public void stop(BundleContext context) throws Exception
    {
        plugin = null;
        super.stop(context);
    }

    /**
     * Returns the shared instance
     *
     * @return the shared instance
     */
    public static UtilActivator getDefault()
    {
        return plugin;
    }

    @Override
    protected ImageRegistry createImageRegistry() {
        ImageRegistry imageRegistry = super.createImageRegistry();
        loadImages(imageRegistry);
        return imageRegistry;
    }

    private static final String[] IMAGE_SUFFIXES = { "png", "gif" };
    
    private void loadImages(ImageRegistry imageRegistry) {
        for (String suffix: IMAGE_SUFFIXES) {
            Enumeration<URL> imageEntries = 
                    getDefault().getBundle().findEntries("/images/", "*." + suffix, true);
            if (imageEntries != null) {
                while (imageEntries.hasMoreElements()) {
                    URL url = imageEntries.nextElement();
                    ImageDescriptor imageDescriptor = ImageDescriptor.createFromURL(url);
                    Image image = imageDescriptor.createImage(true);
                    // Strips the first ".suffix" and then everything up to the last slash, e.g.
                    // "/images/tree/open.png" becomes "/images/tree/open" and then "open".
                    String imageName = url.getFile().replaceFirst("\\." + suffix, "").replaceFirst("^.*/","");
                    try {
                        // The first image under a name wins: png files are scanned before gif, so
                        // "open.png" beats "open.gif", as does a same-named file in another
                        // subfolder; the rejected image is disposed here.
                        if (imageRegistry.get(imageName) == null) {
							imageRegistry.put(imageName, image);
						} else {
							image.dispose();
						}
                    } catch (IllegalArgumentException ex) {
                        // The error is printed and the loop goes on with the next entry.
                        ex.printStackTrace();
                    }
                }
            }
        }
    }
}
