/*
 * Lazily created singleton that hands out checkbox images from the plug-in image registry under
 * platform-specific names. Construction has CheckBoxSnapMaker fill in each name not yet registered
 * by snapping a real checkbox, so a bundled image file with the same name takes precedence. Each
 * CheckBoxType carries its registry name, built once from the detected platform and its state
 * flags.
 */
package com.selnenia.toad.ui.util.checkbox;

import com.selnenia.toad.ui.util.UtilActivator;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.util.Util;
import org.eclipse.swt.graphics.Image;

/**
 * A singleton to be used for obtaining common images for checkboxes for all platforms
 *
 */
public class CheckBoxImageFactory 
{
	/**
	 * CheckBoxType enumerates all possible types of Checkbox widget 
	 *
	 */
	public static enum CheckBoxType {
		CHECKED(createImageId(true, true, false, false)), 
		CHECKED_DISABLED(createImageId(true, false, false, false)), 
		CHECKED_HOVER(createImageId(true, true, false, true)), 
		UNCHECKED(createImageId(false, true, false, false)), 
		UNCHECKED_DISABLED(createImageId(false, false, false, false)), 
		UNCHECKED_GRAYED(createImageId(false, true, true, false)), 
		UNCHECKED_GRAYED_DISABLED(createImageId(false, false, true, false)), 
		UNCHECKED_GRAYED_HOVER(createImageId(false, true, true, true)), 
		UNCHECKED_HOVER(createImageId(false, true, false, true));

		private String imageName;

		private static String createImageId(boolean pChecked, boolean pEnabled,
				boolean pGrayed, boolean pHover) {
			// Flags appear in the fixed order checked, grayed, hover, disabled; on Windows
			// CHECKED_HOVER gives "windows7_ICN_checkbox-checked-hover" and
			// UNCHECKED_GRAYED_DISABLED gives "windows7_ICN_checkbox-grayed-disabled".
			return String.format("%s_ICN_checkbox%s%s%s%s", platform,
					pChecked ? "-checked" : "",
					pGrayed ? "-grayed" : "",
					pHover? "-hover" : "", 
					pEnabled ? "" : "-disabled");
		}

		private CheckBoxType(String imageName) {
			this.imageName = imageName;
		}

		public String getImageName() {
			return imageName;
		}
	};

	/**
	 * Read by the enum constants while they build their names; that read runs this class's static
	 * initialization first if it has not run yet.
	 */
	static String platform = getPlatform();

	private static String getLinuxPlatform() {
		String result = "fedora";
		StringBuffer sb = new StringBuffer();
		Process p = null;
		try {
			// The whole output of lsb_release is joined into one string; any exception falls back
			// to the windowing system name from Util.getWS.
			p = Runtime.getRuntime().exec("lsb_release -a");
			BufferedReader br = new BufferedReader(new InputStreamReader(p
					.getInputStream()));
			String s = null;
			while ((s = br.readLine()) != null) {
				sb.append(s);
			}
			br.close();
			p.waitFor();
		} catch (Exception e) {
			// Something went wrong! Default platform will be used.
			return Util.getWS(); 
		} finally {
			if (p != null)
				p.destroy();
		}
		String info = sb.toString().toLowerCase();
		// Matched against the lowercased output in this order; if no name matches, the result
		// stays "fedora".
		if (info.contains("fedora"))
			result = "fedora";
		else if (info.contains("ubuntu"))
			result = "ubuntu";
		else if (info.contains("centos"))
			result = "centos";
		return result;
	}
	
	private static String getMacOsPlatform() {
		// An os.version starting with "10.10" selects the yosemite images; any other version
		// selects maverick.
		return System.getProperty("os.version").startsWith("10.10") ? "macos_yosemite"
				: "macos_maverick";
	}
	
	private static String getPlatform() {
		if (Util.isWindows())
			return getWindowsPlatform();
		if (Util.isGtk())
			return getLinuxPlatform();
		if (Util.isMac())
			return getMacOsPlatform();
		return Util.getWS() ;
	}

	private static String getWindowsPlatform() {
		//Common source code for all Windows versions
		return "windows7" ;
	}

	/**
	 * Field initializers run before the constructor body, so the registry and snap maker exist
	 * when snapImages runs; this needs the plug-in started so getDefault is not null.
	 */
	private final ImageRegistry imageRegistry = UtilActivator.getDefault().getImageRegistry();
	private final CheckBoxSnapMaker snapMaker = new CheckBoxSnapMaker (
			imageRegistry);
	private static CheckBoxImageFactory instance;

	/**
	 * Synchronized so concurrent first calls create one instance and snap the images once.
	 */
	public synchronized static CheckBoxImageFactory getInstance()
	{
		if (instance == null)
		{
			instance = new CheckBoxImageFactory();
		}
		
		return instance;
	}
	
	private CheckBoxImageFactory() 
	{
		snapImages();
	}
	
	public Image getCheckBoxImage(CheckBoxType type)
	{
		// Returns null when nothing was registered under the type's name.
		return imageRegistry.get(type.getImageName());
	}

	/**
	 * Snaps images that will be used as custom checkbox.
	 */
	private void snapImages() 
	{
		snapMaker.initializeImages() ;
	}
}
