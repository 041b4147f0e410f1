package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.strictmode.Violation;

/** A fragment strict-mode violation: the fragment and what it did. */
public abstract class BaseOperation extends Violation {
    public BaseOperation(Fragment fragment, String message) {
        super(fragment, message);
    }
}
