package unnamed;

import android.media.AudioDeviceInfo;

import java.nio.ByteBuffer;

/**
 * An audio sink: takes decoded audio buffers and plays them. B/z/d answer whether a format is
 * supported, E gives the playback position, o hands a buffer over, and the rest configure, start,
 * pause, flush and release it.
 */
public interface ce1 {
    gc B(up0 format);

    void C(int audioSessionId);

    void D();

    long E(boolean sourceEnded);

    void F();

    void I(ob audioAttributes);

    void J(ad listener);

    void L(long outputStreamOffsetUs);

    void M(boolean skipSilenceEnabled);

    void N(zy2 clock);

    void O();

    void P(float volume);

    void Q(az1 playerId);

    void a();

    boolean b();

    boolean d(up0 format);

    void flush();

    ox1 g();

    void i(ox1 playbackParameters);

    void j(qd auxEffectInfo);

    void k(xc configuration) throws yc;

    void l();

    void m();

    boolean n();

    boolean o(int encoding, long presentationTimeUs, ByteBuffer buffer) throws zc;

    tb p();

    void q(xd flags);

    void r(int tunnelingAudioSessionId);

    void reset();

    void setPreferredDevice(AudioDeviceInfo deviceInfo);

    void t(int mode);

    long u();

    void v();

    void x(int first, int second);

    int z(up0 format);
}
