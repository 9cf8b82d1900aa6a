/*
 * Reports device RAM and data-partition storage as readable strings in GB. getMemoryInfo parses
 * the MemTotal and MemAvailable lines of /proc/meminfo, which are given in kB. getStorageSummary
 * joins the KB figures that getTotalStorage and getAvailableStorage compute from StatFs block
 * counts on the data directory.
 */
package unnamed;

import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class DeviceMemory {
    public static String getMemoryInfo() {
        String memStr = "";
        String availableStr = "0";
        String memoryStr = "0";

        File file = new File("/proc/meminfo");
        try (FileReader fr = new FileReader(file);
             BufferedReader reader = new BufferedReader(fr)) {

            String line;
            while ((line = reader.readLine()) != null) {
                // MemTotal is recorded but the loop keeps reading; the kernel lists MemTotal
                // before MemAvailable, so the break on MemAvailable comes after both are found.
                if (line.contains("MemTotal:")) {
                    memoryStr = line.substring(line.indexOf(":") + 1);

                }
                if (line.contains("MemAvailable:")) {
                    availableStr = line.substring(line.indexOf(":") + 1);
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If either value fails to parse, memStr stays empty and that is returned; an unreadable
        // file instead leaves both at "0", giving "Available:0.0/Total:0.0GB".
        try {
            // A raw value looks like "   3906250 kB": spaces are removed, the text lowercased and
            // "kb" dropped, leaving "3906250"; dividing by 1024 twice gives about 3.73 GB.
            availableStr = availableStr.replace(" ", "").toLowerCase().replace("kb","");

            float available = Float.parseFloat(availableStr) / 1024 / 1024;

            memoryStr = memoryStr.replace(" ", "").toLowerCase().replace("kb","");

            float total = Float.parseFloat(memoryStr) / 1024 / 1024;

            memStr = "Available:" + available + "/" + "Total:" + total + "GB";
        } catch (Exception e) {

        }
        return memStr;
    }

    public static String getStorageSummary() {
        // Each KB figure is cast to float before the two divisions by 1024, so the GB value keeps
        // its fraction instead of being truncated.
        return "Available:" + (float) (DeviceMemory.getAvailableStorage()) / 1024 / 1024
                + "/" + "Total:" + (float) (DeviceMemory.getTotalStorage()) / 1024 / 1024 + " " + "GB";
    }


    /**
     * Total size of the data partition, in KB
     */

    public static long getTotalStorage() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        // blockSize is in bytes, so blocks times size is bytes and the division by 1024 turns that
        // into KB.
        return totalBlocks * blockSize / 1024;
    }

    /**
     * Available size of the data partition, in KB
     */

    public static long getAvailableStorage() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize / 1024;
    }
}
