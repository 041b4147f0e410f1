package unnamed;

/** Receiver of the guide grid's focus, click and key moves (GuideFragment). */
public interface EpgListener {
}
