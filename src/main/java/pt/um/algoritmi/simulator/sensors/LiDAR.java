package pt.um.algoritmi.simulator.sensors;

import org.apache.commons.collections4.MultiValuedMap;

import pt.um.algoritmi.simulator.auxiliary.Pose;

public class LiDAR implements Sensor {
    @Override
    public void setSensorID(String sensorID) {

    }

    @Override
    public String getSensorID() {
        return null;
    }

    @Override
    public double getSampleFrequency() {
        return 0;
    }

    @Override
    public void setSampleFrequency(double frequency) {

    }

    @Override
    public MultiValuedMap<Long, String> getSensorReadings() {
        return null;
    }

    @Override
    public void getSample(long ti, Pose posei) {
    }
}
