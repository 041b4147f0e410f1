package unnamed;

/** Marks the application object that holds the app's graph, key maps, ads and notices. */
public interface AppBindings {
}
