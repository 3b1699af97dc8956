/* Stand-in for the host framework: lets through the rows of the chosen subsystem and of the subsystems in it. */
package se.belbezo.ecolego.ui.component.filter;

import javax.swing.RowFilter;
import se.belbezo.ecolego.domain.SubSystem;
import se.belbezo.facilialib.domain.common.IDataObject;
import se.belbezo.facilialib.domain.common.ISubSystem;

public class SubSystemFilter extends RowFilter<Object, Object> {
    /** The "all subsystems" choice: lets every row through. */
    public static final ISubSystem ALL_SUB_SYSTEMS = new SubSystem("All subsystems");

    private final int column;
    private ISubSystem subSystem;

    public SubSystemFilter(int column) { this.column = column; }

    public void setSubSystem(ISubSystem subSystem) { this.subSystem = subSystem; }

    /** Forgets the chosen subsystem. */
    public void release() { subSystem = null; }

    @Override
    public boolean include(Entry<?, ?> entry) {
        if (subSystem == null || subSystem == ALL_SUB_SYSTEMS) return true;
        for (Object o = entry.getValue(column); o instanceof IDataObject d; o = d.getSubSystem()) {
            if (d == subSystem) return true;
        }
        return false;
    }

    @Override
    public String toString() { return "Subsystem: " + (subSystem != null ? subSystem.getName() : ""); }
}
