/* Stand-in for the host framework: the installed defaults object; install() sets the resources up
 * (setApplicationInfo), then the look and feel (setupUI); getConfig() reads the XML resource named by
 * the defaults key "config" (an empty Config when there is none). */
package se.belbezo.ecolego.main;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import javax.swing.UIManager;

import se.belbezo.ecolego.io.Config;
import se.belbezo.facilialib.resources.Resources;

public class EcolegoDefaults {
    private static EcolegoDefaults defaults;
    private static Config config;

    public static void install() {
        install(new EcolegoDefaults());
    }

    public static void install(EcolegoDefaults d) {
        defaults = d;
        config = null;
        d.setApplicationInfo();
        d.setupUI();
    }

    public static EcolegoDefaults getDefaults() { return defaults; }

    public static synchronized Config getConfig() {
        if (config == null) {
            String path = Resources.getDefaultString("config");
            InputStream in = path == null ? null : EcolegoDefaults.class.getClassLoader().getResourceAsStream(path);
            if (in == null) return config = new Config();
            try (in) {
                config = new Config(in);
            } catch (IOException e) {
                throw new UncheckedIOException(path, e);
            }
        }
        return config;
    }

    public void setApplicationInfo() {
        Resources.setApplicationPrefix("host_prefs");
        Resources.setPackagePrefix("se.belbezo.ecolego");
        Resources.setDefaultBundlePath("se.belbezo.ecolego.resources.DefaultsBundle");
        setApplicationName();
    }

    /** The name is the configuration entry "application-name". */
    protected void setApplicationName() {
        Resources.setApplicationName(getConfig().getString("application-name"));
    }

    public void setupUI() {
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception e) {
            Resources.log("Look and feel not available", e);
        }
    }
}
