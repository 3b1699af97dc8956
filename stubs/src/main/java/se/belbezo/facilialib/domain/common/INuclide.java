/* Stand-in for the host framework: a radionuclide: element symbol, isotope and half-life in years. */
package se.belbezo.facilialib.domain.common;

public interface INuclide extends IMaterial {
    String getSymbol();
    String getIsotope();
    double getHalfLife();
}
