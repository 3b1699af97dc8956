/*
 * Player default settings as a ListResourceBundle whose parent is the Ecolego DefaultsBundle. Keys
 * missing here fall back to the Ecolego values, and keys here override them.
 */
package se.belbezo.player.resources;

import java.io.File;
import java.util.ListResourceBundle;

import se.belbezo.facilialib.resources.Resources;

public class DefaultsBundle extends ListResourceBundle {

    /**
     * Values have mixed types: most flags are Booleans, but general.no-digits is the String "3",
     * so callers must read each key with the matching getter. The local wiki URL is computed from
     * the application directory each time a bundle is created.
     */
    private final Object[][] contents = new Object[][] {
                { "config", "se/belbezo/player/resources/player-config.xml" },
                // library.svn
                { "library.svn.host",       "" },
                { "library.svn.path",       "" },
                { "library.svn.user",       "" },
                { "library.svn.password",   "" },
                
                { "launch.create-project", false },
                { "information.links.editable", false },
                { "general.use-full-name", true }, 
                { "wiki.url.external", "http://help.example/wiki/show/" },
                { "wiki.url.local", new File(Resources.getApplicationDir(), "lib/help/player/").toURI().toString() }, 
                { "wiki.bundle", "se.belbezo.player.resources.help.wiki" },
                { "validation.units.no-unit-checking", true },
                { "validation.units.warnings", false },
                { "validation.units.errors", false },
                { "general.pattern", "0.E0" },
                { "general.no-digits", "3" },
                { "db.ui.instances.show-owner", false },
                { "db.ui.instances.show-dependencies", true },
                { "db.ui.instances.show-unit", true },
                { "db.ui.instances.show-usability", false } 
        };
    
    public DefaultsBundle() {
        setParent(new se.belbezo.ecolego.resources.DefaultsBundle());
    }
    
    public Object[][] getContents() {
        return contents;
    }
    
    /**
     * keySet includes the parent's keys, and getObject resolves each one through the chain, so the
     * output shows the merged settings.
     */
    public static void main(String[] args) {
        DefaultsBundle bundle = new DefaultsBundle();
        for(String key : bundle.keySet()) {
            System.out.println(key + " " + bundle.getObject(key));
        }
    }
}
