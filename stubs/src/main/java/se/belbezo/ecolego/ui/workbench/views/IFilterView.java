/* Stand-in for the host framework: a panel of filters (M = the data its controls are filled from,
   C = the filtered component, X = the kind of filter). */
package se.belbezo.ecolego.ui.workbench.views;

import javax.swing.JComponent;

public interface IFilterView<M, C, X> {
	JComponent getView();
	void readValues(M model);
	void setFilteredComponent(C component);
	void setFiltersEnabled(boolean enabled);
}
