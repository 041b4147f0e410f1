package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.leanback.widget.SearchEditText;

/** Leanback's search bar with its text field and its query update open to SearchBarTask. */
public class SearchBar extends androidx.leanback.widget.SearchBar {
    public final SearchEditText i;
    /** The text field again, under the name the posted focus action uses. */
    public final SearchEditText j;
    /** The current query. */
    public String l = "";
    /** The listener when it is the search screen's own. */
    public ii2 h;
    /** Set once the text field has been asked for focus. */
    public boolean r;
    private SearchBarListener listener;
    private String query = "";

    public SearchBar(Context context) {
        this(context, null);
    }

    public SearchBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.i = findViewById(androidx.leanback.R.id.lb_search_text_editor);
        this.j = i;
    }

    @Override
    public void setSearchBarListener(SearchBarListener listener) {
        super.setSearchBarListener(listener);
        this.listener = listener;
        this.h = listener instanceof ii2 ? (ii2) listener : null;
    }

    /** Takes query as the search query and tells the listener when it changed; the field is left as it is. */
    public void setSearchQueryInternal(String query) {
        if (TextUtils.equals(this.query, query)) {
            return;
        }
        this.query = query;
        this.l = query;
        if (listener != null) {
            listener.onSearchQueryChange(query);
        }
    }
}
