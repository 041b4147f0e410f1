/*
 * Runnable whose mode byte selects one of three actions on the SearchBar held in the owner's b
 * field. Mode 0 submits the current query, mode 1 only runs the listener's fragment step, and any
 * other value marks the bar and focuses its j view.
 */
package unnamed;

import android.text.TextUtils;


public final class SearchBarAction implements Runnable {
    public final byte mode;
    public final bx0 target;

    public SearchBarAction(bx0 owner, byte b) {
        this.mode = b;
        this.target = owner;
    }

    @Override
    public final void run() {
        int i = this.mode;
        bx0 owner = this.target;
        switch (i) {
            case 0:
                SearchBar searchBar = (SearchBar) owner.b;
                // Mode 0 does nothing when the query l is null or empty, or when no listener h is
                // set.
                if (!TextUtils.isEmpty(searchBar.l)) {
                    ii2 listener = searchBar.h;
                    if (listener != null) {
                        String query = searchBar.l;
                        vi2 searchListener = (vi2) listener;
                        wi2 fragment = searchListener.a;
                        // Sets bit 2 in the fragment's x0 before calling b0, the same step mode 1
                        // performs on its own.
                        fragment.x0 |= 2;
                        fragment.b0();
                        ChannelEntry3 channelEntry = searchListener.a.p0;
                        if (channelEntry != null) {
                            query.getClass();
                            // Drops every pending callback and message on the G0 handler before h0
                            // is called with the query and true.
                            channelEntry.G0.removeCallbacksAndMessages(null);
                            channelEntry.h0(query, true);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 1:
                // Unlike mode 0, this casts and dereferences h without a null check, so mode 1
                // requires a listener to be set.
                vi2 keyboardListener = (vi2) ((SearchBar) owner.b).h;
                wi2 listenerFragment = keyboardListener.a;
                listenerFragment.x0 |= 2;
                listenerFragment.b0();
                return;
            default:
                SearchBar focusedBar = (SearchBar) owner.b;
                focusedBar.r = true;
                focusedBar.j.requestFocus();
                return;
        }
    }
}
