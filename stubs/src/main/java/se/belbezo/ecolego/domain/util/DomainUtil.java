/* Stand-in for the host framework: small domain helpers. */
package se.belbezo.ecolego.domain.util;

import java.util.*;
import se.belbezo.ecolego.domain.EcolegoIndexList;
import se.belbezo.ecolego.domain.EntryDataObject;

public class DomainUtil {
    public static boolean isBuiltIn(EcolegoIndexList list) { return list.isBuiltIn(); }

    /** Number of enabled index combinations of the entry (1 for an entry without index lists). */
    public static int getEnabledSize(EntryDataObject<?> entry) {
        int n = 1;
        for (EcolegoIndexList list : entry.getIndexLists()) n *= (int) list.stream().filter(i -> i.isEnabled()).count();
        return n;
    }

    /** Every index combination of the entry: one index per index list; one empty array without lists. */
    public static List<Object[]> getIndexCombinations(EntryDataObject<?> entry) {
        List<Object[]> combos = List.<Object[]>of(new Object[0]);
        for (EcolegoIndexList list : entry.getIndexLists()) {
            List<Object[]> next = new ArrayList<>();
            for (Object[] c : combos)
                for (Object i : list) {
                    Object[] n = Arrays.copyOf(c, c.length + 1);
                    n[c.length] = i;
                    next.add(n);
                }
            combos = next;
        }
        return combos;
    }
}
