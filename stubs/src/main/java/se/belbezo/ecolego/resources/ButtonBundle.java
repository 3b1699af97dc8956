/* Stand-in for the host framework: names, icons, keys and tips of the host actions the player uses,
 * keyed "<Action>.name|mnemonic|icon|largeIcon|accelerator|shortDescription"; parent of the player's ButtonBundle. */
package se.belbezo.ecolego.resources;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

import javax.swing.KeyStroke;

import se.belbezo.facilialib.resources.Resources;

public class ButtonBundle extends ListResourceBundle {
    private static final String IMG = "se/belbezo/ecolego/resources/images/toolbar/";
    private final Object[][] contents = {
        { "CutAction.name", "Cut" },
        { "CutAction.mnemonic", KeyEvent.VK_T },
        { "CutAction.icon", Resources.getImageIcon(IMG + "small/Cut16.png") },
        { "CutAction.accelerator", KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_DOWN_MASK) },
        { "AddAction.name", "Add" },
        { "AddAction.mnemonic", KeyEvent.VK_A },
        { "AddAction.icon", Resources.getImageIcon(IMG + "small/New16.png") },
        { "AddAction.shortDescription", "Add a new entry" },
        { "DatabaseAction.name", "Database" },
        { "DatabaseAction.icon", Resources.getImageIcon(IMG + "small/Database16.png") },
        { "DatabaseAction.largeIcon", Resources.getImageIcon(IMG + "Database24.png") },
        { "DatabaseAction.shortDescription", "Take values from the parameter database" },
        { "ShowGraphViewAction.name", "Graph" },
        { "ShowGraphViewAction.icon", Resources.getImageIcon(IMG + "small/GraphView16.png") },
        { "ShowGraphViewAction.shortDescription", "Show the model as a graph" },
        { "ShowMatrixViewAction.name", "Matrix" },
        { "ShowMatrixViewAction.icon", Resources.getImageIcon(IMG + "small/MatrixView16.png") },
        { "ShowMatrixViewAction.shortDescription", "Show the model as an interaction matrix" },
        { "ShowRelationshipsViewAction.name", "Relationships" },
        { "ShowRelationshipsViewAction.icon", Resources.getImageIcon(IMG + "small/Relationships16.png") },
        { "ShowRelationshipsViewAction.shortDescription", "Show how the blocks depend on each other" },
        { "ShowBlocksViewAction.name", "Blocks" },
        { "ShowBlocksViewAction.icon", Resources.getImageIcon(IMG + "small/Blocks16.png") },
        { "ShowBlocksViewAction.shortDescription", "Show the blocks of the model" },
        { "NewProjectAction.name", "New" },
        { "NewProjectAction.mnemonic", KeyEvent.VK_N },
        { "NewProjectAction.icon", Resources.getImageIcon(IMG + "small/New16.png") },
        { "NewProjectAction.largeIcon", Resources.getImageIcon(IMG + "New24.png") },
        { "NewProjectAction.accelerator", KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_DOWN_MASK) },
        { "NewProjectAction.shortDescription", "Create a new project" },
        { "OpenProjectAction.name", "Open..." },
        { "OpenProjectAction.mnemonic", KeyEvent.VK_O },
        { "OpenProjectAction.icon", Resources.getImageIcon(IMG + "small/Open16.png") },
        { "OpenProjectAction.largeIcon", Resources.getImageIcon(IMG + "Open24.png") },
        { "OpenProjectAction.accelerator", KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_DOWN_MASK) },
        { "OpenProjectAction.shortDescription", "Open a project file" },
        { "SaveProjectAction.name", "Save" },
        { "SaveProjectAction.mnemonic", KeyEvent.VK_S },
        { "SaveProjectAction.icon", Resources.getImageIcon(IMG + "small/Save16.png") },
        { "SaveProjectAction.largeIcon", Resources.getImageIcon(IMG + "Save24.png") },
        { "SaveProjectAction.accelerator", KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_DOWN_MASK) },
        { "SaveProjectAction.shortDescription", "Save the selected project" },
        { "SaveAsProjectAction.name", "Save As..." },
        { "SaveAsProjectAction.mnemonic", KeyEvent.VK_A },
        { "SaveAsProjectAction.icon", Resources.getImageIcon(IMG + "small/SaveAs16.png") },
        { "SaveAsProjectAction.largeIcon", Resources.getImageIcon(IMG + "SaveAs24.png") },
        { "SaveAsProjectAction.shortDescription", "Save the selected project to another file" },
    };

    /** Name and tip of the other host actions, each decorated under its class name. */
    private static final String[][] ACTIONS = {
        { "HelpAction", "Help", "Open the help page of this view" },
        { "ShowPreferencesDialogAction", "Preferences...", "Edit the preferences" },
        { "SaveAssessmentAction", "Save assessment...", "Save the project with its results" },
        { "ExportArchiveAction", "Export results...", "Write the results to an archive file" },
        { "ImportArchiveAction", "Import results...", "Read results from an archive file" },
        { "ExportMatrixAction", "Export matrix...", "Write the interaction matrix to a file" },
        { "ExportGraphAction", "Export graph...", "Write the graph to a file" },
        { "LiteReportAction", "Lite report", "Report the selected objects" },
        { "ManageLibraryAction", "Manage library...", "Show the installed model library" },
        { "CheckForLibraryUpdatesAction", "Check for library updates", "Look for a newer model library" },
        { "UpdateAction", "Update", "Install the newer version" },
        { "CreateScenarioAction", "Create scenario", "Add a scenario to the project" },
        { "SimulationSettingsAction", "Simulation settings...", "Edit the simulation settings" },
        { "ProbabilisticSettingsAction", "Probabilistic settings...", "Edit the probabilistic settings" },
        { "SensitivityAnalysisAction", "Sensitivity analysis...", "Edit the sensitivity analysis settings" },
        { "RunAllAction", "Run", "Run the simulation" },
        { "StopAction", "Stop", "Stop the running simulation" },
        { "CreateTimeChartAction", "Time chart", "Chart the selected results against time" },
        { "CreateScatterChartAction", "Scatter chart", "Chart two results against each other" },
        { "CreateHistogramAction", "Histogram", "Chart the distribution of a result" },
        { "CreateTornadoChartAction", "Tornado chart", "Chart the parameters' influence on a result" },
        { "CreateCorrelationTimeChartAction", "Correlation time chart", "Chart correlations against time" },
        { "CreateCorrelationPieChartAction", "Correlation pie chart", "Chart the shares of correlation" },
        { "CreateMorrisChartAction", "Morris chart", "Chart the Morris screening" },
        { "CreateMapChartAction", "Map chart", "Chart the results on a map" },
        { "CreateTimeTableAction", "Time table", "Tabulate the selected results against time" },
        { "CreateCompareTableAction", "Compare table", "Tabulate the selected results side by side" },
        { "CreateIndexTableAction", "Index table", "Tabulate the results per index" },
        { "CreateStatisticsTableAction", "Statistics table", "Tabulate statistics over the realisations" },
        { "CreateCorrelationTableAction", "Correlation table", "Tabulate correlations with the parameters" },
        { "CreateResultsCorrelationOverviewTableAction", "Correlation overview", "Tabulate all correlations" },
        { "CreateRawDataTableAction", "Raw data table", "Tabulate every realisation" },
    };

    public Object[][] getContents() {
        Object[][] all = java.util.Arrays.copyOf(contents, contents.length + 2 * ACTIONS.length);
        for (int i = 0; i < ACTIONS.length; i++) {
            all[contents.length + 2 * i] = new Object[] { ACTIONS[i][0] + ".name", ACTIONS[i][1] };
            all[contents.length + 2 * i + 1] = new Object[] { ACTIONS[i][0] + ".shortDescription", ACTIONS[i][2] };
        }
        return all;
    }
}
