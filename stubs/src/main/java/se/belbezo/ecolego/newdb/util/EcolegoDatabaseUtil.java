/* Stand-in for the host framework: applies database records to a project's entries. A record matches an entry value
   by name: the entry's name, followed by "[index,...]" for an entry with index lists. */
package se.belbezo.ecolego.newdb.util;

import java.util.*;
import java.util.stream.Collectors;
import se.belbezo.ecolego.domain.*;
import se.belbezo.ecolego.domain.model.EcolegoProject;
import se.belbezo.ecolego.domain.util.DomainUtil;
import se.belbezo.facilialib.domain.time.TimePointValue;
import se.belbezo.newdb.domain.IDatabaseModel;

public class EcolegoDatabaseUtil {

    public static String key(EntryDataObject<?> entry, Object[] indices) {
        return entry.getName() + (indices.length == 0 ? "" : Arrays.stream(indices).map(String::valueOf).collect(Collectors.joining(",", "[", "]")));
    }

    /** The record value for the entry's type (the rows [[x, y], ...] of a lookup table); null for types that take no number. */
    public static Object parse(EntryDataObject<?> entry, String value) {
        if (entry instanceof LookupTable) return Arrays.stream(value.replaceAll("^\\[\\[|\\]\\]$", "").split("\\], \\[")).map(r -> Arrays.stream(r.split(","))
            .mapToDouble(v -> Double.parseDouble(v.trim())).toArray()).toArray(double[][]::new);
        if (entry instanceof EcolegoParameter || entry instanceof ModelInterfaceBlock) return Double.valueOf(value);
        return entry instanceof TimePoint ? new TimePointValue(Double.parseDouble(value)) : null;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void update(EcolegoProject project, List<EntryDataObject<?>> entries, IDatabaseModel model) throws Exception {
        for (IDatabaseModel.Record r : model.getRecords())
            for (EntryDataObject e : entries)
                for (Object[] c : DomainUtil.getIndexCombinations(e)) {
                    Object v = key(e, c).equals(r.name()) ? parse(e, r.value()) : null;
                    if (v != null) e.setValue(c, v);
                }
    }
}
