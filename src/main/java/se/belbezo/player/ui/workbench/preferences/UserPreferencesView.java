/*
 * Lets the user edit their name, organisation and email address, stored as the user.name,
 * user.organisation and user.email string preferences. The constructor creates the three text
 * fields; readValues, revertToDefaults and storeValues move text between them and the preference
 * store, and buildPanel places them under a heading in a form.
 */
package se.belbezo.player.ui.workbench.preferences;

import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.layout.FormLayout;

import javax.swing.JPanel;
import javax.swing.JTextField;

import se.belbezo.facilialib.gui.component.ComponentFactory;
import se.belbezo.facilialib.gui.component.Labels;
import se.belbezo.facilialib.gui.util.GUIUtil;
import se.belbezo.facilialib.gui.workbench.preferences.PreferencesNodeView;
import se.belbezo.facilialib.resources.Resources;

public class UserPreferencesView implements PreferencesNodeView {

    private JTextField userTF;
    private JTextField organisationTF;
    private JTextField emailTF;

    public UserPreferencesView() {
        createContent();
    }

    private void createContent() {
        userTF = ComponentFactory.createTextField();
        organisationTF = ComponentFactory.createTextField();
        emailTF = ComponentFactory.createTextField();
    }

    @Override
    public void readValues() {
        userTF.setText(Resources.getStringPreference("user.name"));
        organisationTF.setText(Resources.getStringPreference("user.organisation"));
        emailTF.setText(Resources.getStringPreference("user.email"));
    }

    /**
     * Only updates the fields; nothing is saved until storeValues is called.
     */
    @Override
    public void revertToDefaults() {
        userTF.setText(Resources.getDefaultString("user.name"));
        organisationTF.setText(Resources.getDefaultString("user.organisation"));
        emailTF.setText(Resources.getDefaultString("user.email"));
    }

    /**
     * Saves each field's text exactly as typed, empty text included.
     */
    @Override
    public void storeValues() {
        Resources.putStringPreference("user.name", userTF.getText());
        Resources.putStringPreference("user.organisation", organisationTF.getText());
        Resources.putStringPreference("user.email", emailTF.getText());
    }

    @Override
    public JPanel buildPanel() {
        // Same column layout as the updates page; the builder adds rows as content is appended.
        FormLayout layout = new FormLayout("right:max(40dlu;pref), 3dlu, max(40dlu;pref), 3dlu, pref:grow", "");
        DefaultFormBuilder builder = new DefaultFormBuilder(layout);
        builder.setDefaultDialogBorder();
        builder.appendSeparator(Labels.INFORMATION);
        // The span of 3 lets each field cover the field column, the gap and the growing column, so
        // it stretches with the panel; the fields are shown in the order name, email,
        // organisation.
        builder.append(Labels.NAME, userTF, 3);
        builder.nextLine();
        builder.append(Labels.EMAIL, emailTF, 3);
        builder.nextLine();
        builder.append(Labels.ORGANISATION, organisationTF, 3);
        return builder.getPanel();
    }

    /**
     * Shows the panel on its own without loading stored values.
     */
    public static void main(String[] args) {
        GUIUtil.showPanel(new UserPreferencesView().buildPanel());
    }
}
