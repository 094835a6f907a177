/*
 * Checks that CommonColorRegistry hands out one shared Color per RGB whichever form it is asked
 * in: ints, an RGB, a "#RRGGBB" or bare "RRGGBB" string, or three floats. It also checks that
 * malformed colour strings raise IllegalArgumentException from both getColor and getRGB. Finally,
 * each DellColors constant's name must spell its own RGB in hex.
 */
package com.selnenia.toad.ui.util.colors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;
import org.junit.Test;

public class ColorsTest {

    @Test
    public void sharesOneColorPerRgb() {
        Display.getDefault();
        Color color = CommonColorRegistry.getColor(0x12, 0x34, 0x56);
        assertSame(color, CommonColorRegistry.getColor(new RGB(0x12, 0x34, 0x56)));
        assertSame(color, CommonColorRegistry.getColor("#123456"));
        assertSame(color, CommonColorRegistry.getColor("123456"));
        // The float arguments (0, 0, 1) must give the very same white instance as (255, 255, 255).
        assertSame(CommonColorRegistry.getColor(255, 255, 255), CommonColorRegistry.getColor(0f, 0f, 1f));
        assertTrue(CommonColorRegistry.getRegisteredColors().contains(color));
        // Hex parsing ignores case, so "#abCDef" gives 171, 205, 239.
        assertEquals(new RGB(0xAB, 0xCD, 0xEF), CommonColorRegistry.getRGB("#abCDef"));
    }

    @Test
    public void refusesStringsThatAreNotRrggbb() {
        // Null, five digits, seven digits, a non-hex digit and a functional notation are each
        // refused. fail runs only if no exception was thrown.
        for (String rgb : new String[] { null, "#12345", "#1234567", "#12345G", "rgb(1,2,3)" }) {
            try {
                CommonColorRegistry.getColor(rgb);
                fail(rgb);
            } catch (IllegalArgumentException expected) {
            }
            try {
                CommonColorRegistry.getRGB(rgb);
                fail(rgb);
            } catch (IllegalArgumentException expected) {
            }
        }
    }

    @Test
    public void dellColorsAreTheRgbsTheirNamesSay() {
        Display.getDefault();
        for (DellColors color : DellColors.values()) {
            RGB rgb = color.getRgb();
            // The RGB 0xC1, 0xD8, 0x2F formats as "_C1D82F" and is compared with the upper-cased
            // constant name, so lower-case names such as _00447c pass too.
            assertEquals(color.name().toUpperCase(), String.format("_%02X%02X%02X", rgb.red, rgb.green, rgb.blue));
            // A constant's Color is the registry's shared instance for its RGB.
            assertSame(CommonColorRegistry.getColor(rgb), color.getColor());
        }
        // These IDellColors constants must equal the RGBs of the matching DellColors entries.
        assertEquals(DellColors._C1D82F.getRgb(), IDellColors.DBP_1);
        assertEquals(DellColors._00447c.getRgb(), IDellColors.DBP_8);
        assertEquals(DellColors._000000.getRgb(), IDellColors.DBP_29);
        assertEquals(DellColors._B792C2.getRgb(), IDellColors.LDBP_14);
    }
}
