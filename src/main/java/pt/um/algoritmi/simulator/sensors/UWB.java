/*
 * Implements the Sensor contract with empty bodies: the frequency reads as 0, the ID and readings
 * as null, and the setters and getSample store nothing.
 */
package pt.um.algoritmi.simulator.sensors;

import org.apache.commons.collections4.MultiValuedMap;

import pt.um.algoritmi.simulator.auxiliary.Pose;

public class UWB implements Sensor {
    @Override
    public double getSampleFrequency() {
        return 0;
    }

    @Override
    public void setSampleFrequency(double frequency) {

    }

    @Override
    public String getSensorID() {
        return null;
    }

    @Override
    public void setSensorID(String id) {

    }

    @Override
    public MultiValuedMap<Long, String> getSensorReadings() {
        return null;
    }

    @Override
    public void getSample(long ti, Pose posei) {
    }
}
