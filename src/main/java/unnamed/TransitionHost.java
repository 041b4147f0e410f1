package unnamed;

import android.view.View;

import androidx.appcompat.widget.ActionBarContainer;

/**
 * The parts of an action bar that its show and hide transitions touch: the container, the view
 * anchored below it, the running transition and the action mode to finish once it is hidden.
 */
public class TransitionHost {
    public ActionBarContainer container;
    public View anchorView;
    public boolean hasAnchor;
    public Object activeTransition;
    public View rootView;
    public SessionRef session;
    public SupportActionMode sessionToken;
}
