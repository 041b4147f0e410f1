package unnamed;

import androidx.leanback.widget.SearchBar;

/** Told about the search bar's query changes, submits and keyboard dismissal. */
public interface ii2 extends SearchBar.SearchBarListener {
}
