package unnamed;

/** Login details a playlist source needs (PlaylistRequest: Xtream credentials or a Stalker device). */
public interface DeviceInfo {
}
