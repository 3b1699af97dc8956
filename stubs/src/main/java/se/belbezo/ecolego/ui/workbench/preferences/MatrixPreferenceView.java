/* Stand-in for the host framework: preferences page for the matrix cell size ("matrix.cell-size", pixels). */
package se.belbezo.ecolego.ui.workbench.preferences;

public class MatrixPreferenceView extends NumberPreferenceView {

	public MatrixPreferenceView() {
		super("matrix.cell-size", "Matrix cell size (pixels)");
	}
}
