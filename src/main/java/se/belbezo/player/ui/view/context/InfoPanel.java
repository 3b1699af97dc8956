/*
 * Shows a project's author, description and documents, plus a button bound to the
 * show-project-properties action. The constructor creates the components and places them in a form
 * layout. readValues then points two read-write bindings at the project's ProjectProperties. Edits
 * in the author field and description pane then flow to the "author" and "comment" properties and
 * back. The bindings are built on the first non-null project and only re-sourced after that. A
 * null project leaves all fields disabled.
 */
package se.belbezo.player.ui.view.context;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import javax.swing.AbstractButton;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Bindings;

import se.belbezo.ecolego.domain.model.EcolegoProject;
import se.belbezo.ecolego.domain.model.ProjectProperties;
import se.belbezo.ecolego.ui.component.EcolegoLabels;
import se.belbezo.ecolego.ui.workbench.views.info.InformationPane;
import se.belbezo.facilialib.gui.component.ComponentFactory;
import se.belbezo.facilialib.gui.util.BelbezoPanelBuilder;
import se.belbezo.facilialib.gui.workbench.ActionRepository;

public class InfoPanel {
	JEditorPane descriptionTA;
	JTextField authorTF;

	AutoBinding<Object, Object, Object, Object> authorBinding;
	AutoBinding<Object, Object, Object, Object> descriptionBinding;
	boolean bindingsCreated;

	JPanel view;

	/**
	 * createContent must run before buildPanel, because buildPanel places authorTF, descriptionTA
	 * and documentP, which are null until created.
	 */
	public InfoPanel() {
		createContent();
		view = buildPanel();
	}

	protected JPanel buildPanel() {
		JPanel panel = ComponentFactory.createPanel();

		// Column 3 and rows 5 and 10 absorb extra space. The description and documents span all
		// three columns, while the author field sits only in the first column.
		FormLayout layout = new FormLayout(
				"100dlu,3dlu,0dlu:grow",
				"pref,pref,3dlu,pref,0dlu:grow,3dlu,pref,3dlu,pref,0dlu:grow");

		PanelBuilder builder = new BelbezoPanelBuilder(layout, panel);
		CellConstraints cc = new CellConstraints();

		builder.addLabel(EcolegoLabels.AUTHOR, cc.xy(1, 1));
		builder.add(authorTF, cc.xy(1, 2, "f, f"));

		builder.addLabel(EcolegoLabels.DESCRIPTION, cc.xy(1, 4));
		builder.add(ComponentFactory.createScrollPane(descriptionTA), cc
				.xyw(1, 5, 3, "f, f"));

		AbstractButton button = ComponentFactory.createButton(ActionRepository
				.get("show-project-properties"),
				EcolegoLabels.dottify(EcolegoLabels.EDIT), null);

		builder.add(button, cc.xy(1, 7, "l,c"));

		builder.addLabel(EcolegoLabels.DOCUMENTS, cc.xy(1, 9));
		builder
				.add(documentP.getView(), cc
						.xyw(1, 10, 3, "f, f"));

		return builder.getPanel();
	}

	private DocumentPanel documentP;

	protected void createContent() {
		descriptionTA = InformationPane.createInfoPane();
		documentP = new DocumentPanel();
		authorTF = ComponentFactory.createTextField();
		authorTF.setEnabled(false);
		documentP.setEnabled(false);
	}

	public JPanel getView() {
		return view;
	}

	/**
	 * The document panel is updated first, for any project including null. Both bindings are then
	 * unbound before anything else changes, so the previous project's properties stop receiving
	 * edits. With a null project they stay unbound and the fields are disabled.
	 */
	public void readValues(EcolegoProject newProject) {
		documentP.readValues(newProject);
		
		if (bindingsCreated) {
			if (authorBinding.isBound()) {
				authorBinding.unbind();
			}

			if (descriptionBinding.isBound()) {
				descriptionBinding.unbind();
			}
		}

		if (newProject != null) {
			ProjectProperties props = newProject.getDataModel()
					.getProjectProperties();

			if (!bindingsCreated) {
				createBindings(props);
			}

			authorTF.setEnabled(true);
			descriptionTA.setEnabled(true);
			documentP.setEnabled(true);
			
			// setSourceObject is only called while the bindings are unbound, which the beans
			// binding library requires; the unbind steps above ensure this.
			authorBinding.setSourceObject(props);
			descriptionBinding.setSourceObject(props);

			authorBinding.bind();
			descriptionBinding.bind();
		} else {
			authorTF.setEnabled(false);
			descriptionTA.setEnabled(false);
			documentP.setEnabled(false);
		}
	}

	/**
	 * The given properties object only seeds the first source. Later projects are swapped in with
	 * setSourceObject instead of creating new bindings.
	 */
	private void createBindings(ProjectProperties props) {
		authorBinding = Bindings
				.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, props,
						BeanProperty.create("author"),
						authorTF, BeanProperty.create("text"));

		descriptionBinding = Bindings.createAutoBinding(
				AutoBinding.UpdateStrategy.READ_WRITE, props,
				BeanProperty.create("comment"),
				descriptionTA, BeanProperty.create("text"));
		
		bindingsCreated = true;
	}

}
