/*
 * A modal dialog over the workbench frame that wraps a database quick-search panel, shown without
 * its toolbar, above a confirm/cancel button row. showDialog loads a parameter into the panel and
 * opens the dialog. getInstance lazily creates one shared dialog, although the public constructor
 * also allows separate ones.
 */
package se.belbezo.player.ui.view.parameter;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JDialog;
import javax.swing.JPanel;

import se.belbezo.ecolego.domain.EcolegoParameter;
import se.belbezo.ecolego.domain.model.DataModel;
import se.belbezo.ecolego.ui.component.EcolegoLabels;
import se.belbezo.ecolego.ui.workbench.editors.parameters.DatabaseQuickSearchPanel;
import se.belbezo.facilialib.gui.component.ComponentFactory;
import se.belbezo.facilialib.gui.component.ConfirmPanel;
import se.belbezo.facilialib.gui.component.IConfirmable;
import se.belbezo.facilialib.gui.workbench.Workbench;

public class DatabaseDialog implements IConfirmable {

	static DatabaseDialog instance;
	
	JDialog dialog;
	DatabaseQuickSearchPanel dbP;
	ConfirmPanel confirmP;
	
	public static DatabaseDialog getInstance() {
		if (instance == null) {
			instance = new DatabaseDialog();
		}
		return instance;
	}
	
	public DatabaseDialog() {
		dialog = new JDialog(Workbench.getFrame(), EcolegoLabels.DATABASE, true);
		dbP = new DatabaseQuickSearchPanel();
		dbP.setToolBarVisible(false);
		confirmP = new ConfirmPanel(this);
		// The OK button first takes over the panel's "import" action, then gets an extra listener
		// that hides the dialog. Cancel and confirm both only hide it, so a reopened dialog reuses
		// the same panel.
		confirmP.getOkButton().setAction(dbP.getActionMap().get("import"));
		confirmP.getOkButton().addActionListener((e) -> confirm());
		confirmP.configureAllButtons();
		JPanel mainP = ComponentFactory.createPanel(new BorderLayout());
		mainP.add(dbP.getView(), BorderLayout.CENTER);
		mainP.add(confirmP, BorderLayout.SOUTH);
		dialog.setContentPane(mainP);
		dialog.setSize(new Dimension(600, 600));
		dialog.setLocationRelativeTo(Workbench.getFrame());
	}
	
	public void cancel() {
		dialog.setVisible(false);
	}

	public void confirm() {
		dialog.setVisible(false);
	}

	public void showDialog(DataModel dataModel, EcolegoParameter parameter) {
		// The panel is loaded before setVisible because, for a modal dialog, setVisible(true)
		// blocks until the dialog is hidden.
		dbP.readValues(dataModel, parameter);
		dialog.setVisible(true);
	}
}
