/* Stand-in for the host framework: the global id -> Action registry, and decoration of actions from the button bundle. */
package se.belbezo.facilialib.gui.workbench;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

import se.belbezo.facilialib.resources.Resources;

public class ActionRepository {

	private static final Map<String, Action> actions = new HashMap<String, Action>();

	private ActionRepository() {
	}

	public static void registerAction(String id, Action action) {
		actions.put(id, action);
	}

	/**
	 * An id nobody registered gets a disabled placeholder named after it, kept so that later calls
	 * see the same action.
	 */
	public static Action get(String id) {
		return actions.computeIfAbsent(id, key -> {
			Action placeholder = new AbstractAction(key) {
				public void actionPerformed(ActionEvent e) {
				}
			};
			placeholder.setEnabled(false);
			return placeholder;
		});
	}

	/** Binds the registered actions' accelerators in the component's window. */
	public static void bindAccelerators(JComponent component) {
		actions.forEach((id, action) -> {
			if (action.getValue(Action.ACCELERATOR_KEY) instanceof KeyStroke key) {
				component.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(key, id);
				component.getActionMap().put(id, action);
			}
		});
	}

	public static void setEnabled(String id, boolean enabled) {
		get(id).setEnabled(enabled);
	}

	/**
	 * Sets name, mnemonic, icons, accelerator and tooltip from the bundle entries "key.name" and so
	 * on; missing entries leave the action's value as it is. Icon entries may be icons or image paths.
	 */
	public static void decorate(Action action, String key) {
		ResourceBundle bundle = Resources.getButtonBundle();
		String[][] entries = { { "name", Action.NAME }, { "mnemonic", Action.MNEMONIC_KEY },
				{ "icon", Action.SMALL_ICON }, { "largeIcon", Action.LARGE_ICON_KEY },
				{ "accelerator", Action.ACCELERATOR_KEY }, { "shortDescription", Action.SHORT_DESCRIPTION } };
		for (String[] entry : entries) {
			Object value;
			try {
				value = bundle.getObject(key + "." + entry[0]);
			} catch (MissingResourceException e) {
				continue;
			}
			if (value instanceof String && entry[0].toLowerCase().endsWith("icon")) {
				value = Resources.getIcon((String) value);
			} else if (value instanceof Character) {
				value = Integer.valueOf(Character.toUpperCase((Character) value));
			}
			action.putValue(entry[1], value);
		}
	}
}
