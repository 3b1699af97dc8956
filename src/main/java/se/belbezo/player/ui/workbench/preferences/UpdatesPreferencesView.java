/*
 * Lets the user edit the update-scan and proxy settings. The constructor builds the three input
 * components, readValues and revertToDefaults fill them from stored or default preferences,
 * storeValues writes them back, and buildPanel lays them out in a form. The components are shared
 * fields, so they must exist before any other method runs, which the constructor ensures by
 * calling createContent.
 */
package se.belbezo.player.ui.workbench.preferences;

import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.layout.FormLayout;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

import se.belbezo.ecolego.main.EcolegoDefaults;
import se.belbezo.facilialib.gui.component.ComponentFactory;
import se.belbezo.facilialib.gui.util.GUIUtil;
import se.belbezo.facilialib.gui.workbench.preferences.PreferencesNodeView;
import se.belbezo.facilialib.resources.Resources;
import se.belbezo.player.resources.PlayerMessages;

public class UpdatesPreferencesView implements PreferencesNodeView {

    private JCheckBox scanForUpdatesCB;
    private JTextField proxyHostTF;
    private JTextField proxyPortTF;

    public UpdatesPreferencesView() {
        createContent();
    }

    private void createContent() {
        scanForUpdatesCB = ComponentFactory.createCheckBox();
        scanForUpdatesCB.setToolTipText(PlayerMessages.getString("UpdatesPreferencesView.ScanForUpdatesTooltip"));
        proxyHostTF = ComponentFactory.createTextField(20);
        proxyHostTF.setToolTipText(PlayerMessages.getString("UpdatesPreferencesView.ProxyHostTooltip"));
        proxyPortTF = ComponentFactory.createTextField(5);
        proxyPortTF.setToolTipText(PlayerMessages.getString("UpdatesPreferencesView.ProxyPortTooltip"));
    }

    public void readValues() {
        scanForUpdatesCB.setSelected(Resources.getBooleanPreference("launch.scan-for-updates"));
        proxyHostTF.setText(Resources.getStringPreference("url.proxy.host"));
        proxyPortTF.setText(Resources.getStringPreference("url.proxy.port"));
    }

    /**
     * Only changes what the components show; the stored preferences stay unchanged until
     * storeValues runs.
     */
    public void revertToDefaults() {
        scanForUpdatesCB.setSelected(Resources.getDefaultBoolean("launch.scan-for-updates"));
        proxyHostTF.setText(Resources.getDefaultString("url.proxy.host"));
        proxyPortTF.setText(Resources.getDefaultString("url.proxy.port"));
    }

    /**
     * Persists the three values as typed, without trimming or checking that the port is numeric.
     * It also copies the proxy host and port into the standard Java HTTP proxy system properties,
     * so HTTP connections opened afterwards in this process use them.
     */
    public void storeValues() {
        boolean scan = scanForUpdatesCB.isSelected();
        Resources.putBooleanPreference("launch.scan-for-updates", scan);
        String proxyHost = proxyHostTF.getText();
        String proxyPort = proxyPortTF.getText();
        Resources.putStringPreference("url.proxy.host", proxyHost);
        Resources.putStringPreference("url.proxy.port", proxyPort);
        System.setProperty("http.proxyHost", proxyHost); //$NON-NLS-1$
        System.setProperty("http.proxyPort", proxyPort); //$NON-NLS-1$
    }

    public JPanel buildPanel() {
        // Right-aligned label column, a 3dlu gap, a field column at least 40dlu wide, another gap
        // and a growing column; the empty row spec lets DefaultFormBuilder add a row for each
        // append.
        FormLayout layout = new FormLayout("right:max(40dlu;pref), 3dlu, max(40dlu;pref), 3dlu, pref:grow",
                "");
        DefaultFormBuilder builder = new DefaultFormBuilder(layout);
        builder.setDefaultDialogBorder();
        builder.append(PlayerMessages.getString("UpdatesPreferencesView.ScanForUpdatesLabel"), scanForUpdatesCB);
        builder.nextLine();
        builder.append(PlayerMessages.getString("UpdatesPreferencesView.ProxyHostLabel"), proxyHostTF);
        builder.nextLine();
        builder.append(PlayerMessages.getString("UpdatesPreferencesView.ProxyPortLabel"), proxyPortTF);
        return builder.getPanel();
    }

    /**
     * Shows the panel alone for a quick look; readValues is never called, so the components appear
     * with their initial contents.
     */
    public static void main(String[] args) {
        EcolegoDefaults.install();
        GUIUtil.showPanel(new UpdatesPreferencesView().buildPanel());
    }
}
