/* Stand-in for the host framework: the application frame with the view manager, a status bar with a progress monitor, the host project actions and the project life cycle (create, open, save, close). */
package se.belbezo.facilialib.gui.workbench;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.WindowConstants;

import se.belbezo.facilialib.domain.workspace.IProject;
import se.belbezo.facilialib.domain.workspace.IWorkspaceListener;
import se.belbezo.facilialib.domain.workspace.Workspace;
import se.belbezo.facilialib.domain.workspace.WorkspaceEvent;
import se.belbezo.facilialib.gui.util.dialogs.Dialogs;
import se.belbezo.facilialib.resources.Resources;

public abstract class Workbench {

	/** Keeps the frame title in step with the selection and the workspace. */
	public static class TitleHandler implements PropertyChangeListener, IWorkspaceListener {
		private final Workbench owner;

		public TitleHandler(Workbench owner) {
			this.owner = owner;
		}

		public void propertyChange(PropertyChangeEvent evt) {
			owner.handleTitle();
		}

		public void projectChanged(WorkspaceEvent event) {
			owner.handleTitle();
		}
	}

	/** Status bar that shows "message" (String, also logged) and "progress" (int, 0-100) events from any thread. */
	private static class StatusBar extends JPanel implements PropertyChangeListener {
		private final JLabel message = new JLabel(" ");
		private final JProgressBar progress = new JProgressBar(0, 100);

		StatusBar() {
			super(new BorderLayout(6, 0));
			setBorder(BorderFactory.createEmptyBorder(2, 6, 2, 6));
			progress.setVisible(false);
			add(message, BorderLayout.CENTER);
			add(progress, BorderLayout.EAST);
		}

		public void propertyChange(PropertyChangeEvent evt) {
			if (!EventQueue.isDispatchThread()) {
				EventQueue.invokeLater(() -> propertyChange(evt));
			} else if ("progress".equals(evt.getPropertyName()) && evt.getNewValue() instanceof Integer) {
				int value = (Integer) evt.getNewValue();
				progress.setValue(value);
				progress.setVisible(value > 0 && value < 100);
			} else if ("message".equals(evt.getPropertyName())) {
				java.util.logging.Logger.getLogger(Workbench.class.getName()).info(String.valueOf(evt.getNewValue()));
				message.setText(evt.getNewValue() == null ? " " : evt.getNewValue().toString());
			}
		}
	}

	protected static Workbench workbench;

	protected static JFrame frame;

	private SelectionManager selectionManager;
	private IEditorManager editorManager;
	private IViewManager viewManager;
	private TitleHandler titleHandler;
	private final StatusBar statusBar = new StatusBar();

	/** Builds the whole workbench on the event dispatch thread, in the documented order. */
	protected Workbench() {
		workbench = this;
		Runnable build = () -> {
			selectionManager = createSelectionManager();
			editorManager = createEditorManager();
			createActions();
			viewManager = createViewManager();
			titleHandler = createTitleHandler();
			Workspace.getWorkspace().addWorkspaceListener(titleHandler);
			Workspace.getWorkspace().addPropertyChangeListener(titleHandler);
			selectionManager.addPropertyChangeListener(titleHandler);
			configureFrame();
			showFrame();
			postInit();
		};
		if (EventQueue.isDispatchThread()) {
			build.run();
		} else {
			try {
				EventQueue.invokeAndWait(build);
			} catch (InvocationTargetException e) {
				throw new IllegalStateException(e.getCause());
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				throw new IllegalStateException(e);
			}
		}
	}

	public static Workbench getWorkbench() {
		return workbench;
	}

	public static SelectionManager getSelectionManager() {
		return workbench == null ? null : workbench.selectionManager;
	}

	public static JFrame getFrame() {
		return frame;
	}

	public IViewManager getViewManager() {
		return viewManager;
	}

	public IEditorManager getEditorManager() {
		return editorManager;
	}

	public PropertyChangeListener getProgressMonitor() {
		return statusBar;
	}

	protected abstract SelectionManager createSelectionManager();

	protected abstract IEditorManager createEditorManager();

	protected abstract IViewManager createViewManager();

	protected abstract JMenuBar createMenus();

	protected TitleHandler createTitleHandler() {
		return new TitleHandler(this);
	}

	/** Registers the host project actions, decorated from the button bundle. */
	protected void createActions() {
		register("new-project", "NewProjectAction", this::create);
		register("open-project", "OpenProjectAction", () -> {
			File file = chooseFile(false);
			if (file != null) {
				open(file);
			}
		});
		register("save-project", "SaveProjectAction", () -> save(false));
		register("save-as-project", "SaveAsProjectAction", () -> save(true));
	}

