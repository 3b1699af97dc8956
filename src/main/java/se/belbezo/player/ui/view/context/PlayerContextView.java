/*
 * Builds the player's context view: project info on the left, contaminants and index-list tables
 * on the right, and a collapsible scenario panel below. IndexHandler listens to the current
 * project. It rebuilds the index panels when an index list model changes and forwards added or
 * removed materials to the contaminants panel. Both happen only while that model's parent has
 * validation enabled. notifyProjectChanged moves the listener between projects, and refresh
 * reloads every sub-panel from Util.getProject() before updating the add-index action.
 * AddIndexAction uses indexPanels and indicesTP, rebuilt on each update, to find the list that
 * receives a new index.
 */
package se.belbezo.player.ui.view.context;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.jdesktop.swingx.JXPanel;

import se.belbezo.ecolego.domain.EcolegoIndexList;
import se.belbezo.ecolego.domain.model.DataModel;
import se.belbezo.ecolego.domain.model.EcolegoIndexListModel;
import se.belbezo.ecolego.domain.model.EcolegoProject;
import se.belbezo.ecolego.domain.model.MaterialModel;
import se.belbezo.ecolego.domain.util.DomainUtil;
import se.belbezo.ecolego.ui.component.EcolegoLabels;
import se.belbezo.ecolego.ui.workbench.EcolegoWorkbench;
import se.belbezo.ecolego.ui.workbench.actions.HelpAction;
import se.belbezo.ecolego.util.Util;
import se.belbezo.facilialib.domain.common.IDataObject;
import se.belbezo.facilialib.domain.common.IIndex;
import se.belbezo.facilialib.domain.common.IMaterial;
import se.belbezo.facilialib.gui.component.ComponentFactory;
import se.belbezo.facilialib.gui.component.TogglePanel;
import se.belbezo.facilialib.gui.util.BelbezoPanelBuilder;
import se.belbezo.facilialib.gui.util.dialogs.Dialogs;
import se.belbezo.facilialib.gui.workbench.ActionRepository;
import se.belbezo.facilialib.resources.Resources;
import se.belbezo.facilialib.util.CollectionUtil;
import se.belbezo.facilialib.util.EventUtil;
import se.belbezo.player.main.PlayerDefaults;
import se.belbezo.player.resources.PlayerMessages;
import se.belbezo.player.ui.PlayerWorkbench;
import se.belbezo.player.ui.view.AbstractPlayerView;

public class PlayerContextView extends AbstractPlayerView {
	public static final String ID = "player-context";
	public static final String ACTION_ADD_CONTAMINANT = "add-contaminant";
	public static final String ACTION_ADD_INDEX = "add-index";
	
	JXPanel indicesP;
	
	Action[] actions;

	protected JTabbedPane indicesTP;
	private JPanel indicesContainer;

	protected ContaminantsPanel contaminantsP;

	protected List<IndexPanel> indexPanels;

	protected InfoPanel infoP;

	protected ScenarioPanel scenarioP;

	private final PropertyChangeListener indexHandler;

	/**
	 * Passing null as the old project registers the listener on the currently selected project and
	 * triggers a refresh. The update methods check their panels for null, so panels not yet built
	 * are skipped.
	 */
	public PlayerContextView() {
		setIcon(Resources
				.getImageIcon("se/belbezo/ecolego/resources/images/toolbar/SimulationSettings24.png"));
		setTitle(EcolegoLabels.CONTEXT);
		setDescription(PlayerMessages
				.getString("PlayerContextView.Description"));
		indexHandler = new IndexHandler();
		notifyProjectChanged(null, (EcolegoProject) PlayerWorkbench
				.getSelectionManager().getSelectedProject());
	}

	@Override
	public void createContent() {
		infoP = new InfoPanel();
		scenarioP = buildScenariosPanel();
		indicesP = buildIndicesPanel();
		// The index section stays hidden until updateIndexPanel finds at least one list to show.
		if(indicesP!=null)indicesP.setVisible(false);
	}

	protected ScenarioPanel buildScenariosPanel() {
		return new ScenarioPanel();
	}

	@Override
	protected JComponent buildView() {

		PanelBuilder builder = new BelbezoPanelBuilder(new FormLayout(
				"0dlu:grow", // columns
				"0dlu:grow")); // rows
		CellConstraints cc = new CellConstraints();

		builder.add(buildPanel(EcolegoLabels.CONTEXT, infoP.getView()),
				cc.xy(1, 1, "f, f"));
		
		JPanel leftP = builder.getPanel();
		builder = new BelbezoPanelBuilder(new FormLayout(
				"200dlu:grow", // columns
				"0dlu:grow,0dlu:grow")); // rows
		// The contaminants and index sections share the right column in two equally growing rows.
		builder.add(buildMaterialPanel(), cc.xy(1, 1, "f, f"));
		builder.add(indicesP, cc.xy(1, 2, "f, f"));
		
		JPanel rightP = builder.getPanel();
		// SCENARIO
		TogglePanel scenarioToggleP = new TogglePanel();
		scenarioToggleP.setContentPane(scenarioP.getView());
		scenarioToggleP.setCollapsed(true);
		scenarioToggleP.setTitle(EcolegoLabels.SCENARIO);
		
		// Left and right panels sit side by side with a 10dlu gap. The scenario toggle spans all
		// three columns in the bottom row and starts collapsed.
		builder = new BelbezoPanelBuilder(new FormLayout("100dlu:grow,10dlu,pref:grow", "0dlu:grow,pref"));
		builder.add(leftP, cc.xy(1, 1, "f, f"));
		builder.add(rightP, cc.xy(3, 1, "f, f"));
		builder.add(scenarioToggleP.getView(), cc.xyw(1, 2, 3, "f,f"));

		
		return builder.getPanel();
	}

