/* Stand-in for the host framework: the radionuclide database, read from nuclides.csv (symbol,isotope,half-life in years) in the user database directory. */
package se.belbezo.ecolego.db;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import se.belbezo.ecolego.io.EcolegoWorkspacePersistence;
import se.belbezo.facilialib.domain.common.DefaultNuclide;
import se.belbezo.facilialib.domain.common.INuclide;

public class RadionuclideDatabase {
    private static final RadionuclideDatabase INSTANCE = new RadionuclideDatabase();
    private List<INuclide> nuclides;

    public static RadionuclideDatabase getInstance() { return INSTANCE; }

    public synchronized void connect() throws SQLException {
        if (nuclides != null) return;
        File csv = new File(EcolegoWorkspacePersistence.getUserDatabaseDir(), "nuclides.csv");
        List<INuclide> l = new ArrayList<>();
        try {
            for (String line : Files.readAllLines(csv.toPath(), StandardCharsets.UTF_8)) {
                String[] f = line.split(",");
                if (line.isBlank() || line.startsWith("#") || f.length < 3 || !f[1].trim().matches("\\d+\\w*")) continue;
                l.add(new DefaultNuclide(f[0].trim(), f[1].trim(), Double.parseDouble(f[2].trim())));
            }
        } catch (IOException | NumberFormatException e) {
            throw new SQLException("Cannot read the radionuclide database " + csv, e);
        }
        nuclides = l;
    }

    /** Fresh copies, so each project owns the nuclides it adds. */
    public synchronized List<INuclide> getNuclides() throws SQLException {
        connect();
        return nuclides.stream().map(n -> (INuclide) new DefaultNuclide(n.getSymbol(), n.getIsotope(), n.getHalfLife())).toList();
    }

    public List<String> getSymbols() throws SQLException {
        return getNuclides().stream().map(INuclide::getSymbol).distinct().toList();
    }

    public List<INuclide> getIsotopesBySymbol(String symbol) throws SQLException {
        return getNuclides().stream().filter(n -> n.getSymbol().equals(symbol)).toList();
    }
}
