/* Stand-in for the host framework: one cell (row, column) of a matrix component. */
package se.belbezo.facilialib.gui.component.matrix;

public record MatrixCell(int getRow, int getColumn) {
}
