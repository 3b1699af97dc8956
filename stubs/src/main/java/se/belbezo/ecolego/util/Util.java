/* Stand-in for the host framework: the selected project and the workspace's persistence. */
package se.belbezo.ecolego.util;

import se.belbezo.ecolego.domain.model.EcolegoProject;
import se.belbezo.ecolego.io.EcolegoWorkspacePersistence;
import se.belbezo.facilialib.domain.workspace.Workspace;
import se.belbezo.facilialib.gui.workbench.Workbench;

public class Util {
    public static EcolegoProject getProject() {
        return (EcolegoProject) Workbench.getSelectionManager().getSelectedProject();
    }

    public static EcolegoWorkspacePersistence getPersistence() {
        return (EcolegoWorkspacePersistence) Workspace.getWorkspace().getWorkspacePersistence();
    }
}
