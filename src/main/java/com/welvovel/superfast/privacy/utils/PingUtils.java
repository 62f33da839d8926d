package com.welvovel.superfast.privacy.utils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PingUtils {

    /**
     * Returned when the host does not answer, so such servers sort last.
     */
    public static final int NO_ANSWER = 9999;

    private static final Pattern RTT = Pattern.compile("= [\\d.]+/([\\d.]+)/");

    /**
     * Average round trip in ms of three system pings, from the "rtt min/avg/max/mdev" line; it
     * blocks, so call it off the main thread.
     */
    public static int getAVG(String ip) {
        try {
            Process process = new ProcessBuilder("ping", "-c", "3", "-i", "0.2", "-W", "1", ip)
                    .redirectErrorStream(true).start();
            int avg = NO_ANSWER;
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    Matcher matcher = RTT.matcher(line);
                    if (matcher.find()) {
                        avg = (int) Math.round(Double.parseDouble(matcher.group(1)));
                    }
                }
            }
            process.waitFor();
            return avg;
        } catch (Exception e) {
            LogUtils.INSTANCE.d("ping---" + ip + "---error " + e);
            return NO_ANSWER;
        }
    }
}
