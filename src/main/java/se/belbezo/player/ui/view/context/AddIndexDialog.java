/*
 * Presents a modal, reusable dialog that asks for the name of a new index to add to an index list.
 * showDialog binds the list, rechecks the OK state and puts the list name into the title. It then
 * blocks until confirm or cancel and returns the created index, or null, before clearing its
 * references. OK is enabled only for a non-empty name that the list does not already use. confirm
 * builds a DefaultIndex from the typed text.
 */
package se.belbezo.player.ui.view.context;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

import se.belbezo.ecolego.domain.EcolegoIndexList;
import se.belbezo.ecolego.main.EcolegoDefaults;
import se.belbezo.ecolego.ui.component.EcolegoLabels;
import se.belbezo.ecolego.ui.workbench.EcolegoWorkbench;
import se.belbezo.facilialib.domain.common.DefaultIndex;
import se.belbezo.facilialib.domain.common.IIndex;
import se.belbezo.facilialib.gui.component.ComponentFactory;
import se.belbezo.facilialib.gui.component.ConfirmPanel;
import se.belbezo.facilialib.gui.component.IConfirmable;
import se.belbezo.facilialib.gui.util.ConfirmableWindowListener;
import se.belbezo.facilialib.gui.util.DocumentAdapter;
import se.belbezo.facilialib.gui.util.BelbezoPanelBuilder;
import se.belbezo.facilialib.util.StringUtil;
import se.belbezo.player.resources.PlayerMessages;

public class AddIndexDialog implements IConfirmable
{
    private static AddIndexDialog instance;
    /**
     * Starts with the title formatted with an empty name; showDialog reformats it with the list's
     * name on every call.
     */
    JDialog dialog = new JDialog(EcolegoWorkbench.getFrame(), String.format(PlayerMessages
            .getString("AddIndexDialog.Title"), ""), true);

    JPanel view;

    JTextField nameTF;

    EcolegoIndexList list;

    ConfirmPanel confirmP;

    IIndex index;

    public static AddIndexDialog getInstance()
    {
        if (instance == null)
        {
            instance = new AddIndexDialog();
        }
        return instance;
    }

    private AddIndexDialog()
    {
        dialog.addWindowListener(new ConfirmableWindowListener(this));
        createContent();
        view = buildPanel();
        dialog.setContentPane(view);
        // The content is fixed, so its packed size is enough.
        dialog.pack();
        dialog.setLocationRelativeTo(EcolegoWorkbench.getFrame());
    }

    private JPanel buildPanel()
    {
        FormLayout layout = new FormLayout("pref,3dlu,100dlu,pref:grow",
                "pref, 3dlu,pref");
        CellConstraints cc = new CellConstraints();
        PanelBuilder builder = new BelbezoPanelBuilder(layout);
        builder.setDefaultDialogBorder();

        // Name
        builder.addLabel(EcolegoLabels.NAME, cc.xy(1, 1));
        builder.add(nameTF, cc.xy(3, 1));

        builder.add(confirmP, cc.xyw(1, 3, 4));
        return builder.getPanel();
    }

    private void createContent()
    {
        nameTF = ComponentFactory.createTextField();
        // Rechecks the OK state on every edit; the index itself is built only in confirm.
        nameTF.getDocument().addDocumentListener(new DocumentAdapter()
        {

            @Override
            public void handleChange(DocumentEvent e)
            {
                checkActions();
            }
        });
        confirmP = new ConfirmPanel(this);
    }

    /**
     * setModel must come before checkActions, which reads the list. release does not clear the
     * name field, so text typed in an earlier call stays and is rechecked against the new list.
     */
    public IIndex showDialog(EcolegoIndexList list)
    {
        setModel(list);
        checkActions();
        dialog.setTitle(String.format(PlayerMessages
                .getString("AddIndexDialog.Title"), list.getName()));
        dialog.setVisible(true);
        IIndex index = getIndex();
        release();
        return index;
    }

    private void setModel(EcolegoIndexList list)
    {
        this.list = list;
    }

    /**
     * Example: for a list that already holds "A", typing "A" disables OK and "B" enables it; an
     * empty field disables it. The list must be non-null.
     */
    private void checkActions()
    {
        String name = nameTF.getText();
        boolean ok = !StringUtil.isEmpty(name)
                && list.getByName(name) == null;

        confirmP.setOkEnabled(ok);
    }

    /**
     * @return Returns the index.
     */
    public IIndex getIndex()
    {
        return index;
    }

    /**
     * @param index
     *            The index to set.
     */
    public void setIndex(IIndex index)
    {
        this.index = index;
    }

    public void cancel()
    {
        // A null index makes showDialog return null for a cancelled dialog.
        setIndex(null);
        dialog.setVisible(false);
    }

    public void confirm()
    {
        // The index is built from the text at the moment of confirming; checkActions has already
        // rejected empty or duplicate names.
        setIndex(new DefaultIndex(nameTF.getText()));
        dialog.setVisible(false);
    }

    /**
     * Drops the references; showDialog has already copied the index into a local before this runs.
     */
    private void release()
    {
        list = null;
        index = null;
    }

    public static void main(String[] args)
    {
        EcolegoDefaults.install();
        // Shows the dialog against a new, empty list so any non-empty name enables OK.
        AddIndexDialog.getInstance().showDialog(new EcolegoIndexList("Index"));
    }

}
