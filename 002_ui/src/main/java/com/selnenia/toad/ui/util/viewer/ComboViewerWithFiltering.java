/*
 * Adds typing behavior to a ComboViewer whose content provider is ArrayContentProvider. Outside
 * Linux, a read-only Combo or CCombo gets a type-ahead listener: keys typed within DELAY
 * milliseconds of each other build up a string, and the first item starting with it is selected.
 * An editable Combo instead gets a ViewerFilter and a key listener. That listener re-filters the
 * input by the typed prefix and refreshes the drop-down when the matches change. The filter and
 * listener work together because the filter reads the combo's live text on each refresh.
 * Combo-based instances also select the item equal to the typed text when focus is lost.
 */
package com.selnenia.toad.ui.util.viewer;

import com.selnenia.toad.common.util.collection.HighOrderFunctions;
import com.selnenia.toad.common.util.collection.ListUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.util.Util;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Additional functionality compared to regular ComboViewer: 1. In a read-only
 * combo the user can navigate the list of items typing character combinations
 * where every pressed key should follow the previous one within the time span
 * specified by DELAY 2. In an editable combo the items are filtered by the
 * typed prefix
 */
public class ComboViewerWithFiltering extends ComboViewer {

    /**
     * Milliseconds allowed between keystrokes before the typed prefix starts over.
     */
    private static final int DELAY = 800;

    private final boolean isReadOnly;

    /**
     * Narrows the return type; the cast holds because the superclass selection is always
     * structured.
     */
    @Override
    public IStructuredSelection getSelection() {
        return (IStructuredSelection) super.getSelection();
    }

    private abstract class AbstractComboKeyListener implements KeyListener {

        /**
         * Starting at 0 makes the first keystroke always reset the text, since the elapsed time
         * far exceeds DELAY.
         */
        long lastPressed = 0;
        protected String text = "";

        @Override
        public void keyPressed(KeyEvent e) {
            if (System.currentTimeMillis() - lastPressed > DELAY) {
                text = "";
            }
            // Modifier keys add nothing, so only the character they produce is appended.
            switch (e.keyCode) {
            case SWT.ALT:
            case SWT.SHIFT:
            case SWT.CTRL:
            case SWT.COMMAND:
                break;
            default:
                text += e.character;
                break;
            }
            // Updated for modifier keys too, so holding Shift between letters keeps the prefix
            // alive.
            lastPressed = System.currentTimeMillis();
        }
    }

    private final class ComboReadOnlyKeyListener extends AbstractComboKeyListener {

        private final Combo combo;

        private ComboReadOnlyKeyListener(Combo combo) {
            this.combo = combo;
        }

        @Override
        public void keyReleased(KeyEvent e) {
            // Runs on release, after keyPressed has appended the character, and selects the first
            // item in list order that starts with the prefix, ignoring case. For example, typing
            // a, p, r quickly over "Apple" and "Apricot" selects "Apricot". If no item matches,
            // the prefix is cleared so the next key starts a new search.
            boolean found = false;
            for (int i = 0; i < combo.getItems().length; i++) {
                if (text.length() != 0 && combo.getItem(i).toString().toLowerCase()
                        .startsWith(text.toLowerCase())) {
                    combo.select(i);
                    found = true;
                    break;
                }
            }
            if (!found) {
                text = "";
            }
        }
    }

    private final class CComboReadOnlyKeyListener extends
            AbstractComboKeyListener {

        private final CCombo combo;

        private CComboReadOnlyKeyListener(CCombo combo) {
            this.combo = combo;
        }

        @Override
        public void keyReleased(KeyEvent e) {
            // Same search as the Combo version, applied to a CCombo.
            boolean found = false;
            for (int i = 0; i < combo.getItems().length; i++) {
                if (text.length() != 0 && combo.getItem(i).toString().toLowerCase()
                        .startsWith(text.toLowerCase())) {
                    combo.select(i);
                    found = true;
                    break;
                }
            }
            if (!found) {
                text = "";
            }
        }
    }

    private final class ComboKeyListener implements KeyListener {

        private final Combo combo;
        /**
         * Stays null until the first refresh, which is why the comparison below checks for null
         * before calling itemsEquals.
         */
        private String[] lastItems;
        /**
         * Text of the combo captured in keyPressed, before the key takes effect, so keyReleased
         * can tell whether the key changed it.
         */
        private String text = "";

        private ComboKeyListener(Combo combo) {
            this.combo = combo;
        }

