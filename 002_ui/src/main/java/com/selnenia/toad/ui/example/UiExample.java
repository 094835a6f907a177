package com.selnenia.toad.ui.example;

import com.selnenia.toad.ui.util.UtilActivator;
import com.selnenia.toad.ui.util.widget.DateSelector;
import com.selnenia.toad.ui.util.widget.factory.ComboFactory;
import com.selnenia.toad.ui.util.widget.factory.ControlProposalFactory;

import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.ServiceLoader;

import org.eclipse.jface.bindings.keys.KeyStroke;
import org.eclipse.jface.fieldassist.ContentProposalAdapter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

/**
 * The example of the plug-in: it does the host's part, an Equinox framework that installs and starts
 * this bundle (so Equinox calls {@link UtilActivator#start}), then opens one Shell with the plug-in's controls.
 */
public class UiExample {

    private enum JoinType { INNER_JOIN, LEFT_OUTER_JOIN, RIGHT_OUTER_JOIN, FULL_OUTER_JOIN }

    /**
     * Starts an Equinox framework whose bundles hand every class to the application class path,
     * and starts this plug-in's bundle (its jar or its classes folder) in it.
     */
    public static Framework startPlugin() throws Exception {
        Map<String, String> config = new HashMap<String, String>();
        config.put(Constants.FRAMEWORK_BOOTDELEGATION, "*");
        config.put(Constants.FRAMEWORK_BUNDLE_PARENT, Constants.FRAMEWORK_BUNDLE_PARENT_APP);
        config.put(Constants.FRAMEWORK_STORAGE, Files.createTempDirectory("osgi").toString());
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next().newFramework(config);
        framework.start();
        String location = UtilActivator.class.getProtectionDomain().getCodeSource().getLocation().toString();
        framework.getBundleContext().installBundle("reference:" + location).start();
        return framework;
    }

    public static void main(String[] args) throws Exception {
        Display display = new Display();
        Framework framework = startPlugin();

        Shell shell = new Shell(display);
        shell.setText("Toad UI utilities");
        shell.setLayout(new GridLayout(1, false));
        new DateSelector(shell);
        ComboFactory.createComboWithEnumValues(shell, JoinType.values());
        Text text = new Text(shell, SWT.BORDER);
        text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        ControlProposalFactory.install(text, ContentProposalAdapter.PROPOSAL_INSERT, KeyStroke.getInstance("Ctrl+Space"),
            "Content assist (Ctrl+Space)", SWT.TOP | SWT.LEFT, () -> new String[] { "SELECT", "FROM", "WHERE" });

        shell.setSize(320, 160);
        shell.open();
        while (!shell.isDisposed()) {
            if (!display.readAndDispatch()) {
                display.sleep();
            }
        }
        display.dispose();
        framework.stop();
    }
}
