/* Stand-in for the host framework: a project's presentation: its attached documents. */
package se.belbezo.ecolego.presentation.model;

public class PresentationModel {
    private final DocumentModel documentModel = new DocumentModel();

    public DocumentModel getDocumentModel() { return documentModel; }
}
