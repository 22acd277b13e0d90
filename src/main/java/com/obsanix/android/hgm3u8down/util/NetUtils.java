/*
 * Fetches a plain-text version file over HTTP and packs its lines into a Bundle. Per
 * UpdateCheckTest, the main screen runs this on its GetSoftVersion thread.
 */
package com.obsanix.android.hgm3u8down.util;

import android.os.Bundle;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class NetUtils {

    /**
     * Reads the version file, one field a line: version, download URL, notes (items split by ';'),
     * and an optional fourth. "Result" is "1" with the fields in "versionInfo" when there are at
     * least three, else "0". Null when the request fails.
     */
    public static Bundle getSoftVersion(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Each phase may wait up to ten seconds; a timeout surfaces as an IOException and
            // gives a null result.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // Any non-200 status, such as 404, gives null rather than a Result of 0.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            List<String> lines = new ArrayList<>();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    // Lines are trimmed and blank ones dropped, so blank lines do not shift the
                    // field positions.
                    if (!line.trim().isEmpty()) {
                        lines.add(line.trim());
                    }
                }
            }

            Bundle bd = new Bundle();
            if (lines.size() < 3) {
                bd.putString("Result", "0");
            } else {
                bd.putString("Result", "1");
                // Every kept line goes in, so a file longer than four lines passes through whole.
                bd.putStringArray("versionInfo", lines.toArray(new String[0]));
            }
            return bd;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
