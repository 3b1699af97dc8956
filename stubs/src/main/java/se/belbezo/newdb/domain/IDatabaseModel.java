/* Stand-in for the host framework: a set of parameter database records (name, value, unit, source). */
package se.belbezo.newdb.domain;

import java.util.List;

public interface IDatabaseModel {
    record Record(String name, String value, String unit, String source) {}

    List<Record> getRecords();
}
