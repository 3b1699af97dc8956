/* Stand-in for the host framework: a connector from a source to a target subsystem, carrying an output of the source to an input of the target. */
package se.belbezo.ecolego.domain;

import se.belbezo.ecolego.domain.block.IConnection;
import se.belbezo.facilialib.domain.common.AbstractDataObject;

public class Connector extends AbstractDataObject implements IConnection {
    private final SubSystem source, target;
    private EntryDataObject<?> output, input;

    public Connector(SubSystem source, SubSystem target) {
        super(source.getName() + " -> " + target.getName());
        this.source = source;
        this.target = target;
    }

    public SubSystem getSource() { return source; }
    public SubSystem getTarget() { return target; }
    public EntryDataObject<?> getOutput() { return output; }
    public EntryDataObject<?> getInput() { return input; }
    public void setOutput(EntryDataObject<?> o) { Object old = output; output = o; pcs.firePropertyChange("output", old, o); }
    public void setInput(EntryDataObject<?> i) { Object old = input; input = i; pcs.firePropertyChange("input", old, i); }
}
