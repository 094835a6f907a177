package com.selnenia.toad.ui.util.widget.factory;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/**
 * Factory class to create Button controls.
 * 
 */
public class ButtonFactory {

    /**
     * Creates a button having the passed image.
     * 
     * @param composite - the composite to add this button to.
     * @param image - the image to set.
     * @return the button created.
     */
    public static Button createButton(Composite composite, Image image) {
        // SWT.NONE adds no style bits, so SWT creates its default push button.
        return createButton(composite, image, SWT.NONE);
    }

    /**
     * Creates a button having the passed SWT style and image.
     * 
     * @param composite - the composite to add this button to.
     * @param image - the image to set.
     * @param style - the SWT style to set.
     * @return the button created with properties passed in as arguments.
     */
    public static Button createButton(Composite composite, Image image, int style) {
        // The style must be given to the constructor because an SWT control's style cannot change
        // after creation. Only the image is set afterwards.
        Button button = createButton(composite, style);
        button.setImage(image);
        return button;
    }

    /**
     * Creates a button having the SWT style.
     * 
     * @param composite - the composite to add this button to.
     * @param style - the SWT style to set.
     * @return the button created with properties passed in as arguments.
     */
    private static Button createButton(Composite composite, int style) {
        // Every overload ends here. The button is added after the composite's existing children,
        // so its place in the layout follows the order of creation.
        return new Button(composite, style);
    }

    /**
     * Creates a button having the passed text.
     * 
     * @param composite - the composite to add this button to.
     * @param text - the text to set.
     * @return the button created with properties passed in as arguments.
     */
    public static Button createButton(Composite composite, String text) {
        return createButton(composite, text, SWT.NONE);
    }

    /**
     * Creates a button having the passed SWT style and text.
     * 
     * @param composite - the composite to add this button to.
     * @param text - the text to set.
     * @param style - the SWT style to set.
     * @return the button created with properties passed in as arguments.
     */
    public static Button createButton(Composite composite, String text, int style) {
        Button button = createButton(composite, style);
        // SWT's Button.setText rejects null, so callers must pass a non-null text, empty if
        // needed.
        button.setText(text);
        return button;
    }

    /**
     * Creates a check box having the passed text.
     * 
     * @param composite - the composite to add this button to.
     * @param text - the text to show for the check button created.
     * @return the button created with properties passed in as arguments.
     */
    public static Button createCheckBox(Composite composite, String text) {
        return createCheckBox(composite, text, SWT.NONE);
    }

    /**
     * Creates a check box having the passed text and SWT style.
     * 
     * @param composite - the composite to add this button to.
     * @param text - the text to show for the check button created.
     * @param style - the SWT style to set.
     * @return the button created with properties passed in as arguments.
     */
    public static Button createCheckBox(Composite composite, String text, int style) {
        // SWT.CHECK is ORed with the caller's style, so the style should add only modifiers, never
        // another button type such as SWT.RADIO or SWT.PUSH.
        return createButton(composite, text, SWT.CHECK | style);
    }

    /**
     * Creates a radio button having the passed text.
     * 
     * @param composite - the composite to add this button to.
     * @param text - the text to show for the radio button created.
     * @return the button created with properties passed in as arguments.
     */
    public static Button createRadio(Composite composite, String text) {
        return createRadio(composite, text, SWT.NONE);
    }

    /**
     * Creates a radio button having the passed text and SWT style.
     * 
     * @param composite - the composite to add this button to.
     * @param text - the text to show for the radio button created.
     * @param style - the SWT style to set.
     * @return the button created with properties passed in as arguments.
     */
    public static Button createRadio(Composite composite, String text, int style) {
        // SWT treats radio buttons that share a parent as one group, so selecting one clears the
        // others unless the parent has SWT.NO_RADIO_GROUP.
        return createButton(composite, text, SWT.RADIO | style);
    }
}
