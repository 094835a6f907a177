/*
 * Paints a rounded information panel with up to three horizontally centered rows, reading the
 * InfoPanelData given at construction on every paint. The first row draws firstLineText in an
 * 11-point font, and the second draws secondLineText[0] in the same font; each may have an image
 * 20 px to its left. The third row joins the remaining secondLineText entries with spaces in an
 * 8-point bold font. Both fonts are created at the start of each paint, and they are disposed at
 * its end.
 */
package com.selnenia.toad.ui.util.rcp.macos.painters;

import com.selnenia.toad.common.util.string.Str;
import com.selnenia.toad.ui.util.colors.CommonColorRegistry;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;

public final class InfoPanelPainter implements PaintListener {
	
	/**
	 * Mutable holder read on every paint. firstLineText and secondLineText must be non-null, and
	 * secondLineText needs at least one element, because its index 0 is always measured and drawn.
	 * Either image may be null, and then its row is centered without it.
	 */
	public static class InfoPanelData {
		
		public Image firstImage;
		public Image secondImage;
		public String firstLineText;
		public String[] secondLineText;
	}

	private static final Color BACKGROUND_COLOR = CommonColorRegistry.getColor(190, 190, 190);
	private static final Color FOREGROUND_COLOR = CommonColorRegistry.getColor(250, 250, 250);
	private static final Color TEXT_COLOR = CommonColorRegistry.getColor(23, 30, 25);
	
	private final InfoPanelData infoPanelData;
	
	public static final int SMALL_FONT_MAX_LENGTH = 80;
	public static final int NORMAL_FONT_MAX_LENGTH = 40;
	
	/**
	 * Keeps the given reference, so later changes to its fields show on the next repaint.
	 */
	public InfoPanelPainter(InfoPanelData infoPanelData) {
		this.infoPanelData = infoPanelData;
	}

	@Override
	public void paintControl(PaintEvent e) {
		// Shifts the panel 5 px down and shrinks it by 1 px in width and 6 px in height so the
		// outline stays inside the paint area; for example, a 200x50 event gives a 199x44
		// rectangle starting 5 px lower.
		final Rectangle bounds = new Rectangle(e.x, e.y + 5, e.width - 1, e.height - 6);
		
	    e.gc.setForeground(BACKGROUND_COLOR);
	    e.gc.setBackground(FOREGROUND_COLOR);
		// The fill uses the GC background, here FOREGROUND_COLOR, and the outline uses the
		// foreground, BACKGROUND_COLOR; both have 8 px corner arcs.
		e.gc.fillRoundRectangle(bounds.x, bounds.y, bounds.width, bounds.height, 8, 8);
		e.gc.drawRoundRectangle(bounds.x, bounds.y, bounds.width, bounds.height, 8, 8);
		e.gc.setForeground(TEXT_COLOR);
		
		final GC gc = e.gc;
		final FontData[] fontData = gc.getFont().getFontData();
		// The same FontData is edited twice, so the order matters: the 11-point font is built
		// first, then the same data is changed to 8-point bold for the small font.
		fontData[0].setHeight(11);
		final Font defaultFont = new Font(Display.getDefault(), fontData[0]);
		fontData[0].setHeight(8);
		fontData[0].setStyle(SWT.BOLD);
		final Font smallFont = new Font(Display.getDefault(), fontData[0]);

		gc.setFont(defaultFont);
		// Text widths are measured before drawing so each row can be centered; textExtent measures
		// with whichever font is currently set on the GC.
		int firstTextSize = gc.textExtent(infoPanelData.firstLineText).x;
		gc.setFont(smallFont);
		int secondTextSize = 0;
		// Starts at index 1 because entry 0 is drawn on its own row; empty entries add no width.
		// For example, with widths 30 and 40 and a space of 3, the total is 73.
		for (int i = 1; i < infoPanelData.secondLineText.length; i++) {
			if (!Str.isEmpty(infoPanelData.secondLineText[i])) {
				secondTextSize += gc.textExtent(infoPanelData.secondLineText[i]).x;
				if (i < infoPanelData.secondLineText.length - 1) {
					secondTextSize += gc.textExtent(" ").x;
				}
			}
		}
		gc.setFont(defaultFont);

		int infoPanelWidth = bounds.width;

		if (infoPanelData.firstImage != null) {
			// With an image, the image and text are centered as one unit: for width 200 and text
			// 100, the image goes at x 40 and the text at x 60.
			gc.drawImage(infoPanelData.firstImage, (infoPanelWidth - firstTextSize - 20) / 2, 12);
			gc.drawText(infoPanelData.firstLineText, (infoPanelWidth - firstTextSize + 20) / 2, 10, true);
		}
		else {
			gc.drawText(infoPanelData.firstLineText, (infoPanelWidth - firstTextSize) / 2, 10, true);
		}
		
		// Measured with the default font, which was restored before the first row was drawn.
		int textLength = gc.textExtent(infoPanelData.secondLineText[0]).x;
		
		if (infoPanelData.secondImage != null) {
			gc.drawImage(infoPanelData.secondImage, (infoPanelWidth - textLength - 20) / 2, 27);
			gc.drawText(infoPanelData.secondLineText[0], (infoPanelWidth - textLength + 20) / 2, 25, true);
		}
		else {
			gc.drawText(infoPanelData.secondLineText[0], (infoPanelWidth - textLength) / 2, 25, true);
		}

		int alreadyDrawnSize = 0;
		gc.setFont(smallFont);
		for (int i = 1; i < infoPanelData.secondLineText.length; i++) {
			if (!Str.isEmpty(infoPanelData.secondLineText[i])) {
				// Each entry starts at the left edge of the whole centered run plus the width of
				// the entries already drawn.
				int horizCenterCoords = (infoPanelWidth - secondTextSize) / 2 + alreadyDrawnSize;
				
				gc.drawText(infoPanelData.secondLineText[i], horizCenterCoords, 40, true);
				alreadyDrawnSize += gc.textExtent(infoPanelData.secondLineText[i]).x;
				
				if (i < infoPanelData.secondLineText.length - 1) {
					gc.drawText(" ", horizCenterCoords, 40, true);
					alreadyDrawnSize += gc.textExtent(" ").x;
				}
			}
		}

		// Fonts are made on every paint, so they are released here.
		smallFont.dispose();
		defaultFont.dispose();
	}

}
