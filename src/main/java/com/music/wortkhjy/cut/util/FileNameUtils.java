/*
 * Small file helpers: renaming with a fallback, deleting a file only if it exists, and building
 * names from the local time plus random characters.
 */
package com.music.wortkhjy.cut.util;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class FileNameUtils {

    /**
     * Returns the renamed file, or the original one when the rename fails.
     */
    public static File renameFile(String path, String newPath) {
        File file = new File(path);
        File newFile = new File(newPath);
        // renameTo returns false when the move fails, and the caller then gets the old file back.
        return file.renameTo(newFile) ? newFile : file;
    }

    public static void deleteFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    public static String getTimestamp() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }

    public static String generateName() {
        // 14 digits of yyyyMMddHHmmss, an underscore, then the first 8 hex characters of a random
        // UUID with its dashes removed: 23 characters in all.
        return getTimestamp() + "_" + UUID.randomUUID().toString().replace("-", "").substring(0, 8);
    }
}
