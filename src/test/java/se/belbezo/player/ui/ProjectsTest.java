/*
 * Drives project handling through the shared workbench: opening the example, creating projects
 * from configured templates, saving and reopening, and a command line naming a missing file. Each
 * test checks both the project data and the frame title, which shows the application name, the
 * project file or name, and a trailing asterisk while unsaved. Tests clear the modified flag
 * before replacing a project, and the template test restores the shared template list in finally,
 * so later tests find the workbench as it was.
 */
package se.belbezo.player.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.beans.PropertyChangeEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import se.belbezo.ecolego.domain.EcolegoParameter;
import se.belbezo.ecolego.domain.model.EcolegoProject;
import se.belbezo.ecolego.io.Config;
import se.belbezo.ecolego.main.ApplicationInfo;
import se.belbezo.facilialib.domain.workspace.Workspace;
import se.belbezo.facilialib.gui.workbench.ActionRepository;
import se.belbezo.facilialib.resources.Resources;
import se.belbezo.player.PlayerTestSupport;
import se.belbezo.player.main.PlayerDefaults;
import se.belbezo.player.resources.PlayerMessages;
import se.belbezo.player.ui.view.PlayerActionMediator;

class ProjectsTest {

	private static String title() throws Exception {
		String[] title = new String[1];
		PlayerTestSupport.onEdt(() -> title[0] = PlayerWorkbench.getFrame().getTitle());
		return title[0];
	}

	/**
	 * Looks a parameter up by name; a block of that name that is not an EcolegoParameter fails
	 * with ClassCastException.
	 */
	private static double value(EcolegoProject project, String name) {
		return ((EcolegoParameter) project.getDataModel().getFinder().getByName(name)).getValue();
	}

	@Test
	void exampleOpensWithItsDataAndTitle() throws Exception {
		PlayerTestSupport.start();
		EcolegoProject project = PlayerTestSupport.openExample();
		assertEquals("example", project.getName());
		assertEquals("A. Modeller", project.getDataModel().getProjectProperties().getAuthor());
		assertEquals(0.1, value(project, "k_soil"));
		assertEquals(3, project.getDataModel().getRootSubSystem().getChildren().size());
		assertEquals(Resources.getApplicationName() + " - " + PlayerTestSupport.EXAMPLE.getCanonicalPath(), title());
		// A mediator that is disposed at once must no longer hear property changes, so heard stays
		// 0 after the author edit below.
		int[] heard = { 0 };
		PlayerTestSupport.onEdt(() -> new PlayerActionMediator() {
			public void propertyChange(PropertyChangeEvent e) {
				heard[0]++;
			}
		}.dispose());
		PlayerTestSupport.onEdt(() -> project.getDataModel().getProjectProperties().setAuthor("B"));
		assertTrue(title().endsWith("*"));
		assertEquals(0, heard[0]);
	}

	@Test
	void newProjectWithOneTemplateAndWithNone() throws Exception {
		PlayerWorkbench workbench = PlayerTestSupport.start();
		// The config's own list, edited in place, so create sees the narrowed templates; all keeps
		// the original for the finally block.
		List<Config.ProjectTemplateConfig> templates = PlayerDefaults.getConfig().getProjectTemplates();
		List<Config.ProjectTemplateConfig> all = new ArrayList<Config.ProjectTemplateConfig>(templates);
		String newName = PlayerMessages.getString("PlayerWorkbench.DefaultNewProjectName");
		try {
			PlayerTestSupport.openExample();
			templates.removeIf(t -> !t.getFile().endsWith("two-compartments.eco"));
			PlayerTestSupport.onEdt(workbench::create);
			// An empty job run through invokeAndWait returns only after events queued before it,
			// letting work that create posted finish.
			PlayerTestSupport.onEdt(() -> { });
			EcolegoProject fromTemplate = PlayerTestSupport.project();
			assertEquals(newName, fromTemplate.getName());
			assertNull(fromTemplate.getProjectFile());
			assertEquals(0.05, value(fromTemplate, "k_transfer"));
			assertEquals("", fromTemplate.getDataModel().getProjectProperties().getComment());
			assertTrue(title().startsWith(Resources.getApplicationName() + " - " + newName));

			templates.clear();
			PlayerTestSupport.onEdt(() -> {
				PlayerTestSupport.project().setModified(false);
				workbench.create();
			});
			EcolegoProject empty = PlayerTestSupport.project();
			assertEquals(newName, empty.getName());
			// With no template the new model holds at most one object, and creating replaced the
			// previous project rather than adding one.
			assertTrue(empty.getDataModel().getFinder().getAll().size() <= 1);
			assertEquals(1, Workspace.getWorkspace().getProjects().size());
		} finally {
			templates.clear();
			templates.addAll(all);
		}
	}

	@Test
	void saveThenReopenGivesTheSameData(@TempDir Path dir) throws Exception {
		PlayerTestSupport.start();
		EcolegoProject project = PlayerTestSupport.openExample();
		File copy = dir.resolve("copy.eco").toFile();
		PlayerTestSupport.onEdt(() -> {
			// Setting the file first makes the save action write to the temporary copy rather than
			// the example.
			project.setProjectFile(copy);
			((EcolegoParameter) project.getDataModel().getFinder().getByName("k_soil")).setValue(0.25);
			ActionRepository.get("save-project").actionPerformed(null);
		});
		assertTrue(!project.isModified() && !title().endsWith("*"));
		PlayerTestSupport.onEdt(() -> PlayerWorkbench.getWorkbench().open(copy));
		EcolegoProject reopened = PlayerTestSupport.project();
		assertEquals("copy", reopened.getName());
		assertEquals(0.25, value(reopened, "k_soil"));
		File again = dir.resolve("again.eco").toFile();
		Workspace.getWorkspace().saveProject(reopened, again);
		// Saving the reopened project must reproduce the first save line for line, so reading and
		// writing lose nothing.
		assertEquals(Files.readAllLines(copy.toPath()), Files.readAllLines(again.toPath()));
	}

	@Test
	void missingFileOnTheCommandLineLeavesNoProject() throws Exception {
		PlayerWorkbench workbench = PlayerTestSupport.start();
		PlayerTestSupport.openExample();
		PlayerTestSupport.onEdt(() -> {
			PlayerTestSupport.project().setModified(false);
			workbench.closeExisting();
			// Feeds a missing file as the command line and reruns postInit, which opens no project
			// and leaves the bare application name as title.
			ApplicationInfo.readCommandLineArguments(new String[] { "no-such-project.eco" });
			workbench.postInit();
		});
		assertNull(PlayerTestSupport.project());
		assertEquals(Resources.getApplicationName(), title());
	}
}
