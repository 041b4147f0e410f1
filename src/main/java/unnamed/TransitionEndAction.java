/*
 * Finishes a transition on a shared host, and the kind byte chooses between a full teardown and a
 * simple relayout.
 */
package unnamed;

import android.view.View;

import java.util.WeakHashMap;

public final class TransitionEndAction extends BaseTransitionListener {

    public final byte kind;
    public final TransitionHost host;

    public TransitionEndAction(TransitionHost host, byte kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onTransitionEnd() {
        byte value = this.kind;
        TransitionHost host = this.host;
        switch (value) {
            case 0:
                // Translations are reset only when the host has an anchor and the anchor view
                // exists; the container is reset along with it.
                if (host.hasAnchor) {
                    View anchor = host.anchorView;
                    if (anchor != null) {
                        anchor.setTranslationY(0.0f);
                        host.container.setTranslationY(0.0f);
                    }
                }
                host.container.setVisibility(8);
                host.container.setTransitioning(false);
                host.activeTransition = null;
                SessionRef session = host.session;
                // The session is finished with its token and both are then cleared, so a later end
                // does not finish it twice.
                if (session != null) {
                    session.finishActionMode(host.sessionToken);
                    host.sessionToken = null;
                    host.session = null;
                }
                View root = host.rootView;
                if (root != null) {
                    WeakHashMap tags = ViewTags.tags;
                    root.requestApplyInsets();
                }
                break;
            default:
                // Any kind other than 0 only drops the active transition and asks the container to
                // lay out again.
                host.activeTransition = null;
                host.container.requestLayout();
                break;
        }
    }
}
