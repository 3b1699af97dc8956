/* Stand-in for the host framework: a connection between two parts of the model. */
package se.belbezo.ecolego.domain.block;

import se.belbezo.facilialib.domain.common.IDataObject;

public interface IConnection {
    IDataObject getSource();
    IDataObject getTarget();
}
