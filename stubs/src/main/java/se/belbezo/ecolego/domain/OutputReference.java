/* Stand-in for the host framework: a reference to a model object whose results are recorded in a simulation context. */
package se.belbezo.ecolego.domain;

import java.util.Objects;
import se.belbezo.ecolego.simulation.model.ContextReference;
import se.belbezo.facilialib.domain.common.IDataObject;

public class OutputReference {
    private final IDataObject dataObject;
    private final ContextReference context;

    public OutputReference(IDataObject dataObject, ContextReference context) {
        this.dataObject = dataObject;
        this.context = context;
    }

    public IDataObject getDataObject() { return dataObject; }
    public ContextReference getContext() { return context; }
    public String getName() { return dataObject.getName(); }
    public String toString() { return getName(); }
    public boolean equals(Object o) {
        return o instanceof OutputReference && ((OutputReference) o).dataObject == dataObject
            && Objects.equals(((OutputReference) o).context, context);
    }
    public int hashCode() { return Objects.hash(System.identityHashCode(dataObject), context); }
}
