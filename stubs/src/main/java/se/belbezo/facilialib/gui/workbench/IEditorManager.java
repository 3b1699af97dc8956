/* Stand-in for the host framework: the workbench's editor manager (the player's PlayerEditorManager), which opens the editor for an object of the selected project. */
package se.belbezo.facilialib.gui.workbench;

public interface IEditorManager {
	void openEditor(Object object);
}
