package unnamed;

/** core's SupportMenu under the name the action-mode code uses. */
public interface SupportMenu extends androidx.core.internal.view.SupportMenu {
}
