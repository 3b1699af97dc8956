/* Stand-in for the host framework: the documents attached to a project. */
package se.belbezo.ecolego.presentation.model;

import java.io.File;
import java.io.IOException;
import se.belbezo.ecolego.domain.model.ObservableList;
import se.belbezo.ecolego.presentation.DefaultDocument;

public class DocumentModel extends ObservableList<DefaultDocument> {
    private DefaultDocument find(File file) {
        for (DefaultDocument d : this) if (d.getFile().getAbsoluteFile().equals(file.getAbsoluteFile())) return d;
        return null;
    }

    public void addFile(File file) throws IOException {
        if (!file.isFile()) throw new IOException("No such file: " + file);
        if (find(file) != null) throw new IOException("Document already attached: " + file);
        add(new DefaultDocument(file));
    }

    public void removeFile(File file) throws IOException {
        DefaultDocument d = find(file);
        if (d == null) throw new IOException("No document for " + file);
        remove(d);
    }
}
