/*
 * Starts the player application. It records the command-line arguments and runs init, then creates
 * the workbench. init installs the player defaults, sets up workspace persistence and the project
 * file filter, optionally prepares the radionuclide database and the model library, and loads
 * plugins. Each init step is a protected method, so a subclass can replace a single step while
 * keeping the order. If init throws an IOException, startup stops before the workbench is built,
 * and the error is logged and printed.
 */
package se.belbezo.player.main;

import java.io.File;
import java.io.IOException;

import se.belbezo.ecolego.io.EcolegoWorkspacePersistence;
import se.belbezo.ecolego.main.ApplicationInfo;
import se.belbezo.ecolego.util.Util;
import se.belbezo.facilialib.domain.workspace.Workspace;
import se.belbezo.facilialib.gui.util.GenericFileFilter;
import se.belbezo.facilialib.io.util.IOUtil;
import se.belbezo.facilialib.resources.Resources;
import se.belbezo.facilialib.util.ZipUtil;
import se.belbezo.launcher.plugin.PluginManager;
import se.belbezo.player.ui.PlayerWorkbench;

public class Main {
    public static void main(String[] args) {
        new Main().start(args);
    }
    
    protected void installDefaults() {
        PlayerDefaults.install();
    }
    
    protected void createWorkbench() {
		PlayerWorkbench.getWorkbench();
	}
	
    /**
     * createWorkbench runs only when init completes without an IOException; otherwise start
     * returns after reporting the failure.
     */
    public void start(String[] args) {
        ApplicationInfo.readCommandLineArguments(args);
        try {
            init();              
            
            createWorkbench();
        } catch(IOException e) {
            Resources.log("Startup failed", e);
            e.printStackTrace();
        }
    }

    protected void init() throws IOException {
        installDefaults();
        
        Resources.updateLibraryPath();
        
        EcolegoWorkspacePersistence persistence = null;
        
        // If the default persistence location cannot be opened, that IOException is caught here
        // rather than ending startup. Only a failure to create the temporary directory, or
        // persistence inside it, reaches start.
        try {
            persistence = new EcolegoWorkspacePersistence();
        } catch(IOException e) {
            // Fall back to a temporary workspace directory
            File temp = Resources.createTempDir("workspace");
            persistence = new EcolegoWorkspacePersistence(temp);
        }
        
        // The workspace must exist before its persistence and file filter are set, since both
        // calls go through getWorkspace.
        Workspace.createWorkspace();
        Workspace.getWorkspace().setWorkspacePersistence(persistence);
        Workspace.getWorkspace().setProjectFileFilter(new GenericFileFilter(
                "*.eco (Ecolego project files), *.eas (Ecolego assessment files)",
                new String [] {"eco","eas"}));
        
        // Each optional step is switched on by the player configuration. Database and library
        // setup may throw IOException, which ends init before PluginManager.load runs.
        if(PlayerDefaults.hasDatabase()) {
            initDB();    
        }
        
        if(PlayerDefaults.hasLibrary()) {
            initLibrary();
        }
        
        if(PlayerDefaults.hasParameterDatabase()) {
            initParameterDB();
        }
        
        PluginManager.load();
    }

    protected void initParameterDB() {
    }
    
    /**
     * The bundled library file named by library-file is imported only when testIfNewer reports
     * that it should be. Any existing user library is deleted first. If that delete fails, nothing
     * is imported and the old contents stay.
     */
    protected void initLibrary() throws IOException {
        File targetDir = EcolegoWorkspacePersistence.getUserLibraryDir(false);
        File sourceDir = Resources.getApplicationLibDir();
        String libraryFile = PlayerDefaults.getConfig().getString("library-file");
        File sourceFile = new File(sourceDir, libraryFile);
        
        boolean shouldCopy = IOUtil.testIfNewer(targetDir, sourceFile);
        
        if(shouldCopy) {
            boolean ok = true;
            if(targetDir.exists()) {
                ok = IOUtil.deleteRecursively(targetDir);
            }
            
            if(ok) {
                Util.getPersistence().importLibraryFiles(sourceFile, targetDir);
            }
        }
    }
    
    /**
     * The bundled database zip is unpacked only when the user database directory is missing. An
     * existing directory is left as it is, even if it is older.
     */
    protected void initDB() throws IOException {
        File dbDir = EcolegoWorkspacePersistence.getUserDatabaseDir();
        if(!dbDir.exists()) {
            File originalZip = new File(Resources.getApplicationLibDir(),"radionuclide-database-1.0.0.zip");
            ZipUtil.unzip(originalZip, dbDir);
        }
    }
}
