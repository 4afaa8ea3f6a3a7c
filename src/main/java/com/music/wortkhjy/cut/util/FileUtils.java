/*
 * Helpers that prepare the folders for an output path, make file names from the current time plus
 * a random number, and read a whole file into memory.
 */
package com.music.wortkhjy.cut.util;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class FileUtils {

    private static final Random RANDOM = new Random();

    /**
     * Makes the parent folders; the file itself is left for the writer to create.
     */
    public static File createFile(String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) parent.mkdirs();
        return file;
    }

    /**
     * For example 20240105_142233_517_4821.
     */
    public static String uniqueName() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date())
                + "_" + (1000 + RANDOM.nextInt(9000));
    }

    public static byte[] readBytes(String path) throws IOException {
        File file = new File(path);
        // The array is sized from the length before reading; readFully throws EOFException if the
        // file is shorter than that when read.
        byte[] bytes = new byte[(int) file.length()];
        // try-with-resources closes the stream even when reading throws.
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(bytes);
        }
        return bytes;
    }
}
