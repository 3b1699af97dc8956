/*
 * Tests the preferences dialog. open fires show-preferences and returns the first showing JDialog,
 * and press clicks a button by its exact text on the event thread. The test edits the Updates tab,
 * presses OK and checks the stored preferences and the proxy port system property. It then reopens
 * the dialog, presses Defaults and Cancel, checks that nothing was stored, and resets the
 * preferences it touched.
 */
package se.belbezo.player.ui.workbench.preferences;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import se.belbezo.ecolego.ui.component.EcolegoLabels;
import se.belbezo.facilialib.gui.workbench.ActionRepository;
import se.belbezo.facilialib.resources.Resources;
import se.belbezo.player.PlayerTestSupport;
import se.belbezo.player.ui.PlayerWorkbench;

class PreferencesDialogTest {

	/**
	 * Adds every match, in pre-order, to found and returns that list, so callers can fill lists
	 * that outlive the event-thread lambda.
	 */
	private static <T extends Component> List<T> find(Container c, Class<T> type, List<T> found) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			}
			if (child instanceof Container) {
				find((Container) child, type, found);
			}
		}
		return found;
	}

	/** Opens the dialog through "show-preferences", as its link does, and waits until it shows. */
	private static JDialog open() throws Exception {
		SwingUtilities.invokeLater(() -> ActionRepository.get(PlayerWorkbench.ACTION_SHOW_PREFERENCES).actionPerformed(null));
		// Up to 100 polls 50 ms apart; the first showing JDialog is returned, whichever dialog it
		// is, and a timeout fails the test.
		for (int i = 0; i < 100; i++) {
			Thread.sleep(50);
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					return (JDialog) w;
				}
			}
		}
		throw new AssertionError("no preferences dialog");
	}

	private static void press(JDialog dialog, String text) throws Exception {
		PlayerTestSupport.onEdt(() -> find(dialog, AbstractButton.class, new ArrayList<>()).stream()
				.filter(b -> text.equals(b.getText())).findFirst().get().doClick());
	}

	@Test
	void okStoresTheUpdatesTabAndDefaultsRevertWithoutStoring() throws Exception {
		PlayerTestSupport.start();
		JDialog first = open();
		List<JTextField> fields = new ArrayList<>();
		List<JCheckBox> boxes = new ArrayList<>();
		PlayerTestSupport.onEdt(() -> {
			JTabbedPane tabs = find(first, JTabbedPane.class, new ArrayList<>()).get(0);
			assertEquals(6, tabs.getTabCount());
			tabs.setSelectedIndex(tabs.indexOfTab(EcolegoLabels.UPDATE));
			Container page = (Container) tabs.getSelectedComponent();
			find(page, JTextField.class, fields);
			find(page, JCheckBox.class, boxes);
			// Assumes the tab's first check box is the update scan and its first two text fields
			// are the proxy host and port.
			boxes.get(0).setSelected(true);
			fields.get(0).setText("proxy.test");
			fields.get(1).setText("3128");
		});
		press(first, "OK");
		assertTrue(Resources.getBooleanPreference("launch.scan-for-updates"));
		assertEquals("proxy.test", Resources.getStringPreference("url.proxy.host"));
		assertEquals("3128", System.getProperty("http.proxyPort"));

		JDialog dialog = open();
		press(dialog, "Defaults");
		PlayerTestSupport.onEdt(() -> {
			// These are the widgets collected from the first opening, so the check assumes the
			// second opening shows the same components.
			assertFalse(boxes.get(0).isSelected());
			assertEquals(Resources.getDefaultString("url.proxy.host"), fields.get(0).getText());
		});
		press(dialog, "Cancel");
		assertEquals("proxy.test", Resources.getStringPreference("url.proxy.host"));
		// Puts back the preferences changed above so later tests start from defaults.
		Resources.putBooleanPreference("launch.scan-for-updates", false);
		Resources.putStringPreference("url.proxy.host", "");
		Resources.putStringPreference("url.proxy.port", "");
	}
}
