/* Stand-in for the host framework: a subsystem of the model, holding child subsystems and blocks. */
package se.belbezo.facilialib.domain.common;

import java.util.List;

public interface ISubSystem extends IDataObject {
    String getId();
    boolean isRoot();
    List<ISubSystem> getChildren();
    List<IDataObject> getBlocks();
}
