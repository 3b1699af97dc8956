/* Stand-in for the host framework: file helpers. */
package se.belbezo.facilialib.io.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class IOUtil {
    /** True when the source exists and the target is missing or older. */
    public static boolean testIfNewer(File target, File source) throws IOException {
        return source.exists() && (!target.exists() || source.lastModified() > target.lastModified());
    }

    public static boolean deleteRecursively(File f) {
        File[] children = Files.isSymbolicLink(f.toPath()) ? null : f.listFiles();
        if (children != null) for (File c : children) if (!deleteRecursively(c)) return false;
        return f.delete() || !f.exists();
    }

    public static String removeExtension(String fileName) {
        int dot = fileName.lastIndexOf('.');
        return dot > 0 && dot > fileName.lastIndexOf(File.separatorChar) ? fileName.substring(0, dot) : fileName;
    }
}
