/* Stand-in for the host framework: the texts of the host's common labels, titles and menu names. */
package se.belbezo.ecolego.ui.component;

public class EcolegoLabels {
    public static final String
        ADD = "Add", AUTHOR = "Author", BLOCKS = "Blocks", CATEGORY = "Category",
        CHARTS = "Charts", CONTEXT = "Context", CYCLIC = "Cyclic", DATA = "Data",
        DATABASE = "Database", DESCRIPTION = "Description", DETERMINISTIC = "Deterministic", DISCRETE_TIME_POINTS = "Discrete time points",
        DOCUMENTS = "Documents", EDIT = "Edit", ELEMENT = "Element", ERRORS = "Errors",
        EXPORT = "Export", GENERAL = "General", GRAPH = "Graph", INDICES = "Indices",
        INFORMATION = "Information", INPUTS = "Inputs", INTERPOLATION = "Interpolation", ISOTOPE = "Isotope",
        LAYOUT = "Layout", MATRIX = "Matrix", MODEL = "Model", NAME = "Name",
        NAVIGATE = "Navigate", OPTIONS = "Options", OUTPUTS = "Outputs", PARAMETERS = "Parameters",
        PARAMETER_TYPE = "Parameter", PROBABILISTIC = "Probabilistic", PROJECT_PROPERTIES_TYPE = "Project properties", RADIONUCLIDE = "Radionuclide",
        REMOVE = "Remove", REPORTS = "Reports", SCENARIO = "Scenario", SCENARIOS = "Scenarios",
        SEARCH = "Search", SELECT = "Select", SENSITIVITY_ANALYSIS = "Sensitivity analysis", SIMULATION = "Simulation",
        SUB_SYSTEM = "Subsystem", TABLES = "Tables", TAGS = "Tags", TARGET = "Target",
        TIME_SERIES = "Time series", TYPE = "Type", UNIT = "Unit", UPDATE = "Update",
        ZOOM = "Zoom";

    /** The label of an action that opens a dialog: the label followed by an ellipsis. */
    public static String dottify(String label) {
        return label + "...";
    }
}
