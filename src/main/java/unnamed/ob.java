package unnamed;

/** The attributes audio is played with (AudioAttributesHolder is the one kind). */
public interface ob {
}
