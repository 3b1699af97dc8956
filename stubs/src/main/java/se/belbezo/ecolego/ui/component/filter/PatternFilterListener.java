/* Stand-in for the host framework: sets a pattern filter from a text field and refreshes the filter panel. */
package se.belbezo.ecolego.ui.component.filter;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

public class PatternFilterListener implements DocumentListener {
    private final JTextComponent field;
    private final AbstractFilterPanel<?, ?, ?> panel;
    private final PatternFilter filter;

    public PatternFilterListener(JTextComponent field, AbstractFilterPanel<?, ?, ?> panel, PatternFilter filter) {
        this.field = field;
        this.panel = panel;
        this.filter = filter;
    }

    private void update() {
        filter.setPattern(field.getText());
        panel.refreshFilters();
    }

    public void insertUpdate(DocumentEvent e) { update(); }
    public void removeUpdate(DocumentEvent e) { update(); }
    public void changedUpdate(DocumentEvent e) { update(); }
}
