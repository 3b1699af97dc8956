/* Stand-in for the host framework: makes the host's components for project settings. */
package se.belbezo.ecolego.ui.component;

import javax.swing.JTextField;
import se.belbezo.ecolego.domain.model.Setting;
import se.belbezo.facilialib.gui.component.textfield.SettingTextField;

public class EcolegoComponentFactory {
    /** A right-aligned text field for the setting, named after its bean property and described by its name. */
    public static SettingTextField createSettingTextField(Setting setting) {
        SettingTextField field = new SettingTextField();
        field.setName(setting.getKey());
        field.setToolTipText(setting.getName());
        field.setHorizontalAlignment(JTextField.RIGHT);
        return field;
    }
}
