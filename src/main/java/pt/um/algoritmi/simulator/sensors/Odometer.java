/*
 * Reports the distance travelled between consecutive samples. A call at ti = 0 stores the starting
 * pose. Each later multiple of T measures the straight-line distance from that stored pose and
 * records a noisy distance alongside the true one. The stored pose is then moved to the current
 * pose. The ti = 0 call must come first, or the first distance is measured from a
 * default-constructed Pose. Only the noisy distance appears in getSensorReadings.
 */
package pt.um.algoritmi.simulator.sensors;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.commons.collections4.MultiValuedMap;
import org.apache.commons.collections4.multimap.ArrayListValuedHashMap;

import pt.um.algoritmi.simulator.auxiliary.Pose;

public class Odometer implements Sensor{
    String sensorID = "";
    private final String sensorType = "ODM";
    private List<SensorReading> sensor_readings = new ArrayList<>();
    private double sampleFrequency = 20.; //Hz
    private long T = (long) ((1 / sampleFrequency) * 1000.); //ms
    private Random r = new Random();
    private double noiseSigma = 0.;
    /**
     * Baseline pose for the next distance, updated through setPose rather than replaced.
     */
    private Pose pose0 = new Pose();

    public Odometer(String sensorID){
        this.sensorID = sensorID;
    }

    public Odometer(String sensorID, double frequency,double noiseSigma){
        this.sensorID = sensorID;
        this.sampleFrequency = frequency;
        this.noiseSigma = noiseSigma;
        this.T = (long) ((1 / frequency) * 1000.);
    }

    @Override
    public double getSampleFrequency() {
        return this.sampleFrequency;
    }

    @Override
    public void setSampleFrequency(double frequency) {
        this.sampleFrequency = frequency;
        this.T = (long) ((1 / frequency) * 1000.);
    }

    @Override
    public void setSensorID(String id) {
        this.sensorID = id;
    }

    @Override
    public String getSensorID() {
        return this.sensorID;
    }

    @Override
    public MultiValuedMap<Long, String> getSensorReadings() {
        MultiValuedMap<Long, String> s_readings = new ArrayListValuedHashMap<>();

        for (SensorReading odm_read:sensor_readings) {

            s_readings.put(odm_read.getTimestamp(),
                    "ODM;" + this.sensorID
                            + ";" + odm_read.getTimestamp()
                            + ";" + odm_read.getValues().get("distance"));
        }

        return s_readings;
    }

    @Override
    public void getSample(long ti, Pose posei) {
        // Time zero only sets the baseline and produces no reading.
        if(ti == 0){
            this.pose0.setPose(posei);
        }
        // ti = 0 is excluded so that no zero-length interval is ever reported.
        if(ti%T == 0 && ti != 0){
            // Euclidean norm of the position difference. Example: from (0,0,0) at 0 ms to (3,4,0)
            // at 50 ms gives d = 5.
            double d = Math.abs(posei.getPosition().sub(pose0.getPosition()).norm());
            
            // The pre-noise distance is kept under "distance_T" in the reading values, but it is
            // not printed by getSensorReadings.
            double d_T = d;

            d = addNoise(d);
            Map<String, Object> values = new HashMap<>();
            values.put("distance", d);
            values.put("distance_T", d_T);
            SensorReading reading = new SensorReading(ti,values);
            sensor_readings.add(reading);

            // Resetting the baseline makes each reading the distance over one period rather than
            // the cumulative distance since start.
            this.pose0.setPose(posei);
        }
    }

    public double addNoise(double in_d){
        double sigma = this.noiseSigma;
        return in_d + (r.nextGaussian()*sigma);
    }

    public void setNoiseSigma(double noiseSigma){
        this.noiseSigma = noiseSigma;
    }

    public List<SensorReading> getSamples() {
        return sensor_readings;
    }

    @Override
    public String toString() {
        return "SensorOdometer{" +
                "sensorID='" + sensorID + '\'' +
                ", sensorType='" + sensorType + '\'' +
                ", sensor_readings=" + sensor_readings +
                ", frequency=" + sampleFrequency +
                ", T=" + T +
                ", r=" + r +
                ", noiseSigma=" + noiseSigma +
                '}';
    }
}
