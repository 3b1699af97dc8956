/* Stand-in for the host framework: a block through which a subsystem's model exchanges a number with the rest of the model. */
package se.belbezo.ecolego.domain;

public class ModelInterfaceBlock extends EntryDataObject<Double> {
    public ModelInterfaceBlock(String name) { super(name); }
}
