/*
 * Receives timestamped float sample arrays and can be told to flush.
 */
package unnamed;

public interface SampleSink {
    void flush();

    void putSamples(long timestamp, float[] values);
}
