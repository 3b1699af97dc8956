/* Stand-in for the host framework: lets through the rows whose text holds a pattern (case-insensitive; '*' stands
   for any text and '?' for any one character). */
package se.belbezo.ecolego.ui.component.filter;

import java.util.regex.Pattern;
import javax.swing.RowFilter;

public class PatternFilter extends RowFilter<Object, Object> {
    private final int column;
    private String text = "";
    private Pattern pattern;

    public PatternFilter(int column) { this.column = column; }

    public void setPattern(String text) {
        this.text = text == null ? "" : text.trim();
        StringBuilder regex = new StringBuilder();
        for (String part : this.text.split("((?<=[*?])|(?=[*?]))")) {
            regex.append(part.equals("*") ? ".*" : part.equals("?") ? "." : Pattern.quote(part));
        }
        pattern = Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
    }

    @Override
    public boolean include(Entry<?, ?> entry) {
        return pattern == null || pattern.matcher(entry.getStringValue(column)).find();
    }

    @Override
    public String toString() { return "Name: " + text; }
}
