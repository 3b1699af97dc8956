/* Stand-in for the host framework: the editor of a subsystem kept in an external file: its properties only. */
package se.belbezo.ecolego.ui.workbench.editors.subsystem;

public class ExternalSubSystemEditor extends SubSystemEditor {
}