	private void register(String id, String key, Runnable job) {
		AbstractAction action = new AbstractAction(id) {
			public void actionPerformed(ActionEvent e) {
				job.run();
			}
		};
		ActionRepository.decorate(action, key);
		ActionRepository.registerAction(id, action);
	}

	protected void configureFrame() {
		frame = new JFrame(Resources.getApplicationName());
		frame.setJMenuBar(createMenus());
		frame.getContentPane().add(viewManager.getComponent(), BorderLayout.CENTER);
		frame.getContentPane().add(statusBar, BorderLayout.SOUTH);
		frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				exit();
			}
		});
		java.awt.Rectangle screen = java.awt.GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
		frame.setSize(Math.max(1200, screen.width), Math.max(800, screen.height));
		frame.setLocationRelativeTo(null);
	}

	protected void showFrame() {
		ActionRepository.bindAccelerators(frame.getRootPane());
		frame.setVisible(true);
	}

	protected void postInit() {
	}

	/** "Application - project name*" for the selected project, the application name without one. */
	public String createTitle() {
		IProject project = getSelectionManager().getSelectedProject();
		String title = Resources.getApplicationName();
		return project == null ? title : title + " - " + project.getName() + (project.isModified() ? "*" : "");
	}

	void handleTitle() {
		if (frame != null) {
			frame.setTitle(createTitle());
		}
	}

	public void create() {
		try {
			Workspace.getWorkspace().createProject(Resources.getMessage(getClass().getSimpleName() + ".DefaultNewProjectName"));
		} catch (Exception e) {
			Dialogs.exception(e);
		}
	}

	public void open(File... files) {
		open(null, files);
	}

	/** Opens the files into the workspace, then runs postOpen (if any) on the event dispatch thread. */
	public void open(Runnable postOpen, File... files) {
		for (File file : files) {
			try {
				Workspace.getWorkspace().openProject(file);
			} catch (Exception e) {
				Dialogs.exception(e);
				return;
			}
		}
		if (postOpen != null) {
			if (EventQueue.isDispatchThread()) {
				postOpen.run();
			} else {
				EventQueue.invokeLater(postOpen);
			}
		}
	}

	private void save(boolean askFile) {
		IProject project = getSelectionManager().getSelectedProject();
		if (project != null) {
			save(project, askFile);
		}
	}

	/** Saves to the project's own file, asking for one when it has none or askFile is set. */
	protected boolean save(IProject project, boolean askFile) {
		File file = project.getProjectFile();
		if (askFile || file == null) {
			file = chooseFile(true);
			if (file == null) {
				return false;
			}
		}
		try {
			Workspace.getWorkspace().saveProject(project, file);
			return true;
		} catch (Exception e) {
			Dialogs.exception(e);
			return false;
		}
	}

	private File chooseFile(boolean save) {
		JFileChooser chooser = new JFileChooser();
		if (Workspace.getWorkspace().getProjectFileFilter() != null) {
			chooser.setFileFilter(Workspace.getWorkspace().getProjectFileFilter());
		}
		int answer = save ? chooser.showSaveDialog(frame) : chooser.showOpenDialog(frame);
		return answer == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
	}

	/** Asks to save a modified project first; returns false when the user cancels. */
	public boolean close(IProject project) {
		if (project.isModified()) {
			int answer = JOptionPane.showConfirmDialog(frame, "Save changes to " + project.getName() + "?",
					Resources.getApplicationName(), JOptionPane.YES_NO_CANCEL_OPTION);
			if (answer == JOptionPane.CANCEL_OPTION || answer == JOptionPane.CLOSED_OPTION
					|| (answer == JOptionPane.YES_OPTION && !save(project, false))) {
				return false;
			}
		}
		Workspace.getWorkspace().closeProject(project);
		return true;
	}

	/** Closes every project (asking to save each), then disposes the workbench and exits. */
	protected void exit() {
		for (IProject project : new ArrayList<IProject>(Workspace.getWorkspace().getProjects())) {
			if (!close(project)) {
				return;
			}
		}
		dispose();
		System.exit(0);
	}

	public void dispose() {
		Workspace.getWorkspace().removeWorkspaceListener(titleHandler);
		Workspace.getWorkspace().removePropertyChangeListener(titleHandler);
		selectionManager.removePropertyChangeListener(titleHandler);
		if (frame != null) {
			frame.dispose();
		}
	}
}
