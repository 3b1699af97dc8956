/* Stand-in for the host framework: told when a project is added to, removed from or changed in the workspace. */
package se.belbezo.facilialib.domain.workspace;

public interface IWorkspaceListener {
    void projectChanged(WorkspaceEvent e);
}
