/*
 * Editor action listener for the search field. When the keyboard reports the Done action or an
 * Enter key event arrives, it calls Brand.dismissTextPrompt with every stored view and the
 * controller, passing true. It then consumes the event.
 */
package unnamed;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class SearchSubmitListener implements TextView.OnEditorActionListener
{
    public final Activity activity;
    public final EditText searchField;
    public final FrameLayout suggestionsContainer;
    public final FrameLayout resultsContainer;
    public final View anchorView;
    public final Transformer searchController;

    public SearchSubmitListener(
            Activity activity,
            EditText searchField,
            FrameLayout suggestionsContainer,
            FrameLayout resultsContainer,
            View anchorView,
            Transformer searchController
    )
    {
        this.activity = activity;
        this.searchField = searchField;
        this.suggestionsContainer = suggestionsContainer;
        this.resultsContainer = resultsContainer;
        this.anchorView = anchorView;
        this.searchController = searchController;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent)
    {
        // keyEvent can be null for IME actions, so it is checked before its key code is read;
        // either Done or Enter leads to the dismiss call.
        if (i == EditorInfo.IME_ACTION_DONE ||
            keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)
        {
            Brand.dismissTextPrompt(
                    activity,
                    searchField,
                    suggestionsContainer,
                    resultsContainer,
                    anchorView,
                    searchController,
                    true
            );

            // Returning true marks the action as handled so the default editor behavior is
            // skipped; any other action returns false and falls through to it.
            return true;
        }

        return false;
    }
}
