/* Stand-in for the host framework: a modal dialog with OK/Cancel. The constructor runs createComponents();
   showDialog() builds the content from createView() once, sizes it by getDefaultSize() (null: packed) and blocks
   until confirm() or cancel() hides it; closing the window cancels. */
package se.belbezo.facilialib.gui.component;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;

import se.belbezo.facilialib.gui.util.ConfirmableWindowListener;
import se.belbezo.facilialib.gui.workbench.Workbench;

public abstract class AbstractDialog extends JDialog implements IConfirmable {
	private boolean built;

	public AbstractDialog() {
		super(Workbench.getFrame(), true);
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new ConfirmableWindowListener(this));
		createComponents();
	}

	protected abstract void createComponents();

	protected abstract JComponent createView();

	public Dimension getDefaultSize() {
		return null;
	}

	public void showDialog() {
		if (!built) {
			JPanel content = new JPanel(new BorderLayout(0, 6));
			content.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
			content.add(createView(), BorderLayout.CENTER);
			content.add(new ConfirmPanel(this), BorderLayout.SOUTH);
			setContentPane(content);
			Dimension size = getDefaultSize();
			if (size != null) {
				setSize(size);
			} else {
				pack();
			}
			built = true;
		}
		setLocationRelativeTo(getOwner());
		setVisible(true);
	}

	public void confirm() {
		setVisible(false);
	}

	public void cancel() {
		setVisible(false);
	}
}
