/* Stand-in for the host framework: a plugin service (found with ServiceLoader) that adds actions to a view. */
package se.belbezo.facilialib.gui.workbench;

import java.util.List;

import javax.swing.Action;

public interface IViewActionProvider {
	List<Action> getActions(String viewId);
}
