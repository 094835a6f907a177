/*
 * Defines a fixed palette of SWT RGB constants, each built once, when the interface is first
 * initialized, by passing a hex color string to CommonColorRegistry.getRGB. Callers refer to the
 * constants by name, or implement the interface to inherit the names, and every read of a constant
 * returns the same shared RGB instance rather than building a new one.
 */
package com.selnenia.toad.ui.util.colors;

import org.eclipse.swt.graphics.RGB;

public interface IDellColors {
	
	/**
	 * DBP_1 to DBP_14 are the hued entries; the LDBP constant with the same number holds a lighter
	 * version of that color, higher in every channel.
	 */
	public static final RGB DBP_1 = CommonColorRegistry.getRGB("#c1d82f");
	public static final RGB DBP_2 = CommonColorRegistry.getRGB("#6ea204");
	public static final RGB DBP_3 = CommonColorRegistry.getRGB("#42aeaf");
	public static final RGB DBP_4 = CommonColorRegistry.getRGB("#cce5f1");
	public static final RGB DBP_5 = CommonColorRegistry.getRGB("#6bacde");
	public static final RGB DBP_6 = CommonColorRegistry.getRGB("#007db8");
	public static final RGB DBP_7 = CommonColorRegistry.getRGB("#16609e");
	public static final RGB DBP_8 = CommonColorRegistry.getRGB("#00447c");
	public static final RGB DBP_9 = CommonColorRegistry.getRGB("#f2af00");
	public static final RGB DBP_10 = CommonColorRegistry.getRGB("#ee6411");
	public static final RGB DBP_11 = CommonColorRegistry.getRGB("#d74324");
	public static final RGB DBP_12 = CommonColorRegistry.getRGB("#ce1126");
	public static final RGB DBP_13 = CommonColorRegistry.getRGB("#b7295a");
	public static final RGB DBP_14 = CommonColorRegistry.getRGB("#6e2585");
	/**
	 * DBP_15 to DBP_29 form a grey ramp that starts at white and gets darker with every step down
	 * to black, and each entry has equal red, green and blue digits.
	 */
	public static final RGB DBP_15 = CommonColorRegistry.getRGB("#ffffff");
	public static final RGB DBP_16 = CommonColorRegistry.getRGB("#f4f4f4");
	public static final RGB DBP_17 = CommonColorRegistry.getRGB("#eeeeee");
	public static final RGB DBP_18 = CommonColorRegistry.getRGB("#e4e4e4");
	public static final RGB DBP_19 = CommonColorRegistry.getRGB("#dddddd");
	public static final RGB DBP_20 = CommonColorRegistry.getRGB("#cccccc");
	public static final RGB DBP_21 = CommonColorRegistry.getRGB("#bbbbbb");
	public static final RGB DBP_22 = CommonColorRegistry.getRGB("#aaaaaa");
	public static final RGB DBP_23 = CommonColorRegistry.getRGB("#888888");
	public static final RGB DBP_24 = CommonColorRegistry.getRGB("#777777");
	public static final RGB DBP_25 = CommonColorRegistry.getRGB("#666666");
	public static final RGB DBP_26 = CommonColorRegistry.getRGB("#555555");
	public static final RGB DBP_27 = CommonColorRegistry.getRGB("#444444");
	public static final RGB DBP_28 = CommonColorRegistry.getRGB("#333333");
	public static final RGB DBP_29 = CommonColorRegistry.getRGB("#000000");
	
	/**
	 * LDBP_1 and LDBP_2 are DBP_1 and DBP_2 blended about halfway toward white: for LDBP_1, red c1
	 * is 193, and (193+255)/2 gives 224, which is E0; for LDBP_2, green a2 is 162, and (162+255)/2
	 * gives 208, which is D0.
	 */
	public static final RGB LDBP_1 = CommonColorRegistry.getRGB("#E0EB96");
	public static final RGB LDBP_2 = CommonColorRegistry.getRGB("#B6D081");
	public static final RGB LDBP_3 = CommonColorRegistry.getRGB("#A0D6D7");
	public static final RGB LDBP_4 = CommonColorRegistry.getRGB("#E6F2F8");	
	public static final RGB LDBP_5 = CommonColorRegistry.getRGB("#B4D5EE");
	public static final RGB LDBP_6 = CommonColorRegistry.getRGB("#7FBDDB");
	public static final RGB LDBP_7 = CommonColorRegistry.getRGB("#8AAFCE");
	public static final RGB LDBP_8 = CommonColorRegistry.getRGB("#7FA1BD");
	public static final RGB LDBP_9 = CommonColorRegistry.getRGB("#F8D77F");
	public static final RGB LDBP_10 = CommonColorRegistry.getRGB("#F7B188");
	public static final RGB LDBP_11 = CommonColorRegistry.getRGB("#EBA192");
	public static final RGB LDBP_12 = CommonColorRegistry.getRGB("#E68893");
	public static final RGB LDBP_13 = CommonColorRegistry.getRGB("#DB94AD");	
	public static final RGB LDBP_14 = CommonColorRegistry.getRGB("#B792C2");
	
}
