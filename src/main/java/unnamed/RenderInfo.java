package unnamed;

/** Told what became of a frame a player backend was asked to render. */
public interface RenderInfo {
}
