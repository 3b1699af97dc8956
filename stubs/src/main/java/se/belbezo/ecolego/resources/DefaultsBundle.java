/* Stand-in for the host framework: the host's default values, parent of the player's DefaultsBundle. */
package se.belbezo.ecolego.resources;

import java.util.ListResourceBundle;

public class DefaultsBundle extends ListResourceBundle {
    private final Object[][] contents = {
        { "launch.scan-for-updates", false },
        { "launch.create-project", false },
        { "update.updated", false },
        { "update.url", "" },
        { "application.version", "1.0.0" },
        { "matrix.cell-size", "60" },
        { "charts.line-width", "1.0" },
        { "url.proxy.host", "" },
        { "url.proxy.port", "" },
        { "user.name", System.getProperty("user.name", "") },
        { "user.organisation", "" },
        { "user.email", "" },
        { "library.svn.host", "" },
        { "general.use-full-name", false },
        { "general.pattern", "0.00E0" },
        { "general.no-digits", "3" },
        { "validation.units.no-unit-checking", false },
        { "validation.units.warnings", true },
        { "validation.units.errors", false },
    };

    public Object[][] getContents() { return contents; }
}
