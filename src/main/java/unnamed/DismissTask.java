package unnamed;

/** Takes the full-screen ad down when run (posted for when its time is up). */
public final class DismissTask implements Runnable {
    public final FullscreenAd ad;
    public final byte kind;

    public DismissTask(FullscreenAd ad, byte kind) {
        this.ad = ad;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ad.dismiss();
    }
}
