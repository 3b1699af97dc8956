/*
 * Supplies labels, mnemonics, icons, accelerators and tooltips for the player's actions as a Java
 * ListResourceBundle. Each key is an action name, a dot, and a property such as name, icon,
 * largeIcon, mnemonic, accelerator or shortDescription. The constructor chains the Ecolego
 * ButtonBundle as parent, so a key not found here is resolved there, and entries here win over the
 * parent's for the same key. Text comes from EcolegoLabels and PlayerMessages, and icons from
 * Resources, all looked up when the bundle is constructed. A main method prints the table, then
 * looks up CutAction.name, which is not listed here and so can only come from the parent chain.
 */
package se.belbezo.player.resources;

import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

import javax.swing.KeyStroke;

import se.belbezo.ecolego.ui.component.EcolegoLabels;
import se.belbezo.facilialib.resources.Resources;

/**
 * Every small icon path ends in 16.png and every large one in 24.png, both under the shared
 * Ecolego toolbar image folders.
 */
public class ButtonBundle extends ListResourceBundle {
    /**
     * Built per instance in the constructor rather than as a static table, so the label, message
     * and icon lookups run each time a bundle is created.
     */
    private final Object[][] contents;
    
    /**
     * setParent runs before contents is filled. ListResourceBundle reads getContents lazily on the
     * first lookup, so this order does not change any result.
     */
    public ButtonBundle() {
        setParent(new se.belbezo.ecolego.resources.ButtonBundle());
        // Mnemonics are Integer key codes. The view actions use KeyEvent constants, while the add,
        // export and import actions use character codes: 'A' gives 65, the same value as
        // KeyEvent.VK_A. Only ProjectPropertiesAction has an accelerator, F2 with no modifier keys
        // (0). Where an action lists no mnemonic or no large icon, a lookup of that key falls
        // through to the parent bundle.
        contents =
        new Object[][] {
            { "ProjectPropertiesAction.name", EcolegoLabels.dottify(EcolegoLabels.PROJECT_PROPERTIES_TYPE)},
            { "ProjectPropertiesAction.mnemonic", new Integer(KeyEvent.VK_P) },
            { "ProjectPropertiesAction.icon", Resources.getImageIcon("se/belbezo/ecolego/resources/images/toolbar/small/Edit16.png")},
            { "ProjectPropertiesAction.largeIcon", Resources.getImageIcon("se/belbezo/ecolego/resources/images/toolbar/Edit24.png")},
            { "ProjectPropertiesAction.accelerator", KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0) },
            { "ProjectPropertiesAction.shortDescription", PlayerMessages.getString("ButtonBundle.ProjectPropertiesButtonDescription") },
            
            { "ShowPlayerContextViewAction.name", EcolegoLabels.CONTEXT },
            { "ShowPlayerContextViewAction.mnemonic", new Integer(KeyEvent.VK_O) },
            { "ShowPlayerContextViewAction.icon", Resources.getImageIcon("se/belbezo/ecolego/resources/images/toolbar/small/Context16.png") },
            { "ShowPlayerContextViewAction.largeIcon", Resources.getImageIcon("se/belbezo/ecolego/resources/images/toolbar/Context24.png") },
            { "ShowPlayerContextViewAction.shortDescription", PlayerMessages.getString("ButtonBundle.ContextViewButtonDescription") },
            
            { "ShowPlayerTimeSeriesViewAction.name", EcolegoLabels.TIME_SERIES},
            { "ShowPlayerTimeSeriesViewAction.icon", Resources.getImageIcon("se/belbezo/ecolego/resources/images/toolbar/small/TimeSeries16.png")},
            { "ShowPlayerTimeSeriesViewAction.largeIcon", Resources.getImageIcon("se/belbezo/ecolego/resources/images/toolbar/TimeSeries24.png")},
            { "ShowPlayerTimeSeriesViewAction.shortDescription", PlayerMessages.getString("ButtonBundle.InputViewButtonDescription") },
            
            { "ShowPlayerOptionViewAction.name", EcolegoLabels.OPTIONS},
            { "ShowPlayerOptionViewAction.icon", Resources.getImageIcon("se/belbezo/ecolego/resources/images/toolbar/small/Option16.png")},
            { "ShowPlayerOptionViewAction.largeIcon", Resources.getImageIcon("se/belbezo/ecolego/resources/images/toolbar/Option24.png")},
            { "ShowPlayerOptionViewAction.shortDescription", PlayerMessages.getString("ButtonBundle.OptionViewButtonDescription") },
            
            { "ShowPlayerModelViewAction.name", EcolegoLabels.MODEL},
            { "ShowPlayerModelViewAction.icon", Resources.getImageIcon("se/belbezo/ecolego/resources/images/toolbar/small/MatrixView16.png")},
            { "ShowPlayerModelViewAction.largeIcon", Resources.getImageIcon("se/belbezo/ecolego/resources/images/toolbar/MatrixView24.png")},
            { "ShowPlayerModelViewAction.shortDescription", PlayerMessages.getString("ButtonBundle.ModelViewButtonDescription") },
            
            { "ShowPlayerParameterViewAction.name", EcolegoLabels.PARAMETER_TYPE},
            { "ShowPlayerParameterViewAction.icon", Resources.getImageIcon("se/belbezo/ecolego/resources/images/toolbar/small/Parameters16.png")},
            { "ShowPlayerParameterViewAction.largeIcon", Resources.getImageIcon("se/belbezo/ecolego/resources/images/toolbar/Parameters24.png")},
            { "ShowPlayerParameterViewAction.shortDescription", PlayerMessages.getString("ButtonBundle.ParameterViewButtonDescription") },
            
            { "ShowPlayerChartResultViewAction.name", EcolegoLabels.CHARTS},
            { "ShowPlayerChartResultViewAction.icon", Resources.getImageIcon("se/belbezo/ecolego/resources/images/toolbar/small/ChartView16.png")},
            { "ShowPlayerChartResultViewAction.largeIcon", Resources.getImageIcon("se/belbezo/ecolego/resources/images/toolbar/ChartView24.png")},
            { "ShowPlayerChartResultViewAction.shortDescription", PlayerMessages.getString("ButtonBundle.ChartResultViewButtonDescription") },

            { "ShowPlayerTableResultViewAction.name", EcolegoLabels.TABLES},
            { "ShowPlayerTableResultViewAction.icon", Resources.getImageIcon("se/belbezo/ecolego/resources/images/toolbar/small/CreateTimeTable16.png")},
            { "ShowPlayerTableResultViewAction.largeIcon", Resources.getImageIcon("se/belbezo/ecolego/resources/images/toolbar/CreateTimeTable24.png")},
            { "ShowPlayerTableResultViewAction.shortDescription", PlayerMessages.getString("ButtonBundle.TableResultViewButtonDescription") },

            { "ShowPlayerSimulationViewAction.name", EcolegoLabels.SIMULATION},
            { "ShowPlayerSimulationViewAction.icon", Resources.getImageIcon("se/belbezo/ecolego/resources/images/toolbar/small/RunAll16.png")},
            { "ShowPlayerSimulationViewAction.largeIcon", Resources.getImageIcon("se/belbezo/ecolego/resources/images/toolbar/RunAll24.png")},
            { "ShowPlayerSimulationViewAction.shortDescription", PlayerMessages.getString("ButtonBundle.SimulationViewButtonDescription") },

            { "ShowPlayerReportViewAction.name", EcolegoLabels.REPORTS},
            { "ShowPlayerReportViewAction.icon", Resources.getImageIcon("se/belbezo/ecolego/resources/images/toolbar/small/Report16.png")},
            { "ShowPlayerReportViewAction.largeIcon", Resources.getImageIcon("se/belbezo/ecolego/resources/images/toolbar/Report24.png")},
            { "ShowPlayerReportViewAction.mnemonic", new Integer(KeyEvent.VK_O) },
            
            { "AddContaminantAction.name", PlayerMessages.getString("ButtonBundle.AddContaminantButton") },
            { "AddContaminantAction.mnemonic", Integer.valueOf('A') },
            { "AddContaminantAction.icon", Resources.getImageIcon("se/belbezo/ecolego/resources/images/toolbar/small/New16.png") },
            { "AddContaminantAction.shortDescription", PlayerMessages.getString("ButtonBundle.AddContaminantButtonDescription") },

            { "AddIndexAction.name", PlayerMessages.getString("ButtonBundle.AddIndexButton") },
            { "AddIndexAction.mnemonic", Integer.valueOf('I') },
            { "AddIndexAction.icon", Resources.getImageIcon("se/belbezo/ecolego/resources/images/toolbar/small/New16.png") },
            { "AddIndexAction.shortDescription", PlayerMessages.getString("ButtonBundle.AddIndexButtonDescription") },

            { "ExportActionExcel.name", PlayerMessages.getString("ButtonBundle.ExportToExcelButton") },
            { "ExportActionExcel.mnemonic", Integer.valueOf('E') },
            { "ExportActionExcel.icon", Resources.getImageIcon("se/belbezo/ecolego/resources/images/toolbar/small/Export16.png") },
            { "ExportActionExcel.largeIcon", Resources.getImageIcon("se/belbezo/ecolego/resources/images/toolbar/Export24.png") },
            { "ExportActionExcel.shortDescription", PlayerMessages.getString("ButtonBundle.ExportToExcelButtonDescription") },

            { "ImportActionExcel.name", PlayerMessages.getString("ButtonBundle.ImportFromExcelButton") },
            { "ImportActionExcel.mnemonic", Integer.valueOf('I') },
            { "ImportActionExcel.icon", Resources.getImageIcon("se/belbezo/ecolego/resources/images/toolbar/small/Import16.png") },
            { "ImportActionExcel.largeIcon", Resources.getImageIcon("se/belbezo/ecolego/resources/images/toolbar/Import24.png") },
            { "ImportActionExcel.shortDescription", PlayerMessages.getString("ButtonBundle.ImportFromExcelButtonDescription") },
        };
    }
    
    /**
     * Returns the array built in the constructor, not a copy.
     */
    public Object [][] getContents() {
        return contents;
    }
    
    /**
     * Prints each key and value in table order using each value's toString, so icons and key
     * strokes print as their object text.
     */
    public static void main(String[] args) {
        ButtonBundle bundle = new ButtonBundle();
        for(int i = 0; i < bundle.contents.length; i++) {
            System.out.println(bundle.contents[i][0] + ":" + bundle.contents[i][1]);
        }
        
        // getString casts the found value to String. It throws MissingResourceException if neither
        // this bundle nor any parent has the key.
        System.out.println(bundle.getString("CutAction.name"));
    }
}
