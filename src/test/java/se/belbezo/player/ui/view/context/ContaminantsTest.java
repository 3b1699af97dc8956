/*
 * Checks the context view's contaminants panel: the tree groups materials by category, selecting a
 * material enables it, and the filter narrows the tree. A second test drives the add-contaminant
 * dialog: names already in use keep OK disabled, Cancel adds nothing, OK adds a material, and a
 * category left empty disappears from the tree.
 */
package se.belbezo.player.ui.view.context;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeModel;

import org.junit.jupiter.api.Test;

import se.belbezo.ecolego.domain.model.EcolegoProject;
import se.belbezo.ecolego.domain.model.MaterialModel;
import se.belbezo.facilialib.domain.common.IMaterial;
import se.belbezo.facilialib.gui.workbench.ActionRepository;
import se.belbezo.player.PlayerTestSupport;
import se.belbezo.player.ui.PlayerViewManager;

class ContaminantsTest {

	private static ContaminantsPanel panel() {
		PlayerViewManager views = (PlayerViewManager) PlayerTestSupport.start().getViewManager();
		// get(0) relies on the context view being the first view the manager adds.
		return ((PlayerContextView) views.getViews().get(0)).contaminantsP;
	}

	/** The tree as shown: each category with its materials. */
	private static String tree() {
		TreeModel m = ((javax.swing.JTree) panel().getSelectPanel().getRightComponent()).getModel();
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < m.getChildCount(m.getRoot()); i++) {
			Object category = m.getChild(m.getRoot(), i);
			s.append(category).append(':');
			for (int j = 0; j < m.getChildCount(category); j++) s.append(' ').append(m.getChild(category, j));
			s.append(';');
		}
		return s.toString();
	}

	/**
	 * Polls up to 600 times at 50 ms, 30 s in all, evaluating the condition on the event dispatch
	 * thread where Swing state may be read.
	 */
	private static void await(BooleanSupplier condition) throws Exception {
		boolean[] ok = { false };
		for (int i = 0; i < 600 && !ok[0]; i++) {
			Thread.sleep(50);
			PlayerTestSupport.onEdt(() -> ok[0] = condition.getAsBoolean());
		}
		assertTrue(ok[0]);
	}

	@Test
	void treeGroupsSortsSelectsAndFilters() throws Exception {
		PlayerTestSupport.start();
		EcolegoProject p = PlayerTestSupport.openExample();
		IMaterial sr = p.getDataModel().getMaterialModel().getByName("Sr-90");
		PlayerTestSupport.onEdt(() -> {
			assertEquals("Generic: Salt Tracer;Radionuclide: Cs-137 (T½ 30.17 y) Sr-90 (T½ 28.79 y);", tree());
			panel().getSelectPanel().addSelectedObjects(List.of(sr));
			// Adding to the selection enables the material and marks the project modified;
			// removing disables it again.
			assertTrue(sr.isEnabled() && p.isModified());
			panel().getSelectPanel().removeSelectedObjects(List.of(sr));
			assertFalse(sr.isEnabled());
			JTextField filter = (JTextField) panel().getSelectPanel().getView().getComponent(0);
			// The filter is case-insensitive and drops categories with no match.
			filter.setText("cs");
			assertEquals("Radionuclide: Cs-137 (T½ 30.17 y);", tree());
			filter.setText("");
			// Cleared so the next openExample starts from an unmodified project.
			p.setModified(false);
		});
	}

	@Test
	void dialogRulesThenOkAddsToTreeCancelAddsNothingAndRemovalPrunes() throws Exception {
		PlayerTestSupport.start();
		MaterialModel model = PlayerTestSupport.openExample().getDataModel().getMaterialModel();
		AddContaminantDialog[] d = new AddContaminantDialog[1];
		PlayerTestSupport.onEdt(() -> d[0] = AddContaminantDialog.getInstance());
		Runnable add = () -> ActionRepository.get(PlayerContextView.ACTION_ADD_CONTAMINANT).actionPerformed(null);
		// Queued with invokeLater and then polled, so the test thread never waits for the action
		// to return while the dialog is open.
		SwingUtilities.invokeLater(add);
		await(() -> d[0].dialog.isShowing());
		PlayerTestSupport.onEdt(() -> {
			d[0].categoryCB.setSelectedItem(IMaterial.CATEGORY_GENERIC);
			assertFalse(d[0].confirmP.getOkButton().isEnabled());
			d[0].nameTF.setText("Salt");
			// "Salt" is already a generic material, so OK stays disabled; a new name such as
			// "Zinc" enables it.
			assertFalse(d[0].confirmP.getOkButton().isEnabled());
			d[0].nameTF.setText("Zinc");
			assertTrue(d[0].confirmP.getOkButton().isEnabled());
			d[0].cancel();
		});
		await(() -> !d[0].dialog.isShowing());
		SwingUtilities.invokeLater(add);
		// Also waits for the symbol list to hold more than ten entries before a symbol is chosen.
		await(() -> d[0].dialog.isShowing() && d[0].symbolModel.getSize() > 10);
		PlayerTestSupport.onEdt(() -> {
			assertFalse(d[0].confirmP.getOkButton().isEnabled());
			d[0].categoryCB.setSelectedItem(IMaterial.CATEGORY_RADIONUCLIDE);
			assertEquals("H-3", d[0].nameTF.getText());
			d[0].symbolCB.setSelectedItem("Cs");
			assertEquals("Cs-137", d[0].isotopeModel.getElementAt(2).toString());
			// Index 2 is Cs-137, already in the project, so OK stays disabled; index 0 is accepted
			// and shows up as Cs-134 in the tree.
			d[0].isotopeCB.setSelectedIndex(2);
			assertFalse(d[0].confirmP.getOkButton().isEnabled());
			d[0].isotopeCB.setSelectedIndex(0);
			d[0].confirmP.getOkButton().doClick();
		});
		await(() -> !d[0].dialog.isShowing());
		PlayerTestSupport.onEdt(() -> {
			assertNull(model.getByName("Zinc"));
			assertEquals("Generic: Salt Tracer;Radionuclide: Cs-134 (T½ 2.065 y) Cs-137 (T½ 30.17 y) Sr-90 (T½ 28.79 y);", tree());
			// Removing both generic materials drops the Generic category from the tree.
			model.remove(model.getByName("Salt"));
			model.remove(model.getByName("Tracer"));
			assertEquals("Radionuclide: Cs-134 (T½ 2.065 y) Cs-137 (T½ 30.17 y) Sr-90 (T½ 28.79 y);", tree());
			PlayerTestSupport.project().setModified(false);
		});
	}
}
