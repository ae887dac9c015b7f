/*
 * The common contract for all simulated sensors: an ID, a sample frequency, a sampling step called
 * with a time and pose, and export of readings as text lines keyed by timestamp.
 */
package pt.um.algoritmi.simulator.sensors;

import org.apache.commons.collections4.MultiValuedMap;

import pt.um.algoritmi.simulator.auxiliary.Pose;

public interface Sensor {
    
    void setSensorID(String id);

    String getSensorID();

    double getSampleFrequency();

    void setSampleFrequency(double frequency);

    MultiValuedMap<Long, String> getSensorReadings();

    void getSample(long ti, Pose posei);
}
