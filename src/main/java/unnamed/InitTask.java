package unnamed;

/** Work run once when an owner first initialises its parts (ComponentOwner.ensureInitialized). */
public interface InitTask extends Runnable {
}
