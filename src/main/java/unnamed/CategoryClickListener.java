package unnamed;

/** Told which category row was clicked. */
public interface CategoryClickListener {
    void onCategoryClicked(Object category);
}
