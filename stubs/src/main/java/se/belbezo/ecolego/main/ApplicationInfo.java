/* Stand-in for the host framework: command-line state; the first argument that is not an option
 * ("-...") names the project file to open. */
package se.belbezo.ecolego.main;

public class ApplicationInfo {
    private static String fileName;

    public static void readCommandLineArguments(String[] args) {
        fileName = null;
        for (String a : args) {
            if (!a.startsWith("-")) {
                fileName = a;
                return;
            }
        }
    }

    public static String getFileName() { return fileName; }
}
