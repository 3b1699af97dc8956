/*
 * Turns the generic Workbench into the player's main window. It supplies player-specific editor,
 * view and selection managers, registers the player's actions under string keys, and builds the
 * frame title from the selected project. At startup, postInit may queue update searches, then
 * opens the launch file or creates a default project, and may connect to a parameter database.
 * showFrame creates the action mediator and opens the configured default view. Creating or opening
 * a project first closes the selected one, and stops if that close returns false.
 */
package se.belbezo.player.ui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuBar;

import org.tmatesoft.svn.core.SVNDirEntry;

import se.belbezo.ecolego.domain.model.EcolegoProject;
import se.belbezo.ecolego.domain.model.ProjectProperties;
import se.belbezo.ecolego.io.Config;
import se.belbezo.ecolego.main.ApplicationInfo;
import se.belbezo.ecolego.main.EcolegoDefaults;
import se.belbezo.ecolego.ui.workbench.ConnectToParameterDatabaseWorker;
import se.belbezo.ecolego.ui.workbench.EcolegoSelectionManager;
import se.belbezo.ecolego.ui.workbench.SearchForLibraryUpdatesWorker;
import se.belbezo.ecolego.ui.workbench.SearchForUpdatesWorker;
import se.belbezo.ecolego.ui.workbench.actions.CheckForLibraryUpdatesAction;
import se.belbezo.ecolego.ui.workbench.actions.CreateCompareTableAction;
import se.belbezo.ecolego.ui.workbench.actions.CreateCorrelationPieChartAction;
import se.belbezo.ecolego.ui.workbench.actions.CreateCorrelationTableAction;
import se.belbezo.ecolego.ui.workbench.actions.CreateCorrelationTimeChartAction;
import se.belbezo.ecolego.ui.workbench.actions.CreateHistogramAction;
import se.belbezo.ecolego.ui.workbench.actions.CreateIndexTableAction;
import se.belbezo.ecolego.ui.workbench.actions.CreateMapChartAction;
import se.belbezo.ecolego.ui.workbench.actions.CreateMorrisChartAction;
import se.belbezo.ecolego.ui.workbench.actions.CreateRawDataTableAction;
import se.belbezo.ecolego.ui.workbench.actions.CreateScatterChartAction;
import se.belbezo.ecolego.ui.workbench.actions.CreateScenarioAction;
import se.belbezo.ecolego.ui.workbench.actions.CreateStatisticsTableAction;
import se.belbezo.ecolego.ui.workbench.actions.CreateTimeChartAction;
import se.belbezo.ecolego.ui.workbench.actions.CreateTimeTableAction;
import se.belbezo.ecolego.ui.workbench.actions.CreateTornadoChartAction;
import se.belbezo.ecolego.ui.workbench.actions.ExportArchiveAction;
import se.belbezo.ecolego.ui.workbench.actions.ExportGraphAction;
import se.belbezo.ecolego.ui.workbench.actions.ExportMatrixAction;
import se.belbezo.ecolego.ui.workbench.actions.ImportArchiveAction;
import se.belbezo.ecolego.ui.workbench.actions.LiteReportAction;
import se.belbezo.ecolego.ui.workbench.actions.ManageLibraryAction;
import se.belbezo.ecolego.ui.workbench.actions.ProjectPropertiesAction;
import se.belbezo.ecolego.ui.workbench.actions.SaveAssessmentAction;
import se.belbezo.ecolego.ui.workbench.actions.UpdateAction;
import se.belbezo.ecolego.ui.workbench.dialogs.ChangelogDialog;
import se.belbezo.ecolego.ui.workbench.views.sensitivity.views.actions.CreateResultsCorrelationOverviewTableAction;
import se.belbezo.ecolego.ui.workbench.views.simulation.ProbabilisticSettingsAction;
import se.belbezo.ecolego.ui.workbench.views.simulation.RunAllAction;
import se.belbezo.ecolego.ui.workbench.views.simulation.SensitivityAnalysisAction;
import se.belbezo.ecolego.ui.workbench.views.simulation.SimulationSettingsAction;
import se.belbezo.ecolego.ui.workbench.views.simulation.StopAction;
import se.belbezo.facilialib.domain.common.ISubSystem;
import se.belbezo.facilialib.domain.workspace.Workspace;
import se.belbezo.facilialib.domain.workspace.WorkspaceEvent;
import se.belbezo.facilialib.gui.util.GUIUtil;
import se.belbezo.facilialib.gui.util.ReportingSwingWorker;
import se.belbezo.facilialib.gui.util.dialogs.Dialogs;
import se.belbezo.facilialib.gui.workbench.ActionRepository;
import se.belbezo.facilialib.gui.workbench.IEditorManager;
import se.belbezo.facilialib.gui.workbench.IViewManager;
import se.belbezo.facilialib.gui.workbench.SelectionManager;
import se.belbezo.facilialib.gui.workbench.Workbench;
import se.belbezo.facilialib.io.util.IOUtil;
import se.belbezo.facilialib.resources.Resources;
import se.belbezo.facilialib.util.CollectionUtil;
import se.belbezo.facilialib.util.StringUtil;
import se.belbezo.newdb.domain.DefaultDatabaseModel;
import se.belbezo.player.main.PlayerDefaults;
import se.belbezo.player.resources.PlayerMessages;
import se.belbezo.player.ui.view.PlayerActionMediator;
import se.belbezo.player.ui.workbench.SelectPlayerProjectDialog;
import se.belbezo.player.ui.workbench.actions.ShowPlayerPreferencesDialogAction;

