/*
 * One class stands in for many small callbacks. Each instance holds a tag and a single stored
 * value, and the interface method the caller uses decides how that value is cast. invoke and
 * handleOutput pick a branch by tag, while the other methods ignore it and cast the value to their
 * own type. An instance therefore fits only the method its stored value was built for.
 */
package unnamed;

import android.content.ClipData;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import androidx.media3.decoder.SimpleDecoderOutputBuffer;
import androidx.media3.decoder.ffmpeg.FfmpegAudioDecoder;
import androidx.preference.EditTextPreference;
import androidx.preference.Preference;

import com.fenrevel.player.ui.wizard.PlaylistWizardActivity;

import java.io.IOException;
import java.util.List;

public final class TaggedDispatcher implements QueuedEvent, MediaListener, DataListener, TimelineProvider, SourceListener, SeekListener, FrameListener, RequestListener, TrackListener, ChunkListener, ListenerEvent {
    /**
     * Branch selector for invoke and handleOutput.
     */
    public final byte tag;
    /**
     * The one value that each method casts to its own type.
     */
    public final Object signature;

    /**
     * Load-error form: tag 4 with the load record, so invoke passes the record to onLoadData.
     */
    public TaggedDispatcher(EventContext context, LoadTaskInfo loadInfo, MediaLoadRecord loadData, IOException error, boolean canceled) {
        this.tag = 4;
        this.signature = loadData;
    }

    @Override
    public TimelineInfo getTimeline() {
        return ((TimelineProvider) ((ContentInfoBuilder) signature).inner).getTimeline();
    }

    @Override
    public void invoke(Object listener) {
        // Tags 2, 3, 4, 5, 8, 9, 10, 11, 12 and 13 have cases; any other tag takes the default and
        // delivers the value as a cue list.
        switch (tag) {
            case 3:
                ((ListenerCallback) listener).onVideoSizeChanged((VideoDimensions) signature);
                return;
            case 5:
                // nothing to deliver for this event
                return;
            case 2:
                ((ListenerCallback) listener).onError((PlayerFailure) signature);
                return;
            case 4:
                ((ListenerCallback) listener).onLoadData((MediaLoadRecord) signature);
                return;
            default:
                ((PlayerListener) listener).onCueList((List) signature);
                return;
            case 11:
                ((PlayerListener) listener).onMediaMetadataChanged((MediaDetails) signature);
                return;
            case 10:
                ((PlayerListener) listener).onTracksChanged((TrackGroupList) signature);
                return;
            case 13:
                ((PlayerListener) listener).onMetadata((MetadataEntries) signature);
                return;
            case 12:
                ((PlayerListener) listener).onCuesChanged(((TrackHolder) signature).info.cues);
                return;
            case 8:
                ((PlayerListener) listener).onCuesChanged((Cues) signature);
                return;
            case 9:
                ((PlayerListener) listener).onDeviceInfoChanged((DeviceInfoHolder) signature);
                return;
        }
    }

    @Override
    public void accept(Object task) {
        ((RequestTask) signature).add((RequestItem) task);
    }

    @Override
    public Object apply(Object data) {
        // Works as a filter: it returns the entry to keep it and null to drop it, and a null entry
        // stays null.
        TrackOptions input = (TrackOptions) signature;
        TrackEntry entry = (TrackEntry) data;
        // Entries of a matching type are dropped while flag 0x400 is set
        if (entry == null || (input.flags & 0x400) != 0 && TypeChecks.matches(entry.sampleType)) {
            return null;
        }
        return entry;
    }

    @Override
    public void onResult(Object result) {
        PlaylistWizardActivity activity = (PlaylistWizardActivity) signature;
        Uri uri = (Uri) result;
        if (uri != null) {
            try {
                // Flag 1 asks to keep read access to the picked document; a failure is swallowed.
                activity.getContentResolver().takePersistableUriPermission(uri, 1);
            } catch (Throwable throwable) {
                // ignored: the picked uri is still used without a persisted grant
            }
            activity.getViewModel().url = uri.toString();
            // Only a blank name is filled. It uses the last path segment without folders or
            // extension, e.g. a segment "Music/list.m3u" gives "list"; no segment gives "Local
            // playlist".
            if (StringTools.isBlank(activity.getViewModel().name)) {
                String input = uri.getLastPathSegment();
                activity.getViewModel().name = input != null
                        ? StringTools.substringBeforeLast(StringTools.substringAfterLast(input, '/', input), '.')
                        : "Local playlist";
            }
            ScreenNavigation.navigateTo(activity.getNavigator(), new PlaylistWizardContentStep());
        }
    }

