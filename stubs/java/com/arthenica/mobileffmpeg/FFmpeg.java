// Stand-in for mobile-ffmpeg's FFmpeg: runs Debian's ffmpeg program, blocking.
package com.arthenica.mobileffmpeg;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FFmpeg {
    private static final Map<Process, Boolean> RUNNING = new ConcurrentHashMap<>();

    public static int execute(String command) {
        return execute(command.trim().split("\\s+"));
    }

    public static int execute(String[] args) {
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-hide_banner"));
        cmd.addAll(Arrays.asList(args));
        Log.d("FFmpeg", String.join(" ", cmd));
        Process p;
        try {
            p = new ProcessBuilder(cmd).redirectErrorStream(true)
                    .redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null"))).start();
        } catch (Exception e) {
            Log.e("FFmpeg", "cannot run ffmpeg", e);
            return 1;
        }
        RUNNING.put(p, false);
        int rc = 1;
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            for (String line; (line = r.readLine()) != null; ) Log.d("FFmpeg", line);
            rc = p.waitFor();
        } catch (InterruptedException e) {
            RUNNING.replace(p, true);
            Thread.currentThread().interrupt();
        } catch (Exception e) {
            Log.w("FFmpeg", "ffmpeg output", e);
        }
        p.destroy();
        return Boolean.TRUE.equals(RUNNING.remove(p)) ? Config.RETURN_CODE_CANCEL : rc;
    }

    public static void cancel() {
        for (Process p : RUNNING.keySet()) {
            RUNNING.replace(p, true);
            p.destroy();
        }
    }
}
