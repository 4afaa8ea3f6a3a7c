/*
 * Finds media files on disk by extension, turns them into MediaModel rows with a flag and a
 * duration, and adds or removes audio files in the system media store. listMedia gathers matching
 * files through collect, sorts them newest first and reads each audio or video length with
 * duration. queryMedia runs that work on a new thread and posts the list back to the main thread.
 * The flag is the index of a group in EXTENSIONS, so the order of the groups fixes the meaning 0
 * picture, 1 audio, 2 video.
 */
package com.music.wortkhjy.cut.util;

import android.content.ContentValues;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.music.wortkhjy.cut.entity.MediaModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class MediaUtils {

    /**
     * Extensions by MediaModel flag: 0 picture, 1 audio, 2 video.
     */
    private static final List<List<String>> EXTENSIONS = Arrays.asList(
            Arrays.asList("jpg", "jpeg", "png", "webp", "bmp", "gif"),
            Arrays.asList("mp3", "wav", "aac", "m4a", "flac", "ogg", "amr", "pcm"),
            Arrays.asList("mp4", "3gp", "mkv", "webm", "mov", "avi"));

    /**
     * Used by queryMedia, which delivers the list on the main thread.
     */
    public interface Callback {
        void onResult(List<MediaModel> medias);
    }

    /**
     * The media files directly in folder, newest first, delivered on the main thread.
     */
    public static void queryMedia(Context context, String folder, Callback callback) {
        // The walk runs on a separate thread, since listMedia blocks on disk and metadata reads.
        new Thread(() -> {
            // -1 and false: every kind of media, in the top folder only.
            List<MediaModel> medias = listMedia(new File(folder), -1, false);
            // A Handler on the main looper posts the result, so callback code may update views.
            new Handler(Looper.getMainLooper()).post(() -> callback.onResult(medias));
        }).start();
    }

    /**
     * Files of the kind (a flag, or -1 for any) in dir, newest first; deep also reads its
     * non-hidden folders. Blocking: call it off the main thread.
     */
    public static List<MediaModel> listMedia(File dir, int flag, boolean deep) {
        List<File> files = new ArrayList<>();
        collect(dir, flag, deep, files);
        // Comparing b before a sorts by lastModified descending, which puts newer files first.
        Collections.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        List<MediaModel> medias = new ArrayList<>();
        for (File file : files) {
            MediaModel model = new MediaModel();
            model.setName(file.getName());
            model.setPath(file.getAbsolutePath());
            model.setFlag(flagOf(file.getName()));
            // Pictures (flag 0) keep a null duration; audio and video go through duration, which
            // opens each file.
            if (model.getFlag() != 0) model.setDuration(duration(model.getPath()));
            medias.add(model);
        }
        return medias;
    }

    private static void collect(File dir, int flag, boolean deep, List<File> out) {
        File[] files = dir.listFiles();
        // listFiles returns null for a missing or unreadable folder, which ends that branch of the
        // walk.
        if (files == null) return;
        for (File file : files) {
            // Names starting with a dot are skipped, whether they are files or folders.
            if (file.getName().startsWith(".")) continue;
            if (file.isDirectory()) {
                if (deep) collect(file, flag, true, out);
            } else {
                int kind = flagOf(file.getName());
                // kind >= 0 drops unknown extensions, and a flag of -1 accepts all three kinds.
                if (kind >= 0 && (flag < 0 || kind == flag)) out.add(file);
            }
        }
    }

    /**
     * The flag of a file name by its extension, -1 when it is no known media.
     */
    public static int flagOf(String name) {
        String ext = extension(name);
        for (int i = 0; i < EXTENSIONS.size(); i++) {
            // Example: "Song.MP3" lowercases to mp3, which is in group 1, so the flag is 1.
            if (EXTENSIONS.get(i).contains(ext)) return i;
        }
        return -1;
    }

    private static String extension(String name) {
        // Takes the text after the last dot; a name with no dot yields the whole name lowercased,
        // which matches no group.
        return name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US);
    }

    /**
     * "mm:ss" of an audio or video file, "00:00" when unknown.
     */
    public static String duration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // The duration metadata is milliseconds as text, and integer division drops the rest:
            // 125500 ms gives 125 s, printed as 02:05. A missing value makes parseLong throw, and
            // the method falls back to 00:00. Minutes are not capped, so one hour prints as 60:00.
            long seconds = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
            return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
        } catch (Exception e) {
            return "00:00";
        } finally {
            try {
                // release may declare a checked exception, so it is wrapped and any failure there
                // is ignored.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public static void scanFile(Context context, String path) {
        // Asks the system scanner to index this path, with no MIME type and no completion
        // callback.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    /**
     * Registers an audio file with the media store, or scans it when the store refuses the row.
     */
    public static void saveMedia(Context context, String path) {
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension(path));
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, path);
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, new File(path).getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, mime == null ? "audio/*" : mime);
        try {
            // A non-null Uri means the row was created; a null Uri or an exception falls through
            // to a scan of the file.
            if (context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values) != null) return;
        } catch (Exception ignored) {
        }
        scanFile(context, path);
    }

    public static void removeMedia(Context context, String path) {
        try {
            // Deletes the store rows whose DATA column equals path exactly; the file itself stays
            // on disk, and errors are ignored.
            context.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.MediaColumns.DATA + "=?", new String[]{path});
        } catch (Exception ignored) {
        }
    }
}