	protected Component buildPanel(String label, JComponent view) {
		JXPanel descriptionP = new JXPanel();

		FormLayout layout = new FormLayout("200dlu:grow",
				"pref,3dlu,100dlu:grow");
		PanelBuilder builder = new BelbezoPanelBuilder(layout, descriptionP);
		CellConstraints cc = new CellConstraints();
		builder.addSeparator(label, cc.xy(1, 1));
		builder.add(view, cc.xy(1, 3, "f,f"));
		return PlayerDefaults.configurePanel(builder);
	}

	@Override
	public Action[] createActions() {
		ActionRepository.registerAction(ACTION_ADD_CONTAMINANT,
				new AddContaminantAction());
		ActionRepository.registerAction(ACTION_ADD_INDEX, new AddIndexAction());

		return new Action[] { ActionRepository.get("new-project"),
				ActionRepository.get("open-project"),
				ActionRepository.get("save-project"),
				ActionRepository.get("save-as-project"),
				ActionRepository.get("save-assessment"),
				ActionRepository.get(ACTION_ADD_CONTAMINANT),
				ActionRepository.get(ACTION_ADD_INDEX),
				ActionRepository.get("show-preferences"),
				new HelpAction(getClass()) };
	}

	protected JComponent buildMaterialPanel() {
		FormLayout layout = new FormLayout("pref:grow",
				"pref, 3dlu,200dlu:grow");
		PanelBuilder builder = new BelbezoPanelBuilder(layout, new JXPanel());
		CellConstraints cc = new CellConstraints();
		builder.addSeparator(
				PlayerMessages.getString("PlayerContextView.ContaminantsSeparator"),
				cc.xy(1, 1, "f,f"));
		contaminantsP = new ContaminantsPanel();
		builder.add(contaminantsP.getView(), cc.xy(1, 3, "f,f"));
		return PlayerDefaults.configurePanel(builder);
	}

	protected JXPanel buildIndicesPanel() {
		FormLayout layout = new FormLayout("0dlu:grow", "pref, 200dlu:grow");
		PanelBuilder builder = new BelbezoPanelBuilder(layout, new JXPanel());
		CellConstraints cc = new CellConstraints();
		builder.addSeparator(EcolegoLabels.INDICES, cc.xy(1, 1));
		indicesContainer = new JPanel(new BorderLayout());
		builder.add(indicesContainer, cc.xy(1, 2, "f,f"));
		return PlayerDefaults.configurePanel(builder);
	}

	@Override
	public String getId() {
		return ID;
	}

	@Override
	public void notifyProjectChanged(EcolegoProject oldProject,
			EcolegoProject newProject) {
		// Only a real change of project (by identity) moves the listener and refreshes. Passing
		// the same project again does nothing.
		if (oldProject != newProject) {
			if (oldProject != null) {
				oldProject.removePropertyChangeListener(indexHandler);
			}
			if (newProject != null) {
				newProject.addPropertyChangeListener(indexHandler);

			}
			if (scenarioP != null) {
				scenarioP.notifyProjectChanged(oldProject, newProject);
			}
			refresh();
		}
	}

	@Override
	public void notifyAboutToShow() {
		refresh();
	}

	/**
	 * Reads the project from Util.getProject() rather than taking one as an argument. The
	 * add-index action is validated last because it depends on the index panels just rebuilt.
	 */
	private void refresh() {
		EcolegoProject project = Util.getProject();
		updateContaminantsPanel(project);
		updateInfoPanel(project);
		updateIndexPanel(project);
		validateActions();
	}

	protected void updateInfoPanel(EcolegoProject newProject) {
		if (infoP != null) {
			infoP.readValues(newProject);
		}
	}

	/**
	 * Add-index is enabled only while at least one index panel exists, which also guarantees
	 * AddIndexAction finds a panel at position 0.
	 */
	private void validateActions() {
		Action action = ActionRepository.get(ACTION_ADD_INDEX);
		if (action != null) {
			action.setEnabled(!CollectionUtil.isEmpty(indexPanels));
		}
	}

	protected void updateContaminantsPanel(EcolegoProject newProject) {

		if (contaminantsP != null) {
			contaminantsP.setData(newProject != null ? (List) newProject
					.getDataModel().getMaterialModel() : null);
		}
	}

