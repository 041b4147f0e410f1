package unnamed;

/** What a crash report says about the installed build: its flavour and store. */
public final class PackageInfo {
    public final AppConfig info;

    public PackageInfo(AppConfig info) {
        this.info = info;
    }
}
