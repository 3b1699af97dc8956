/* Stand-in for the host framework: application name and directories, logging, the defaults bundle,
 * preferences kept with java.util.prefs (falling back to the defaults) and classpath images. */
package se.belbezo.facilialib.resources;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

import javax.swing.ImageIcon;

import se.belbezo.ecolego.resources.EcolegoMessages;

public class Resources {
    private static final Logger LOG = Logger.getLogger("se.belbezo");
    private static final Map<String, ImageIcon> icons = new HashMap<>();
    private static String applicationName = "";
    private static String applicationPrefix = "host_prefs";
    private static String packagePrefix = "se.belbezo.ecolego";
    private static String defaultBundlePath = "se.belbezo.ecolego.resources.DefaultsBundle";
    private static String[] availableLocales = { "en" };
    private static ResourceBundle defaults;

    public static void setApplicationName(String name) { applicationName = name == null ? "" : name; }
    public static String getApplicationName() { return applicationName; }
    public static void setApplicationPrefix(String prefix) { applicationPrefix = prefix; }
    public static void setPackagePrefix(String prefix) { packagePrefix = prefix; }
    public static void setDefaultBundlePath(String path) { defaultBundlePath = path; defaults = null; }
    public static void setAvailableLocales(String[] locales) { availableLocales = locales.clone(); }

    /** The default locale when its language is one of the available locales, else the first available. */
    public static Locale getLocale() {
        Locale l = Locale.getDefault();
        return Arrays.asList(availableLocales).contains(l.getLanguage()) ? l : new Locale(availableLocales[0]);
    }

    /** The application's button bundle: <package prefix>.resources.ButtonBundle. */
    public static ResourceBundle getButtonBundle() {
        return ResourceBundle.getBundle(packagePrefix + ".resources.ButtonBundle", getLocale());
    }

    /** A text of the application: <package prefix>.resources.messages, "!key!" when it has none. */
    public static String getMessage(String key) {
        try {
            return ResourceBundle.getBundle(packagePrefix + ".resources.messages", getLocale()).getString(key);
        } catch (MissingResourceException e) {
            return '!' + key + '!';
        }
    }

    public static File getApplicationDir() {
        return new File(System.getProperty("application.dir", System.getProperty("user.dir"))).getAbsoluteFile();
    }

    public static File getApplicationLibDir() { return new File(getApplicationDir(), "lib"); }

    /** Puts the application lib directory on the java.library.path property. */
    public static void updateLibraryPath() {
        String lib = getApplicationLibDir().getPath(), path = System.getProperty("java.library.path", "");
        if (!Arrays.asList(path.split(File.pathSeparator)).contains(lib))
            System.setProperty("java.library.path", path.isEmpty() ? lib : lib + File.pathSeparator + path);
    }

    public static File createTempDir(String prefix) throws IOException {
        return Files.createTempDirectory(prefix).toFile();
    }

    public static void log(String message, Throwable t) { LOG.log(Level.SEVERE, message, t); }

    public static String getString(String key) { return EcolegoMessages.getString(key); }

    private static Object getDefault(String key) {
        if (defaults == null) defaults = ResourceBundle.getBundle(defaultBundlePath, getLocale());
        try {
            return defaults.getObject(key);
        } catch (MissingResourceException e) {
            return null;
        }
    }

    public static String getDefaultString(String key) {
        Object o = getDefault(key);
        return o == null ? null : o.toString();
    }

    public static boolean getDefaultBoolean(String key) {
        Object o = getDefault(key);
        return o instanceof Boolean ? (Boolean) o : o != null && Boolean.parseBoolean(o.toString());
    }

    private static Preferences prefs() { return Preferences.userRoot().node(applicationPrefix); }

    public static String getStringPreference(String key) { return prefs().get(key, getDefaultString(key)); }
    public static void putStringPreference(String key, String value) { prefs().put(key, value == null ? "" : value); }

    public static boolean getBooleanPreference(String key) {
        String v = prefs().get(key, null);
        return v == null ? getDefaultBoolean(key) : Boolean.parseBoolean(v);
    }

    public static void putBooleanPreference(String key, boolean value) { prefs().putBoolean(key, value); }

    /** The image at a classpath path, or a blank 16x16 image when there is none. */
    public static synchronized ImageIcon getImageIcon(String path) {
        return icons.computeIfAbsent(String.valueOf(path), p -> {
            URL url = path == null ? null : Resources.class.getClassLoader().getResource(path);
            return url != null ? new ImageIcon(url) : new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
        });
    }

    public static ImageIcon getIcon(String path) { return getImageIcon(path); }
    public static Image getImage(String path) { return getImageIcon(path).getImage(); }
}
