/*
 * Runs the simulator's main class on the bundled example in a separate JVM, then checks the
 * results folder. Each actor's CSV must hold exactly the expected reading types, the transmitter
 * and obstacle files must match the plan, and the config copy must equal the input byte for byte.
 */
package pt.um.algoritmi.simulator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DioptraBatchTest {

    @TempDir
    Path dir;

    // the one results file whose name ends with the suffix
    private Path resultFile(String suffix) {
        // Exactly one file must end with the suffix, so a missing file or a leftover duplicate
        // fails with the suffix as the message; listFiles gives null if the results folder is
        // missing.
        File[] files = dir.resolve("results").toFile().listFiles((d, name) -> name.endsWith(suffix));
        assertEquals(1, files.length, suffix);
        return files[0].toPath();
    }

    // its data lines, without the header
    private List<String> results(String suffix) throws Exception {
        // Header lines start with % and are dropped along with blank lines, leaving one line per
        // reading.
        return Files.readAllLines(resultFile(suffix)).stream()
                .filter(l -> !l.isEmpty() && !l.startsWith("%")).collect(Collectors.toList());
    }

    @Test
    void batchRunOfTheExampleWritesTheCsvFilesAndTheConfigCopy() throws Exception {
        Files.copy(Path.of("example/config.json"), dir.resolve("config.json"));
        Files.copy(Path.of("example/floor.osm"), dir.resolve("floor.osm"));

        // A child process with the same java.home and class path keeps the simulator's static
        // state and any exit call out of the test JVM; the config path as the only argument starts
        // the batch run, and all output goes to run.log.
        Process run = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), Dioptra.class.getName(), dir.resolve("config.json").toString())
                .redirectErrorStream(true).redirectOutput(dir.resolve("run.log").toFile()).start();
        // waitFor returns false if five minutes pass, and the run must also end with exit code 0.
        assertTrue(run.waitFor(5, TimeUnit.MINUTES));
        assertEquals(0, run.exitValue());

        // Keys are the actor ids used in the result file names; values are the reading types that
        // each actor's file must contain.
        Map<String, Set<String>> sensorTypes = Map.of(
                "pedestrian_1", Set.of("POSI", "AHRS", "ODM", "STEP", "WIFI", "BLE"),
                "robot_1", Set.of("POSI", "WIFI"),
                "phone_1", Set.of("POSI", "BLE"),
                "probe_1", Set.of("POSI", "WIFI"),
                "probe_2", Set.of("POSI"));
        for (Map.Entry<String, Set<String>> actor : sensorTypes.entrySet()) {
            // The first semicolon-separated field is the reading type, and the set ignores order
            // and count, so only which types appear is checked.
            Set<String> types = results("_" + actor.getKey() + ".csv").stream()
                    .map(l -> l.split(";")[0]).collect(Collectors.toSet());
            assertEquals(actor.getValue(), types, actor.getKey());
        }
        // the fixed transmitters at their configured position; the beacon that the pedestrian carries is left out
        assertEquals(List.of("WiFiAP;AP1;15.0;5.0;2.5", "BeaconBLE;BEACON1;15.0;5.0;2.5"), results("_transmitters.csv"));
        // 4 segments of the building shell, 1 of the wall and 4 of the obstacle box
        assertEquals(9, results("_obstacles.csv").size());
        // Files.mismatch returns -1 only when the two files are identical.
        assertEquals(-1, Files.mismatch(dir.resolve("config.json"), resultFile("_config.json")));
    }
}
