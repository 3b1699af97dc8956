/*
 * Checks the library's install rule by deleting the user library, then steering the directory's
 * modification time around the bundled zip's and watching whether a marker file survives each
 * initLibrary run.
 */
package se.belbezo.player.main;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import se.belbezo.ecolego.io.EcolegoWorkspacePersistence;
import se.belbezo.facilialib.io.util.IOUtil;
import se.belbezo.facilialib.resources.Resources;
import se.belbezo.player.PlayerTestSupport;

/**
 * Main.initLibrary installs the bundled library, and replaces it only when the bundled file is newer.
 */
class LibraryTest {

	@Test
	void libraryIsInstalledFirstThenLeftAloneUnlessTheBundledFileIsNewer() throws Exception {
		PlayerTestSupport.start();
		File dir = EcolegoWorkspacePersistence.getUserLibraryDir(false);
		File zip = new File(Resources.getApplicationLibDir(), "library.zip");
		IOUtil.deleteRecursively(dir);
		new Main().initLibrary();
		assertTrue(new File(dir, "compartment.eco").isFile());

		File mark = new File(dir, "mark.eco");
		Files.writeString(mark.toPath(), "");
		// Set after the marker is written, since adding a file updates the directory's time; one
		// minute after the zip means the library counts as current and is kept.
		dir.setLastModified(zip.lastModified() + 60000);
		new Main().initLibrary();
		assertTrue(mark.exists());

		dir.setLastModified(zip.lastModified() - 60000);
		new Main().initLibrary();
		assertFalse(mark.exists());
		assertTrue(new File(dir, "compartment.eco").isFile());
	}
}
