/*
 * Presents a modal, reusable dialog that lets the user pick one new contaminant for a material
 * model: either a generic material named by typed text, or a radionuclide chosen by element symbol
 * and then isotope, with both lists read from a radionuclide database. showDialog binds the model,
 * starts a background load of element symbols on first use, blocks while the dialog is visible,
 * then returns the chosen material and resets the dialog. Name edits, category changes and isotope
 * selection all write the shared material field. After each of these, checkActions enables OK only
 * when that candidate is not already in the model. Cancel clears the field, so showDialog then
 * returns null.
 */
package se.belbezo.player.ui.view.context;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;

import se.belbezo.ecolego.db.RadionuclideDatabase;
import se.belbezo.ecolego.domain.model.MaterialModel;
import se.belbezo.ecolego.main.EcolegoDefaults;
import se.belbezo.ecolego.ui.component.EcolegoLabels;
import se.belbezo.ecolego.ui.workbench.EcolegoWorkbench;
import se.belbezo.facilialib.domain.common.DefaultMaterial;
import se.belbezo.facilialib.domain.common.ICategory;
import se.belbezo.facilialib.domain.common.IMaterial;
import se.belbezo.facilialib.domain.common.INuclide;
import se.belbezo.facilialib.gui.component.ComponentFactory;
import se.belbezo.facilialib.gui.component.ConfirmPanel;
import se.belbezo.facilialib.gui.component.IConfirmable;
import se.belbezo.facilialib.gui.util.ConfirmableWindowListener;
import se.belbezo.facilialib.gui.util.DocumentAdapter;
import se.belbezo.facilialib.gui.util.BelbezoPanelBuilder;
import se.belbezo.facilialib.gui.util.GUIUtil;
import se.belbezo.facilialib.gui.util.dialogs.Dialogs;
import se.belbezo.facilialib.util.StringUtil;
import se.belbezo.player.resources.PlayerMessages;

/**
 * A Dialog for adding data objects.
 */
public class AddContaminantDialog implements IConfirmable
{
    /**
     * Created lazily by getInstance and reused across showDialog calls; release resets its
     * per-call state after each use.
     */
    private static AddContaminantDialog instance;
    
    /**
     * Modal, so setVisible(true) in showDialog blocks until confirm or cancel hides the dialog.
     */
    JDialog dialog = new JDialog(EcolegoWorkbench.getFrame(),PlayerMessages.getString("AddContaminantDialog.Title"),true);

    /**
     * Filled once by ReadSymbolsTask and kept across calls; setModel treats a size of zero as the
     * signal to load it.
     */
    DefaultComboBoxModel symbolModel;

    /**
     * Refilled by updateIsotopes whenever the element changes, and emptied by release.
     */
    DefaultComboBoxModel isotopeModel;

    JTextField nameTF;

    JComboBox categoryCB;

    JComboBox symbolCB;

    JComboBox isotopeCB;

    JPanel radionuclideP;

    JPanel view;

    MaterialModel model;

    ConfirmPanel confirmP;

    /**
     * The last loader started; release cancels it if it is still running when the dialog closes.
     */
    ReadSymbolsTask readSymbolsTask;

    /**
     * Current candidate result; null after cancel, after release, or when radionuclide mode has no
     * isotope selected.
     */
    IMaterial material;
    /**
     * Returns a singleton instance of this dialog.
     */
    public static AddContaminantDialog getInstance()
    {
        if(instance==null)
        {
            instance = new AddContaminantDialog();
        }
        return instance;
    }
    
    
    /**
     * createContent must run before buildPanel, because buildPanel places the fields and combos
     * that createContent creates.
     */
    private AddContaminantDialog()
    {
        dialog.addWindowListener(new ConfirmableWindowListener(this));
        createContent();
        view = buildPanel();
        dialog.setContentPane(view);
        // Fixed size rather than pack: the radionuclide panel starts hidden, so a packed size
        // would not leave room for it.
        dialog.setSize(300, 400);
        dialog.setLocationRelativeTo(EcolegoWorkbench.getFrame());
    }
    
    private JPanel buildPanel()
    {
        // Row 7 is the only growing row, so the radionuclide panel gets the extra height; the last
        // column only absorbs extra width.
        FormLayout layout = new FormLayout(
                "right:max(40dlu;pref), 3dlu, 60dlu, 0dlu:grow",
                "pref, 3dlu, pref,3dlu,pref,3dlu, 0dlu:grow, 3dlu,pref");
        CellConstraints cc = new CellConstraints();
        PanelBuilder builder = new BelbezoPanelBuilder(layout);
        builder.setDefaultDialogBorder();
        builder.addSeparator(PlayerMessages.getString("AddContaminantDialog.ContaminantSeparator"), cc
                .xyw(1, 1, 4));
        
        // Contaminant Name
        builder.addLabel(EcolegoLabels.NAME, cc.xy(1, 3));
        builder.add(nameTF, cc.xy(3, 3));
        
        //Category
        builder.addLabel(EcolegoLabels.CATEGORY, cc.xy(1, 5));
        builder.add(categoryCB, cc.xy(3, 5));
       
        radionuclideP = buildRadionuclidePanel();
        // Shown only while the category combo selects the radionuclide category; see the category
        // listener.
        radionuclideP.setVisible(false);
        builder.add(radionuclideP, cc.xyw(1, 7, 4,"f,f"));
        
        builder.add(confirmP,cc.xyw(1, 9, 4));
        return builder.getPanel();
    }
    
