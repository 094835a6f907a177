package com.selnenia.toad.ui.util.colors;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;

/**
 * Contains a list of common colors used by the UI. Colors are singletons and
 * should only be retrieved with in this class. No where else should the
 * dispose methods of colors be called.
 */
public class CommonColorRegistry {
	/**
	 * Created lazily by getInstance() on first use.
	 */
	private static CommonColorRegistry instance;
	/**
	 * Keyed by RGB value, so equal components always map to the one shared Color, whatever
	 * overload was used to ask for it.
	 */
	private final Map<RGB, Color> colors = new HashMap<RGB, Color>();

	/**
	 * Wrapper around {@link CommonColorRegistry#getColor(RGB)}. See
	 * {@link RGB#RGB(float, float, float)} for details of params.
	 */
	public static Color getColor(float hue, float saturation, float brightness) {
		return getColor(new RGB(hue, saturation, brightness));
	}

	/**
	 * Wrapper around {@link CommonColorRegistry#getColor(RGB)}. See
	 * {@link RGB#RGB(int, int, int)} for details of params.
	 */
	public static Color getColor(int red, int green, int blue) {
		return getColor(new RGB(red, green, blue));
	}

	/**
	 * Returns the color for a given RGB. Any new requests for a given RGB will
	 * return the same {@link Color} that was previously created.
	 */
	public static Color getColor(RGB rgb) {
		return getInstance().internalGetColor(rgb);
	}

	/**
	 * Returns the color for a given RGB. Should be in the format #RRGGBB. Any
	 * new requests for a given RGB in this format will return the same
	 * {@link Color} that was previously created.
	 */
	public static Color getColor(String rgb) {
	    if (rgb == null || !rgb.matches("#?[a-fA-F\\d]{6}")) {
	        throw new IllegalArgumentException("rgb must be in format #RRGGBB");
	    }
		return getInstance().internalGetColor(getRGB(rgb));
	}

	private static CommonColorRegistry getInstance() {
		if (instance == null) {
			instance = new CommonColorRegistry();
		}
		return instance;
	}

	/**
	 * Returns an unmodifiable collection of colors that have been created
	 * through the factory methods of the class.
	 */
	public static Collection<Color> getRegisteredColors() {
		return getInstance().internalGetRegisteredColors();
	}

	/**
	 * Parses #RRGGBB into an RGB without creating a Color. For example, "#00447c" gives 0x00=0,
	 * 0x44=68, 0x7c=124. Null or any other format throws IllegalArgumentException.
	 */
	public static RGB getRGB(String rgb) {
        if (rgb == null || !rgb.matches("#?[a-fA-F\\d]{6}")) {
            throw new IllegalArgumentException("rgb must be in format #RRGGBB");
        }
		if (rgb.startsWith("#")) {
			rgb = rgb.substring(1);
		}
		int[] ret = new int[3];
		for (int i = 0; i < 3; i++) {
			ret[i] = Integer.parseInt(rgb.substring(i * 2, (i * 2) + 2), 16);
		}
		return new RGB(ret[0], ret[1], ret[2]);
	}

	private CommonColorRegistry() {
	}

	private synchronized Color internalGetColor(RGB rgb) {
		if (!colors.containsKey(rgb)) {
			colors.put(rgb, new Color(Display.getDefault(), rgb));
		}
		return colors.get(rgb);
	}

	/**
	 * This is a view backed by the map, so it also shows colors registered after the call.
	 */
	private Collection<Color> internalGetRegisteredColors() {
		return Collections.unmodifiableCollection(colors.values());
	}
}
