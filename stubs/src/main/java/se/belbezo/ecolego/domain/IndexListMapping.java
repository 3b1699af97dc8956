/* Stand-in for the host framework: the mapping of a mapped index list: root list index -> index of the mapped list. */
package se.belbezo.ecolego.domain;

import java.util.IdentityHashMap;
import java.util.Map;
import se.belbezo.facilialib.domain.common.IIndex;

public class IndexListMapping {
    private final EcolegoIndexList list;
    private final Map<IIndex, IIndex> map = new IdentityHashMap<>();

    IndexListMapping(EcolegoIndexList list) { this.list = list; }

    public IIndex getElement(IIndex rootIndex) { return map.get(rootIndex); }

    public void putMapping(IIndex rootIndex, IIndex mappedIndex) {
        IIndex old = mappedIndex == null ? map.remove(rootIndex) : map.put(rootIndex, mappedIndex);
        list.mappingChanged(rootIndex, old, mappedIndex);
    }
}
