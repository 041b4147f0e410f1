package unnamed;

/** The parts of an H.264 picture parameter set the slice reader needs. */
public final class PictureParams {
    public final int ppsId;
    public final int spsId;
    public final boolean bottomFieldPicOrderInFramePresentFlag;

    public PictureParams(int ppsId, int spsId, boolean bottomFieldPicOrderInFramePresentFlag) {
        this.ppsId = ppsId;
        this.spsId = spsId;
        this.bottomFieldPicOrderInFramePresentFlag = bottomFieldPicOrderInFramePresentFlag;
    }
}
