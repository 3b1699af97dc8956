/* Stand-in for the host framework: a contaminant of the project (generic material or radionuclide). */
package se.belbezo.facilialib.domain.common;

public interface IMaterial extends IDataObject {
    ICategory CATEGORY_GENERIC = ICategory.of("Generic");
    ICategory CATEGORY_RADIONUCLIDE = ICategory.of("Radionuclide");
}
