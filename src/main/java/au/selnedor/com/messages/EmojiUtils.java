package au.selnedor.com.messages;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The emoji images live in an "emoji" folder of the app's files; they arrive as a zip file that
 * is unpacked there.
 */
public class EmojiUtils {

    private static final String EMOJI_FOLDER = "emoji";

    /**
     * Absolute path of the emoji folder, created if missing.
     */
    public static String getFolderPath(Context context) {
        File folder = new File(context.getFilesDir(), EMOJI_FOLDER);
        if (!folder.exists())
            folder.mkdirs();
        return folder.getAbsolutePath();
    }

    /**
     * Unpacks the zip file fileName (relative to the emoji folder) into the emoji folder, then
     * deletes the zip.
     */
    public static void unzipEmoji(Context context, String fileName) {
        File folder = new File(getFolderPath(context));
        File zipFile = new File(folder, fileName);
        // With no zip file the call does nothing.
        if (!zipFile.exists())
            return;
        byte[] buffer = new byte[8192];
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipFile))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                // Entry names resolve against the emoji folder, so the zip's subfolders are kept.
                File out = new File(folder, entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Parent folders are made because a file entry may come before its directory
                // entry.
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    int count;
                    // read returns -1 at the end of the current entry, not at the end of the zip.
                    while ((count = zip.read(buffer)) != -1)
                        os.write(buffer, 0, count);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            // On failure the zip is kept for another try, and files already written stay.
            return;
        }
        zipFile.delete();
    }
}
