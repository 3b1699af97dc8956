/* Stand-in for the host framework: a radionuclide named symbol-isotope (e.g. Cs-137). */
package se.belbezo.facilialib.domain.common;

public class DefaultNuclide extends DefaultMaterial implements INuclide {
    private final String symbol, isotope;
    private final double halfLife;

    public DefaultNuclide(String symbol, String isotope, double halfLife) {
        super(symbol + "-" + isotope);
        this.symbol = symbol;
        this.isotope = isotope;
        this.halfLife = halfLife;
        setCategory(CATEGORY_RADIONUCLIDE);
    }

    public String getSymbol() { return symbol; }
    public String getIsotope() { return isotope; }
    public double getHalfLife() { return halfLife; }
    public boolean equals(Object o) { return o instanceof INuclide && getName().equals(((INuclide) o).getName()); }
    public int hashCode() { return getName().hashCode(); }
}
