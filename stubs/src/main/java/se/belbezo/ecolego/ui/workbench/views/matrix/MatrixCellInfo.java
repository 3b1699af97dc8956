/* Stand-in for the host framework: what one cell of the interaction matrix holds: on the diagonal a block or
   subsystem of the current subsystem, off it the connectors from the row's subsystem to the column's. */
package se.belbezo.ecolego.ui.workbench.views.matrix;

import java.util.List;
import se.belbezo.ecolego.domain.block.IConnection;
import se.belbezo.facilialib.domain.common.ISubSystem;

public class MatrixCellInfo {
	private final int row, column;
	private final Object object;
	private final List<IConnection> connections;
	private final ISubSystem subSystem;

	public MatrixCellInfo(int row, int column, Object object, List<IConnection> connections, ISubSystem subSystem) {
		this.row = row;
		this.column = column;
		this.object = object;
		this.connections = connections;
		this.subSystem = subSystem;
	}

	public boolean isOnDiagonal() { return row == column; }
	/** Diagonal: no object; off it: no connections. */
	public boolean isEmpty() { return isOnDiagonal() ? object == null : connections.isEmpty(); }
	/** The diagonal's object, or off it the first connection (null when empty). */
	public Object getObject() { return object; }
	public List<IConnection> getConnections() { return connections; }
	/** The subsystem the matrix shows. */
	public ISubSystem getSubSystem() { return subSystem; }
}
