/* Stand-in for the host framework: paints in red the rows whose entry lacks a value for an enabled index
   combination (or holds a number that is not a number). */
package se.belbezo.ecolego.ui.component.table;

import java.awt.Color;
import java.awt.Component;
import java.util.Arrays;
import org.jdesktop.swingx.decorator.AbstractHighlighter;
import org.jdesktop.swingx.decorator.ComponentAdapter;
import se.belbezo.ecolego.domain.EntryDataObject;
import se.belbezo.ecolego.domain.util.DomainUtil;
import se.belbezo.facilialib.domain.common.IDataObject;

public class ValidatableHighlighter extends AbstractHighlighter {
    private static final Color INVALID = new Color(200, 0, 0);

    public ValidatableHighlighter() {
        super((renderer, adapter) -> adapter.getValue() instanceof EntryDataObject<?> e && !isValid(e));
    }

    /** True when the entry holds a value for every combination of enabled indices. */
    public static boolean isValid(EntryDataObject<?> entry) {
        for (Object[] indices : DomainUtil.getIndexCombinations(entry)) {
            if (Arrays.stream(indices).allMatch(i -> ((IDataObject) i).isEnabled())) {
                Object value = entry.getValue(indices);
                if (value == null || value instanceof Double d && d.isNaN()) return false;
            }
        }
        return true;
    }

    @Override
    protected Component doHighlight(Component component, ComponentAdapter adapter) {
        component.setForeground(INVALID);
        return component;
    }
}