	/**
	 * Discards and rebuilds every index panel on each call. A single list is shown directly and
	 * indicesTP is left null. Several lists go into tabs added in the same order as indexPanels,
	 * so tab i shows indexPanels.get(i). For lists A and B, tab 0 is A and tab 1 is B.
	 */
	protected void updateIndexPanel(EcolegoProject newProject) {
		if (indicesP != null) {

			indexPanels = new ArrayList<IndexPanel>();

			indicesContainer.removeAll();
			indicesTP = null;

			if (newProject != null) {

				List<EcolegoIndexList> indexLists = getEditableIndexLists(newProject);

				if (indexLists.size() > 0) {

					if (indexLists.size() == 1) {
						// If there is only 1 index, do not use the tabbed pane
						IndexPanel panel = createIndexPanel(indexLists.get(0));
						indexPanels.add(panel);
						indicesContainer.add(panel.getView());
					} else {

						indicesTP = ComponentFactory.createTabbedPane();

						for (int i = 0; i < indexLists.size(); i++) {
							IndexPanel panel = createIndexPanel(indexLists
									.get(i));
							indexPanels.add(panel);
							indicesTP.add(indexLists.get(i).getName(), panel
									.getView());
						}
						indicesContainer.add(indicesTP);
					}
					indicesP.setVisible(true);
				} else {
					//no indices
					indicesP.setVisible(false);
				}
			} else {
				//no project
				indicesP.setVisible(false);
			}
			// Components were replaced inside a container that may already be visible, so layout
			// and painting are redone explicitly.
			indicesContainer.revalidate();
			indicesContainer.repaint();
		}
	}

	private IndexPanel createIndexPanel(EcolegoIndexList ecolegoIndexList) {
		IndexPanel indexP = new IndexPanel();
		indexP.readValues(ecolegoIndexList);
		return indexP;
	}

	/**
	 * Keeps lists that are root or mapped, not built in, and visible. Editability is not checked
	 * here; each panel's model decides that.
	 */
	private List<EcolegoIndexList> getEditableIndexLists(
			EcolegoProject newProject) {
		List<EcolegoIndexList> lists = new ArrayList<EcolegoIndexList>();
		for (EcolegoIndexList list : newProject.getDataModel()
				.getIndexListModel()) {
			if ((list.isRootIndexList() || list.isMapped())
					&& !DomainUtil.isBuiltIn(list) && list.isVisible()) {
				lists.add(list);
			}
		}
		return lists;
	}

	public class AddContaminantAction extends AbstractAction {
		public AddContaminantAction() {
			ActionRepository.decorate(this, "AddContaminantAction");
		}

		/**
		 * A null result from the dialog means nothing is added.
		 */
		public void actionPerformed(ActionEvent e) {
			DataModel model = EcolegoWorkbench.getSelectionManager()
					.getSelectedProject().getDataModel();
			if (model != null) {
				IMaterial material = AddContaminantDialog.getInstance()
						.showDialog(model.getMaterialModel());
				// Only a non-null result from the dialog is added; failures while adding are
				// shown and otherwise ignored.
				if (material != null) {
					try {
						model.getMaterialModel().add(material);
					} catch (Exception ex) {
						Dialogs.exception(ex);
					}
				}
			}
		}
	}

	public class AddIndexAction extends AbstractAction {
		public AddIndexAction() {
			ActionRepository.decorate(this, "AddIndexAction");
		}

		/**
		 * The target panel is the selected tab when tabs exist, otherwise the only panel at
		 * position 0. The chosen index is added straight to that panel's list.
		 */
		public void actionPerformed(ActionEvent e) {
			IndexPanel panel = indexPanels.get(indicesTP != null ? indicesTP
					.getSelectedIndex() : 0);
			IIndex index = AddIndexDialog.getInstance().showDialog(
					panel.tableModel.list);
			if (index != null) {
				panel.tableModel.list.add(index);
			}
		}
	}

	/**
	 * Both branches act only while the source model's parent has validation enabled. Events from
	 * other sources are ignored.
	 */
	public class IndexHandler implements PropertyChangeListener {
		public void propertyChange(PropertyChangeEvent evt) {
			if (evt.getSource() instanceof EcolegoIndexListModel) {
				EcolegoIndexListModel model = (EcolegoIndexListModel) evt
						.getSource();
				if (model.getParent().isValidationEnabled()) {
					updateIndexPanel(EcolegoProject.getProject(model));
				}
			} else if (evt.getSource() instanceof MaterialModel) {
				if (contaminantsP != null) {
					MaterialModel model = (MaterialModel) evt.getSource();
					if (model.getParent().isValidationEnabled()) {
						// Added events carry the material as the new value, and removed events
						// carry it as the old value. Other material events are ignored.
						if (EventUtil.isAdded(evt)) {
							contaminantsP
									.handleAdded((IDataObject) evt.getNewValue());
						} else if (EventUtil.isRemoved(evt)) {
							contaminantsP
									.handleRemoved((IDataObject) evt
											.getOldValue());
						}
					}
				}
			}
		}

	}

}
