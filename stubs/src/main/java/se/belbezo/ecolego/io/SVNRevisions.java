/* Stand-in for the host framework: Subversion revision of the project file, read from its working copy with SVNKit. */
package se.belbezo.ecolego.io;

import java.io.File;
import org.tmatesoft.svn.core.SVNDirEntry;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.*;
import se.belbezo.ecolego.domain.model.Bean;
import se.belbezo.ecolego.domain.model.EcolegoProject;

public class SVNRevisions extends Bean {
    private final EcolegoProject project;
    private SVNDirEntry projectRevision;

    public SVNRevisions(EcolegoProject project) { this.project = project; }

    /** Entry of the project file, or null when the file is not in a working copy. */
    public SVNDirEntry getProjectRevision() { return projectRevision; }

    public void refresh() {
        SVNDirEntry old = projectRevision;
        projectRevision = null;
        File f = project.getProjectFile();
        if (f != null && f.isFile()) {
            SVNClientManager cm = SVNClientManager.newInstance();
            try {
                SVNInfo i = cm.getWCClient().doInfo(f, SVNRevision.WORKING);
                projectRevision = new SVNDirEntry(i.getURL(), i.getRepositoryRootURL(), f.getName(), i.getKind(), f.length(),
                    false, i.getCommittedRevision().getNumber(), i.getCommittedDate(), i.getAuthor());
            } catch (SVNException e) {
                // not in a working copy
            } finally {
                cm.dispose();
            }
        }
        pcs.firePropertyChange("projectRevision", old, projectRevision);
    }
}
