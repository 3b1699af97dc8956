/* Stand-in for the host framework: the single workspace: open projects, their persistence and events. */
package se.belbezo.facilialib.domain.workspace;

import java.beans.*;
import java.io.File;
import java.io.IOException;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.swing.filechooser.FileFilter;

public class Workspace {
    private static Workspace workspace;
    private final PropertyChangeSupport pcs = new PropertyChangeSupport(this);
    private final List<IWorkspaceListener> listeners = new CopyOnWriteArrayList<>();
    private final List<IProject> projects = new ArrayList<>();
    private final PropertyChangeListener projectHandler = this::projectEvent;
    private IWorkspacePersistence persistence;
    private FileFilter projectFileFilter;

    public static void createWorkspace() { workspace = new Workspace(); }
    public static Workspace getWorkspace() { return workspace; }

    public IWorkspacePersistence getWorkspacePersistence() { return persistence; }
    public void setWorkspacePersistence(IWorkspacePersistence p) { persistence = p; }
    public FileFilter getProjectFileFilter() { return projectFileFilter; }
    public void setProjectFileFilter(FileFilter f) { projectFileFilter = f; }
    public List<IProject> getProjects() { return Collections.unmodifiableList(projects); }

    public IProject getProject(String name) {
        for (IProject p : projects) if (p.getName().equals(name)) return p;
        return null;
    }

    private IWorkspacePersistence persistence() {
        if (persistence == null) throw new IllegalStateException("No workspace persistence set");
        return persistence;
    }

    public IProject createProject(String name) {
        IProject p = persistence().createProject(name);
        add(p);
        return p;
    }

    /** Opens the file, or returns the project already open from it. */
    public IProject openProject(File file) throws IOException {
        for (IProject p : projects)
            if (p.getProjectFile() != null && p.getProjectFile().getCanonicalFile().equals(file.getCanonicalFile())) return p;
        IProject p = persistence().readProject(file);
        p.setProjectFile(file);
        p.setModified(false);
        add(p);
        return p;
    }

    /** Writes the project to the file, or to its own file when file is null. */
    public void saveProject(IProject p, File file) throws IOException {
        File f = file != null ? file : p.getProjectFile();
        if (f == null) throw new IOException("No file to save " + p.getName() + " to");
        persistence().writeProject(p, f);
        p.setProjectFile(f);
        p.setModified(false);
        fire(p, WorkspaceEvent.CHANGED);
    }

    public void closeProject(IProject p) {
        if (!projects.remove(p)) return;
        p.removePropertyChangeListener(projectHandler);
        fire(p, WorkspaceEvent.REMOVED);
    }

    private void add(IProject p) {
        projects.add(p);
        p.addPropertyChangeListener(projectHandler);
        fire(p, WorkspaceEvent.ADDED);
    }

    private void projectEvent(PropertyChangeEvent e) {
        pcs.firePropertyChange(e);
        if (!(e.getSource() instanceof IProject)) return;
        IProject p = (IProject) e.getSource();
        if ("modified".equals(e.getPropertyName()))
            pcs.firePropertyChange(new PropertyChangeEvent(this, "project-modified", null, p));
        else if ("name".equals(e.getPropertyName()) || "projectFile".equals(e.getPropertyName()))
            fire(p, WorkspaceEvent.CHANGED);
    }

    private void fire(IProject p, int type) {
        WorkspaceEvent e = new WorkspaceEvent(this, p, type);
        for (IWorkspaceListener l : listeners) l.projectChanged(e);
    }

    public void addWorkspaceListener(IWorkspaceListener l) { listeners.add(l); }
    public void removeWorkspaceListener(IWorkspaceListener l) { listeners.remove(l); }
    public void addPropertyChangeListener(PropertyChangeListener l) { pcs.addPropertyChangeListener(l); }
    public void removePropertyChangeListener(PropertyChangeListener l) { pcs.removePropertyChangeListener(l); }
    public void addPropertyChangeListener(String n, PropertyChangeListener l) { pcs.addPropertyChangeListener(n, l); }
    public void removePropertyChangeListener(String n, PropertyChangeListener l) { pcs.removePropertyChangeListener(n, l); }
}
