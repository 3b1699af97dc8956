/* Stand-in for the host framework: the user's workspace, library and database directories, library import, taking a library part into a subsystem, and project creation, reading and writing. */
package se.belbezo.ecolego.io;

import java.beans.PropertyVetoException;
import java.io.File;
import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import se.belbezo.ecolego.domain.Connector;
import se.belbezo.ecolego.domain.SubSystem;
import se.belbezo.ecolego.domain.model.DataObjectFactory;
import se.belbezo.ecolego.domain.model.EcolegoProject;
import se.belbezo.facilialib.domain.common.AbstractDataObject;
import se.belbezo.facilialib.domain.common.IDataObject;
import se.belbezo.facilialib.domain.workspace.IProject;
import se.belbezo.facilialib.domain.workspace.IWorkspacePersistence;

public class EcolegoWorkspacePersistence implements IWorkspacePersistence {
    private final File workspaceDir;

    /** The default location, user.home/.player/workspace. */
    public EcolegoWorkspacePersistence() throws IOException { this(getUserWorkspaceDir()); }

    public EcolegoWorkspacePersistence(File workspaceDir) throws IOException {
        if (!workspaceDir.isDirectory() && !workspaceDir.mkdirs() || !workspaceDir.canWrite())
            throw new IOException("Cannot use workspace directory " + workspaceDir);
        this.workspaceDir = workspaceDir;
    }

    public File getWorkspaceDir() { return workspaceDir; }
    private static File userDir(String name) { return new File(new File(System.getProperty("user.home"), ".player"), name); }
    public static File getUserWorkspaceDir() { return userDir("workspace"); }
    public static File getUserDatabaseDir() { return userDir("database"); }

    public static File getUserLibraryDir(boolean create) {
        File d = userDir("library");
        if (create) d.mkdirs();
        return d;
    }

    /** Unpacks the library zip into the target directory. */
    public void importLibraryFiles(File sourceFile, File targetDir) throws IOException {
        Path target = targetDir.toPath().toAbsolutePath().normalize();
        Files.createDirectories(target);
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(sourceFile.toPath()))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null;) {
                Path p = target.resolve(e.getName()).normalize();
                if (!p.startsWith(target)) throw new IOException("Entry outside the target: " + e.getName());
                if (e.isDirectory()) Files.createDirectories(p);
                else {
                    Files.createDirectories(p.getParent());
                    Files.copy(in, p, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /** Moves the top objects of a library part (a project file) into the subsystem, renamed on a clash, with new ids. */
    public static void takeFromLibrary(File part, SubSystem target) throws IOException, PropertyVetoException {
        SubSystem root = ProjectFile.read(part).getDataModel().getRootSubSystem();
        List<IDataObject> objects = new ArrayList<>(root.getChildren());
        objects.addAll(root.getBlocks());
        for (IDataObject o : objects) {
            if (o instanceof SubSystem s) root.removeChild(s); else root.removeBlock(o);
            List<Object> names = new ArrayList<>(target.getChildren());
            names.addAll(target.getBlocks());
            if (names.stream().anyMatch(x -> ((IDataObject) x).getName().equals(o.getName()))) o.setName(DataObjectFactory.createName(o.getName(), names));
            renewIds(o);
            if (o instanceof SubSystem s) target.addChild(s); else target.addBlock(o);
        }
        for (Connector c : new ArrayList<>(root.getConnectors())) {
            root.removeConnector(c);
            renewIds(c);
            target.addConnector(c);
        }
    }

    private static void renewIds(IDataObject o) {
        ((AbstractDataObject) o).setGUID(UUID.randomUUID().toString());
        if (o instanceof SubSystem s) {
            s.getChildren().forEach(EcolegoWorkspacePersistence::renewIds);
            s.getBlocks().forEach(EcolegoWorkspacePersistence::renewIds);
            s.getConnectors().forEach(EcolegoWorkspacePersistence::renewIds);
        }
    }

    public EcolegoProject createProject(String name) { return new EcolegoProject(name); }

    public EcolegoProject readProject(File file) throws IOException { return ProjectFile.read(file); }

    public void writeProject(IProject project, File file) throws IOException { ProjectFile.write((EcolegoProject) project, file); }
}
