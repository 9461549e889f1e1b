/*
 * Stores ints and whole Java-serialized objects in the preference_store file, turning each object
 * into a Base64 string so it fits a string preference. getInt defaults to 0, and getObject returns
 * null when nothing is stored or the stream cannot be read back.
 */
package store;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class PreferenceStore {

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("preference_store", Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key) {
        return preferences(context).getInt(key, 0);
    }

    public static void putInt(Context context, String key, int value) {
        preferences(context).edit().putInt(key, value).apply();
    }

    /** @return the stored object, null if none was stored */
    public static Object getObject(Context context, String key) {
        String stored = preferences(context).getString(key, null);
        if (stored == null) {
            return null;
        }
        try {
            // A class that no longer matches its serialized form surfaces as an
            // InvalidClassException, an IOException, and so yields null.
            return new ObjectInputStream(new ByteArrayInputStream(Base64.decode(stored, Base64.DEFAULT))).readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }

    public static void putObject(Context context, String key, Object object) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the stream in try-with-resources flushes its buffer before the bytes are read
        // below.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(object);
        } catch (IOException e) {
            // A non-Serializable object raises NotSerializableException, which is rethrown here
            // unchecked.
            throw new IllegalArgumentException(e);
        }
        // apply writes asynchronously, but getObject in the same process sees the new value at
        // once.
        preferences(context).edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).apply();
    }
}
