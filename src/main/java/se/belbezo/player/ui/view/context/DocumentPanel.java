/*
 * Shows a project's attached documents in a file list, backed by the project's document model.
 * readValues binds that model, enables the add action only when there is a project, and refreshes
 * the list. Adding and removing forward each file to the model one at a time and show any
 * IOException to the user. With no project bound, getFiles returns null rather than an empty
 * array.
 */
package se.belbezo.player.ui.view.context;

import java.io.File;
import java.io.IOException;

import se.belbezo.ecolego.domain.model.DataModel;
import se.belbezo.ecolego.domain.model.EcolegoProject;
import se.belbezo.ecolego.presentation.model.DocumentModel;
import se.belbezo.ecolego.ui.component.FileListPanel;
import se.belbezo.facilialib.gui.util.dialogs.Dialogs;

public class DocumentPanel extends FileListPanel
{
    private DocumentModel documentModel;

    @Override
    protected void addFiles(File... files)
    {
        // Each file is handled on its own: an IOException is shown and the loop moves on.
        // documentModel must have been set by readValues.
        for (File file : files)
        {
            try
            {
                documentModel.addFile(file);
            }
            catch(IOException e)
            {
                Dialogs.exception(e);
            }
        }
    }

    @Override
    public void disconnect()
    {
        super.disconnect();
        // Drops the model after the base class disconnects, so later getFiles calls return null.
        this.documentModel = null;
    }
    @Override
    protected File[] getFiles()
    {
        // Stays null when no project is bound; otherwise it holds the model's files in its order.
        File[] files = null;
        if(documentModel!=null)
        {
            files = new File[this.documentModel.size()];
            for(int i = 0; i < documentModel.size(); i++)
            {
                files[i] = documentModel.get(i).getFile();
            }
        }
        return files;
    }
    
    @Override
    protected void removeFiles(File... files)
    {
        for (File file : files)
        {
            try
            {
                // Like addFiles, each removal fails on its own, so one IOException does not stop
                // the rest.
                documentModel.removeFile(file);
            }
            catch(IOException e)
            {
                Dialogs.exception(e);
            }
        }
    }

    public void readValues(EcolegoProject project)
    {
    
            if (project != null)
            {
                this.documentModel = project
                        .getPresentationModel().getDocumentModel();
            }
            else
            {
                documentModel = null;
            }
            // Adding files is possible only while a project is bound, because addFiles needs the
            // document model.
            this.getActionMap().get("add").setEnabled(project!=null);
            this.refresh();
    }

    
    public void storeValues(DataModel dataModel)
    {
    
    }

}
