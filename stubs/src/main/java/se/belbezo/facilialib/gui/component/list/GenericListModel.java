/* Stand-in for the host framework: a list model over a plain list of elements. */
package se.belbezo.facilialib.gui.component.list;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;

public class GenericListModel<T> extends AbstractListModel<T> {
	private final List<T> elements = new ArrayList<T>();

	public int getSize() {
		return elements.size();
	}

	public T getElementAt(int index) {
		return elements.get(index);
	}

	public boolean contains(Object element) {
		return elements.contains(element);
	}

	public void add(T element) {
		elements.add(element);
		fireIntervalAdded(this, elements.size() - 1, elements.size() - 1);
	}
}
