/* Stand-in for the host framework: creates, reads and writes the workspace's projects. */
package se.belbezo.facilialib.domain.workspace;

import java.io.File;
import java.io.IOException;

public interface IWorkspacePersistence {
    IProject createProject(String name);
    IProject readProject(File file) throws IOException;
    void writeProject(IProject project, File file) throws IOException;
}
