/*
 * Prepares three start-up conditions before the shared program starts: a plain file where the user
 * workspace folder belongs, a plugin jar offering a view action, and the update scan turned on
 * with its log messages collected. The tests then check the fallback workspace location, where the
 * plugin's action lands among each view's actions, and that the scan's message arrives while the
 * example project stays open. The setup only matters if this class is the first to call start in
 * the JVM, since start launches Main once.
 */
package se.belbezo.player.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.jar.JarOutputStream;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import se.belbezo.ecolego.io.EcolegoWorkspacePersistence;
import se.belbezo.facilialib.domain.workspace.Workspace;
import se.belbezo.facilialib.gui.workbench.IViewActionProvider;
import se.belbezo.facilialib.gui.workbench.Workbench;
import se.belbezo.facilialib.resources.Resources;
import se.belbezo.player.PlayerTestSupport;
import se.belbezo.player.ui.PlayerViewManager;
import se.belbezo.player.ui.view.AbstractPlayerView;

/**
 * Starts the program with an unusable default workspace, a plugin jar and the update scan on.
 */
class StartupPathsTest {

	/** The plugin's provider: one action for the report view. */
	public static class ReportPlugin implements IViewActionProvider {
		public List<Action> getActions(String viewId) {
			// Only the report view gets an action; every other id yields null.
			return "player-report".equals(viewId) ? List.<Action>of(new AbstractAction("Plugin action") {
				public void actionPerformed(java.awt.event.ActionEvent e) {
				}
			}) : null;
		}
	}

	private static File plugins;

	private static final Logger LOG = Logger.getLogger(Workbench.class.getName());

	/**
	 * A copy-on-write list, since log records may be published from another thread while the test
	 * reads the list.
	 */
	private static final List<String> STATUS = new java.util.concurrent.CopyOnWriteArrayList<String>();

	@BeforeAll
	static void start() throws Exception {
		File workspace = EcolegoWorkspacePersistence.getUserWorkspaceDir();
		workspace.getParentFile().mkdirs();
		Files.deleteIfExists(workspace.toPath());
		Files.writeString(workspace.toPath(), "a file where the workspace folder should be");
		plugins = new File(Resources.getApplicationLibDir(), "plugins");
		plugins.mkdirs();
		// The jar holds only a ServiceLoader registration naming ReportPlugin, no class files.
		try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(plugins, "test-plugin.jar")))) {
			jar.putNextEntry(new ZipEntry("META-INF/services/" + IViewActionProvider.class.getName()));
			jar.write(ReportPlugin.class.getName().getBytes(StandardCharsets.UTF_8));
		}
		PlayerDefaults.install();
		Resources.putBooleanPreference("launch.scan-for-updates", true);
		LOG.addHandler(new Handler() {
			public void publish(LogRecord record) {
				STATUS.add(record.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		});
		PlayerTestSupport.start();
	}

	@AfterAll
	static void cleanUp() throws Exception {
		// Undoes the setup so later runs start with the scan off, no plugin jar and no blocking
		// file.
		Resources.putBooleanPreference("launch.scan-for-updates", false);
		Files.deleteIfExists(EcolegoWorkspacePersistence.getUserWorkspaceDir().toPath());
		new File(plugins, "test-plugin.jar").delete();
		plugins.delete();
	}

	@Test
	void unusableDefaultWorkspaceFallsBackToATemporaryOne() {
		File dir = ((EcolegoWorkspacePersistence) Workspace.getWorkspace().getWorkspacePersistence()).getWorkspaceDir();
		assertTrue(dir.getAbsolutePath().startsWith(new File(System.getProperty("java.io.tmpdir")).getAbsolutePath()));
		assertNotNull(PlayerTestSupport.project());
	}

	@Test
	void pluginActionFollowsTheViewsOwnActions() throws Exception {
		PlayerTestSupport.onEdt(() -> {
			for (AbstractPlayerView view : ((PlayerViewManager) PlayerTestSupport.start().getViewManager()).getViews()) {
				Action[] actions = view.getActions();
				// The plugin action must come last, after the view's own actions, and appear only
				// in the report view.
				boolean last = actions.length > 0 && "Plugin action".equals(actions[actions.length - 1].getValue(Action.NAME));
				assertEquals("player-report".equals(view.getId()), last, view.getId());
			}
		});
	}

	@Test
	void updateScanWithoutSourceReportsNoneAndStartUpGoesOn() throws Exception {
		// Polls for up to 50 × 100 ms = 5 s, because the message may arrive after start has
		// returned.
		for (int i = 0; i < 50 && !STATUS.contains("No update source is configured"); i++) {
			Thread.sleep(100);
		}
		assertTrue(STATUS.contains("No update source is configured"), STATUS.toString());
		assertEquals("example", PlayerTestSupport.project().getName());
	}
}
