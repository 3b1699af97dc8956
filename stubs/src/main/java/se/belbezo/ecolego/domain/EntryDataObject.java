/* Stand-in for the host framework: a block of the model holding a value per index combination, a unit and tags. */
package se.belbezo.ecolego.domain;

import java.util.*;
import se.belbezo.facilialib.domain.common.*;

public abstract class EntryDataObject<T> extends AbstractDataObject {
    private final Map<List<Object>, T> values = new HashMap<>();
    private List<EcolegoIndexList> indexLists = new ArrayList<>();
    private final TreeSet<ITag> tags = new TreeSet<>();
    private IUnit unit;

    protected EntryDataObject(String name) { super(name); }

    public T getValue() { return getValue(new Object[0]); }
    public void setValue(T value) { setValue(new Object[0], value); }
    public T getValue(Object[] indices) { return values.get(Arrays.asList(indices)); }

    public void setValue(Object[] indices, T value) {
        T old = values.put(Arrays.asList(indices.clone()), value);
        pcs.firePropertyChange("value", old, value);
    }

    public List<EcolegoIndexList> getIndexLists() { return Collections.unmodifiableList(indexLists); }
    public void setIndexLists(List<EcolegoIndexList> lists) {
        List<EcolegoIndexList> old = indexLists;
        indexLists = new ArrayList<>(lists);
        values.clear();
        pcs.firePropertyChange("indexLists", old, indexLists);
    }

    public IUnit getUnit() { return unit; }
    public void setUnit(IUnit u) { IUnit old = unit; unit = u; pcs.firePropertyChange("unit", old, u); }
    public Collection<ITag> getTags() { return Collections.unmodifiableSet(tags); }
    public void addTag(ITag tag) { if (tags.add(tag)) pcs.firePropertyChange("tags", null, tag); }
    public String getTypeName() { return se.belbezo.ecolego.domain.model.DataObjectFactory.getTypeName(getClass()); }
}