    @Override
    public List queryCodecs(String input, boolean secure, boolean tunneling) throws UnsupportedTypeException {
        CodecSettings settings = (CodecSettings) signature;
        List list = CodecLookup.query(input, secure, tunneling);
        // Codecs are re-sorted only for a video type with adjustVideo set or an audio type with
        // adjustAudio set; every other type keeps the queried order.
        if (MimeKinds.isVideo(input) ? !settings.config.adjustVideo
                : MimeKinds.isAudio(input) ? !settings.config.adjustAudio : true) {
            return list;
        }
        return ListTools.sortedWith(list, new TaggedComparator((byte) 17));
    }

    @Override
    public void onPreferenceAction(Preference preference) {
        ((Action) signature).invoke();
    }

    @Override
    public long toIndex(long timeUs) {
        SampleTable input = (SampleTable) signature;
        // Maps microseconds to a sample index, clamped to 0 through count-1: rate 44100 at 500000
        // us gives 22050.
        return BinarySearchUtil.clamp(
                timeUs * input.rate / 1000000L, 0L,
                input.count - 1L
        );
    }

    @Override
    public void consume(long timeUs, ParsableBytes bytes) {
        CaptionWriter.consume(timeUs, bytes, ((Holder) signature).scope);
    }

    @Override
    public Request buildOptions(int rule, TrackGroupInfo group, int[] list) {
        PlaybackOptions options = (PlaybackOptions) signature;
        RequestTask output = RequestList.builder();
        // Adds one option per track in the group; list must hold at least group.length entries.
        for (int index = 0; index < group.length; index++) {
            output.add(new TrackOption(rule, group, index, options, list[index]));
        }
        return output.build();
    }

    public boolean commitContent(
        DatabaseHolder2 holder,
        int flags,
        Bundle opts) {
        ContentReceiverView view = (ContentReceiverView) signature;
        int sdk = Build.VERSION.SDK_INT;
        // From API 25 with bit 1 of flags set, read permission is requested first, and a failure
        // rejects the content. The content info is then put into a copy of opts under the extra
        // key.
        if (sdk >= 25 && (flags & 1) != 0) {
            try {
                ((ContentPayload) holder.content).requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat",
                        "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }

            Parcelable ciInfo = (Parcelable) ((ContentPayload) holder.content).unwrap();
            if (opts == null) {
                opts = new Bundle();
            } else {
                opts = new Bundle(opts); // avoid clobbering supplied object
            }
            opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", ciInfo);
        }
        ContentPayload cm = (ContentPayload) holder.content;
        ClipData clip = new ClipData(cm.getDescription(), new ClipData.Item(cm.getContentUri()));
        ContentBuilder builder;
        // API 31 and up use the platform-backed builder and older releases the compat builder;
        // both get source 2.
        if (sdk >= 31) {
            builder = new ContentInfoBuilder(clip, 2);
        } else {
            CompatContentBuilder compat = new CompatContentBuilder();
            builder = compat;
            compat.clip = clip;
            compat.source = 2;
        }

        builder.setLinkUri(cm.getLinkUri());
        builder.setExtras(opts);

        // Reports success only when performReceiveContent returns null.
        return ViewContentSupport.performReceiveContent(view, builder.build()) == null;
    }

    public void handleOutput(Object resource) {
        // Tag 1 resets the buffer and returns it to the collector's free pool for reuse; any other
        // tag hands it back to the FFmpeg decoder.
        switch (tag) {
            case 1: {
                SegmentCollector guard = (SegmentCollector) signature;
                OffsetTimeline input = (OffsetTimeline) resource;
                input.reset();
                guard.availableBuffers.add(input);
                break;
            }
            default: {
                ((FfmpegAudioDecoder) signature).releaseOutputBuffer((SimpleDecoderOutputBuffer) resource);
                break;
            }
        }
    }

    @Override
    public CharSequence provideSummary(Preference preference) {
        // A non-blank entered text wins, then the stored default, then "Not set".
        String input = (String) signature;
        String ns = ((EditTextPreference) preference).getText();
        if (ns != null) {
            if (StringTools.isBlank(ns)) ns = null;
            if (ns != null) input = ns;
        }
        if (input != null) return input;
        return "Not set";
    }

    public TaggedDispatcher(EventContext context, Object value, byte tag) {
        this.tag = tag;
        this.signature = value;
    }

    /**
     * Tag 5 form, which invoke treats as a no-op.
     */
    public TaggedDispatcher(EventContext context, Object value, long timestamp) {
        this.tag = 5;
        this.signature = value;
    }

    public TaggedDispatcher(Object value, byte tag) {
        this.tag = tag;
        this.signature = value;
    }
}
