/*
 * Writes simulator output to text log files. exportCSV writes a '%'-prefixed legend into a new
 * file, then appends readings in ascending timestamp order, with POSI lines first within each
 * timestamp. addRow appends a single line, and exportConfigs copies one file over another. Every
 * write reopens the file in append mode, so repeated calls on the same path add lines rather than
 * replace them. I/O errors are printed and swallowed, and callers get no failure signal.
 */
package pt.um.algoritmi.simulator.integration;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.collections4.MultiValuedMap;

/* This class exports data into csv format
*/

public class DataExport {

    /**
     * Export data into csv format
     * @param fileName name of the file to be created
     * @param readings readings to be exported
     */
    public void exportCSV(String fileName, MultiValuedMap<Long, String> readings) {
        // datum para o cabeçalho
        Date now = new Date();
        // Locale.ENGLISH fixes the day and month names in the header whatever the default locale
        // is; the trailing Z adds the numeric zone offset.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE d MMMM yy HH:mm:ssZ",
                Locale.ENGLISH);
        // cabeçalho (legenda)
        String headerSensor = "% Log file created by the 'Dioptra' Simulator." +
                "\n% Date of creation: " + simpleDateFormat.format(now) +
                "\n% Developed by Dioptra's team (http://simulator-team.example)" +
                "\n% Version 1.0 2021" +
                "\n% Dioptra Simulator generates synthetic data from sensors and transmitters " +
                "in a simulated scenario. Each actor has an associated logfile" +
                " with data from existing sensors and transmitters." +
                "\n%" +
                "\n% Logfile data format:"+
                "\n% Bluetooth data:      \t'BLE4;sensor_id;time(ms);'dioptra';beacon_id;deployment_id;major_id;minor_id;RSSI(dBm)'" +
                "\n% Odometer data:       \t'ODOM;sensor_id;time(ms);displacement(m)'" +
                "\n% Orientation data:    \t'AHRS;sensor_id;time(ms);x;y;z;w;roll(deg);pitch(deg);yaw(deg)'" +
                "\n% POSI Reference:      \t'POSI;sensor_id;time(ms);x(m);y(m);z(m);roll(deg);pitch(deg);yaw(deg);floor_id;building_id'" +
                "\n% Step counter data:   \t'STEP;sensor_id;time(ms);step_length(m)'" +
                "\n% Wi-Fi data:          \t'WIFI;sensor_id;time(ms);SSID;BSSID(MAC);channel;RSSI(dBm)'" +
                "\n\n";

        // This legend describes only transmitter position lines and is chosen below by the
        // file-name suffix.
        String headerTx = "% Log file created by the 'Dioptra' Simulator." +
                "\n% Date of creation: " + simpleDateFormat.format(now) +
                "\n% Developed by Dioptra's team (http://simulator-team.example)" +
                "\n% Version 1.0 2021" +
                "\n% Dioptra Simulator generates synthetic data from sensors and transmitters " +
                "in a simulated scenario. Each actor has an associated logfile" +
                " with data from existing sensors and transmitters." +
                "\n%" +
                "\n% Logfile format:"+
                "\n% Transmitter position:   \t'transmitter_type;transmitter_id;x(m);y(m);z(m)'" +
                "\n\n";

        File file = new File(fileName);
        // The header is written only when the file is new; an existing file keeps its content and
        // the readings are appended after it.
        if (!file.exists()) {
            try {
                file.createNewFile();
                // The true flag opens in append mode, so the header goes after any bytes already
                // present.
                BufferedWriter buf = new BufferedWriter(new FileWriter(file, true), 8192);
                // cabeçalho
                if (fileName.endsWith("transmitters.csv")){
                    buf.append(headerTx);
                }else{
                    buf.append(headerSensor);
                }
                // close
                buf.close();
            } catch (IOException e) {
                // A failure here is only printed, and the method still goes on to append the
                // readings.
                e.printStackTrace();
            }
        }

        // Ordenar readings (key = timestamp)
        List<Long> keys = new ArrayList<Long>(readings.keySet());
        // Long's natural order gives ascending timestamps, because the map's own key order is not
        // relied on.
        Collections.sort(keys);

        // Exportar por timestamp, reference (POSI) primeiro -----------------
        for (Long key : keys) {
            // One timestamp may hold several readings, and all of them are written before the next
            // timestamp.
            Collection<String> keyReadings = readings.get(key);

            // Exportar reference primeiro dentro do timestamp
            for (String read : keyReadings) {
                // Two passes over the same collection put POSI lines first. For example, a key
                // holding "WIFI;..." then "POSI;..." is written as the POSI line followed by the
                // WIFI line. Within each group, order follows the collection's iteration order.
                if(read.startsWith("POSI")){
                    try {
                        // A writer is opened and closed for each line, and each close flushes that
                        // line to disk.
                        BufferedWriter buf = new BufferedWriter(new FileWriter(file, true), 8192);
                        buf.append(read);
                        buf.newLine();
                        buf.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Exportar restantes readings depois das POSI
            for (String read : keyReadings) {
                // This is the exact complement of the first pass's test, so each reading is
                // written exactly once.
                if(!read.startsWith("POSI")){
                    try {
                        BufferedWriter buf = new BufferedWriter(new FileWriter(file, true), 8192);
                        buf.append(read);
                        buf.newLine();
                        buf.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Copy the configuration file used to generate data
     * @param fileName name of the file to be created
     * @param originalFileName name of the file to be copied
     */
    public void exportConfigs(String fileName, String originalFileName) {
        File source = new File(originalFileName);
        File dest = new File(fileName);
        try {
            // REPLACE_EXISTING overwrites an existing destination. A missing source throws, and
            // the exception is printed with nothing copied.
            Files.copy(source.toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Add a row to the csv file
     * @param data data to be added
     * @param filename name of the file to be created or appended to
     */
    public void addRow(String data, String filename){
        File file = new File(filename);
        String header = "";
        // Create file
        if (!file.exists()) {
            try {
                // If creation fails, the append below is still attempted.
                file.createNewFile();
            } catch (IOException e){
                e.printStackTrace();
            }
        }

        try {
            // This appends the data plus the platform line separator and writes no header, unlike
            // exportCSV.
            BufferedWriter buf = new BufferedWriter(new FileWriter(file, true), 8192);
            buf.append(data);
            buf.newLine();
            buf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * mkdir creates only the last path element, so the directory is not made when a parent is
     * missing, and an existing path is left as is.
     */
    private static void createDir(String folder){
        File dir = new File(folder);

        if (!dir.exists()) {
            boolean result = false;
            try{
                dir.mkdir();
                result = true;
            } catch(SecurityException e){
            }
        }
    }
}
