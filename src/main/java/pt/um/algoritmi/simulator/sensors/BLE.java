/*
 * Simulates a BLE receiver that scans the shared transmitter list from Space at each multiple of
 * the period T. For every BeaconBLE, the propagation model predicts a received signal for the
 * current pose; Gaussian noise is added and the value is truncated to an int. The beacon is
 * considered only if ti falls near its advertising slot. A detection rule chosen by
 * receivingBeaconFunction then decides whether a reading is stored. propagationModel has no
 * default, so setPropagationModel must be called before the first sampling step that meets a
 * beacon.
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
import pt.um.algoritmi.simulator.environment.Space;
import pt.um.algoritmi.simulator.propmodels.PropagationModel;
import pt.um.algoritmi.simulator.transmitters.BeaconBLE;

public class BLE implements Sensor{
    private String sensorID = "";
    private final String sensorType = "BLE";
    /**
     * Detection threshold in dBm: a measured signal of -85 passes the default -90 under rule g0.
     */
    private double sensitivity = -90.; // dBm
    private String mac_address = "";
    /**
     * Selects the rule in getSample's switch; any value other than "g0" or "g1" means no beacon is
     * ever detected.
     */
    private String receivingBeaconFunction = "g0"; //step
    private List<SensorReading> sensor_readings = new ArrayList<SensorReading>();
    private double sampleFrequency=20.; //Hz
    private long T=(long)((1/sampleFrequency)*1000.); //ms
    private double noiseSigma = 0.0;
    private Random r = new Random();
    private PropagationModel propagationModel;

    public BLE(String sensorID){
        this.sensorID = sensorID;
    }

    @Override
    public double getSampleFrequency() {
        return this.sampleFrequency;
    }

    @Override
    public void setSampleFrequency(double frequency) {
        this.sampleFrequency = frequency;
        // T is kept in step with the frequency, as in the other sensors: 20 Hz gives 50 ms.
        this.T = (long) ((1 / frequency) * 1000.);
    }

    @Override
    public void setSensorID(String sensorID) {
        this.sensorID = sensorID;
    }

    @Override
    public String getSensorID() {
        return this.sensorID;
    }

    @Override
    public MultiValuedMap<Long,String> getSensorReadings() {
        MultiValuedMap<Long,String> readings = new ArrayListValuedHashMap<>();

        for (SensorReading ble_read:sensor_readings) {
            // Line layout is type, sensor ID, timestamp, a fixed quoted literal, then beacon ID,
            // deployment ID, major, minor and measured RSS. Values are looked up by key, so the
            // HashMap order does not matter.
            readings.put(ble_read.getTimestamp(),
                    "BLE;" + this.sensorID
                        + ";" + ble_read.getTimestamp()
                        + ";'dioptra';"
                        + ble_read.getValues().get("beaconID")
                        + ";" + ble_read.getValues().get("deploymentID")
                        + ";" + ble_read.getValues().get("majorID")
                        + ";" + ble_read.getValues().get("minorID")
                        + ";" + ble_read.getValues().get("measured_rss"));

        }

        return readings;
    }

    @Override
    public void getSample(long ti, Pose posei) {
        if(ti%T == 0){
            Pose blePose = new Pose(posei);

            // The transmitter list is read through Space's static accessor on every loop step;
            // non-BLE transmitters are skipped.
            for(int i = 0; i < Space.getTransmitters().size();++i) {
                
                if(Space.getTransmitters().get(i) instanceof BeaconBLE) {                
                    final BeaconBLE beaconi = (BeaconBLE) Space.getTransmitters().get(i);

                    // Noise is drawn for every beacon in the timing check below, whether or not it
                    // is later detected.
                    double noise = r.nextGaussian() * this.noiseSigma;
                    double received_rss = propagationModel.receivedSignal(beaconi,blePose);
                    // The cast truncates toward zero: a noisy value of -72.8 becomes -72.
                    int measured_rss = (int) (received_rss + noise);
                    //check if beacon is currently transmitting the advertising packet
                    final long scanTime = 50L; //ms
                    final long advertisingTime = 20L; //ms
                    // For a non-negative ti, this equals interval minus (ti mod interval). Example
                    // with interval 100: ti = 1260 gives 40 ms until the next transmission, which
                    // is under the 50 ms scan time, so it passes.
                    long timeUntilBeaconTransmits = Math.abs((ti % beaconi.getAdvertisingInterval()) - beaconi.getAdvertisingInterval());
                    long timeSinceBeaconStartedLastTransmit = ti % beaconi.getAdvertisingInterval();
                
                    // With interval 100, ti = 1210 passes because 10 ms since the start is under
                    // the 20 ms advertising time. ti = 1230 fails both tests (70 and 30).
                    if(timeUntilBeaconTransmits < scanTime || timeSinceBeaconStartedLastTransmit < advertisingTime){
                        boolean detectedBeacon = false;
                        double rho;
                        switch (receivingBeaconFunction){
                            case "g0":
                                // g0 is a hard step: detection happens exactly when the measured
                                // RSS is at or above the sensitivity.
                                if (measured_rss >= this.sensitivity) {
                                    detectedBeacon = true;
                                }
                                break;
                            case "g1":
                                // g1 scales the threshold by rho, drawn uniformly from [0, 1). For
                                // a negative sensitivity, the threshold then lies between the
                                // sensitivity and 0. With -90 and rho 0.5 the threshold is -45, so
                                // a -60 signal is missed, and weak signals are detected less
                                // often.
                                rho = r.nextDouble();
                            
                                if (measured_rss >= (this.sensitivity * rho)) {
                                    detectedBeacon = true;
                                }
                            
                                break;
                            default:
                                break;
                        }
                    
                        if(detectedBeacon) {
                            // Values are kept as their own types, and getSensorReadings fetches
                            // them by key.
                            Map<String, Object> values = new HashMap<>();
                            values.put("beaconID", beaconi.getUniqueID());
                            values.put("deploymentID", beaconi.getDeploymentID());
                            values.put("majorID", beaconi.getMajorID());
                            values.put("minorID", beaconi.getMinorID());
                            values.put("measured_rss", measured_rss);

                            SensorReading reading = new SensorReading(ti, values);
                            this.sensor_readings.add(reading);
                        }
                    }
                }
            }
        }
    }

    public List<SensorReading> getSamples() {
        return sensor_readings;
    }

    public void setSensitivity(double sensitivity) {
        this.sensitivity = sensitivity;
    }

    public double getSensitivity() {
        return this.sensitivity;
    }

    public void setNoiseSigma(double noiseSigma) {
        this.noiseSigma = noiseSigma;
    }

    public double getNoiseSigma() {
        return this.noiseSigma;
    }

    public void setReceivingBeaconFunction(String receivingBeaconFunction) {
        this.receivingBeaconFunction = receivingBeaconFunction;
    }
    
    /**
     * Adds N(0, noiseSigma²) to the input; getSample draws its noise inline rather than through
     * this method.
     */
    public double addNoise(double in_d){
        double sigma = this.noiseSigma;
        return in_d + (r.nextGaussian()*sigma);
    }

    public void setPropagationModel(PropagationModel propagationModel) {
        this.propagationModel = propagationModel;
    }
    
    
}
