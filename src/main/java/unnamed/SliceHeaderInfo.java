package unnamed;

/** The fields of one H.264 slice header that tell whether a new picture starts. */
public final class SliceHeaderInfo {
    public boolean headerValid;
    public boolean sliceTypeSet;
    public SequenceParams sequenceParams;
    public int nalRefIdc;
    public int sliceType;
    public int frameNum;
    public int ppsId;
    public boolean fieldPic;
    public boolean bottomFieldPresent;
    public boolean bottomField;
    public boolean idrFlag;
    public int idrPicId;
    public int picOrderCntLsb;
    public int deltaPicOrderCntBottom;
    public int deltaPicOrderCnt0;
    public int deltaPicOrderCnt1;
}
