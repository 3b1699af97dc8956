/* Stand-in for the host framework: the contract of a panel that shows and edits the value of one entry. */
package se.belbezo.ecolego.ui.workbench.editors;

import javax.swing.JComponent;
import se.belbezo.ecolego.domain.model.DataModel;
import se.belbezo.facilialib.domain.common.IDataObject;

public interface IValuePanel {
    JComponent getView();
    void readValues(DataModel model, IDataObject d);
    void storeValues(DataModel model, IDataObject d);
    void release();
}
