/* Stand-in for the host framework: one element of an index list. */
package se.belbezo.facilialib.domain.common;

public interface IIndex extends IDataObject {
    void setComment(String comment);
}
