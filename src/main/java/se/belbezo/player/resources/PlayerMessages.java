/*
 * Static lookup of player texts by key; the private constructor keeps instances from being made.
 */
package se.belbezo.player.resources;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Texts of the player, read from the messages bundle beside this class. A missing key gives
 * "!key!", so bundles built from these texts never fail.
 */
public class PlayerMessages {
    private static final String BUNDLE_NAME = "se.belbezo.player.resources.messages";

    private PlayerMessages() {
    }

    public static String getString(String key) {
        try {
            return ResourceBundle.getBundle(BUNDLE_NAME).getString(key);
        } catch (MissingResourceException e) {
            // A missing bundle throws the same MissingResourceException as a missing key, so it
            // too yields the marked key.
            return '!' + key + '!';
        }
    }
}
