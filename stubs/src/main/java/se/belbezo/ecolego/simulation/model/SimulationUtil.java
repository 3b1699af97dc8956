/* Stand-in for the host framework: simulation helpers. */
package se.belbezo.ecolego.simulation.model;

import java.util.*;
import se.belbezo.ecolego.domain.OutputReference;

public class SimulationUtil {
    /** The contexts of the outputs, in order; each once when distinct. */
    public static Collection<ContextReference> getContextReferences(List<OutputReference> refs, boolean distinct) {
        Collection<ContextReference> c = distinct ? new LinkedHashSet<>() : new ArrayList<>();
        for (OutputReference r : refs) if (r.getContext() != null) c.add(r.getContext());
        return c;
    }
}