    private JPanel buildRadionuclidePanel()
    {
        FormLayout layout = new FormLayout(
                "right:max(40dlu;pref), 3dlu, 60dlu, 0dlu:grow",
                "pref, 3dlu, pref,3dlu,pref,3dlu,pref");
        CellConstraints cc = new CellConstraints();
        PanelBuilder builder = new BelbezoPanelBuilder(layout);
        builder.addSeparator(EcolegoLabels.RADIONUCLIDE,cc.xyw(1, 1,4));
        builder.addLabel(EcolegoLabels.ELEMENT,cc.xy(1,3));
        builder.add(symbolCB,cc.xy(3,3));
        builder.addLabel(EcolegoLabels.ISOTOPE,cc.xy(1,5));
        builder.add(isotopeCB,cc.xy(3,5));
        return builder.getPanel();
    }
    
    private void createContent()
    {
        nameTF = ComponentFactory.createTextField();
        // In generic mode each edit replaces the material with a new DefaultMaterial of the text.
        // In radionuclide mode the field is disabled and filled by synchronizeNameAndRadionuclide,
        // whose setText also reaches this listener and is ignored here.
        nameTF.getDocument().addDocumentListener(new DocumentAdapter(){

            @Override
            public void handleChange(DocumentEvent e)
            {
                //Only valid if we are generic..
                if(!isRadionuclide())
                {
                    setMaterial(new DefaultMaterial(nameTF.getText()));
                    checkActions();
                }
            }
        });
        
        categoryCB = ComponentFactory.createComboBox(new ICategory[]{IMaterial.CATEGORY_GENERIC,IMaterial.CATEGORY_RADIONUCLIDE});
        // Swing fires one event for the deselected item and one for the selected item. The body
        // only derives state from the current selection, so running it twice gives the same
        // result.
        categoryCB.addItemListener(new ItemListener(){

            public void itemStateChanged(ItemEvent e)
            {
                boolean radionuclide = isRadionuclide();
                nameTF.setEnabled(!radionuclide);
                radionuclideP.setVisible(radionuclide);
                // Switching to radionuclide takes the current isotope, which is null if none is
                // loaded. Switching back rebuilds a generic material from the typed name.
                setMaterial(radionuclide ? (IMaterial)isotopeCB.getSelectedItem() : getGenericMaterial());
                checkActions();
                synchronizeNameAndRadionuclide();
            }
        });
        
        symbolModel = new DefaultComboBoxModel();
        symbolCB = ComponentFactory.createComboBox(symbolModel);
        // Changing the element reloads the isotope list, and that reload in turn fires isotope
        // selection events.
        symbolCB.addItemListener(new SymbolSelectionHandler());
        isotopeModel = new DefaultComboBoxModel();
        isotopeCB = ComponentFactory.createComboBox(isotopeModel);
        isotopeCB.addItemListener(new IsotopeSelectionHandler());
        confirmP = new ConfirmPanel(this);
    }
    
    /**
     * The result is copied into a local before release, because release sets the material field to
     * null. After cancel the result is null.
     */
    public IMaterial showDialog(MaterialModel model)
    {
        setModel(model);
        dialog.setVisible(true);
        IMaterial material = getMaterial();
        release();
        return material;
    }

    /**
     * Copies the selected nuclide's name into the disabled name field, so the field shows what
     * will be added.
     */
    private void synchronizeNameAndRadionuclide()
    {
        //Set name...
        if(material!=null && isRadionuclide())
        {
            nameTF.setText(material.getName());
        }
    }
    private boolean isRadionuclide()
    {
        return IMaterial.CATEGORY_RADIONUCLIDE.equals(categoryCB.getSelectedItem());
    }
    /**
     * On the first call the symbols are loaded in the background. Later calls reuse the kept
     * symbols and only reload the isotopes of the current element, since release emptied
     * isotopeModel.
     */
    private void setModel(MaterialModel model)
    {
        this.model = model;
        //Start the reader thread.
        if(symbolModel.getSize()==0)
        {
            // The wait cursor is reset in the finally block of ReadSymbolsTask.done.
            dialog.setCursor(GUIUtil.WAIT_CURSOR);
            readSymbolsTask = new ReadSymbolsTask();
            readSymbolsTask.execute();
        }
        else
        {
            updateIsotopes();
        }
        checkActions();
    }

