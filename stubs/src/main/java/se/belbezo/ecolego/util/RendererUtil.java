/* Stand-in for the host framework: display names of data objects (a subsystem's full name when "general.use-full-name"
   is on), their order by nesting depth, then text, and numbers formatted by "general.pattern" and "general.no-digits". */
package se.belbezo.ecolego.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Comparator;
import java.util.Locale;

import se.belbezo.ecolego.domain.SubSystem;
import se.belbezo.facilialib.resources.Resources;

import se.belbezo.facilialib.domain.common.IDataObject;
import se.belbezo.facilialib.domain.common.ISubSystem;

public class RendererUtil {
    public static final Comparator<IDataObject> BY_DEPTH_THEN_TEXT = Comparator
            .comparingInt(RendererUtil::depth)
            .thenComparing(o -> getDisplayName(o, false), String.CASE_INSENSITIVE_ORDER);

    private static int depth(IDataObject o) {
        int d = 0;
        for (ISubSystem s = o.getSubSystem(); s != null; s = s.getSubSystem()) d++;
        return d;
    }

    /** The object's name; with full, preceded by the names of its non-root subsystems joined by ".". */
    public static String getDisplayName(IDataObject o, boolean full) {
        String name = String.valueOf(o.getName());
        if (o instanceof SubSystem && ((SubSystem) o).getFullName() != null && Resources.getBooleanPreference("general.use-full-name"))
            name = ((SubSystem) o).getFullName();
        ISubSystem s = o.getSubSystem();
        return full && s != null && !s.isRoot() ? getDisplayName(s, true) + "." + name : name;
    }

    /** A number in the pattern of "general.pattern" with at most "general.no-digits" decimals; anything else as text. */
    public static String format(Object value) {
        if (!(value instanceof Number)) return String.valueOf(value);
        DecimalFormat f = new DecimalFormat(Resources.getStringPreference("general.pattern"), DecimalFormatSymbols.getInstance(Locale.ROOT));
        f.setDecimalSeparatorAlwaysShown(false);
        try {
            f.setMaximumFractionDigits(Integer.parseInt(Resources.getStringPreference("general.no-digits").trim()));
        } catch (NumberFormatException e) {
            // the pattern's own number of decimals stays
        }
        return f.format(value);
    }
}
