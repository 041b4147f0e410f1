/*
 * Decodes a 32-bit MPEG audio frame header into its fields and returns false when any field holds
 * a value it rejects. The version and layer codes select the sample-rate scaling, the samples per
 * frame, the bitrate table and the frame-size formula.
 */
package unnamed;

public final class MpegFrameHeader {
    public int bitrate;
    public int channels;
    public int frameSize;
    public String layer;
    public int samplesPerFrame;
    public int sampleRate;
    public int version;

    public final boolean parseHeader(int header) {
        // -2097152 has bits 21 to 31 set, so all eleven sync bits must be ones.
        if ((header & -2097152) != -2097152) {
            return false;
        }
        int versionId = (header >>> 19) & 3;
        if (versionId == 1) {
            return false;
        }
        int layerId = (header >>> 17) & 3;
        if (layerId == 0) {
            return false;
        }
        int bitrateIndex = (header >>> 12) & 15;
        if (bitrateIndex != 0 && bitrateIndex != 15) {
            int sampleRateIndex = (header >>> 10) & 3;
            if (sampleRateIndex == 3) {
                return false;
            }
            this.version = versionId;
            this.layer = uj.LAYER_NAMES[3 - layerId];
            int rate = uj.SAMPLE_RATES[sampleRateIndex];
            this.sampleRate = rate;
            // Example: a table rate of 44100 becomes 22050 for version 2 and 11025 for version 0.
            // frameSize below uses this reduced rate.
            if (versionId == 2) {
                rate /= 2;
                this.sampleRate = rate;
            } else if (versionId == 0) {
                rate /= 4;
                this.sampleRate = rate;
            }
            int padding = (header >>> 9) & 1;
            int frameSamples = 1152;
            // Layer code 3 gives 384 samples and code 2 gives 1152. Code 1 gives 1152 only for
            // version 3, and 576 otherwise.
            if (layerId != 1) {
                if (layerId != 2) {
                    if (layerId != 3) {
                        MpegErrors.report();
                        return false;
                    }
                    frameSamples = 384;
                }
            } else if (versionId != 3) {
                frameSamples = 576;
            }
            this.samplesPerFrame = frameSamples;
            if (layerId != 3) {
                int coefficient = 144;
                if (versionId == 3) {
                    int[] table = layerId == 2 ? uj.BITRATE_V1_L2 : uj.BITRATE_V1_L3;
                    this.bitrate = table[bitrateIndex - 1];
                    coefficient = 144;
                } else if (layerId != 1) {
                    this.bitrate = uj.BITRATE_V2[bitrateIndex - 1];
                    coefficient = 144;
                } else {
                    this.bitrate = uj.BITRATE_V2[bitrateIndex - 1];
                    coefficient = 72;
                }
                // Example: bitrate 128000 at rate 44100 with coefficient 144 and padding 1 gives
                // 128000*144/44100 = 417, plus 1 = 418.
                this.frameSize = ((this.bitrate * coefficient) / rate) + padding;
            } else {
                this.bitrate = versionId == 3 ? uj.BITRATE_V1_L1[bitrateIndex - 1] : uj.BITRATE_V2_L1[bitrateIndex - 1];
                // Layer code 3 counts in 4-byte slots, so the padding is added before the sum is
                // multiplied by 4.
                this.frameSize = ((((this.bitrate * 12) / rate) + padding) * 4);
            }
            // Mode bits 6 to 7 equal to 3 mean one channel; every other mode counts as two.
            this.channels = ((header >> 6) & 3) == 3 ? 1 : 2;
            return true;
        }
        return false;
    }
}