    /**
     * Connects to the database and reads element symbols off the event thread. done then runs on
     * the event thread to fill symbolModel.
     */
    public class ReadSymbolsTask extends SwingWorker<List<String>,List<String>>
    {
        @Override
        protected List<String> doInBackground() throws Exception
        {
            RadionuclideDatabase.getInstance().connect();
            return RadionuclideDatabase.getInstance().getSymbols();
        }

        @Override
        protected void done()
        {
            try
            {
                // get rethrows a failure of doInBackground as ExecutionException, which is shown
                // to the user. A cancel from release surfaces as CancellationException.
                List<String> symbols = get();
                GUIUtil.copyInto(symbolModel, symbols);
            }
            catch(CancellationException e)
            {
                e.printStackTrace();
            }
            catch(InterruptedException e)
            {
                e.printStackTrace();
            }
            catch(ExecutionException e)
            {
                Dialogs.exception(dialog,PlayerMessages.getString("AddContaminantDialog.CouldNotConnectErrorMessage"), e);
            }
            finally
            {
                // Runs whether or not loading worked, so the OK state is rechecked and the cursor
                // is always restored.
                checkActions();
                dialog.setCursor(GUIUtil.DEFAULT_CURSOR);
            }
        }
    }

    /**
     * Example: in generic mode with the text "Cs", OK is enabled only if the model has no entry
     * named "Cs". With a null model, as main passes, OK stays disabled in both modes.
     */
    private void checkActions()
    {
        boolean ok;
        
        if(isRadionuclide())
        {
            IMaterial nuclide = getMaterial();
            // Radionuclide mode needs a selected isotope that the model does not already contain.
            ok = (nuclide!=null && model!=null && !model.contains(nuclide)) ;
        }
        else	
        {
            String name = nameTF.getText();
            // Generic mode checks the name against the model's entries rather than checking the
            // material object itself.
            ok =  (!StringUtil.isEmpty(name) && model!=null && model.getByName(name)==null);    
        }
        
        confirmP.setOkEnabled(ok);
    }

    /**
     * @return Returns the material.
     */
    public IMaterial getMaterial()
    {
        return material;
    }

    /**
     * @param material
     *            The material to set.
     */
    private void setMaterial(IMaterial material)
    {
        this.material = material;
    }

    /**
     * Builds a new material from the current text on each call.
     */
    public IMaterial getGenericMaterial()
    {
        return new DefaultMaterial(nameTF.getText());
    }
    
    public void cancel()
    {
        // Clearing the material makes showDialog return null for a cancelled dialog.
        setMaterial(null);	
        dialog.setVisible(false);
    }
    
    /**
     * Keeps whatever material the listeners last set, and showDialog returns it.
     */
    public void confirm()
    {
        dialog.setVisible(false);
    }
 
    /**
     * Drops the model first, so the name listener fired by setText("") finds no model and leaves
     * OK disabled. material is cleared last, because that listener sets a DefaultMaterial of the
     * empty text in generic mode. symbolModel is kept, so the next call skips the symbol load.
     */
    private void release()
    {
        model = null;
        if(readSymbolsTask!=null)
        {
            readSymbolsTask.cancel(true);
        }
        isotopeModel.removeAllElements();
        nameTF.setText("");
        material = null;        
    }
   
    /**
     * Queries the database on the calling thread, which is the event thread when a combo fires. On
     * SQLException the stack trace is printed and the isotope list stays empty.
     */
    private void updateIsotopes()
    {
        String symbol = (String)symbolCB.getSelectedItem();
        isotopeModel.removeAllElements();
        if(symbol!=null)
        {
            try
            {
                List<INuclide> nuclides = RadionuclideDatabase.getInstance().getIsotopesBySymbol(symbol);
                GUIUtil.copyInto(isotopeModel, nuclides);
            }
            catch(SQLException e)
            {
                e.printStackTrace();
            }
        }
    }
    public class SymbolSelectionHandler implements ItemListener
    {
        public void itemStateChanged(ItemEvent e)
        {
           updateIsotopes();
        }
    }
    
    /**
     * Ignored in generic mode, so a typed generic name is never overwritten by an isotope choice.
     */
    public class IsotopeSelectionHandler implements ItemListener
    {
        public void itemStateChanged(ItemEvent e)
        {
            if(isRadionuclide())
            {
                setMaterial((INuclide)isotopeCB.getSelectedItem());
                checkActions();
                synchronizeNameAndRadionuclide();
            }
        }
    }


    /**
     * Runs with a null model, so the dialog can be shown but OK never enables.
     */
    public static void main(String[] args)
    {
        EcolegoDefaults.install();
        AddContaminantDialog.getInstance().showDialog(null);
    }
}
