/* Stand-in for the host framework: host texts from the properties bundle
 * se/belbezo/ecolego/resources/messages.properties; an unknown key comes back as !key!. */
package se.belbezo.ecolego.resources;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import se.belbezo.facilialib.resources.Resources;

public class EcolegoMessages {
    public static String getString(String key) {
        try {
            return ResourceBundle.getBundle("se.belbezo.ecolego.resources.messages", Resources.getLocale()).getString(key);
        } catch (MissingResourceException e) {
            return '!' + key + '!';
        }
    }
}
