package unnamed;

/** An action view told when its menu item expands or collapses it. */
public interface CollapsibleView extends androidx.appcompat.view.CollapsibleActionView {
}