/**
 * The main workbench of the player. The root component of our application.
 * 
 * @see Workbench
 */
public class PlayerWorkbench extends Workbench {

	/**
	 * Public key strings that createActions uses when registering the matching actions with
	 * ActionRepository; the other actions are registered under plain string literals.
	 */
	public static final String ACTION_EXPORT_ARCHIVE = "export-archive";

	public static final String ACTION_IMPORT_ARCHIVE = "import-archive";

	public static final String ACTION_EXPORT_MATRIX = "export-matrix";

	public static final String ACTION_EXPORT_GRAPH = "export-graph";

	public static final String ACTION_LITE_REPORT = "lite-report";

	public static final String ACTION_UPDATE = "update";

	public static final String ACTION_SHOW_PROJECT_PROPERTIES = "show-project-properties";

	public static final String ACTION_SHOW_PREFERENCES = "show-preferences";

	public static final String ACTION_MANAGE_LIBRARY = "manage-library";

	public static final String ACTION_CHECK_FOR_LIBRARY_UPDATES = "check-for-library-updates";

	public static final String ACTION_SAVE_ASSESSMENT = "save-assessment";

	String defaultTitle;

	/**
	 * Created in showFrame and disposed in dispose, so dispose expects showFrame to have run
	 * first, because it calls this field without a null check.
	 */
	private PlayerActionMediator actionMediator;

	/**
	 * Lazily stores a new PlayerWorkbench in the inherited static field, then reads it back
	 * through the base accessor and casts it. The cast only holds when the stored workbench is a
	 * PlayerWorkbench.
	 */
	public static PlayerWorkbench getWorkbench() {
		if (workbench == null)
			workbench = new PlayerWorkbench();
		return (PlayerWorkbench) Workbench.getWorkbench();
	}

	/**
	 * The base class asks for its managers through these factories. The selection manager must be
	 * an EcolegoSelectionManager, because createTitle casts it to read the selected sub-system.
	 */
	@Override
	protected IEditorManager createEditorManager() {
		return new PlayerEditorManager();
	}

	@Override
	protected IViewManager createViewManager() {
		return new PlayerViewManager();
	}

	@Override
	protected SelectionManager createSelectionManager() {
		return new EcolegoSelectionManager();
	}

	/**
	 * Runs the base frame setup first, then sets the window icon named in the configuration.
	 */
	protected void configureFrame() {
		super.configureFrame();
		Config config = EcolegoDefaults.getConfig();
		getFrame().setIconImage(Resources.getImage(config.getIcon()));
	}

