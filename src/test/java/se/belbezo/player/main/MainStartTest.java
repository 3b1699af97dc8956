/*
 * Starts the shared program and checks the window it shows: ten views in a fixed order, each with
 * title and icon, and the context view selected. A second test removes the user database folder to
 * act as a first start, then checks that initDB unpacks the nuclide table once and leaves a
 * changed copy alone.
 */
package se.belbezo.player.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

import org.junit.jupiter.api.Test;

import se.belbezo.ecolego.io.EcolegoWorkspacePersistence;
import se.belbezo.facilialib.io.util.IOUtil;
import se.belbezo.player.PlayerTestSupport;
import se.belbezo.player.ui.PlayerViewManager;
import se.belbezo.player.ui.PlayerWorkbench;
import se.belbezo.player.ui.view.AbstractPlayerView;
import se.belbezo.player.ui.view.context.PlayerContextView;

/**
 * Starts the program through Main, as its main method does, and looks at the window it shows.
 */
class MainStartTest {

	@Test
	void startShowsFrameWithTenViewsAndTheDefaultView() throws Exception {
		PlayerWorkbench workbench = PlayerTestSupport.start();
		List<String> ids = new ArrayList<String>();
		// One-element arrays let the lambda pass results out, since the Swing reads must run on
		// the event dispatch thread.
		String[] selected = new String[1];
		PlayerTestSupport.onEdt(() -> {
			JFrame frame = PlayerWorkbench.getFrame();
			assertTrue(frame.isShowing());
			PlayerViewManager manager = (PlayerViewManager) workbench.getViewManager();
			for (AbstractPlayerView view : manager.getViews()) {
				ids.add(view.getId());
				assertNotNull(view.getTitle());
				assertNotNull(view.getIcon());
			}
			selected[0] = manager.getSelectedView().getId();
		});
		// The expected order is the order in which the view manager adds its views.
		assertEquals(List.of("player-context", "player-model", "player-parameter", "player-timeseries",
				"player-option", "player-output", "player-simulation", "player-result-charts",
				"player-result-tables", "player-report"), ids);
		assertEquals(PlayerContextView.ID, selected[0]);
	}

	@Test
	void firstStartUnpacksTheRadionuclideDatabaseAndLaterStartsKeepIt() throws Exception {
		PlayerTestSupport.start();
		File dir = EcolegoWorkspacePersistence.getUserDatabaseDir();
		IOUtil.deleteRecursively(dir);
		new Main().initDB();
		File csv = new File(dir, "nuclides.csv");
		assertTrue(Files.readString(csv.toPath()).contains("\nCs,137,"));
		// Appending a marker means a second unpack would overwrite it, so the endsWith check fails
		// if initDB rewrites the file.
		Files.writeString(csv.toPath(), "# kept\n", StandardOpenOption.APPEND);
		new Main().initDB();
		assertTrue(Files.readString(csv.toPath()).endsWith("# kept\n"));
	}
}
