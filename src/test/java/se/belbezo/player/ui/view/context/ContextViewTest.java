/*
 * Checks the context view's info and document panels against the open project. The author and
 * description fields write through to the project properties and follow the change when another
 * project opens; the properties action, bound to F2, edits through a dialog and is disabled with
 * no project; documents are added and removed through a panel; every view must have a help page in
 * the shipped files.
 */
package se.belbezo.player.ui.view.context;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import se.belbezo.ecolego.domain.model.EcolegoProject;
import se.belbezo.ecolego.domain.model.ProjectProperties;
import se.belbezo.ecolego.presentation.model.DocumentModel;
import se.belbezo.facilialib.domain.workspace.Workspace;
import se.belbezo.facilialib.gui.workbench.ActionRepository;
import se.belbezo.facilialib.resources.Resources;
import se.belbezo.player.PlayerTestSupport;
import se.belbezo.player.ui.PlayerViewManager;
import se.belbezo.player.ui.PlayerWorkbench;
import se.belbezo.player.ui.view.AbstractPlayerView;

class ContextViewTest {

	@BeforeAll
	static void start() {
		PlayerTestSupport.start();
	}

	private static InfoPanel info() {
		PlayerViewManager manager = (PlayerViewManager) PlayerTestSupport.start().getViewManager();
		return ((PlayerContextView) manager.getViews().get(0)).infoP;
	}

	/**
	 * Unlike the helper in DataViewsTest, the container itself is not tested, only its
	 * descendants.
	 */
	private static <T> List<T> find(Container c, Class<T> type, List<T> found) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) found.add(type.cast(child));
			if (child instanceof Container) find((Container) child, type, found);
		}
		return found;
	}

	@Test
	void authorAndDescriptionAreBoundBothWaysAndFollowTheProject() throws Exception {
		EcolegoProject first = PlayerTestSupport.openExample();
		InfoPanel info = info();
		ProjectProperties props = first.getDataModel().getProjectProperties();
		PlayerTestSupport.onEdt(() -> {
			info.authorTF.setText("Typed");
			props.setComment("Changed");
		});
		// Typing in the field reaches the properties and marks the project modified; setting the
		// comment updates the text area.
		assertEquals("Typed", props.getAuthor());
		assertTrue(first.isModified());
		assertEquals("Changed", info.descriptionTA.getText());

		// Opening the example again gives a new project; the panel then shows its author and
		// writes to it, while the first keeps "Typed".
		EcolegoProject second = PlayerTestSupport.openExample();
		PlayerTestSupport.onEdt(() -> {
			assertEquals("A. Modeller", info.authorTF.getText());
			info.authorTF.setText("Other");
			second.setModified(false);
		});
		assertEquals("Other", second.getDataModel().getProjectProperties().getAuthor());
		assertEquals("Typed", props.getAuthor());
	}

	@Test
	void editActionStoresTheDialogAndNeedsAProject() throws Exception {
		EcolegoProject project = PlayerTestSupport.openExample();
		Action edit = ActionRepository.get("show-project-properties");
		assertEquals(KeyEvent.VK_P, edit.getValue(Action.MNEMONIC_KEY));
		// The action is reached through the root pane's input map for F2 when the window has
		// focus.
		assertEquals(edit, PlayerWorkbench.getFrame().getRootPane().getActionMap().get(PlayerWorkbench.getFrame().getRootPane()
				.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0))));
		assertTrue(edit.isEnabled());
		// invokeLater inside the EDT job lets onEdt return before the action opens its dialog, so
		// the test thread can look for it.
		PlayerTestSupport.onEdt(() -> SwingUtilities.invokeLater(() -> edit.actionPerformed(null)));
		JDialog dialog = null;
		// Polls up to 100 × 50 ms = 5 s for any showing JDialog.
		for (int i = 0; i < 100 && dialog == null; i++) {
			Thread.sleep(50);
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing()) dialog = (JDialog) w;
		}
		JDialog shown = dialog;
		PlayerTestSupport.onEdt(() -> {
			// The second text field is the one the asserts below read back as the author.
			find(shown, JTextField.class, new ArrayList<>()).get(1).setText("Edited");
			find(shown, JButton.class, new ArrayList<>()).stream().filter(b -> "OK".equals(b.getText())).findFirst().get().doClick();
		});
		PlayerTestSupport.onEdt(() -> assertEquals("Edited", info().authorTF.getText()));
		assertEquals("Edited", project.getDataModel().getProjectProperties().getAuthor());

		PlayerTestSupport.onEdt(() -> {
			project.setModified(false);
			// With the project closed, the author field and the edit action are disabled; the
			// example is reopened afterwards for later tests.
			Workspace.getWorkspace().closeProject(project);
		});
		PlayerTestSupport.onEdt(() -> assertFalse(info().authorTF.isEnabled()));
		assertFalse(edit.isEnabled());
		PlayerTestSupport.openExample();
	}

	@Test
	void documentsAreAddedAndRemovedThroughThePanel() throws Exception {
		EcolegoProject project = PlayerTestSupport.openExample();
		DocumentModel documents = project.getPresentationModel().getDocumentModel();
		File added = new File("README.md");
		// A panel of its own, outside the view, with its add action enabled only when readValues
		// got a project.
		DocumentPanel panel = new DocumentPanel();
		PlayerTestSupport.onEdt(() -> {
			panel.readValues(null);
			assertFalse(panel.getActionMap().get("add").isEnabled());
			panel.readValues(project);
			assertTrue(panel.getActionMap().get("add").isEnabled());
			panel.addFiles(added);
		});
		// The example has two documents, so the added file is the third; removing it and notes.txt
		// leaves one.
		assertEquals(3, documents.size());
		assertEquals(added, panel.getFiles()[2]);
		assertTrue(project.isModified());
		PlayerTestSupport.onEdt(() -> panel.removeFiles(new File("examples/notes.txt"), added));
		assertEquals(1, documents.size());
		project.setModified(false);
	}

	@Test
	void everyViewHasAShippedHelpPage() throws Exception {
		PlayerViewManager manager = (PlayerViewManager) PlayerTestSupport.start().getViewManager();
		// The wiki bundle maps each view class name to a page path, resolved against the local
		// wiki folder URI, which must name an existing file.
		ResourceBundle pages = ResourceBundle.getBundle(Resources.getDefaultString("wiki.bundle"));
		URI folder = URI.create(Resources.getDefaultString("wiki.url.local"));
		for (AbstractPlayerView view : manager.getViews())
			assertTrue(new File(folder.resolve(pages.getString(view.getClass().getName()))).isFile(), view.getId());
	}
}
