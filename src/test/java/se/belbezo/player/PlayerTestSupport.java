/*
 * Gives tests one shared running program: start launches Main on the example only while no
 * workbench exists, and the other helpers read the selected project or run work on the event
 * dispatch thread.
 */
package se.belbezo.player;

import java.io.File;

import javax.swing.SwingUtilities;

import se.belbezo.ecolego.domain.model.EcolegoProject;
import se.belbezo.facilialib.gui.workbench.Workbench;
import se.belbezo.player.main.Main;
import se.belbezo.player.ui.PlayerWorkbench;

/**
 * Starts the program once for all tests, through Main with the example project, as README's start
 * command does.
 */
public final class PlayerTestSupport {
	public static final File EXAMPLE = new File("examples/example.eco");

	private PlayerTestSupport() {
	}

	/**
	 * Synchronized, so test classes that start at once launch Main only once.
	 */
	public static synchronized PlayerWorkbench start() {
		if (Workbench.getWorkbench() == null) {
			new Main().start(new String[] { EXAMPLE.getPath() });
		}
		return PlayerWorkbench.getWorkbench();
	}

	public static EcolegoProject project() {
		return (EcolegoProject) Workbench.getSelectionManager().getSelectedProject();
	}

	/** Runs the job on the event dispatch thread and waits for it. */
	public static void onEdt(Runnable job) throws Exception {
		SwingUtilities.invokeAndWait(job);
	}

	/** Opens the example again, with no modified project left to ask about. */
	public static EcolegoProject openExample() throws Exception {
		onEdt(() -> {
			if (project() != null) {
				project().setModified(false);
			}
			start().open(EXAMPLE);
		});
		// Read after invokeAndWait has returned, so it sees the project the open just selected.
		return project();
	}
}
