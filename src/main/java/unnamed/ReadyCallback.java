package unnamed;

public interface ReadyCallback {
    void run();
}
