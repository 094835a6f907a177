/*
 * Exercises DataBindingFactory and the index/object converters on real SWT widgets. Connection is
 * a plain bean whose dialect and schemas properties the bindings read and write by property name.
 * The binding and observable-list tests run inside Realm.runWithDefault with the display realm,
 * which JFace data binding observables need as their default realm. The converter test builds a
 * table whose items carry data, plus a combo viewer over DIALECTS. It checks the mapping from
 * index to object and back, including -1 and type mismatches.
 */
package com.selnenia.toad.ui.util.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.observable.Realm;
import org.eclipse.core.databinding.observable.list.IObservableList;
import org.eclipse.jface.databinding.swt.DisplayRealm;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.junit.Test;

public class DataBindingFactoryTest {

    /**
     * A plain bean without change listeners, so model changes reach the combo only when the test
     * calls updateTargets itself.
     */
    public static class Connection {
        private String dialect;
        /**
         * Starts with two schemas, so the list test has entries to read and to remove.
         */
        private List<String> schemas = new ArrayList<String>(Arrays.asList("HR", "SCOTT"));

        public String getDialect() {
            return dialect;
        }

        public void setDialect(String dialect) {
            this.dialect = dialect;
        }

        public List<String> getSchemas() {
            return schemas;
        }

        public void setSchemas(List<String> schemas) {
            this.schemas = schemas;
        }
    }

    private static final String[] DIALECTS = { "Oracle", "MySQL", "DB2" };

    @Test
    public void bindsComboSelectionAndModelBothWays() {
        Shell shell = new Shell(Display.getDefault());
        Realm.runWithDefault(DisplayRealm.getRealm(Display.getDefault()), () -> {
            ComboViewer viewer = new ComboViewer(shell, SWT.READ_ONLY);
            viewer.setContentProvider(ArrayContentProvider.getInstance());
            viewer.setInput(DIALECTS);
            Connection connection = new Connection();
            connection.setDialect(DIALECTS[1]);
            DataBindingContext context = new DataBindingContext();
            // Binds the combo's selection index to the dialect property. The model value "MySQL"
            // at once selects index 1.
            DataBindingFactory.bindComboSingleSelectionIndex(viewer, connection, "dialect", String.class, context);
            assertEquals(1, viewer.getCombo().getSelectionIndex());

            viewer.getCombo().select(2);
            // Combo.select sends no event, so the Selection notification is what pushes index 2,
            // "DB2", into the model.
            viewer.getCombo().notifyListeners(SWT.Selection, null);
            assertEquals("DB2", connection.getDialect());

            connection.setDialect(DIALECTS[0]);
            context.updateTargets();
            assertEquals(0, viewer.getCombo().getSelectionIndex());

            // A new String equal to "DB2" still selects index 2, so the match goes by equals, not
            // identity.
            connection.setDialect(new String("DB2"));
            context.updateTargets();
            assertEquals(2, viewer.getCombo().getSelectionIndex());
        });
        shell.dispose();
    }

    @Test
    public void observableListsWriteThroughToTheWrappedList() {
        Realm.runWithDefault(DisplayRealm.getRealm(Display.getDefault()), () -> {
            Connection connection = new Connection();
            // The typed observable list reads straight from the bean's schemas list, so it starts
            // as HR, SCOTT.
            IObservableList typed = DataBindingFactory.createList(connection, "schemas", String.class);
            assertEquals(Arrays.asList("HR", "SCOTT"), typed);
            typed.add("SYS");
            // Adding through the typed list and removing through the untyped overload both change
            // the same bean list, leaving SCOTT then SYS.
            DataBindingFactory.createList(connection, "schemas").remove("HR");
            assertEquals(Arrays.asList("SCOTT", "SYS"), connection.getSchemas());
            List<String> plain = new ArrayList<String>();
            // The overload taking a bare list writes through to that list.
            DataBindingFactory.createList(plain).add("X");
            assertEquals(Arrays.asList("X"), plain);
        });
    }

    @Test
    public void convertersMapIndexesToItemDataAndBack() {
        Shell shell = new Shell(Display.getDefault());
        Table table = new Table(shell, SWT.NONE);
        // The second item's data is an Integer, so String-typed conversion of index 1 finds no
        // match.
        for (Object data : new Object[] { "HR", 7 }) {
            new TableItem(table, SWT.NONE).setData(data);
        }
        TableSelectionIndexToObjectConverter toObject = new TableSelectionIndexToObjectConverter(table, String.class);
        assertEquals("HR", toObject.convert(0));
        // Index 1 holds 7, not a String, so the result is null; index -1 also gives null.
        assertNull(toObject.convert(1));
        assertNull(toObject.convert(-1));
        ObjectToTableSelectionIndexConverter toIndex = new ObjectToTableSelectionIndexConverter(table, String.class);
        // The String-typed object-to-index converter still finds the Integer 7 at index 1, while
        // an absent value gives -1.
        assertEquals(1, toIndex.convert(7));
        assertEquals(-1, toIndex.convert("SYS"));

        ComboViewer viewer = new ComboViewer(shell);
        viewer.setContentProvider(ArrayContentProvider.getInstance());
        viewer.setInput(DIALECTS);
        assertEquals("MySQL", new ComboSelectionIndexToObjectConverter(viewer, String.class).convert(1));
        assertNull(new ComboSelectionIndexToObjectConverter(viewer, String.class).convert(-1));
        // An Integer-typed converter gives null for the String "MySQL" at index 1.
        assertNull(new ComboSelectionIndexToObjectConverter(viewer, Integer.class).convert(1));
        assertEquals(-1, new ObjectToComboSelectionIndexConverter(viewer, String.class).convert("Sybase"));
        shell.dispose();
    }
}
