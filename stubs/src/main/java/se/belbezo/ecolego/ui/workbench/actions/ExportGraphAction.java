/* Stand-in for the host framework: writes the graph of the selected sub-system (the root when none is selected) as a
   PNG image, drawn by JGraphX as the graph view shows it. */
package se.belbezo.ecolego.ui.workbench.actions;

import com.mxgraph.util.mxCellRenderer;
import java.awt.Color;
import java.io.File;
import java.io.IOException;
import javax.imageio.ImageIO;
import se.belbezo.ecolego.domain.SubSystem;
import se.belbezo.ecolego.presentation.model.EcolegoGraph;

public class ExportGraphAction extends ExportMatrixAction {
	public ExportGraphAction() { super("ExportGraphAction"); }

	protected String extension() { return ".png"; }

	protected void write(SubSystem system, File file) throws IOException {
		EcolegoGraph graph = new EcolegoGraph();
		graph.show(system);
		ImageIO.write(mxCellRenderer.createBufferedImage(graph, null, 1, Color.WHITE, true, null), "png", file);
	}
}
