/* Stand-in for the host framework: a table cell editor for a time point, edited as a number in the time unit. */
package se.belbezo.ecolego.ui.component;

import java.awt.*;
import javax.swing.*;
import se.belbezo.facilialib.domain.time.TimePointValue;

public class TimePointCellEditor extends DefaultCellEditor {
    private final JTextField field;

    public TimePointCellEditor() {
        super(new JTextField());
        field = (JTextField) getComponent();
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean selected, int row, int column) {
        field.setBorder(BorderFactory.createLineBorder(Color.BLACK));
        field.setText(value instanceof TimePointValue tp ? Double.toString(tp.getTime()) : "");
        return field;
    }

    @Override
    public Object getCellEditorValue() {
        return new TimePointValue(Double.parseDouble(field.getText().trim()));
    }

    /** Keeps the editor open, with a red border, while the text is not a number. */
    @Override
    public boolean stopCellEditing() {
        try {
            Double.parseDouble(field.getText().trim());
        } catch (NumberFormatException e) {
            field.setBorder(BorderFactory.createLineBorder(Color.RED));
            return false;
        }
        return super.stopCellEditing();
    }
}
