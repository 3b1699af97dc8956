/* Stand-in for the host framework: the project's contaminants (materials and radionuclides). */
package se.belbezo.ecolego.domain.model;

import se.belbezo.facilialib.domain.common.IMaterial;

public class MaterialModel extends ObservableList<IMaterial> {
    public DataModel getParent() { return (DataModel) getOwner(); }
    public IMaterial getByName(String name) { return (IMaterial) super.getByName(name); }
}
