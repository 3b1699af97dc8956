/* Stand-in for the host framework: asks the library's SVN host (defaults "library.svn.*") for the library's latest revision and reports it in the status bar. */
package se.belbezo.ecolego.ui.workbench;

import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.internal.io.dav.DAVRepositoryFactory;
import org.tmatesoft.svn.core.internal.io.fs.FSRepositoryFactory;
import org.tmatesoft.svn.core.internal.io.svn.SVNRepositoryFactoryImpl;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.io.SVNRepositoryFactory;
import org.tmatesoft.svn.core.wc.SVNWCUtil;

import se.belbezo.facilialib.gui.util.ReportingSwingWorker;
import se.belbezo.facilialib.gui.workbench.Workbench;
import se.belbezo.facilialib.resources.Resources;

public class SearchForLibraryUpdatesWorker extends ReportingSwingWorker<Long, Void> {

	public SearchForLibraryUpdatesWorker() {
		if (Workbench.getWorkbench() != null) {
			addPropertyChangeListener(Workbench.getWorkbench().getProgressMonitor());
		}
	}

	@Override
	protected Long doInBackground() throws Exception {
		DAVRepositoryFactory.setup();
		SVNRepositoryFactoryImpl.setup();
		FSRepositoryFactory.setup();
		String host = Resources.getDefaultString("library.svn.host");
		String path = Resources.getDefaultString("library.svn.path");
		firePropertyChange("message", null, "Searching " + host + " for library updates...");
		SVNRepository repository = SVNRepositoryFactory.create(SVNURL.parseURIEncoded(host).appendPath(path, false));
		try {
			repository.setAuthenticationManager(SVNWCUtil.createDefaultAuthenticationManager(
					Resources.getDefaultString("library.svn.user"), Resources.getDefaultString("library.svn.password").toCharArray()));
			long revision = repository.getLatestRevision();
			firePropertyChange("message", null, "Library revision " + revision + " is on " + host);
			return revision;
		} catch (Exception e) {
			firePropertyChange("message", null, "Library update search failed: " + e.getMessage());
			throw e;
		} finally {
			repository.closeSession();
		}
	}
}
