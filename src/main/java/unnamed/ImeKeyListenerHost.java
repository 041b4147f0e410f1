package unnamed;

/**
 * Lets a host accept one ImeKeyListener through a setter.
 */
public interface ImeKeyListenerHost {
    void setImeKeyListener(ImeKeyListener listener);
}
