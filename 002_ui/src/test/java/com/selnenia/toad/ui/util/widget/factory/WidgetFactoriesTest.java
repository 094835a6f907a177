/*
 * Checks the static helpers of ButtonFactory, LabelFactory, LayoutFactory and FontFactory on
 * ShellTestCase's shell. It compares the styles, texts, images, layout fields and fonts of what
 * they return with what was asked for. Style checks go through has, which requires every requested
 * bit. Layout values are joined into strings so that one assertion covers several fields in order.
 */
package com.selnenia.toad.ui.util.widget.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.selnenia.toad.ui.ShellTestCase;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.junit.Test;

public class WidgetFactoriesTest extends ShellTestCase {


    @Test
    public void createsButtonsWithTheStyleTextAndImageAskedFor() {
        // A blank 8x8 image used only for identity checks, and disposed at the end.
        Image image = new Image(shell.getDisplay(), 8, 8);
        assertEquals("OK", ButtonFactory.createButton(shell, "OK").getText());
        assertTrue(has(ButtonFactory.createButton(shell, "Wrap", SWT.TOGGLE), SWT.TOGGLE));
        assertSame(image, ButtonFactory.createButton(shell, image).getImage());
        assertTrue(has(ButtonFactory.createButton(shell, image, SWT.FLAT), SWT.FLAT));
        // A check box created with RIGHT alignment must carry both the CHECK and RIGHT bits.
        Button check = ButtonFactory.createCheckBox(shell, "Auto commit", SWT.RIGHT);
        assertTrue(has(check, SWT.CHECK) && has(check, SWT.RIGHT));
        assertEquals("Auto commit", check.getText());
        assertTrue(has(ButtonFactory.createCheckBox(shell, "x"), SWT.CHECK));
        assertTrue(has(ButtonFactory.createRadio(shell, "Oracle"), SWT.RADIO));
        assertTrue(has(ButtonFactory.createRadio(shell, "x", SWT.LEFT), SWT.LEFT));
        image.dispose();
    }

    @Test
    public void createsLabels() {
        assertEquals("Schema", LabelFactory.createLabel(shell, "Schema").getText());
        assertEquals("", LabelFactory.createEmptyLabel(shell).getText());
        Label wrapped = LabelFactory.createWrappedLabel(shell, "long");
        assertTrue(has(wrapped, SWT.WRAP) && ((GridData) wrapped.getLayoutData()).grabExcessHorizontalSpace);
        Label item = LabelFactory.createListItem(shell, "first");
        // The text is a bullet (U+25CF) and two spaces before the item text, and the label's
        // parent has a GridLayout with margin width 30.
        assertEquals("\u25CF  first", item.getText());
        assertEquals(30, ((GridLayout) item.getParent().getLayout()).marginWidth);
        Label headline = LabelFactory.createHeadline(shell, "Title");
        // The headline font has height 16.
        assertEquals(16, headline.getFont().getFontData()[0].getHeight());
        assertTrue(has(LabelFactory.createHorizontalSeparator(shell), SWT.SEPARATOR | SWT.HORIZONTAL));
        assertTrue(has(LabelFactory.createVerticalSeparator(shell), SWT.SEPARATOR | SWT.VERTICAL));
        // Passing a null image still creates the label with the requested style.
        assertTrue(has(LabelFactory.createImage(shell, SWT.BORDER, null), SWT.BORDER));
    }

    @Test
    public void createsLayouts() {
        // The five-argument form sets columns, vertical spacing, horizontal spacing, margin width
        // and margin height in that order: 2, 3, 4, 5, 6.
        GridLayout grid = LayoutFactory.createGridLayout(2, 3, 4, 5, 6);
        assertEquals("2 3 4 5 6", grid.numColumns + " " + grid.verticalSpacing + " " + grid.horizontalSpacing + " "
            + grid.marginWidth + " " + grid.marginHeight);
        // The seven-argument form leaves margin width and height at 0 and uses its last four
        // arguments as the left, top, right and bottom margins: 5, 6, 7, 8.
        grid = LayoutFactory.createGridLayout(2, 3, 4, 5, 6, 7, 8);
        assertEquals("0 0 5 6 7 8", grid.marginWidth + " " + grid.marginHeight + " " + grid.marginLeft + " "
            + grid.marginTop + " " + grid.marginRight + " " + grid.marginBottom);
        FillLayout fill = LayoutFactory.createFillLayout(SWT.VERTICAL, 1, 2, 3);
        assertEquals(SWT.VERTICAL + " 1 2 3", fill.type + " " + fill.marginWidth + " " + fill.marginHeight + " " + fill.spacing);
        RowLayout row = LayoutFactory.createRowLayout(SWT.HORIZONTAL, 1, 2, 3);
        // For RowLayout, marginTop stays 0 while 1, 2, 3 go to margin width, margin height and
        // spacing.
        assertEquals("0 1 2 3", row.marginTop + " " + row.marginWidth + " " + row.marginHeight + " " + row.spacing);
        StackLayout stack = LayoutFactory.createStackLayout(4, 5);
        assertEquals("4 5", stack.marginWidth + " " + stack.marginHeight);
        // Width hint 100 and a horizontal span of 2 come from the first and last arguments.
        GridData data = LayoutFactory.createGridData(100, SWT.FILL, SWT.TOP, 2);
        assertEquals("100 2", data.widthHint + " " + data.horizontalSpan);
        Composite composite = new Composite(shell, SWT.NONE);
        // createFillGridLayout returns the layout it set on the composite, and also gives the
        // composite grid data that grabs vertical space.
        assertSame(LayoutFactory.createFillGridLayout(composite), composite.getLayout());
        assertTrue(((GridData) composite.getLayoutData()).grabExcessVerticalSpace);
        // getColor returns the display's own system colour instance.
        assertSame(shell.getDisplay().getSystemColor(SWT.COLOR_RED), LayoutFactory.getColor(SWT.COLOR_RED));
    }

    @Test
    public void fontsAreDisposedWithTheirOwner() {
        Composite owner = new Composite(shell, SWT.NONE);
        // Fonts are derived from the owner's font: bold keeps the owner's height, and the italic
        // one takes the explicit height 20.
        Font bold = FontFactory.createFont(owner, SWT.BOLD);
        Font large = FontFactory.createFont(owner, SWT.ITALIC, 20);
        assertEquals(SWT.BOLD, bold.getFontData()[0].getStyle());
        assertEquals(owner.getFont().getFontData()[0].getHeight(), bold.getFontData()[0].getHeight());
        assertEquals(20, large.getFontData()[0].getHeight());
        assertFalse(bold.isDisposed());
        // Disposing the owner disposes both fonts, so factory fonts live only as long as their
        // owner.
        owner.dispose();
        assertTrue(bold.isDisposed() && large.isDisposed());
    }

    /**
     * True only when every bit of style is set, so combined masks such as SEPARATOR | HORIZONTAL
     * need both bits.
     */
    private static boolean has(org.eclipse.swt.widgets.Widget widget, int style) {
        return (widget.getStyle() & style) == style;
    }
}
