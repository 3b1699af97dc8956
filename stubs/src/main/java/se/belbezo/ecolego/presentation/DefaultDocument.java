/* Stand-in for the host framework: a document attached to a project: a file. */
package se.belbezo.ecolego.presentation;

import java.io.File;
import se.belbezo.facilialib.domain.common.AbstractDataObject;

public class DefaultDocument extends AbstractDataObject {
    private final File file;

    public DefaultDocument(File file) {
        super(file.getName());
        this.file = file;
    }

    public File getFile() { return file; }
}
