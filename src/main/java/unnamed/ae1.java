package unnamed;

/** Manages the DRM sessions of a player; release() frees them. */
public interface ae1 {
    void release();
}
