/* Stand-in for the host framework: a combo box of categories. */
package se.belbezo.facilialib.gui.component;

import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

import se.belbezo.facilialib.domain.common.ICategory;

public class CategoryComboBox extends JComboBox<Object> {

	public CategoryComboBox() {
		super(new DefaultComboBoxModel<Object>());
	}

	@Override
	public DefaultComboBoxModel<Object> getModel() {
		return (DefaultComboBoxModel<Object>) super.getModel();
	}

	/** The selected category, or null when nothing (or no category) is selected. */
	public ICategory getCategory() {
		Object item = getSelectedItem();
		return item instanceof ICategory ? (ICategory) item : null;
	}

	/** Replaces the items with the given categories, in their order. */
	public void setCategories(List<? extends ICategory> categories) {
		DefaultComboBoxModel<Object> model = getModel();
		model.removeAllElements();
		for (ICategory c : categories) {
			model.addElement(c);
		}
	}

	public void setCategories(ICategory[] categories) {
		setCategories(List.of(categories));
	}
}
