/* Stand-in for the host framework: display names of data objects and their order by nesting depth, then text. */
package se.belbezo.ecolego.util;

import java.util.Comparator;

import se.belbezo.facilialib.domain.common.IDataObject;
import se.belbezo.facilialib.domain.common.ISubSystem;

public class RendererUtil {
    public static final Comparator<IDataObject> BY_DEPTH_THEN_TEXT = Comparator
            .comparingInt(RendererUtil::depth)
            .thenComparing(o -> getDisplayName(o, false), String.CASE_INSENSITIVE_ORDER);

    private static int depth(IDataObject o) {
        int d = 0;
        for (ISubSystem s = o.getSubSystem(); s != null; s = s.getSubSystem()) d++;
        return d;
    }

    /** The object's name; with full, preceded by the names of its non-root subsystems joined by ".". */
    public static String getDisplayName(IDataObject o, boolean full) {
        String name = String.valueOf(o.getName());
        ISubSystem s = o.getSubSystem();
        return full && s != null && !s.isRoot() ? getDisplayName(s, true) + "." + name : name;
    }
}
