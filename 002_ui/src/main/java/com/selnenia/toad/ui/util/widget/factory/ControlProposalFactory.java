/*
 * Adds field content assist to Text and StyledText controls. Each public install picks the content
 * adapter for its control type and calls the private install, which builds a
 * ContentProposalAdapter fed by a snapshot of the current proposals. It also adds a decoration
 * showing the standard content-proposal image, visible only while the control has focus. A modify
 * listener then rebuilds the proposal provider from the callback on every text change. When the
 * text becomes exactly one character long while the control lacks focus, the listener fires a
 * synthetic key-down that matches the activation keystroke.
 */
package com.selnenia.toad.ui.util.widget.factory;

import org.eclipse.jface.bindings.keys.KeyStroke;
import org.eclipse.jface.fieldassist.ContentProposalAdapter;
import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.fieldassist.FieldDecorationRegistry;
import org.eclipse.jface.fieldassist.SimpleContentProposalProvider;
import org.eclipse.jface.fieldassist.TextContentAdapter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;

public class ControlProposalFactory {

    
    /**
     * internal static method to abstract out adapters creation/install for {@link #install(Text, int, KeyStroke, String, int, IActualContentProposalProvider)} and
     * {@link #install(StyledText, int, KeyStroke, String, int, IActualContentProposalProvider)}
     * 
     * @param control     target control to install proposal adapter on
     * @param proposalAcceptanceStyle
     * @param keyStroke
     * @param description
     * @param decorationPosition
     * @param actualContentProposalProvider
     * @param controlContentAdapter
     * @return instance of the current proposal adapter instance
     */
    private static ContentProposalAdapter install(Control control, int proposalAcceptanceStyle, KeyStroke keyStroke, String description, int decorationPosition, IActualContentProposalProvider actualContentProposalProvider, TextContentAdapter controlContentAdapter) {
        // The empty character array sets no auto-activation characters, so only the keystroke (or
        // the synthetic key-down below) opens the popup. The proposals captured here are used only
        // until the first text modification replaces the provider.
        ContentProposalAdapter adapter = new ContentProposalAdapter(control, controlContentAdapter,
                new SimpleContentProposalProvider(actualContentProposalProvider.getProposals()), keyStroke,
                new char[] {});
        // Controls whether an accepted proposal is inserted at the caret or replaces the whole
        // content, for example ContentProposalAdapter.PROPOSAL_INSERT or PROPOSAL_REPLACE.
        adapter.setProposalAcceptanceStyle(proposalAcceptanceStyle);
        // decorationPosition takes SWT alignment flags such as SWT.TOP | SWT.LEFT, which place the
        // hint icon relative to the control.
        ControlDecoration decoration = new ControlDecoration(control, decorationPosition);
        decoration.setDescriptionText(description);
        decoration.setImage(FieldDecorationRegistry.getDefault()
            .getFieldDecoration(FieldDecorationRegistry.DEC_CONTENT_PROPOSAL)
            .getImage());
        decoration.setShowOnlyOnFocus(true);
        return adapter;
    }

    /**
     * enable content assist on the StyledText control passed
     * 
     * @param control
     * @param proposalAcceptanceStyle
     * @param keyStroke
     * @param description
     * @param decorationPosition
     * @param actualContentProposalProvider
     * @return {@link ContentProposalAdapter} this adapter instance
     */
    public static ContentProposalAdapter install(final StyledText control, int proposalAcceptanceStyle,
            final KeyStroke keyStroke, String description, int decorationPosition,
            final IActualContentProposalProvider actualContentProposalProvider) {

        // This adapter reads and writes the StyledText content and caret for the proposal popup,
        // filling the role TTextContentAdapter plays for Text.
        StyledTextContentAdapter controlContentAdapter = new StyledTextContentAdapter();

        final ContentProposalAdapter adapter =
            install(control, proposalAcceptanceStyle, keyStroke, description, decorationPosition,
                actualContentProposalProvider, controlContentAdapter);

        // Called on every change, including programmatic setText, so the proposals shown always
        // come from the provider's latest answer rather than the install-time snapshot.
        control.addModifyListener(new ModifyListener() {
            @Override
            public void modifyText(ModifyEvent e) {
                SimpleContentProposalProvider proposalProvider =
                    new SimpleContentProposalProvider(actualContentProposalProvider.getProposals());
                adapter.setContentProposalProvider(proposalProvider);
                // This fires only for a one-character text in an unfocused control, for example
                // text set from code. Typing into a focused field never triggers it.
                if (!control.isFocusControl() && control.getText().length() == 1) {
                    Event keyDown = new Event();
                    // The activation keystroke is replayed as a raw event. For Ctrl+Space, the
                    // natural key is ' ' (32), so character is ' ', keyCode is 32 and stateMask is
                    // SWT.CTRL.
                    keyDown.character = (char) keyStroke.getNaturalKey();
                    keyDown.keyCode = keyStroke.getNaturalKey();
                    keyDown.stateMask = keyStroke.getModifierKeys();
                    control.notifyListeners(SWT.KeyDown, keyDown);
                }
            }
        });

        return adapter;
    }


    /**
     * enable content assist on the Text control passed
     * 
     * @param control
     * @param proposalAcceptanceStyle
     * @param keyStroke
     * @param description
     * @param decorationPosition
     * @param actualContentProposalProvider
     * @return {@link ContentProposalAdapter} this adapter instance
     */
    public static ContentProposalAdapter install(final Text control, int proposalAcceptanceStyle, final KeyStroke keyStroke,
            String description, int decorationPosition,
            final IActualContentProposalProvider actualContentProposalProvider) {

        // The Text version uses the platform-aware adapter, which changes where the popup is
        // anchored on macOS.
        TTextContentAdapter controlContentAdapter = new TTextContentAdapter();

        final ContentProposalAdapter adapter =
            install(control, proposalAcceptanceStyle, keyStroke, description, decorationPosition,
                actualContentProposalProvider, controlContentAdapter);

        control.addModifyListener(new ModifyListener() {
            @Override
            public void modifyText(ModifyEvent e) {
                SimpleContentProposalProvider proposalProvider =
                    new SimpleContentProposalProvider(actualContentProposalProvider.getProposals());
                adapter.setContentProposalProvider(proposalProvider);
                // Same synthetic activation as the StyledText version, using the same
                // one-character, unfocused rule.
                if (!control.isFocusControl() && control.getText().length() == 1) {
                	Event keyDown = new Event();
                	keyDown.character = (char)keyStroke.getNaturalKey();
                	keyDown.keyCode = keyStroke.getNaturalKey();
                	keyDown.stateMask = keyStroke.getModifierKeys();
                	control.notifyListeners(SWT.KeyDown, keyDown);
                }
            }
        });

        return adapter;
    }


    /**
     * Callback queried once at install and again on every text modification, so it should return
     * the current proposal list cheaply.
     */
    public static interface IActualContentProposalProvider {
        public String[] getProposals();
    }

}
