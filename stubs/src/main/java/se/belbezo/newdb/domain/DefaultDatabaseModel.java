/* Stand-in for the host framework: the parameter database, read from lib/parameter-database.csv
   (header line, then name,value,unit,source); also the holder of records read from elsewhere. */
package se.belbezo.newdb.domain;

import java.beans.*;
import java.io.File;
import java.nio.file.Files;
import java.util.*;
import se.belbezo.facilialib.resources.Resources;

public class DefaultDatabaseModel implements IDatabaseModel {
    private static DefaultDatabaseModel model;
    private final PropertyChangeSupport pcs = new PropertyChangeSupport(this);
    private final List<Record> records = new ArrayList<>();

    public static synchronized DefaultDatabaseModel getModel() {
        if (model == null) model = new DefaultDatabaseModel();
        return model;
    }

    public void addProgressListener(PropertyChangeListener l) { pcs.addPropertyChangeListener(l); }

    public synchronized void add(Record r) { records.add(r); }

    public synchronized List<Record> getRecords() { return Collections.unmodifiableList(new ArrayList<>(records)); }

    /** Loads the records of the application's database file, firing "message" and "progress" (0-100). */
    public void connect() throws Exception {
        File file = new File(Resources.getApplicationLibDir(), "parameter-database.csv");
        pcs.firePropertyChange("message", null, "Reading " + file);
        List<String> lines = Files.readAllLines(file.toPath());
        List<Record> read = new ArrayList<>();
        for (int i = 1; i < lines.size(); i++) {
            String[] f = lines.get(i).split(",", 4);
            if (f.length >= 2 && !f[0].isBlank())
                read.add(new Record(f[0].trim(), f[1].trim(), f.length > 2 ? f[2].trim() : "", f.length > 3 ? f[3].trim() : ""));
            pcs.firePropertyChange("progress", null, 100 * i / (lines.size() - 1));
        }
        synchronized (this) {
            records.clear();
            records.addAll(read);
        }
        pcs.firePropertyChange("message", null, read.size() + " parameter database records");
    }
}
