/*
 * Checks that LDPL with exponent 2 lowers the transmitted power by the distance path loss and,
 * when a wall crosses the line of sight, also by the attenuation of that wall's material, looked
 * up in Space.
 */
package pt.um.algoritmi.simulator.propmodels;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;

import pt.um.algoritmi.simulator.auxiliary.Pose;
import pt.um.algoritmi.simulator.auxiliary.Vector3D;
import pt.um.algoritmi.simulator.environment.Obstacle;
import pt.um.algoritmi.simulator.environment.Space;
import pt.um.algoritmi.simulator.transmitters.WiFiAP;

class LDPLTest {

    private static Pose at(double x, double y) {
        Pose pose = new Pose();
        pose.setPosition(x, y, 1.0);
        return pose;
    }

    @Test
    void aWallOnTheLineOfSightTakesItsMaterialsAttenuation() {
        // The wall runs along x = 2 from y = -5 to 5, so it crosses the path from the AP at the
        // origin to (4, 0) but not to (-4, 0).
        Space.setObstacles(List.of(new Obstacle(List.of(new Vector3D(2, -5, 0), new Vector3D(2, 5, 0)), "wall", "concrete")));
        TreeMap<String, MaterialAttenuation> materials = new TreeMap<>();
        materials.put("concrete", new MaterialAttenuation("concrete", "Concrete", 10.0));
        Space.setMaterialsAttenuation(materials);
        WiFiAP ap = new WiFiAP(at(0, 0), 6, "00:11:22:33:44:55", -30f);
        LDPL ldpl = new LDPL(2.0);

        // 4 m away: -30 dBm less 20 log10(4) dB of path loss
        double clear = ldpl.receivedSignal(ap, at(-4, 0));
        // 20 log10(4) is about 12.04 dB, so about -42 dBm, and the assertion compares exactly with
        // -42.0.
        assertEquals(-42.0, clear);
        // Same 4 m distance on the other side, so the only difference is the 10 dB of the concrete
        // wall.
        assertEquals(clear - 10.0, ldpl.receivedSignal(ap, at(4, 0)));
    }
}