	/**
	 * The handler rebuilds the title when the selected sub-system, the selected project or the
	 * project-modified flag changes. It returns early while the static frame is still null, and
	 * calls setTitle only when the text differs.
	 */
	@Override
	protected TitleHandler createTitleHandler() {
		return new TitleHandler(this) {

			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				if (PlayerWorkbench.frame == null)
					return;
				String property = evt.getPropertyName();
				if ("selected-sub-system".equals(property)
						|| "selected-project".equals(property)
						|| "project-modified".equals(property)) {
					String title = createTitle();
					if (!frame.getTitle().equals(title)) {
						frame.setTitle(title);
					}
				}
			}

			// Unlike propertyChange, this sets the title unconditionally, with no null check on
			// the frame and no comparison.
			@Override
			public void projectChanged(WorkspaceEvent event) {
				frame.setTitle(createTitle());
			}
		};
	}

	/**
	 * Builds the title piece by piece. For a project saved at /data/a.prj, with revision 42, a
	 * selected non-root sub-system S1 and unsaved changes, the result is "<app name> - /data/a.prj
	 * (rev 42) - S1*". With no selected project it is only the application name.
	 */
	public String createTitle() {
		EcolegoProject project = (EcolegoProject) getSelectionManager().getSelectedProject();
		StringBuilder title = new StringBuilder(Resources.getApplicationName());
		if (project != null) {
			if (project.getProjectFile() != null) {
				try {
					// getCanonicalPath can throw IOException. In that case the path part is left
					// out, but the revision, sub-system and modified marker are still appended.
					title.append(" - ").append(project.getProjectFile().getCanonicalPath());
				} catch (IOException e) {
					Resources.log("Failed to get project title", e);
					e.printStackTrace();
				}
			} else {
				// A project that has no file yet, such as a freshly created one, is shown by its
				// name.
				title.append(" - ").append(project.getName());
			}
			SVNDirEntry revision = project.getRevisions().getProjectRevision();
			if (revision != null) {
				title.append(" (rev ").append(revision.getRevision()).append(")");
			}
			ISubSystem subSystem = ((EcolegoSelectionManager) getSelectionManager()).getSubSystem();
			// The root sub-system adds no suffix, so only a nested selection appears in the title.
			if (subSystem != null && !subSystem.isRoot()) {
				title.append(" - ").append(subSystem.getId());
			}
			String modified = project.isModified() ? "*" : "";
			title.append(modified);
		}
		return title.toString();
	}

	/**
	 * Runs after the base initialization. All startup steps are gated by preferences or
	 * configuration, and a failure while opening or creating a project is only printed.
	 */
	@Override
	protected void postInit() {
		super.postInit();
		boolean checkForUpdates = Resources.getBooleanPreference("launch.scan-for-updates");
		if (checkForUpdates) {
			List<ReportingSwingWorker<?, ?>> workers = new ArrayList<ReportingSwingWorker<?, ?>>();
			workers.add(new SearchForUpdatesWorker());
			// The library update search is added only when checkForLibraryUpdates finds both a
			// library file and a repository host. The workers are handed to GUIUtil.runInSequence
			// as one list.
			if (checkForLibraryUpdates())
				workers.add(new SearchForLibraryUpdatesWorker());
			GUIUtil.runInSequence(workers);
		}
		// A file name supplied at launch takes priority, and the create-project preference is
		// consulted only when there is none.
		String fileName = ApplicationInfo.getFileName();
		if (fileName != null) {
			try {
				Workspace.getWorkspace().openProject(new File(fileName));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			boolean createProject = Resources.getBooleanPreference("launch.create-project");
			if (createProject) {
				try {
					Workspace.getWorkspace().createProject(PlayerMessages.getString("PlayerWorkbench.DefaultNewProjectName"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// The progress listener is attached before the connect worker starts, so the workbench's
		// progress monitor receives the model's progress reports.
		if (PlayerDefaults.hasParameterDatabase()) {
			DefaultDatabaseModel.getModel().addProgressListener(getProgressMonitor());
			new ConnectToParameterDatabaseWorker(false).execute();
		}
	}

	/**
	 * True only when the player config names a library-file and the library.svn.host default is a
	 * non-empty string. Otherwise there is nothing to check against.
	 */
	private boolean checkForLibraryUpdates() {
		Config config = PlayerDefaults.getConfig();
		String file = config.getString("library-file");
		if (file != null && !StringUtil.isEmpty(Resources.getDefaultString("library.svn.host"))) {
			return true;
		}
		return false;
	}

	/**
	 * The mediator is disposed before the base workbench is torn down.
	 */
	public void dispose() {
		actionMediator.dispose();
		super.dispose();
	}

	/**
	 * The action mediator is created only after the frame is shown, and then the configured
	 * default view is opened. The update.updated flag is reset before the changelog appears, so
	 * the changelog shows once after each update.
	 */
	@Override
	protected void showFrame() {
		super.showFrame();
		actionMediator = new PlayerActionMediator();
		Config config = PlayerDefaults.getConfig();
		getViewManager().openView(config.getDefaultViewId());
		if (Resources.getBooleanPreference("update.updated")) {
			Resources.putBooleanPreference("update.updated", false);
			ChangelogDialog.show();
		}
	}

	/**
	 * The player builds no menu bar here and returns null instead.
	 */
	protected JMenuBar createMenus() {
		return null;
	}

	/**
	 * Creates a project from the configured templates. With no templates, it closes the current
	 * project and uses the base create. With one template, that template is used directly. With
	 * several, the user picks one in a dialog, and a null result (no choice) leaves everything
	 * unchanged.
	 */
	public void create() {
		List<Config.ProjectTemplateConfig> infos = PlayerDefaults.getConfig().getProjectTemplates();
		if (CollectionUtil.isEmpty(infos)) {
			if (!closeExisting())
				return;
			super.create();
		} else {
			Config.ProjectTemplateConfig info = null;
			if (infos.size() == 1) {
				info = infos.get(0);
			} else {
				// Let the user pick one of the project templates
				info = SelectPlayerProjectDialog.show(infos);
			}
			if (info != null) {
				if (!closeExisting()) {
					return;
				}
				try {
					// Template files are resolved relative to the application lib directory.
					File file = new File(Resources.getApplicationLibDir(), info.getFile());
					// Runs once the template is open. It finds the project by the template's base
					// name (for example "basic.prj" gives "basic"), detaches it from the template
					// file so the project behaves as unsaved and the title shows its name, renames
					// it to the default new-project name and reinitializes its properties.
					Runnable postOpen = new Runnable() {
						public void run() {
							EcolegoProject project = (EcolegoProject) Workspace.getWorkspace().getProject(IOUtil.removeExtension(file.getName()));
							project.setProjectFile(null);
							try {
								project.setName(PlayerMessages.getString("PlayerWorkbench.DefaultNewProjectName"));
								ProjectProperties props = project.getDataModel().getProjectProperties();
								props.init();
							} catch (PropertyVetoException e) {
								e.printStackTrace();
							}
						}
					};
					open(postOpen, file);
				} catch (Exception e) {
					// Any failure while opening the template is reported to the user in an
					// exception dialog.
					Dialogs.exception(e);
				}
			}
		}
	}

	/**
	 * Returns true when no project is selected. Otherwise it returns the result of close, and
	 * callers abort on false.
	 */
	protected boolean closeExisting() {
		EcolegoProject previousProject = (EcolegoProject) getSelectionManager().getSelectedProject();
		if (previousProject != null) {
			return close(previousProject);
		}
		return true;
	}

	/**
	 * Only file[0] is opened, after the selected project has been closed; any further files are
	 * ignored.
	 */
	@Override
	public void open(File... file) {
		if (!closeExisting()) {
			return;
		}
		super.open(file[0]);
	}

	/**
	 * The base actions are registered first, and the player's chart, table, simulation and archive
	 * actions are added after them.
	 */
	@Override
	protected void createActions() {
		super.createActions();
		ActionRepository.registerAction(ACTION_SAVE_ASSESSMENT, new SaveAssessmentAction());
		ActionRepository.registerAction(ACTION_CHECK_FOR_LIBRARY_UPDATES, new CheckForLibraryUpdatesAction());
		ActionRepository.registerAction("show-simulation-settings", new SimulationSettingsAction());
		ActionRepository.registerAction("show-probabilistic-settings", new ProbabilisticSettingsAction());
		ActionRepository.registerAction("show-sensitivity-analysis-settings", new SensitivityAnalysisAction());
		ActionRepository.registerAction("run-all", new RunAllAction());
		ActionRepository.registerAction("stop", new StopAction());
		ActionRepository.registerAction(ACTION_UPDATE, new UpdateAction());
		ActionRepository.registerAction(ACTION_MANAGE_LIBRARY, new ManageLibraryAction());
		ActionRepository.registerAction(ACTION_SHOW_PROJECT_PROPERTIES, new ProjectPropertiesAction());
		ActionRepository.registerAction(ACTION_SHOW_PREFERENCES, new ShowPlayerPreferencesDialogAction());
		ActionRepository.registerAction("create-scenario", new CreateScenarioAction());
		ActionRepository.registerAction(ACTION_LITE_REPORT, new LiteReportAction());
		ActionRepository.registerAction(ACTION_EXPORT_MATRIX, new ExportMatrixAction());
		ActionRepository.registerAction(ACTION_EXPORT_GRAPH, new ExportGraphAction());
		ActionRepository.registerAction("create-time-chart", new CreateTimeChartAction());
		ActionRepository.registerAction("create-map-chart", new CreateMapChartAction());
		ActionRepository.registerAction("create-scatter-chart", new CreateScatterChartAction());
		ActionRepository.registerAction("create-histogram", new CreateHistogramAction());
		ActionRepository.registerAction("create-tornado-chart", new CreateTornadoChartAction());
		ActionRepository.registerAction("create-correlation-time-chart", new CreateCorrelationTimeChartAction());
		ActionRepository.registerAction("create-correlation-pie-chart", new CreateCorrelationPieChartAction());
		ActionRepository.registerAction("create-morris-chart", new CreateMorrisChartAction());
		ActionRepository.registerAction("create-compare-table", new CreateCompareTableAction());
		ActionRepository.registerAction("create-time-table", new CreateTimeTableAction());
		ActionRepository.registerAction("create-index-table", new CreateIndexTableAction());
		ActionRepository.registerAction("create-correlation-table", new CreateCorrelationTableAction());
		ActionRepository.registerAction("create-raw-data-table", new CreateRawDataTableAction());
		ActionRepository.registerAction("create-statistics-table", new CreateStatisticsTableAction());
		ActionRepository.registerAction("create-correlation-overview-table", new CreateResultsCorrelationOverviewTableAction());

		ActionRepository.registerAction(ACTION_EXPORT_ARCHIVE, new ExportArchiveAction());
		ActionRepository.registerAction(ACTION_IMPORT_ARCHIVE, new ImportArchiveAction());
	}
}
