package savegame;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

import utility.GamePreferences;

/**
 * The 13-card game in progress, kept as one JSON file in the app's files folder. Saving marks in
 * the preferences that a game can be resumed (isAutoSort, which PlayingScreen clears).
 */
public class SavedGameStore {
    private static final String FILE_NAME = "saved_game.json";

    public static void save(Context context, JSONObject game) throws IOException {
        FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), FILE_NAME));
        try {
            // UTF-8 here matches the decoding in load.
            out.write(game.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            out.close();
        }
        // The flag is set only after the file is written and closed. A write that throws leaves it
        // as it was.
        GamePreferences.setAutoSort(true);
    }

    /** The saved game, or null when there is none or it cannot be read. */
    public static JSONObject load(Context context) {
        File file = new File(context.getFilesDir(), FILE_NAME);
        if (!file.exists()) {
            return null;
        }
        try {
            FileInputStream in = new FileInputStream(file);
            byte[] data = new byte[(int) file.length()];
            try {
                int read = 0;
                while (read < data.length) {
                    int n = in.read(data, read, data.length - read);
                    if (n < 0) break;
                    read += n;
                }
            } finally {
                in.close();
            }
            // A corrupt file also returns null, so callers cannot tell it apart from having no
            // save.
            return new JSONObject(new String(data, StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void clear(Context context) {
        // Deleting the file does not clear the isAutoSort flag that save set.
        new File(context.getFilesDir(), FILE_NAME).delete();
    }
}
