package unnamed;

/** Creation-extras keys: the view model's key and the Application. */
public final class ModelKeys {
    public static final Object VIEW_MODEL_KEY = new Object();
    public static final Object APPLICATION = new Object();

    private ModelKeys() {
    }
}
