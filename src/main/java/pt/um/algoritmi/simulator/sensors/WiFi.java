/*
 * Simulates a WiFi receiver. At a fixed period it scans every WiFiAP among the Space transmitters,
 * asks the propagation model for the received signal at the current pose, adds Gaussian noise, and
 * keeps readings that pass a detection rule. createRadioMap builds a separate fingerprint list the
 * same way, at given points instead of along a path. Both lists grow in memory, and
 * getSensorReadings and getRadioMap turn them into semicolon-separated text. A propagation model
 * must be set before either sampling method meets an access point, because receivedSignal is
 * called on it for each one.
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
import pt.um.algoritmi.simulator.auxiliary.Vector3D;
import pt.um.algoritmi.simulator.environment.Space;
import pt.um.algoritmi.simulator.propmodels.PropagationModel;
import pt.um.algoritmi.simulator.transmitters.WiFiAP;

public class WiFi implements Sensor {
    private String sensorID = "";
    private final String sensorType = "WIFI";
    /**
     * Detection threshold compared with the integer RSS; -90 by default.
     */
    private double sensitivity = -90;
    private String mac_address = "";
    /**
     * Selects the detection rule in getSample: g0 uses a fixed threshold and g1 a randomly scaled
     * one, while any other value detects nothing.
     */
    private String receivingBeaconFunction = "g0";

    private List<SensorReading> sensor_readings = new ArrayList<>();
    private List<SensorReading> radio_map = new ArrayList<>();

    private double sampleFrequency = 20;
    /**
     * Sampling period in milliseconds. It is declared after sampleFrequency because initializers
     * run in order, which gives 50 from the default 20 Hz. The cast truncates, so 3 Hz gives 333,
     * and frequencies above 1000 Hz give 0, which makes the modulo in getSample throw
     * ArithmeticException.
     */
    private long T = (long)((1/sampleFrequency) * 1000);
    private double noiseSigma = 0;

    private Random r = new Random();

    private PropagationModel propagationModel;

    public WiFi(String sensorID) {
        this.sensorID = sensorID;
    }

    public WiFi(String sensorID, PropagationModel propagationModel) {
        this.sensorID = sensorID;
        this.propagationModel = propagationModel;
    }

    public WiFi(String sensorID, double frequency , double noiseSigma, PropagationModel propagationModel) {
        this.sensorID = sensorID;
        this.sampleFrequency = frequency;
        this.noiseSigma = noiseSigma;
        this.propagationModel = propagationModel;
        this.T = (long)((1/frequency) * 1000);
    }


    /**
     * Samples only when ti is a multiple of T, for example at 0, 50 and 100 ms when T is 50; calls
     * at other times add nothing.
     */
    @Override
    public void getSample(long ti, Pose posei)
    {
        //posei is Pose along course

        //mac_address is the mac UA receiving WiFi signal
        //receivedSignal() is a method of PropagationModel

        if (ti % T == 0) {
            Pose wifiPose = new Pose(posei);

            for (int i = 0; i < Space.getTransmitters().size(); i++) {

                if (Space.getTransmitters().get(i) instanceof WiFiAP) {

                    WiFiAP api = (WiFiAP) Space.getTransmitters().get(i);

                    double noise = r.nextGaussian() * noiseSigma;

                    double received_rss = propagationModel.receivedSignal(api, wifiPose);

                    // The cast truncates toward zero, so -70.8 becomes -70, and noise smaller than
                    // one unit can vanish.
                    int measured_rss = (int) (received_rss + noise);

                    boolean detectedBeacon = false;
                    double rho = 0;

                    switch (receivingBeaconFunction) {
                        case "g0":
                            if (measured_rss >= sensitivity) {
                                detectedBeacon = true;
                            }
                            break;
                        case "g1":
                            // With rho uniform in [0,1), the threshold sensitivity*rho lies
                            // between sensitivity and 0. With -90, a reading of -60 passes only
                            // when rho is at least 2/3, about one time in three, while g0 always
                            // accepts it.
                            rho = r.nextDouble();
                            if (measured_rss >= sensitivity * rho) {
                                detectedBeacon = true;
                            }
                            break;
                    }
                    //o beaconFunction classifica q pode ser recebido, mas eu so recebo/meço a intensidade do sinal se este for maior que o threshold
                    if (detectedBeacon)
                    {
                        Map<String, Object> values = new HashMap<>();
                        values.put("ap_mac", api.getMac());
                        values.put("ap_ssid", api.getSSID());
                        values.put("ap_channel", api.getChannel());
                        values.put("measured_rss", measured_rss);
                        SensorReading reading = new SensorReading(ti, values);
                        sensor_readings.add(reading);
                    }
                }
            }
        }
    }

    /**
     * Each point gets nSamplesPerPoint rounds, and each round scans all access points with the
     * fixed sensitivity threshold, ignoring receivingBeaconFunction. Timestamps are synthetic:
     * rm_time restarts at 0 on each call and grows by T per round, so 2 points with 3 samples and
     * T of 50 give 0 to 250. Entries are appended to radio_map, which is never cleared, so a
     * second call adds readings with repeated timestamps.
     */
    public void createRadioMap(int nSamplesPerPoint, List<Vector3D> points) {
        long rm_time=0;
        for (Vector3D pn : points) {
            for (int count = 0; count < nSamplesPerPoint; count++) {
                for (int i = 0; i < Space.getTransmitters().size(); i++) {
                    if (Space.getTransmitters().get(i) instanceof WiFiAP) {
                        WiFiAP api = (WiFiAP) Space.getTransmitters().get(i);
                        // Here the noise is truncated to an int before it is added, unlike in
                        // getSample, so a draw of -2.6 adds -2.
                        int noise = (int) (r.nextGaussian() * noiseSigma);
                        Pose wifiPose = new Pose();
                        wifiPose.setPosition(pn);

                        double received_rss = propagationModel.receivedSignal(api, wifiPose);

                        int measured_rss = (int) (received_rss + noise);

                        if (measured_rss >= sensitivity) {
                            Map<String, Object> values = new HashMap<>();
                            values.put("ap_mac", api.getMac());
                            values.put("ap_ssid", api.getSSID());
                            values.put("ap_channel", api.getChannel());
                            values.put("measured_rss", measured_rss);
                            values.put("x", pn.getX());
                            values.put("y", pn.getY());
                            values.put("z", pn.getZ());
                            SensorReading reading = new SensorReading(rm_time, values);
                            radio_map.add(reading);
                        }
                    }
                }
                rm_time+=T;
            }
        }
    }

    public List<SensorReading> getSamples() {
        return sensor_readings;
    }

    @Override
    public double getSampleFrequency() {
        return sampleFrequency;
    }

    public void setNoiseSigma(double noiseSigma) {
        this.noiseSigma = noiseSigma;
    }

    public double getNoiseSigma() {
        return noiseSigma;
    }

    @Override
    public void setSampleFrequency(double frequency) {
        sampleFrequency = frequency;
        // Keeps T in step with the new frequency; the same truncation and 1000 Hz limit apply.
        T = (long)((1/frequency)*1000);
    }

    @Override
    public void setSensorID(String sensorID) {
        this.sensorID = sensorID;
    }

    @Override
    public String getSensorID() {
        return sensorID;
    }

    @Override
    public MultiValuedMap<Long,String> getSensorReadings() {
        MultiValuedMap<Long, String> sensor_readings = new ArrayListValuedHashMap<>();

        for (SensorReading wifi_read: this.sensor_readings) {
            // Line layout is WIFI;sensorID;timestamp;ssid;mac;channel;rss, grouped under the
            // timestamp, so one scan that hears several access points gives several values for one
            // key.
            sensor_readings.put(wifi_read.getTimestamp(), "WIFI;"+ sensorID +";"+ wifi_read.getTimestamp() + ";" + wifi_read.getValues().get("ap_ssid")+";"+wifi_read.getValues().get("ap_mac") + ";" + wifi_read.getValues().get("ap_channel") + ";" + wifi_read.getValues().get("measured_rss"));
        }
        return sensor_readings;
    }

    public MultiValuedMap<Long,String> getRadioMap() {
        MultiValuedMap<Long, String> readings = new ArrayListValuedHashMap<>();

        for (SensorReading wifi_read: this.radio_map) {
            // Same layout as getSensorReadings, plus ;x;y;z of the surveyed point.
            readings.put(wifi_read.getTimestamp(), "WIFI;"+ sensorID +";"+ wifi_read.getTimestamp()+";"+ wifi_read.getValues().get("ap_ssid")+";"+wifi_read.getValues().get("ap_mac") + ";" + wifi_read.getValues().get("ap_channel") + ";" + wifi_read.getValues().get("measured_rss")+";"+ wifi_read.getValues().get("x")+";"+wifi_read.getValues().get("y")+";"+ wifi_read.getValues().get("z"));
        }
        return readings;
    }

    public void setMac(String mac_address) {
        this.mac_address = mac_address;
    }

    public void setSensitivity(double sensitivity) {
        this.sensitivity = sensitivity;
    }

    public double getSensitivity() {
        return sensitivity;
    }

    public double addNoise(double in_d)
    {
        double sigma = this.noiseSigma;
        return in_d + r.nextGaussian() * sigma;
    }

    public void setPropagationModel(PropagationModel propagationModel) {
        this.propagationModel = propagationModel;
    }

    public void setReceivingBeaconFunction(String receivingBeaconFunction) {
        this.receivingBeaconFunction = receivingBeaconFunction;
    }

    @Override
    public String toString() {
        return "WiFi{" +
                "sensorID='" + sensorID + '\'' +
                ", sensorType='" + sensorType + '\'' +
                ", sensibility=" + sensitivity +
                ", mac_address='" + mac_address + '\'' +
                ", receivingBeaconFunction='" + receivingBeaconFunction + '\'' +
                ", sensor_readings=" + sensor_readings +
                ", radio_map=" + radio_map +
                ", sampleFrequency=" + sampleFrequency +
                ", T=" + T +
                ", noiseSigma=" + noiseSigma +
                ", r=" + r +
                ", propagationModel=" + propagationModel +
                '}';
    }
}
