package unnamed;

/** Owns a store of state (ComponentOwner: its fragment's view-model side). */
public interface StoreOwner {
    StateHolder getViewModelStore();
}
