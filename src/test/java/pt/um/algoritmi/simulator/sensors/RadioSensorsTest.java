/*
 * Tests that the simulated WiFi and BLE sensors sample on their own period and report only
 * transmitters they can hear. Each test resets the shared static Space with its own transmitters
 * and sets up a sensor with a frequency, a sensitivity and an LDPL model. It then calls getSample
 * at every tick from 0 to 2000 at the origin and checks which ticks produced readings.
 */
package pt.um.algoritmi.simulator.sensors;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;

import pt.um.algoritmi.simulator.auxiliary.Pose;
import pt.um.algoritmi.simulator.environment.Space;
import pt.um.algoritmi.simulator.propmodels.LDPL;
import pt.um.algoritmi.simulator.transmitters.BeaconBLE;
import pt.um.algoritmi.simulator.transmitters.Transmitter;
import pt.um.algoritmi.simulator.transmitters.WiFiAP;

class RadioSensorsTest {

    /**
     * Every pose shares height 1.0, so distances depend only on x and y.
     */
    private static Pose at(double x, double y) {
        Pose pose = new Pose();
        pose.setPosition(x, y, 1.0);
        return pose;
    }

    private static void space(Transmitter... transmitters) {
        // Space is static, so clearing it keeps transmitters from an earlier test from leaking in.
        Space.clear();
        Space.setMaterialsAttenuation(new TreeMap<>());
        Space.setTransmitters(new ArrayList<>(List.of(transmitters)));
    }

    @Test
    void wifiReportsOnlyTheAccessPointsAboveItsSensitivityOncePerPeriod() {
        WiFiAP near = new WiFiAP(at(2, 0), 1, "near", -30f);
        WiFiAP far = new WiFiAP(at(2000, 0), 11, "far", -30f);
        space(near, far);
        WiFi wifi = new WiFi("w1");
        // At 1 Hz only ticks 0, 1000 and 2000 of the 2001 calls give a reading.
        wifi.setSampleFrequency(1.0);
        wifi.setSensitivity(-90);
        wifi.setPropagationModel(new LDPL(2.0));

        for (long ti = 0; ti <= 2000; ti++) {
            wifi.getSample(ti, at(0, 0));
        }
        // far: -30 - 20 log10(2000) = -96 dBm, under the sensitivity
        assertEquals(new TreeSet<>(List.of(0L, 1000L, 2000L)), new TreeSet<>(wifi.getSensorReadings().keySet()));
        // Three samples means one per period, and none of them comes from the far access point.
        assertEquals(3, wifi.getSamples().size());
        wifi.getSamples().forEach(r -> assertEquals("near", r.getValues().get("ap_mac")));
    }

    @Test
    void bleHearsABeaconOnlyWhileItAdvertises() {
        space(new BeaconBLE(at(1, 0), "u1", "d1", "1", "2", -59f, 1000L, "B1", true));
        BLE ble = new BLE("b1");
        ble.setSampleFrequency(10);
        ble.setSensitivity(-100);
        ble.setPropagationModel(new LDPL(2.0));

        for (long ti = 0; ti <= 2000; ti++) {
            ble.getSample(ti, at(0, 0));
        }
        // scans every 100 ms; the beacon advertises for 20 ms every 1000 ms
        assertEquals(new TreeSet<>(List.of(0L, 1000L, 2000L)), new TreeSet<>(ble.getSensorReadings().keySet()));
    }
}
