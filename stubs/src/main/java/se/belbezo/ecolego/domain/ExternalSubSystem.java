/* Stand-in for the host framework: a subsystem whose model is kept in an external file. */
package se.belbezo.ecolego.domain;

import java.io.File;

public class ExternalSubSystem extends SubSystem {
    private final File file;

    public ExternalSubSystem(String name, File file) {
        super(name);
        this.file = file;
    }

    public File getFile() { return file; }
}
