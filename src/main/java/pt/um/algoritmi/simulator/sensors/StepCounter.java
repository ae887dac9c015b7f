/*
 * Simulates a pedestrian step detector. Each getSample call measures the distance from a stored
 * reference pose to the current position. Once that distance reaches stepLength, it records one
 * step whose length is the distance plus Gaussian noise, unless a random miss drops it. The
 * reference pose is reset at time 0 and after every crossing, whether or not the step is recorded,
 * so distance is always measured from the last step point. Recorded steps stay in an in-memory
 * list, which getSensorReadings turns into text lines keyed by timestamp.
 */
package pt.um.algoritmi.simulator.sensors;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.commons.collections4.MultiValuedMap;
import org.apache.commons.collections4.multimap.ArrayListValuedHashMap;

import pt.um.algoritmi.simulator.Session;
import pt.um.algoritmi.simulator.auxiliary.Pose;

public class StepCounter implements Sensor {
    private String sensorID = "";
    private final String sensorType = "STEP";

    private List<SensorReading> sensor_readings = new ArrayList<>();

    private Random r = new Random();

    /**
     * Reference point for the next step; it is overwritten from the incoming pose at time 0 and
     * whenever the step threshold is crossed.
     */
    private Pose pose0 = new Pose();


    /**
     * Probability that a crossed step is not recorded; with 0 every crossing is recorded.
     */
    private double missDetecProb = 0;

    private double stepLength = 0.5;

    private double sampleFrequency;

    private double noiseSigma = 0;

    public StepCounter(String sensorID) {
        this.sensorID = sensorID;
    }

    public StepCounter(String sensorID, double stepLength, double missDetecProb, double noiseSigma) {
        this.sensorID = sensorID;
        this.stepLength = stepLength;
        this.missDetecProb = missDetecProb;
        this.noiseSigma = noiseSigma;
    }

    @Override
    public double getSampleFrequency() {
        return sampleFrequency;
    }

    @Override
    public void setSampleFrequency(double frequency) {
        sampleFrequency = frequency;
    }

    @Override
    public void setSensorID(String id) {
        sensorID = id;
    }

    @Override
    public String getSensorID() {
        return sensorID ;
    }

    @Override
    public MultiValuedMap<Long,String> getSensorReadings() {
        MultiValuedMap<Long, String> sensor_readings = new ArrayListValuedHashMap<>();

        for (SensorReading step: this.sensor_readings) {
            // Example: sensor S1 at time 1200 with step length 0.52 gives key 1200 and the line
            // STEP;S1;1200;0.52.
            sensor_readings.put(step.getTimestamp(), "STEP;" + sensorID + ";" + step.getTimestamp() + ";" + step.getValues().get("steplen"));
        }
        return sensor_readings;
    }

    @Override
    public void getSample(long ti, Pose posei) {
        if (ti == 0) {
            pose0.setPose(posei);
        }

        double d = Math.abs(posei.getPosition().sub(pose0.getPosition()).norm());

        if (d >= stepLength) {

            // True with probability missDetecProb: with 0.1, draws of 0.9 or more count as misses.
            // It uses the shared Session generator, while the noise below uses this sensor's own
            // Random.
            boolean missStep = Session.randomGenerator.nextDouble() >= 1 - missDetecProb;

            if (!missStep) {

                double step_noice = d + r.nextGaussian() * noiseSigma;

                Map<String, Object> values = new HashMap<>();
                values.put("steplen", step_noice);

                SensorReading reading = new SensorReading(ti, values);

                sensor_readings.add(reading);
            }
            // the current pose becomes the reference for the next step
            pose0.setPose(posei);
        }
    }

    public List<SensorReading> getSamples() {
        // Returns the live list, so callers see later steps, and any change they make also shows
        // in getSensorReadings.
        return sensor_readings;
    }


    public void setNoiseSigma(double noiseSigma) {
        this.noiseSigma = noiseSigma;
    }

    @Override
    public String toString() {
        return "StepCounter{" +
                "sensorID='" + sensorID + '\'' +
                ", sensorType='" + sensorType + '\'' +
                ", sensor_readings=" + sensor_readings +
                ", sampleFrequency=" + sampleFrequency +
                ", stepLength=" + stepLength +
                ", noiseSigma=" + noiseSigma +
                ", r=" + r +
                ", pose0=" + pose0 +
                ", missDetecProb=" + missDetecProb +
                '}';
    }
}
