/* Stand-in for the host framework: shows lib/changelog.txt of the application directory in a dialog. */
package se.belbezo.ecolego.ui.workbench.dialogs;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import javax.swing.*;
import se.belbezo.facilialib.gui.workbench.Workbench;
import se.belbezo.facilialib.resources.Resources;

public class ChangelogDialog {
    public static void show() {
        File file = new File(Resources.getApplicationLibDir(), "changelog.txt");
        String text;
        try {
            text = Files.readString(file.toPath(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            text = "No changelog: " + file + " can't be read.";
        }
        JTextArea area = new JTextArea(text, 25, 70);
        area.setEditable(false);
        area.setCaretPosition(0);
        JOptionPane.showMessageDialog(Workbench.getFrame(), new JScrollPane(area), "Changelog", JOptionPane.PLAIN_MESSAGE);
    }
}
