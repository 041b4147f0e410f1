package unnamed;

/** appcompat's ActionMode under the name the delegate code uses. */
public abstract class SupportActionMode extends androidx.appcompat.view.ActionMode {
}
