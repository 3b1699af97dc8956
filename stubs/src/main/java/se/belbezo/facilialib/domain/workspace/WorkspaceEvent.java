/* Stand-in for the host framework: a project was added to, removed from or changed in the workspace. */
package se.belbezo.facilialib.domain.workspace;

import java.util.EventObject;

public class WorkspaceEvent extends EventObject {
    public static final int ADDED = 1, REMOVED = 2, CHANGED = 3;
    private final IProject project;
    private final int type;

    public WorkspaceEvent(Workspace source, IProject project, int type) {
        super(source);
        this.project = project;
        this.type = type;
    }

    public IProject getProject() { return project; }
    public int getType() { return type; }
}
