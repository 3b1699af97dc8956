/* Stand-in for the host framework: an action with a selected state, one of a named group: selecting one (its toggle
   button pressed) deselects the others, and the selected one stays selected when pressed again. Name, icon and tip
   come from the button bundle key. */
package se.belbezo.facilialib.gui.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;

import se.belbezo.facilialib.gui.workbench.ActionRepository;

public abstract class AbstractStateAction extends AbstractAction {
	private static final Map<String, List<AbstractStateAction>> GROUPS = new HashMap<String, List<AbstractStateAction>>();

	public AbstractStateAction(String key, String group) {
		ActionRepository.decorate(this, key);
		final List<AbstractStateAction> members = GROUPS.computeIfAbsent(group, g -> new ArrayList<AbstractStateAction>());
		members.add(this);
		putValue(SELECTED_KEY, Boolean.FALSE);
		addPropertyChangeListener(e -> {
			if (!SELECTED_KEY.equals(e.getPropertyName())) {
				return;
			}
			if (Boolean.TRUE.equals(e.getNewValue())) {
				for (AbstractStateAction other : members) {
					if (other != this) {
						other.putValue(SELECTED_KEY, Boolean.FALSE);
					}
				}
			} else if (members.stream().noneMatch(a -> Boolean.TRUE.equals(a.getValue(SELECTED_KEY)))) {
				putValue(SELECTED_KEY, Boolean.TRUE);
			}
		});
	}
}
