/*
 * Routes an object to the player editor that fits its runtime type, handing each new editor the
 * currently selected project together with the object. Nothing is kept between calls, so every
 * request builds a fresh editor.
 */
package se.belbezo.player.ui;

import se.belbezo.ecolego.domain.ExternalSubSystem;
import se.belbezo.ecolego.domain.ModelInterfaceBlock;
import se.belbezo.ecolego.domain.model.EcolegoProject;
import se.belbezo.ecolego.domain.model.SimulationSettings;
import se.belbezo.facilialib.domain.common.ISubSystem;
import se.belbezo.facilialib.gui.workbench.IEditorManager;
import se.belbezo.facilialib.gui.workbench.Workbench;
import se.belbezo.player.ui.editor.PlayerBlockEditor;
import se.belbezo.player.ui.editor.PlayerExternalSubSystemEditor;
import se.belbezo.player.ui.editor.PlayerModelInterfaceEditor;
import se.belbezo.player.ui.editor.PlayerSubSystemEditor;
import se.belbezo.player.ui.view.simulation.PlayerSimulationSettingsEditor;

/**
 * Opens the player's editor for an object of the selected project: subsystems, external
 * subsystems, model-interface blocks and the simulation settings have their own editors, every
 * other block or connector the block editor.
 */
public class PlayerEditorManager implements IEditorManager {

	public void openEditor(Object object) {
		// The cast assumes the selection manager holds an EcolegoProject; any other project type
		// fails here with a ClassCastException.
		EcolegoProject project = (EcolegoProject) Workbench.getSelectionManager().getSelectedProject();
		if (project == null || object == null) {
			return;
		}
		// ExternalSubSystem is tested before ISubSystem, so an object of both types gets the
		// external-subsystem editor; swapping those branches would change that.
		if (object instanceof SimulationSettings) {
			new PlayerSimulationSettingsEditor().edit(project, object);
		} else if (object instanceof ExternalSubSystem) {
			new PlayerExternalSubSystemEditor().edit(project, object);
		} else if (object instanceof ISubSystem) {
			new PlayerSubSystemEditor().edit(project, object);
		} else if (object instanceof ModelInterfaceBlock) {
			new PlayerModelInterfaceEditor().edit(project, object);
		} else {
			new PlayerBlockEditor().edit(project, object);
		}
	}
}
