/* Stand-in for the host framework: queries over a data model: objects by type or name, and connector/option use of entries. */
package se.belbezo.ecolego.domain.model;

import java.util.*;
import se.belbezo.ecolego.domain.*;
import se.belbezo.facilialib.domain.common.IDataObject;
import se.belbezo.ecolego.domain.util.DomainUtil;
import se.belbezo.facilialib.domain.common.ISubSystem;

public class DataObjectFinder {
    private final DataModel model;

    public DataObjectFinder(DataModel model) { this.model = model; }

    /** Every subsystem, block and connector under the root, then the materials. */
    public List<IDataObject> getAll() {
        List<IDataObject> all = new ArrayList<>();
        collect(model.getRootSubSystem(), all);
        all.addAll(model.getMaterialModel());
        return all;
    }

    private void collect(ISubSystem s, List<IDataObject> all) {
        all.add(s);
        all.addAll(s.getBlocks());
        if (s instanceof SubSystem) all.addAll(((SubSystem) s).getConnectors());
        for (ISubSystem c : s.getChildren()) collect(c, all);
    }

    public List<? extends IDataObject> getByType(Class<? extends IDataObject> type) {
        List<IDataObject> l = new ArrayList<>();
        for (IDataObject o : getAll()) if (type.isInstance(o)) l.add(o);
        return l;
    }

    public List<EntryDataObject<?>> getByTypes(Class<?>... types) {
        List<EntryDataObject<?>> l = new ArrayList<>();
        for (IDataObject o : getAll())
            if (o instanceof EntryDataObject && Arrays.stream(types).anyMatch(t -> t.isInstance(o))) l.add((EntryDataObject<?>) o);
        return l;
    }

    public IDataObject getByName(String name) {
        for (IDataObject o : getAll()) if (name.equals(o.getName())) return o;
        return null;
    }

    private List<Connector> connectors() {
        List<Connector> l = new ArrayList<>();
        for (IDataObject o : getAll()) if (o instanceof Connector) l.add((Connector) o);
        return l;
    }

    /** An entry offered by options is in use only while one of them selects it; any other entry is in use. */
    public boolean isInUse(IDataObject o) {
        boolean offered = false;
        for (IDataObject d : getAll()) {
            if (!(d instanceof GeneralVariable)) continue;
            GeneralVariable v = (GeneralVariable) d;
            if (v.getAvailableObjects().contains(o)) {
                offered = true;
                if (DomainUtil.getIndexCombinations(v).stream().anyMatch(c -> v.getValue(c) == o)) return true;
            }
        }
        return !offered;
    }

    public boolean isConnectedInput(IDataObject o) {
        return connectors().stream().anyMatch(c -> c.getInput() == o);
    }

    public boolean isConnectedOutput(IDataObject o) {
        return connectors().stream().anyMatch(c -> c.getOutput() == o);
    }

    public List<EntryDataObject<?>> getInputsForOutput(IDataObject o) {
        List<EntryDataObject<?>> l = new ArrayList<>();
        for (Connector c : connectors()) if (c.getOutput() == o && c.getInput() != null) l.add(c.getInput());
        return l;
    }
}
