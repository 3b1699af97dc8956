/* Stand-in for the host framework: lets through the rows whose entry has every chosen tag. */
package se.belbezo.ecolego.ui.component.filter;

import java.util.Collection;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;
import javax.swing.RowFilter;
import se.belbezo.ecolego.domain.EntryDataObject;
import se.belbezo.facilialib.domain.common.ITag;

public class TagFilter extends RowFilter<Object, Object> {
    private final int column;
    private final Set<ITag> tags = new TreeSet<>();

    public TagFilter(int column) { this.column = column; }

    public void setTags(Collection<ITag> tags) {
        this.tags.clear();
        this.tags.addAll(tags);
    }

    @Override
    public boolean include(Entry<?, ?> entry) {
        if (tags.isEmpty()) return true;
        return entry.getValue(column) instanceof EntryDataObject<?> e && e.getTags().containsAll(tags);
    }

    @Override
    public String toString() {
        return "Tags: " + tags.stream().map(ITag::getName).collect(Collectors.joining(", "));
    }
}
