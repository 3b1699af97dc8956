/* Stand-in for the host framework: tells in a tool tip why a project's model can't be run. */
package se.belbezo.ecolego.ui.component;

import java.util.List;
import java.util.stream.Collectors;
import se.belbezo.ecolego.domain.EntryDataObject;
import se.belbezo.ecolego.domain.model.DataModel;
import se.belbezo.ecolego.ui.component.table.ValidatableHighlighter;

public class ToolTipTextFactory {
    private static final int MAX_NAMES = 5;

    /** One line per reason the model can't be run; null when there is none. */
    public static String getToolTip(DataModel dataModel) {
        List<String> reasons = dataModel.getProjectProperties().getErrors();
        List<String> missing = dataModel.getFinder().getByTypes(EntryDataObject.class).stream()
                .filter(e -> e.isImplicitlyEnabled() && !ValidatableHighlighter.isValid(e))
                .map(EntryDataObject::getName).collect(Collectors.toList());
        if (!missing.isEmpty()) {
            String names = String.join(", ", missing.subList(0, Math.min(MAX_NAMES, missing.size())));
            reasons.add("Values are missing in " + names + (missing.size() > MAX_NAMES ? ", ..." : "."));
        }
        return reasons.isEmpty() ? null : "<html>" + String.join("<br>", reasons) + "</html>";
    }
}
