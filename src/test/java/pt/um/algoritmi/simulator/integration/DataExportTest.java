/*
 * Checks DataExport.exportCSV: readings keyed by time in milliseconds come out in ascending time,
 * with POSI before WIFI at the same time, under % header lines describing each format. A file name
 * ending in _transmitters.csv gets the transmitter header instead of the sensor one.
 */
package pt.um.algoritmi.simulator.integration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections4.MultiValuedMap;
import org.apache.commons.collections4.multimap.ArrayListValuedHashMap;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DataExportTest {

    @TempDir
    Path dir;

    @Test
    void writesTheReadingsByTimeWithTheReferenceFirstUnderTheRightHeader() throws Exception {
        // Put in out of order, WIFI first at 1000 and time 0 last, and ArrayListValuedHashMap
        // keeps no key order, so the order in the file must come from the exporter.
        MultiValuedMap<Long, String> readings = new ArrayListValuedHashMap<>();
        readings.put(1000L, "WIFI;w1;1000;ssid;mac;6;-60");
        readings.put(1000L, "POSI;p1;1000;1.0;2.0;1.0;0.0;0.0;0.0;0;B1");
        readings.put(0L, "POSI;p1;0;1.0;1.0;1.0;0.0;0.0;0.0;0;B1");
        Path actorFile = dir.resolve("actor.csv");
        new DataExport().exportCSV(actorFile.toString(), readings);

        List<String> lines = Files.readAllLines(actorFile);
        assertEquals(List.of("POSI;p1;0;1.0;1.0;1.0;0.0;0.0;0.0;0;B1", "POSI;p1;1000;1.0;2.0;1.0;0.0;0.0;0.0;0;B1", "WIFI;w1;1000;ssid;mac;6;-60"),
                lines.stream().filter(l -> !l.isEmpty() && !l.startsWith("%")).collect(Collectors.toList()));
        assertTrue(lines.contains("% Wi-Fi data:          \t'WIFI;sensor_id;time(ms);SSID;BSSID(MAC);channel;RSSI(dBm)'"));

        // Only the file name selects the header, and an empty map gives a file with the header
        // alone.
        Path txFile = dir.resolve("run_transmitters.csv");
        new DataExport().exportCSV(txFile.toString(), new ArrayListValuedHashMap<>());
        String header = Files.readString(txFile);
        assertTrue(header.contains("transmitter_type;transmitter_id;x(m);y(m);z(m)"));
        assertFalse(header.contains("WIFI;sensor_id"));
    }
}
