/* Stand-in for the host framework: lets through the rows whose data object has the chosen category. */
package se.belbezo.ecolego.ui.component.filter;

import java.util.Objects;
import javax.swing.RowFilter;
import se.belbezo.facilialib.domain.common.ICategory;
import se.belbezo.facilialib.domain.common.IDataObject;

public class CategoryFilter extends RowFilter<Object, Object> {
    /** The "all categories" choice: lets every row through. */
    public static final ICategory ALL_CATEGORIES = ICategory.of("All categories");

    private final int column;
    private ICategory category;

    public CategoryFilter(int column) { this.column = column; }

    public void setCategory(ICategory category) { this.category = category; }

    @Override
    public boolean include(Entry<?, ?> entry) {
        if (category == null || category == ALL_CATEGORIES) return true;
        return entry.getValue(column) instanceof IDataObject d && Objects.equals(d.getCategory(), category);
    }

    @Override
    public String toString() { return "Category: " + (category != null ? category.getName() : ""); }
}