        /**
         * Order-sensitive comparison of the new matches with the previous ones; it needs lastItems
         * to be non-null.
         */
        private boolean itemsEquals(String[] filteredItems) {
            if (filteredItems.length != lastItems.length) {
                return false;
            }
            for (int i = 0; i < lastItems.length; i++) {
                if (!lastItems[i].equals(filteredItems[i])) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public void keyReleased(KeyEvent e) {
            // Navigation keys move through the list without re-filtering it.
            switch (e.keyCode) {
            case SWT.TAB:
            case SWT.ARROW_UP:
            case SWT.ARROW_DOWN:
            case SWT.ARROW_LEFT:
            case SWT.ARROW_RIGHT:
            case SWT.PAGE_UP:
            case SWT.PAGE_DOWN:
                return;
            default:
                break;
            }
            // A key that left the text unchanged is ignored, except Backspace, which always
            // re-filters.
            if (e.keyCode != SWT.BS && text.equals(combo.getText())) {
                return;
            }
            // Stays empty for input types other than Map, Iterable or String[].
            String[] filteredItems = new String[] {};
            if (getInput() instanceof Map) {
                final Map<?, ?> map = (Map<?, ?>) getInput();
                // For a Map input, only the keys, as strings, are filtered.
                String[] items = ListUtil.map(
                        map.keySet().toArray(new Object[map.keySet().size()]),
                        String.class, new HighOrderFunctions.Map<Object, String>() {
                            @Override
                            protected String map(Object item) {
                                return item.toString();
                            }
                        });
                filteredItems = ListUtil.filter(items, String.class,
                        new HighOrderFunctions.Filter<String>() {
                            @Override
                            protected boolean filter(String item) {
                                return filterItem(item, combo.getText());
                            }
                        });
            } else if (getInput() instanceof Iterable) {
                Iterator<?> it = ((Iterable<?>) getInput()).iterator();
                List<String> items = new ArrayList<String>();
                while (it.hasNext()) {
                    items.add(it.next().toString());
                }
                filteredItems = ListUtil.filter(
                        ListUtil.listToArray(items, String.class),
                        String.class, new HighOrderFunctions.Filter<String>() {
                            @Override
                            protected boolean filter(String item) {
                                return filterItem(item, combo.getText());
                            }
                        });

            } else if (getInput() instanceof String[]) {
                filteredItems = ListUtil.filter((String[]) getInput(),
                        String.class, new HighOrderFunctions.Filter<String>() {
                            @Override
                            protected boolean filter(String item) {
                                return filterItem(item, combo.getText());
                            }
                        });
            }

            // nothing to refresh when the filtered items did not change
            if (lastItems != null && itemsEquals(filteredItems)) {
                return;
            }

            // Redrawing is suspended so the several resets below show as one update.
            combo.setRedraw(false);
            // This local copy of the current combo text hides the field of the same name; setText
            // calls below would otherwise lose it.
            String text = combo.getText();
            combo.setVisibleItemCount(VISIBLE_ITEMS_COUNT);
            // The && binds tighter than ||: the branch runs when there is no input, or when 1 to 7
            // items match with 8 visible rows. It first refreshes with empty text, so the filter
            // passes every item and the list opens, and the code below then filters again with the
            // typed text.
            if (getInput() == null
                    || filteredItems.length > 0
                    && filteredItems.length < combo.getVisibleItemCount()) {
                combo.setText("");
                // With no input, the combo's own items become the input.
                setInput(getInput() == null ? combo.getItems() : getInput());
                combo.setListVisible(combo.getItemCount() != 0);
            }
            combo.setText(text);
            // setInput refreshes the viewer, and ComboItemFilter now sees the restored text, so
            // only prefix matches remain.
            setInput(getInput() == null ? combo.getItems() : getInput());
            combo.setListVisible(combo.getItemCount() != 0);
            combo.setText(text);
            // Puts the caret at the end so typing continues after the restored text.
            combo.setSelection(new Point(text.length(), text.length()));
            lastItems = filteredItems;
            combo.setRedraw(true);
            combo.redraw();
        }

        @Override
        public void keyPressed(KeyEvent e) {
            text = combo.getText();
        }
    }

    /**
     * Reads the combo text at filter time, so every refresh filters by what is typed at that
     * moment.
     */
    private final class ComboItemFilter extends ViewerFilter {

        private final Combo combo;

        private ComboItemFilter(Combo combo) {
            this.combo = combo;
        }

        @Override
        public boolean select(Viewer viewer, Object parentElement,
                Object element) {
            String text = combo.getText();
            return filterItem(element.toString(), text);
        }
    }

    /**
     * Empty text matches every item; otherwise the match is a case-insensitive prefix, so "ap"
     * matches "Apple".
     */
    private boolean filterItem(String item, String comboText) {
        if (comboText.length() == 0) {
            return true;
        }
        return item.toString().toLowerCase()
                .startsWith(comboText.toLowerCase());
    }

    public ComboViewerWithFiltering(CCombo combo) {
        super(combo);
        setContentProvider(ArrayContentProvider.getInstance());
        // Read-only mode comes from the READ_ONLY style bit of the given control.
        this.isReadOnly = (combo.getStyle() & SWT.READ_ONLY) != 0;
        // Only a read-only CCombo outside Linux gets a listener; an editable CCombo gets no
        // filtering.
        if (!Util.isLinux() && isReadOnly) {
            combo.addKeyListener(new CComboReadOnlyKeyListener(combo));
        }
    }

    public ComboViewerWithFiltering(Combo combo) {
        super(combo);
        setContentProvider(ArrayContentProvider.getInstance());
        this.isReadOnly = (combo.getStyle() & SWT.READ_ONLY) != 0;
        // On Linux no key listeners or filter are added; only the focus-out handler below applies.
        if (!Util.isLinux()) {
            if (isReadOnly) {
                combo.addKeyListener(new ComboReadOnlyKeyListener(combo));
            } else {
                addFilter(new ComboItemFilter(combo));
                combo.addKeyListener(new ComboKeyListener(combo));
            }
        }
        // on focus loss, select the item matching the typed text
        combo.addListener(SWT.FocusOut, new Listener() {
            public void handleEvent(Event event) {
                // indexOf needs an exact match with the text; -1 leaves the current selection as
                // it is.
                int index = getCombo().indexOf(getCombo().getText());
                if (index != -1) {
                    getCombo().select(index);
                }
            }
        });
    }

    /**
     * Row count set on the drop-down before each refresh in ComboKeyListener.
     */
    private static final int VISIBLE_ITEMS_COUNT = 8;

    public ComboViewerWithFiltering(Composite parent) {
        // The default style is read-only, so this constructor gives type-ahead selection, not
        // filtering.
        this(parent, SWT.BORDER | SWT.READ_ONLY);
    }

    public ComboViewerWithFiltering(Composite parent, int style) {
        this(new Combo(parent, style));
    }
}
