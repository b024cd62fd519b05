package lv.car.bcu;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads and writes text files: the app's own files, and files in the app's own folder on the
 * external storage, which other apps cannot change. A file that is missing or cannot be read reads
 * as "".
 */
public class FileMgr {
    private Context mContext;

    FileMgr(Context context) {
        mContext = context;
    }

    public String readFromExtFile(String name) {
        try {
            return read(new FileInputStream(new File(mContext.getExternalFilesDir(null), name)));
        } catch (IOException e) {
            return "";
        }
    }

    public String readFromFile(String name) {
        try {
            return read(mContext.openFileInput(name));
        } catch (IOException e) {
            return "";
        }
    }

    public void writeToFile(String name, String data) throws IOException {
        try (OutputStream out = mContext.openFileOutput(name, Context.MODE_PRIVATE)) {
            out.write(data.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream i = in) {
            return new String(i.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
