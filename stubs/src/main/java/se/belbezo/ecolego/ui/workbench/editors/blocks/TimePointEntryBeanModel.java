/* Stand-in for the host framework: adapts a time point's values to the value table (cells hold TimePointValue). */
package se.belbezo.ecolego.ui.workbench.editors.blocks;

import se.belbezo.facilialib.domain.time.TimePointValue;

public class TimePointEntryBeanModel extends BlockValuePanel.BeanModel {
    public Class<?> getValueClass() { return TimePointValue.class; }
}
