/* Stand-in for the host framework: a plain line-based project file: one tab-separated record per line, objects referenced by id. An
   assessment (.eas) adds the results records, which alone make a results archive. */
package se.belbezo.ecolego.io;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;
import java.util.stream.Collectors;
import se.belbezo.ecolego.domain.*;
import se.belbezo.ecolego.domain.model.*;
import se.belbezo.ecolego.presentation.DefaultDocument;
import se.belbezo.ecolego.simulation.model.*;
import se.belbezo.facilialib.domain.common.*;
import se.belbezo.facilialib.domain.time.TimePointValue;

public class ProjectFile {
    private final List<String> lines = new ArrayList<>();

    private void line(Object... f) {
        lines.add(Arrays.stream(f).map(o -> o == null ? "\\0" : o.toString().replace("\\", "\\\\")
            .replace("\t", "\\t").replace("\n", "\\n").replace("\r", "\\r")).collect(Collectors.joining("\t")));
    }

    private static String unescape(String s) {
        if (s.equals("\\0")) return null;
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' && i + 1 < s.length()) {
                char n = s.charAt(++i);
                b.append(n == 't' ? '\t' : n == 'n' ? '\n' : n == 'r' ? '\r' : n);
            } else b.append(c);
        }
        return b.toString();
    }

    private static String id(Object o) { return o == null ? null : ((IDataObject) o).getGUID(); }
    private static String names(Collection<?> c) { return c.stream().map(String::valueOf).collect(Collectors.joining(",")); }
    private static List<String> split(String s) { return s == null || s.isEmpty() ? List.of() : List.of(s.split(",")); }
    private static String rows(double[][] v) { return Arrays.stream(v).map(r -> Arrays.stream(r).mapToObj(Double::toString).collect(Collectors.joining(" "))).collect(Collectors.joining(";")); }
    private static double[][] rows(String s) { return Arrays.stream(s.split(";")).map(r -> Arrays.stream(r.trim().split(" ")).mapToDouble(Double::parseDouble).toArray()).toArray(double[][]::new); }

    /** Writes the project's results alone: an archive. */
    public static void writeResults(EcolegoProject p, File file) throws IOException {
        ProjectFile w = new ProjectFile();
        w.results(p);
        Files.write(file.toPath(), w.lines, StandardCharsets.UTF_8);
    }

    /** Replaces the project's results by those of an archive. */
    public static void readResults(EcolegoProject p, File file) throws IOException {
        Map<String, IDataObject> ids = new HashMap<>();
        p.getDataModel().getFinder().getAll().forEach(o -> ids.put(o.getGUID(), o));
        load(file, p, ids, true);
    }

    /** Per realisation its scenario and drawn values, then the runs of each output's context. */
    private void results(EcolegoProject p) {
        ResultModel r = p.getSimulationModel().getResultModel();
        for (int i = 0; i < r.getScenarios().size(); i++)
            line("realisation", r.getScenarios().get(i), r.getDraws().get(i).entrySet().stream().map(e -> e.getKey().getGUID() + " " + e.getValue()).collect(Collectors.joining(";")));
        for (ContextReference c : new LinkedHashSet<>(p.getDataModel().getOutputs().stream().map(OutputReference::getContext).filter(Objects::nonNull).toList()))
            for (double[][] run : r.getRuns(c)) line("run", c.getGUID(), rows(run));
    }

    static void write(EcolegoProject p, File file) throws IOException {
        ProjectFile w = new ProjectFile();
        DataModel m = p.getDataModel();
        ProjectProperties pp = m.getProjectProperties();
        SimulationSettings s = m.getSimulationSettings();
        w.line("properties", pp.getAuthor(), pp.getComment(), pp.isRunnable());
        w.line("simulation", s.getStartTime(), s.getEndTime(), s.getTimeUnit() == null ? null : s.getTimeUnit().getName(),
            s.getSimulationType(), s.isScenarios(), m.getProbabilisticSettings().getNumberOfSimulations());
        for (IMaterial mt : m.getMaterialModel()) {
            INuclide n = mt instanceof INuclide ? (INuclide) mt : null;
            w.line("material", mt.getGUID(), mt.getName(), mt.isEnabled(), mt.getDescription(),
                n == null ? null : n.getSymbol(), n == null ? null : n.getIsotope(), n == null ? null : n.getHalfLife());
        }
        List<EcolegoIndexList> lists = new ArrayList<>();
        m.getIndexListModel().forEach(lists::add);
        lists.sort(Comparator.comparing(EcolegoIndexList::isMapped));
        for (EcolegoIndexList l : lists) {
            w.line("indexlist", l.getName(), l.isMapped() ? l.getRootIndexList().getName() : null, l.isVisible(), l.isBuiltIn());
            for (IIndex i : l) w.line("index", l.getName(), i.getGUID(), i.getName(), i.isEnabled(), i.getDescription());
        }
        for (EcolegoIndexList l : lists)
            if (l.isMapped()) for (IIndex r : l.getRootIndexList()) if (l.getMapping().getElement(r) != null)
                w.line("mapping", l.getName(), r.getGUID(), id(l.getMapping().getElement(r)));
        List<IDataObject> all = m.getFinder().getAll();
        for (IDataObject o : all)
            if (o instanceof SubSystem) w.line("subsystem", o.getGUID(), id(((SubSystem) o).getSubSystem()), o.getName(), o.isEnabled(), o.isVisible(), o.getDescription(),
                o instanceof ExternalSubSystem ? ((ExternalSubSystem) o).getFile() : null, ((SubSystem) o).getFullName());
        for (IDataObject o : all) {
            if (!(o instanceof EntryDataObject)) continue;
            EntryDataObject<?> e = (EntryDataObject<?>) o;
            w.line("block", e.getClass().getSimpleName(), e.getGUID(), id(e.getSubSystem()), e.getName(), e.isEnabled(), e.isVisible(),
                e.getDescription(), e.getUnit() == null ? null : e.getUnit().getName(), names(e.getIndexLists()), names(e.getTags()), e.getCategory() == null ? null : e.getCategory().getName());
            if (e instanceof EcolegoParameter && ((EcolegoParameter) e).getDistribution() != null) w.line("distribution", e.getGUID(), ((EcolegoParameter) e).getDistribution());
            if (e instanceof LookupTable) w.line("table", e.getGUID(), ((LookupTable) e).getInterpolation(), ((LookupTable) e).isCyclic(), e instanceof TimeSeries ? ((TimeSeries) e).getMode() : null);
        }
        for (IDataObject o : all) {
            if (o instanceof GeneralVariable) for (EntryDataObject<?> a : ((GeneralVariable) o).getAvailableObjects()) w.line("available", o.getGUID(), a.getGUID());
            if (o instanceof EntryDataObject) w.values((EntryDataObject<?>) o);
            if (o instanceof Connector) {
                Connector c = (Connector) o;
                w.line("connector", c.getGUID(), id(c.getSubSystem()), id(c.getSource()), id(c.getTarget()), id(c.getOutput()), id(c.getInput()));
            }
        }
        for (OutputReference r : m.getOutputs())
            w.line("output", r.getDataObject().getGUID(), r.getContext() == null ? null : r.getContext().getGUID());
        for (Scenario sc : m.getScenarios()) w.line("scenario", sc.getGUID(), sc.getName(), sc.getObjects().stream().map(IDataObject::getGUID).collect(Collectors.joining(",")));
        for (DefaultDocument d : p.getPresentationModel().getDocumentModel()) w.line("document", d.getFile().getPath());
        if (file.getName().endsWith(".eas")) w.results(p);
        Files.write(file.toPath(), w.lines, StandardCharsets.UTF_8);
    }

    private void values(EntryDataObject<?> e) {
        for (Object[] c : se.belbezo.ecolego.domain.util.DomainUtil.getIndexCombinations(e)) {
            Object v = e.getValue(c);
            if (v == null) continue;
            String s = v instanceof double[][] ? rows((double[][]) v) : v instanceof TimePointValue ? Double.toString(((TimePointValue) v).getTime()) : v instanceof IDataObject ? id(v) : v.toString();
            line("value", e.getGUID(), Arrays.stream(c).map(ProjectFile::id).collect(Collectors.joining(",")), s);
        }
    }

    static EcolegoProject read(File file) throws IOException {
        String name = file.getName().replaceFirst("\\.[^.]*$", "");
        EcolegoProject p = new EcolegoProject(name);
        load(file, p, new HashMap<>(), false);
        return p;
    }

    private static void load(File file, EcolegoProject p, Map<String, IDataObject> ids, boolean resultsOnly) throws IOException {
        Map<ContextReference, List<double[][]>> runs = new LinkedHashMap<>();
        List<String> scenarios = new ArrayList<>();
        List<Map<EcolegoParameter, Double>> draws = new ArrayList<>();
        int n = 0;
        try {
            for (String raw : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                n++;
                if (raw.isBlank()) continue;
                String[] f = Arrays.stream(raw.split("\t", -1)).map(ProjectFile::unescape).toArray(String[]::new);
                if (f[0].equals("realisation")) {
                    scenarios.add(f[1]);
                    Map<EcolegoParameter, Double> d = new LinkedHashMap<>();
                    for (String x : f[2].isEmpty() ? new String[0] : f[2].split(";")) d.put((EcolegoParameter) Objects.requireNonNull(ids.get(x.split(" ")[0]), x), Double.valueOf(x.split(" ")[1]));
                    draws.add(d);
                } else if (f[0].equals("run")) runs.computeIfAbsent(new ContextReference(f[1]), c -> new ArrayList<>()).add(rows(f[2]));
                else if (resultsOnly) throw new IllegalArgumentException("Not a results record: " + f[0]);
                else read(f, p.getDataModel(), ids);
            }
        } catch (RuntimeException e) {
            throw new IOException(file + ", line " + n + ": " + e, e);
        }
        if (resultsOnly || !runs.isEmpty()) p.getSimulationModel().getResultModel().setResults(runs, scenarios, draws);
    }

    private static boolean b(String s) { return Boolean.parseBoolean(s); }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void read(String[] f, DataModel m, Map<String, IDataObject> ids) {
        switch (f[0]) {
            case "properties" -> {
                m.getProjectProperties().setAuthor(f[1]);
                m.getProjectProperties().setComment(f[2]);
                m.getProjectProperties().setRunnable(b(f[3]));
            }
            case "simulation" -> {
                SimulationSettings s = m.getSimulationSettings();
                s.setStartTime(Double.valueOf(f[1]));
                s.setEndTime(Double.valueOf(f[2]));
                s.setTimeUnit(UnitFactory.getUnit(f[3]));
                s.setSimulationType(f[4]);
                s.setScenarios(b(f[5]));
                m.getProbabilisticSettings().setNumberOfSimulations(Integer.valueOf(f[6]));
            }
            case "material" -> {
                DefaultMaterial mt = f[5] == null ? new DefaultMaterial(f[2]) : new DefaultNuclide(f[5], f[6], Double.parseDouble(f[7]));
                init(mt, f[1], b(f[3]), true, f[4], ids);
                m.getMaterialModel().add(mt);
            }
            case "indexlist" -> {
                EcolegoIndexList l = new EcolegoIndexList(f[1], f[2] == null ? null : m.getIndexListModel().getByName(f[2]));
                l.setVisible(b(f[3]));
                l.setBuiltIn(b(f[4]));
                m.getIndexListModel().add(l);
            }
            case "index" -> {
                DefaultIndex i = new DefaultIndex(f[3]);
                init(i, f[2], b(f[4]), true, f[5], ids);
                m.getIndexListModel().getByName(f[1]).add(i);
            }
            case "mapping" -> m.getIndexListModel().getByName(f[1]).getMapping().putMapping((IIndex) ids.get(f[2]), (IIndex) ids.get(f[3]));
            case "subsystem" -> {
                SubSystem s = f[2] == null ? m.getRootSubSystem() : f[7] != null ? new ExternalSubSystem(f[3], new File(f[7])) : new SubSystem(f[3]);
                if (f[2] != null) ((SubSystem) ids.get(f[2])).addChild(s);
                else try { s.setName(f[3]); } catch (java.beans.PropertyVetoException e) { throw new IllegalArgumentException(e); }
                s.setFullName(f[8]);
                init(s, f[1], b(f[4]), b(f[5]), f[6], ids);
            }
            case "block" -> {
                EntryDataObject<?> e = switch (f[1]) {
                    case "EcolegoParameter" -> new EcolegoParameter(f[4]);
                    case "LookupTable" -> new LookupTable(f[4]);
                    case "TimeSeries" -> new TimeSeries(f[4]);
                    case "TimePoint" -> new TimePoint(f[4]);
                    case "GeneralVariable" -> new GeneralVariable(f[4]);
                    case "ModelInterfaceBlock" -> new ModelInterfaceBlock(f[4]);
                    default -> throw new IllegalArgumentException("Unknown block type " + f[1]);
                };
                init(e, f[2], b(f[5]), b(f[6]), f[7], ids);
                e.setUnit(f[8] == null ? null : UnitFactory.getUnit(f[8]));
                List<EcolegoIndexList> lists = new ArrayList<>();
                for (String l : split(f[9])) lists.add(m.getIndexListModel().getByName(l));
                e.setIndexLists(lists);
                for (String t : split(f[10])) e.addTag(ITag.of(t));
                e.setCategory(f[11] == null ? null : ICategory.of(f[11]));
                ((SubSystem) ids.get(f[3])).addBlock(e);
            }
            case "distribution" -> ((EcolegoParameter) ids.get(f[1])).setDistribution(f[2]);
            case "table" -> {
                LookupTable t = (LookupTable) ids.get(f[1]);
                t.setInterpolation(f[2]);
                t.setCyclic(b(f[3]));
                if (t instanceof TimeSeries) ((TimeSeries) t).setMode(f[4]);
            }
            case "scenario" -> {
                Scenario sc = new Scenario(f[2]);
                sc.setGUID(f[1]);
                sc.setObjects(split(f[3]).stream().map(ids::get).toList());
                m.addScenario(sc);
            }
            case "available" -> ((GeneralVariable) ids.get(f[1])).addAvailableObject((EntryDataObject<?>) ids.get(f[2]));
            case "value" -> {
                EntryDataObject e = (EntryDataObject) ids.get(f[1]);
                Object[] idx = split(f[2]).stream().map(ids::get).toArray();
                Object v = e instanceof EcolegoParameter || e instanceof ModelInterfaceBlock ? Double.valueOf(f[3]) : e instanceof TimePoint ? new TimePointValue(Double.parseDouble(f[3]))
                    : e instanceof GeneralVariable ? ids.get(f[3]) : rows(f[3]);
                e.setValue(idx, v);
            }
            case "connector" -> {
                Connector c = new Connector((SubSystem) ids.get(f[3]), (SubSystem) ids.get(f[4]));
                c.setGUID(f[1]);
                c.setOutput((EntryDataObject<?>) ids.get(f[5]));
                c.setInput((EntryDataObject<?>) ids.get(f[6]));
                ((SubSystem) ids.get(f[2])).addConnector(c);
            }
            case "output" -> m.addOutput(new OutputReference(ids.get(f[1]), f[2] == null ? null : new ContextReference(f[2])));
            case "document" -> m.getProject().getPresentationModel().getDocumentModel().add(new DefaultDocument(new File(f[1])));
            default -> throw new IllegalArgumentException("Unknown record " + f[0]);
        }
    }

    private static void init(AbstractDataObject o, String guid, boolean enabled, boolean visible, String description, Map<String, IDataObject> ids) {
        o.setGUID(guid);
        o.setEnabled(enabled);
        o.setVisible(visible);
        o.setDescription(description);
        ids.put(guid, o);
    }
}
