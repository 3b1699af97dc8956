/* Stand-in for the host framework: the model's outputs: one check box per block; a ticked block is an output of the
   simulation (an OutputReference with its own result context). */
package se.belbezo.ecolego.ui.workbench.editors.settings.simulation;

import java.awt.BorderLayout;
import java.util.*;
import javax.swing.*;
import se.belbezo.ecolego.domain.*;
import se.belbezo.ecolego.domain.model.DataModel;
import se.belbezo.ecolego.simulation.model.ContextReference;

public class OutputsSimulationSettingsPanel {
    private final JPanel view = new JPanel(new BorderLayout());
    private final Box list = Box.createVerticalBox();
    private final Map<JCheckBox, EntryDataObject<?>> boxes = new LinkedHashMap<>();
    private DataModel model;

    public OutputsSimulationSettingsPanel() { view.add(new JScrollPane(list)); }

    public JPanel getView() { return view; }

    public void readValues(DataModel m) {
        model = m;
        boxes.clear();
        list.removeAll();
        if (m != null) for (EntryDataObject<?> e : m.getFinder().getByTypes(EntryDataObject.class)) {
            JCheckBox b = new JCheckBox(e.getName() + (e.getSubSystem() != null ? " (" + e.getSubSystem().getName() + ")" : ""));
            b.setSelected(m.getOutputs().stream().anyMatch(r -> r.getDataObject() == e));
            boxes.put(b, e);
            list.add(b);
        }
        list.revalidate();
        list.repaint();
    }

    /** Adding or removing an output may make the view read the model again, so the boxes are copied first. */
    public void storeValues(DataModel m) {
        if (m == null || m != model) return;
        for (Map.Entry<JCheckBox, EntryDataObject<?>> b : new ArrayList<>(boxes.entrySet())) {
            List<OutputReference> refs = m.getOutputs().stream().filter(r -> r.getDataObject() == b.getValue()).toList();
            if (b.getKey().isSelected() && refs.isEmpty())
                m.addOutput(new OutputReference(b.getValue(), new ContextReference(UUID.randomUUID().toString())));
            else if (!b.getKey().isSelected()) refs.forEach(m::removeOutput);
        }
    }
}
