package se.belbezo.player.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import se.belbezo.facilialib.resources.Resources;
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
		new Main().start(new String[0]);
		PlayerWorkbench workbench = PlayerWorkbench.getWorkbench();
		List<String> ids = new ArrayList<String>();
		String[] state = new String[2];
		SwingUtilities.invokeAndWait(() -> {
			JFrame frame = PlayerWorkbench.getFrame();
			assertNotNull(frame);
			assertTrue(frame.isShowing());
			state[0] = frame.getTitle();
			PlayerViewManager manager = (PlayerViewManager) workbench.getViewManager();
			for (AbstractPlayerView view : manager.getViews()) {
				ids.add(view.getId());
				assertNotNull(view.getTitle());
				assertNotNull(view.getIcon());
			}
			state[1] = manager.getSelectedView().getId();
		});
		assertEquals(Resources.getApplicationName(), state[0]);
		assertEquals(List.of("player-context", "player-model", "player-parameter", "player-timeseries",
				"player-option", "player-output", "player-simulation", "player-result-charts",
				"player-result-tables", "player-report"), ids);
		assertEquals(PlayerContextView.ID, state[1]);
	}
}
