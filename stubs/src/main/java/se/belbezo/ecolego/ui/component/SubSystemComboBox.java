/* Stand-in for the host framework: a combo box of subsystems, refilled from a list. */
package se.belbezo.ecolego.ui.component;

import java.util.List;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import se.belbezo.facilialib.domain.common.ISubSystem;

public class SubSystemComboBox extends JComboBox<ISubSystem> {
    public SubSystemComboBox() {
        super(new DefaultComboBoxModel<>());
    }

    @Override
    public DefaultComboBoxModel<ISubSystem> getModel() {
        return (DefaultComboBoxModel<ISubSystem>) super.getModel();
    }

    /** Replaces the items with the given subsystems, with nothing selected. */
    public void readValues(List<? extends ISubSystem> subSystems) {
        DefaultComboBoxModel<ISubSystem> model = new DefaultComboBoxModel<>();
        subSystems.forEach(model::addElement);
        model.setSelectedItem(null);
        setModel(model);
    }
}
