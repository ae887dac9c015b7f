/*
 * Checks that Configs refuses broken configuration files with a message naming the problem. Each
 * case writes JSON into a temporary folder, loads it, then runs one static load step and checks
 * the thrown message.
 */
package pt.um.algoritmi.simulator;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigsTest {

    @TempDir
    Path dir;

    private void load(String json) throws Exception {
        Path config = dir.resolve("config.json");
        Files.writeString(config, json);
        // Configs keeps its state in static fields, so each load replaces the file the previous
        // case loaded.
        Configs.workingPath = dir + "/";
        Configs.loadConfigFile(config.toString());
    }

    /**
     * Builds a config with one static actor; the sensors text is pasted in as raw JSON, so it must
     * be empty or end with a comma and a space.
     */
    private static String actor(String status, String sensors) {
        return "{\"actors\": [{\"actor_id\": \"a1\", \"type\": \"pedestrian\", \"status\": \"" + status + "\", " + sensors
                + "\"motion_model\": {\"model_name\": \"static\", \"x\": 1.0, \"y\": 1.0, \"z\": 1.0, \"yaw\": 0.0}}]}";
    }

    @Test
    void refusesConfigsThatMissAKeyOrGiveABadStatusOrAnActorWithNothingToDo() throws Exception {
        // These settings have no random_seed, so loadSettings must fail and name that key.
        load("{\"settings\": {\"sim_duration\": 10, \"output_folder\": \"out\", \"output_space_model\": false}}");
        Exception missing = assertThrows(Exception.class, Configs::loadSettings);
        assertTrue(missing.getMessage().contains("'random_seed'"), missing.getMessage());

        String posi = "\"sensors\": [{\"sensor_type\": \"POSI\", \"sensor_id\": \"p1\", \"status\": \"enabled\", \"sample_frequency_hz\": 1.0}], ";
        load(actor("maybe", posi));
        Exception status = assertThrows(Exception.class, Configs::loadActors);
        assertTrue(status.getMessage().contains("valid status"), status.getMessage());

        // An enabled actor with neither sensors nor transmitters has nothing to record, which
        // loadActors refuses.
        load(actor("enabled", ""));
        Exception idle = assertThrows(Exception.class, Configs::loadActors);
        assertTrue(idle.getMessage().contains("No sensors and transmitters configured in actor a1"), idle.getMessage());
    }
}
