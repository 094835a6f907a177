/*
 * Fixed palette of colors in which each constant's RGB is parsed from its own name once, when the
 * enum is initialized, and its SWT Color comes from the shared CommonColorRegistry cache.
 */
package com.selnenia.toad.ui.util.colors;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;

public enum DellColors {
	// Common colors
	_C1D82F, _6EA204, _42AEAF,
	_CCE5F1, _6BACDE, _007DB8,
	_16609E, _00447c, _F2AF00,
	_EE6411, _D74324, _CE1126,
	_B7295A, _6E2585, _FFFFFF,
	_F4F4F4, _EEEEEE, _E4E4E4,
	_DDDDDD, _CCCCCC, _BBBBBB,
	_AAAAAA, _888888, _777777,
	_666666, _555555, _444444,
	_333333, _000000,

	// Tints and Shades
	_E0EB96, _B6D081, _A0D6D7,
	_E6F2F8, _B4D5EE, _7FBDDB,
	_8AAFCE, _7FA1BD, _F8D77F,
	_F7B188, _EBA192, _E68893,
	_DB94AD, _B792C2;

	private RGB rgb;

	private DellColors() {
		// Replacing the underscore gives "#C1D82F" for _C1D82F; lowercase names such as _00447c
		// also pass the registry's pattern.
		rgb = CommonColorRegistry.getRGB(name().replace("_", "#"));
	}

	public RGB getRgb() {
		return rgb;
	}

	/**
	 * The registry hands back one Color per RGB, so this does not create a new Color on each call.
	 */
	public Color getColor() {
		return CommonColorRegistry.getColor(rgb);
	}
}
