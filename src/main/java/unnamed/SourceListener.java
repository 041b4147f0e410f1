package unnamed;

import androidx.activity.result.ActivityResultCallback;

/** Receives an activity result, such as the document a picker returned. */
public interface SourceListener extends ActivityResultCallback {
    void onResult(Object result);

    @Override
    default void onActivityResult(Object result) {
        onResult(result);
    }
}
