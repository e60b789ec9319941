/*
 * Stand-in for the app's Firebase backend (Realtime Database for the FAQ, a document store for
 * contact support), which can't be had here: a small store that keeps each collection as a file
 * of JSON lines in the app's files folder on this machine. It answers only with what was added.
 */
package localstore;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LocalStore {
    public final File folder;

    public LocalStore(Context context) {
        folder = new File(context.getFilesDir(), "local-store");
    }

    /** Appends one document to the collection; the task fails when it cannot be written. */
    public Task<Void> add(String collection, Map<String, Object> document) {
        folder.mkdirs();
        try (Writer writer = new FileWriter(new File(folder, collection), true)) {
            writer.write(new JSONObject(document).toString() + "\n");
            return Tasks.forResult(null);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }

    /** Hands the collection's documents, in the order they were added, or the error to the listener. */
    public void read(String collection, ReadListener listener) {
        File file = new File(folder, collection);
        List<ChildSnapshot> children = new ArrayList<>();
        if (file.exists()) {
            try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    JSONObject json = new JSONObject(line);
                    Map<String, Object> values = new HashMap<>();
                    for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        values.put(key, json.get(key));
                    }
                    children.add(new ChildSnapshot(values));
                }
            } catch (IOException | JSONException e) {
                listener.onRead(null, new DatabaseError(e.getMessage()));
                return;
            }
        }
        listener.onRead(new DataSnapshot(children), null);
    }
}
