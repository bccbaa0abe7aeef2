package com.valsaren.android.base.usage;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Reads this process's CPU percentage by parsing one line of top output.
 */
public class CpuUsageService {

    // Runs top once and keeps only the line(s) mentioning this process's pid
    private final static String[] cmd = new String[]{"sh", "-c", "top -m 1000 -d 1 -n 1 | grep \"" + android.os.Process.myPid() + "\" "};

    /**
     * Returns 0 when the command fails with an IOException or prints no percentage; other parse failures are not caught here.
     */
    public Integer getCpuUsage() {
        try {
            final String output = makeRequest();
            if (output == null || output.indexOf('%') < 0) {
                return 0;
            }
            // The CPU percentage is the last token before the first '%'
            final String cpuLine = output.substring(0, output.indexOf('%')).intern();
            final String cpuStr = cpuLine.substring(cpuLine.lastIndexOf(" "), cpuLine.length()).intern();
            return Integer.valueOf(cpuStr.trim().intern());
        } catch (IOException io) {
            io.printStackTrace();
        }
        return 0;

    }

    /**
     * Returns only the first output line, or null if there is none.
     */
    private String makeRequest() throws IOException {
        Process process = Runtime.getRuntime().exec(cmd);
        String result = "";
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        try {
            result = reader.readLine();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Destroyed after reading so the shell process does not outlive the call.
        process.destroy();
        return result;
    }
}
