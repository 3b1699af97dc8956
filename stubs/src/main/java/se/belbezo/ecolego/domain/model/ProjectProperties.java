/* Stand-in for the host framework: the project's metadata (author, comment) and whether its model may be run: it is
   set to be run and valid (a ticked output, start time before end time, every output's object in the model); a change
   of that fires "canRun". */
package se.belbezo.ecolego.domain.model;

import java.util.ArrayList;
import java.util.List;
import se.belbezo.ecolego.domain.OutputReference;

public class ProjectProperties extends Bean {
    private String author, comment;
    private boolean runnable = true, canRun;
    private DataModel model;

    void setOwner(DataModel m) {
        model = m;
        m.addPropertyChangeListener(e -> { if (e.getSource() != this) setCanRun(); });
        setCanRun();
    }

    public String getAuthor() { return author; }
    public void setAuthor(String a) { String old = author; author = a; pcs.firePropertyChange("author", old, a); }
    public String getComment() { return comment; }
    public void setComment(String c) { String old = comment; comment = c; pcs.firePropertyChange("comment", old, c); }
    public boolean isRunnable() { return runnable; }
    public void setRunnable(boolean r) { boolean old = runnable; runnable = r; pcs.firePropertyChange("runnable", old, r); }
    public boolean canRun() { return runnable && getErrors().isEmpty(); }
    private void setCanRun() { boolean old = canRun; pcs.firePropertyChange("canRun", old, canRun = canRun()); }

    /** Why the model can't be run, one line a reason; empty when it can. */
    public List<String> getErrors() {
        List<String> errors = new ArrayList<>();
        if (!runnable) errors.add("The project is not set to be run.");
        if (model == null) return errors;
        if (model.getOutputs().isEmpty()) errors.add("No output is ticked.");
        Double start = model.getSimulationSettings().getStartTime(), end = model.getSimulationSettings().getEndTime();
        if (start == null || end == null || start >= end) errors.add("The end time must come after the start time.");
        for (OutputReference r : model.getOutputs())
            if (DataModel.find(r.getDataObject()) != model) errors.add("The object of output " + r.getName() + " is not in the model.");
        return errors;
    }

    public void init() {
        setAuthor(System.getProperty("user.name"));
        setComment("");
    }
}
