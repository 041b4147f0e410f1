package unnamed;

/** What a poll on a failed or closed channel gives instead of an element. */
public class ChannelFailure {
}
