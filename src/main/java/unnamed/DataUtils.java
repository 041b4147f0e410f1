package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Shared helpers. */
public final class DataUtils {
    private DataUtils() {
    }

    /** Runs the channel flag write in one transaction. */
    public static Object runInTransaction(com.fenrevel.core.database.FenreVelDatabase database, HideChannelTask task) {
        return database.useConnection(false, true, connection -> {
            task.write(connection);
            return kotlin.Unit.INSTANCE;
        });
    }

    /** Stores the new channel order and waits until it is written. */
    public static Object runInTransaction(com.fenrevel.core.database.FenreVelDatabase database, PositionSyncJob job) {
        try {
            return kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                    (scope, continuation) -> job.invoke(continuation));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }

    /** The first view with the given id among rootView's children and their descendants, or null. */
    public static View findView(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Rows changed by the last statement run on db. */
    public static int countChanges(SqlDatabase db) {
        SqlStatement statement = db.rawQuery("SELECT changes()");
        try {
            statement.step();
            return (int) statement.getLong(0);
        } finally {
            statement.close();
        }
    }

    public static int countChangedRows(SqlDatabase db) {
        return countChanges(db);
    }

    /** A WorkSpec's input or output as stored: the entry count, then each key and value serialized. */
    public static Bundle2 fromByteArray(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return Bundle2.EMPTY;
        }
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        try (ObjectInputStream input = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            int size = input.readInt();
            for (int i = 0; i < size; i++) {
                map.put(input.readUTF(), input.readObject());
            }
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("Unreadable work data", e);
        }
        return new Bundle2(map);
    }

    public static Bundle2 bytesToBundle(byte[] bytes) {
        return fromByteArray(bytes);
    }

    /**
     * The stored form of bundle, in the layout fromByteArray reads. Like WorkManager's Data, a
     * bundle may not take more than 10240 bytes.
     */
    public static byte[] freeze(Bundle2 bundle) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream output = new ObjectOutputStream(bytes)) {
            output.writeInt(bundle.data.size());
            for (Map.Entry<String, Object> entry : bundle.data.entrySet()) {
                output.writeUTF(entry.getKey());
                output.writeObject(entry.getValue());
            }
        } catch (IOException e) {
            throw new IllegalStateException("Work data is not serializable", e);
        }
        if (bytes.size() > 10240) {
            throw new IllegalStateException("Data cannot occupy more than 10240 bytes when serialized");
        }
        return bytes.toByteArray();
    }

    /** Ends the duration token of an #EXTINF line. */
    public static boolean isSeparator(char c) {
        return Character.isWhitespace(c) || c == ',';
    }

    /**
     * A search text as a full-text query: each word, stripped of FTS operators, matched as a
     * prefix ("star wa" gives "star* wa*"). Null when no word is left.
     */
    public static String normalize(String query) {
        List<String> words = new ArrayList<>();
        for (String word : query.toLowerCase(Locale.ROOT).split("\\s+")) {
            StringBuilder kept = new StringBuilder();
            for (int i = 0; i < word.length(); i++) {
                if (Character.isLetterOrDigit(word.charAt(i))) {
                    kept.append(word.charAt(i));
                }
            }
            if (kept.length() > 0) {
                words.add(kept + "*");
            }
        }
        return words.isEmpty() ? null : String.join(" ", words);
    }
}
