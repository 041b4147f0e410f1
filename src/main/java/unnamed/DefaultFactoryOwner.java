package unnamed;

/** Supplies the view-model factory and creation extras used when none are given. */
public interface DefaultFactoryOwner {
    ModelFactory getDefaultViewModelProviderFactory();

    ModelExtras getDefaultViewModelCreationExtras();
}
