/*
 * Translates Media3 player callbacks into updates of the controller's playbackStateFlow and into
 * error handling on the PlaybackController. Each state callback reads the current
 * ConnectionSnapshot from the flow, writes a modified copy back, and so leaves the flow as the
 * shared state that later callbacks build on. onPlayerError first tries two kinds of
 * re-preparation through prepareMediaSource. When neither applies, it classifies the failure into
 * ConnectionDetails, adds a codec description to decoder and format failures, and then either
 * re-joins the live edge or passes the details to handleError. onPlaybackStateChanged maps player
 * states to PlaybackState, resets the retry count when playback is ready and reports an ended live
 * stream as an error.
 */
package unnamed;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import androidx.media3.common.Format;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.ParserException;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.mediacodec.MediaCodecRenderer;
import androidx.media3.exoplayer.source.BehindLiveWindowException;
import androidx.media3.exoplayer.source.UnrecognizedInputFormatException;

import kotlin.text.StringsKt;
import kotlinx.coroutines.flow.MutableStateFlow;

// Turns player callbacks into the app's playback state so the UI reacts to what's playing
public final class PlayerEventListener implements Player.Listener {
    /**
     * Controller whose state flow, current request and retry flags the callbacks read and write;
     * it is set once in the constructor and never replaced.
     */
    public final PlaybackController controller;
    public PlayerEventListener(PlaybackController controller) {
        this.controller = controller;
    }

    // The tracks changed: records the selected audio and video formats and warns when no video track can be decoded
    @Override
    public final void onTracksChanged(Tracks tracks) {
        // The selection starts from the snapshot's current TrackSelectionState, so anything no
        // selected track overwrites keeps its earlier value.
        MutableStateFlow state = this.controller.playbackStateFlow;
        TrackSelectionState selection = ((ConnectionSnapshot) state.getValue()).selectionState;
        // Every selected track in every group is visited. If several audio or video tracks are
        // selected, the last one visited wins, because each copyWith starts from the previous
        // result.
        for (Tracks.Group group : tracks.getGroups()) {
            int length = group.length;
            TrackGroup info = group.getMediaTrackGroup();
            for (int i = 0; i < length; i++) {
                if (group.isTrackSelected(i)) {
                    Format format = info.getFormat(i);
                    int trackType = info.type;
                    // Type 1 is Media3's audio track type, so the MIME type, channel count and
                    // language of the selected audio track are recorded.
                    if (trackType == 1) {
                        String lang = format.language;
                        String mimeType = format.sampleMimeType;
                        int channels = format.channelCount;
                        // Media3 reports an unknown channel count as a negative value, which is
                        // clamped here, so -1 becomes 0.
                        if (channels < 0) {
                            channels = 0;
                        }
                        selection = TrackSelectionState.copyWith(selection, 0, 0, 0.0f, 0, null, mimeType, channels, lang, 0L, 0L, 799);
                    } else if (trackType == 2) {
                        float fps = format.frameRate;
                        // A frame rate that is not positive keeps the fps recorded earlier instead
                        // of overwriting it; NaN also takes this path because it fails the
                        // comparison.
                        if (!(fps > 0.0f)) {
                            fps = selection.availableFps;
                        }
                        // Takes the larger of bitrate and averageBitrate, never below 0. For
                        // example, bitrate -1 and averageBitrate 2500000 give 2500000, and both
                        // unknown give 0.
                        int max = Math.max(format.bitrate, Math.max(format.averageBitrate, 0));
                        String codec = format.codecs;
                        // When the format has no codecs string, the sample MIME type stands in as
                        // the codec label.
                        if (codec == null) {
                            codec = format.sampleMimeType;
                        }
                        selection = TrackSelectionState.copyWith(selection, 0, 0, fps, max, codec, null, 0, null, 0L, 0L, 995);
                    }
                }
            }
        }
        // A second pass over all groups, selected or not, collects the video groups so the code
        // can decide whether any video track can be decoded at all.
        Iterable<Tracks.Group> allGroups = tracks.getGroups();
        ArrayList videoGroups = new ArrayList();
        Iterator iterator = allGroups.iterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            if (((Tracks.Group) next).getMediaTrackGroup().type == 2) {
                videoGroups.add(next);
            }
        }
        String message = null;
        // With no video groups, as in an audio-only stream, no warning is built and message stays
        // null.
        if (!videoGroups.isEmpty()) {
            boolean decodable = false;
            Iterator it = videoGroups.iterator();
            loop0:
            while (it.hasNext()) {
                Tracks.Group videoGroup = (Tracks.Group) it.next();
                int trackCount = videoGroup.length;
                for (int i = 0; i < trackCount; i++) {
                    if (videoGroup.isTrackSupported(i)) {
                        decodable = true;
                        break loop0;
                    }
                }
            }
            // The warning is built only when every track of every video group is unsupported. It
            // names the codec of the first track of the first video group in parentheses when
            // describeCodec returns a non-null description.
            if (!decodable) {
                MutableStateFlow stateFlow = PlaybackController.activeCounter;
                Format firstFormat = ((Tracks.Group) videoGroups.get(0)).getMediaTrackGroup().getFormat(0);
                String codecName = PlaybackDiagnostics.describeCodec(firstFormat);
                message = StringUtil.concat("This device can't decode this video", codecName != null ? StringUtil.concat(" (", codecName, ")") : "", ". Only the sound can play.");
            }
        }
        // The snapshot is read again at this point, and the accumulated selection is written
        // together with the decode warning in a single copy.
        state.setValue(ConnectionSnapshot.copy((ConnectionSnapshot) state.getValue(), null, false, null, selection, 0L, 0L, false, message, 119));
    }

    // Playback started or paused
    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
        MutableStateFlow state = this.controller.playbackStateFlow;
        // Records the new playing flag in a copy of the current snapshot.
        state.setValue(ConnectionSnapshot.copy((ConnectionSnapshot) state.getValue(), null, isPlaying, null, null, 0L, 0L, false, null, 253));
    }

    // The video size changed
    @Override
    public final void onVideoSizeChanged(VideoSize size) {
        MutableStateFlow state = this.controller.playbackStateFlow;
        // Copies the new width and height into the current selection state and writes that
        // selection back inside a copy of the snapshot.
        state.setValue(ConnectionSnapshot.copy((ConnectionSnapshot) state.getValue(), null, false, null, TrackSelectionState.copyWith(((ConnectionSnapshot) state.getValue()).selectionState, size.width, size.height, 0.0f, 0, null, null, 0, null, 0L, 0L, 1020), 0L, 0L, false, null, 247));
    }

    // Catches a fatal playback error, tries to recover, then maps the codes to the error we show the user
    @Override
    public final void onPlayerError(PlaybackException error) {
        // The classification loop below exits only through a break, and every break is preceded by
        // an assignment, so details is always set after the loop.
        ConnectionDetails details;
        int errorCode = error.errorCode;
        error.getCause();
        PlaybackController playback = this.controller;
        // The request currently being played. Both retry paths re-prepare this same request, and
        // neither runs when it is null.
        RetryTask failedRequest = playback.currentRequest;
        // A malformed container is retried once
        if (failedRequest != null && playback.shouldRetry && playback.getPlayer().getCurrentTracks().getGroups().isEmpty() && errorCode == 3001) {
            // shouldRetry is cleared before re-preparing, so a second container-malformed failure
            // (3001) skips this branch and gets classified instead of retrying again. The branch
            // also requires that no tracks have loaded yet.
            playback.shouldRetry = false;
            playback.prepareMediaSource(failedRequest);
            return;
        }
        // Retries once when the stream looks like a playlist or its format was not recognised
        if (failedRequest != null && !playback.hlsPlaylistActive) {
            MutableStateFlow stateFlow = PlaybackController.activeCounter;
            Throwable cause = error.getCause();
            boolean isHls = false;
            // Walks the cause chain and stops at the first unrecognized input format, or the first parser
            // error whose message
            // passes the "#EXTM3U" check.
            while (cause != null && !isHls) {
                if (cause instanceof UnrecognizedInputFormatException) {
                    isHls = true;
                } else if ((cause instanceof ParserException) && cause.getMessage() != null && cause.getMessage().contains("#EXTM3U")) {
                    isHls = true;
                } else {
                    cause = cause.getCause();
                }
            }
            // Besides the cause-chain check, codes 3003 (container unsupported) and 3002 (manifest
            // malformed) also trigger this path. hlsPlaylistActive is set before re-preparing, so
            // this branch is skipped on later errors for as long as the flag stays set.
            if (isHls || errorCode == 3003 || errorCode == 3002) {
                playback.hlsPlaylistActive = true;
                playback.prepareMediaSource(failedRequest);
                return;
            }
        }
        MutableStateFlow stateFlow2 = PlaybackController.activeCounter;
        Throwable cause = error.getCause();
        // Classification walks the cause chain from the outermost cause, and the first recognised
        // exception type decides. The error code is used only when the chain runs out or there was
        // no cause at all.
        while (true) {
            // The end of the chain is reached, so the classification falls back to mapping the
            // Media3 error code.
            if (cause == null) {
                ConnectionErrorType networkType = ConnectionErrorType.NETWORK;
                // 2001 is a failed network connection and 2002 a connection timeout, according to
                // the code names in the switch below.
                if (errorCode == 2001) {
                    details = new ConnectionDetails(networkType, "Network connection failed", null, 28);
                    break;
                }
                if (errorCode == 2002) {
                    details = new ConnectionDetails(ConnectionErrorType.TIMEOUT, "The stream did not respond in time", null, 28);
                    break;
                }
                // A malformed container, a malformed manifest and an unsupported container are all
                // reported as an unsupported format.
                if (errorCode == 3003 || errorCode == 3002 || errorCode == 3001) {
                    details = new ConnectionDetails(ConnectionErrorType.UNSUPPORTED_FORMAT, "This stream format is not supported on this device", null, 28);
                    break;
                }
                // 4004 (format exceeds decoder capabilities) and 4005 (format unsupported) are
                // also reported as an unsupported format rather than as a decoder failure.
                if (errorCode == 4005 || errorCode == 4004) {
                    details = new ConnectionDetails(ConnectionErrorType.UNSUPPORTED_FORMAT, "This stream format is not supported on this device", null, 28);
                    break;
                }
                // Decoder initialisation (4001), decoder query (4002) and decoding itself (4003)
                // are reported as decoder failures.
                if (errorCode == 4001 || errorCode == 4002 || errorCode == 4003) {
                    details = new ConnectionDetails(ConnectionErrorType.DECODER, "The video decoder failed", null, 28);
                    break;
                }
                // Every code from 6000 to 6999 counts as DRM. For example, 6004 (license
                // acquisition failed) lands here, while 7000 does not.
                if (6000 <= errorCode && errorCode < 7000) {
                    details = new ConnectionDetails(ConnectionErrorType.DRM, "This stream is DRM protected and cannot be played", null, 28);
                    break;
                }
                // 1002 (behind live window) gets the type that later makes this method seek to the
                // live edge instead of calling handleError.
                if (errorCode == 1002) {
                    details = new ConnectionDetails(ConnectionErrorType.BEHIND_LIVE_WINDOW, "Re-joining the live stream", null, 28);
                    break;
                }
                // For any other code, the type stays NETWORK only when the error's direct cause is
                // an IOException. The loop variable is already null here, so the check reads
                // error.getCause() again.
                if (!(error.getCause() instanceof IOException)) {
                    networkType = ConnectionErrorType.UNKNOWN;
                }
                // Falls back to a readable form of the error code's name
                String codeName;
                switch (errorCode) {
                    case -110:
                        codeName = "ERROR_CODE_CONTENT_ALREADY_PLAYING";
                        break;
                    case -109:
                        codeName = "ERROR_CODE_END_OF_PLAYLIST";
                        break;
                    case -108:
                        codeName = "ERROR_CODE_SETUP_REQUIRED";
                        break;
                    case -107:
                        codeName = "ERROR_CODE_SKIP_LIMIT_REACHED";
                        break;
                    case -106:
                        codeName = "ERROR_CODE_NOT_AVAILABLE_IN_REGION";
                        break;
                    case -105:
                        codeName = "ERROR_CODE_PARENTAL_CONTROL_RESTRICTED";
                        break;
                    case -104:
                        codeName = "ERROR_CODE_CONCURRENT_STREAM_LIMIT";
                        break;
                    case -103:
                        codeName = "ERROR_CODE_PREMIUM_ACCOUNT_REQUIRED";
                        break;
                    case -102:
                        codeName = "ERROR_CODE_AUTHENTICATION_EXPIRED";
                        break;
                    case -100:
                        codeName = "ERROR_CODE_DISCONNECTED";
                        break;
                    case -6:
                        codeName = "ERROR_CODE_NOT_SUPPORTED";
                        break;
                    case -4:
                        codeName = "ERROR_CODE_PERMISSION_DENIED";
                        break;
                    case -3:
                        codeName = "ERROR_CODE_BAD_VALUE";
                        break;
                    case -2:
                        codeName = "ERROR_CODE_INVALID_STATE";
                        break;
                    case 1000:
                        codeName = "ERROR_CODE_UNSPECIFIED";
                        break;
                    case 1001:
                        codeName = "ERROR_CODE_REMOTE_ERROR";
                        break;
                    case 1002:
                        codeName = "ERROR_CODE_BEHIND_LIVE_WINDOW";
                        break;
                    case 1003:
                        codeName = "ERROR_CODE_TIMEOUT";
                        break;
                    case 1004:
                        codeName = "ERROR_CODE_FAILED_RUNTIME_CHECK";
                        break;
                    case 2000:
                        codeName = "ERROR_CODE_IO_UNSPECIFIED";
                        break;
                    case 2001:
                        codeName = "ERROR_CODE_IO_NETWORK_CONNECTION_FAILED";
                        break;
                    case 2002:
                        codeName = "ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT";
                        break;
                    case 2003:
                        codeName = "ERROR_CODE_IO_INVALID_HTTP_CONTENT_TYPE";
                        break;
                    case 2004:
                        codeName = "ERROR_CODE_IO_BAD_HTTP_STATUS";
                        break;
                    case 2005:
                        codeName = "ERROR_CODE_IO_FILE_NOT_FOUND";
                        break;
                    case 2006:
                        codeName = "ERROR_CODE_IO_NO_PERMISSION";
                        break;
                    case 2007:
                        codeName = "ERROR_CODE_IO_CLEARTEXT_NOT_PERMITTED";
                        break;
                    case 2008:
                        codeName = "ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE";
                        break;
                    case 3001:
                        codeName = "ERROR_CODE_PARSING_CONTAINER_MALFORMED";
                        break;
                    case 3002:
                        codeName = "ERROR_CODE_PARSING_MANIFEST_MALFORMED";
                        break;
                    case 3003:
                        codeName = "ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED";
                        break;
                    case 3004:
                        codeName = "ERROR_CODE_PARSING_MANIFEST_UNSUPPORTED";
                        break;
                    case 4001:
                        codeName = "ERROR_CODE_DECODER_INIT_FAILED";
                        break;
                    case 4002:
                        codeName = "ERROR_CODE_DECODER_QUERY_FAILED";
                        break;
                    case 4003:
                        codeName = "ERROR_CODE_DECODING_FAILED";
                        break;
                    case 4004:
                        codeName = "ERROR_CODE_DECODING_FORMAT_EXCEEDS_CAPABILITIES";
                        break;
                    case 4005:
                        codeName = "ERROR_CODE_DECODING_FORMAT_UNSUPPORTED";
                        break;
                    case 4006:
                        codeName = "ERROR_CODE_DECODING_RESOURCES_RECLAIMED";
                        break;
                    case 5001:
                        codeName = "ERROR_CODE_AUDIO_TRACK_INIT_FAILED";
                        break;
                    case 5002:
                        codeName = "ERROR_CODE_AUDIO_TRACK_WRITE_FAILED";
                        break;
                    case 5003:
                        codeName = "ERROR_CODE_AUDIO_TRACK_OFFLOAD_WRITE_FAILED";
                        break;
                    case 5004:
                        codeName = "ERROR_CODE_AUDIO_TRACK_OFFLOAD_INIT_FAILED";
                        break;
                    case 6000:
                        codeName = "ERROR_CODE_DRM_UNSPECIFIED";
                        break;
                    case 6001:
                        codeName = "ERROR_CODE_DRM_SCHEME_UNSUPPORTED";
                        break;
                    case 6002:
                        codeName = "ERROR_CODE_DRM_PROVISIONING_FAILED";
                        break;
                    case 6003:
                        codeName = "ERROR_CODE_DRM_CONTENT_ERROR";
                        break;
                    case 6004:
                        codeName = "ERROR_CODE_DRM_LICENSE_ACQUISITION_FAILED";
                        break;
                    case 6005:
                        codeName = "ERROR_CODE_DRM_DISALLOWED_OPERATION";
                        break;
                    case 6006:
                        codeName = "ERROR_CODE_DRM_SYSTEM_ERROR";
                        break;
                    case 6007:
                        codeName = "ERROR_CODE_DRM_DEVICE_REVOKED";
                        break;
                    case 6008:
                        codeName = "ERROR_CODE_DRM_LICENSE_EXPIRED";
                        break;
                    case 7000:
                        codeName = "ERROR_CODE_VIDEO_FRAME_PROCESSOR_INIT_FAILED";
                        break;
                    case 7001:
                        codeName = "ERROR_CODE_VIDEO_FRAME_PROCESSING_FAILED";
                        break;
                    default:
                        // Codes without a listed name are labelled "custom error code" when they
                        // are 1000000 or above, and "invalid error code" otherwise.
                        codeName = errorCode >= 1000000 ? "custom error code" : "invalid error code";
                        break;
                }
                // The chosen name is lower-cased and its underscores become spaces, so 4006 gives
                // "error code decoding resources reclaimed" as the message.
                String lowerCaseName = codeName.toLowerCase(Locale.ROOT);
                details = new ConnectionDetails(networkType, lowerCaseName.replace('_', ' '), null, 28);
                break;
            }
            // An HTTP status error found anywhere in the chain decides the classification. It is
            // the only case that also stores the status code in the details.
            if (cause instanceof HttpDataSource.InvalidResponseCodeException) {
                int httpCode = ((HttpDataSource.InvalidResponseCodeException) cause).responseCode;
                String message;
                ConnectionErrorType type;
                // 401 and 403 map to AUTH, 404 and 410 to NOT_FOUND, and 451 and 511 to REFUSED,
                // each with its own message. Any other status, such as 500, gets a generic HTTP
                // message built from the code.
                if (httpCode == 401) {
                    message = StringUtil.format(httpCode, "The provider refused this stream (HTTP ", "). The account may have expired or may not include it");
                    type = ConnectionErrorType.AUTH;
                } else if (httpCode == 410) {
                    message = StringUtil.format(httpCode, "The provider has no stream or recording at this address (HTTP ", ")");
                    type = ConnectionErrorType.NOT_FOUND;
                } else if (httpCode == 451 || httpCode == 511) {
                    message = StringUtil.format(httpCode, "The provider refused the connection (HTTP ", "). Providers answer this when the account's connection limit is reached or the network is not allowed, for example a VPN or a data centre");
                    type = ConnectionErrorType.REFUSED;
                } else if (httpCode == 403) {
                    message = StringUtil.format(httpCode, "The provider refused this stream (HTTP ", "). The account may have expired or may not include it");
                    type = ConnectionErrorType.AUTH;
                } else if (httpCode == 404) {
                    message = StringUtil.format(httpCode, "The provider has no stream or recording at this address (HTTP ", ")");
                    type = ConnectionErrorType.NOT_FOUND;
                } else {
                    message = HttpUtils.appendInt("The server answered HTTP ", httpCode);
                    type = ConnectionErrorType.HTTP;
                }
                details = new ConnectionDetails(type, message, Integer.valueOf(httpCode), 24);
                break;
            }
            // A host name that could not be resolved, found anywhere in the chain, is reported as
            // a DNS failure.
            if (cause instanceof UnknownHostException) {
                details = new ConnectionDetails(ConnectionErrorType.DNS, "The stream server address could not be resolved", null, 28);
                break;
            }
            // A socket timeout in the chain gets the same TIMEOUT type and message as error code
            // 2002.
            if (cause instanceof SocketTimeoutException) {
                details = new ConnectionDetails(ConnectionErrorType.TIMEOUT, "The stream did not respond in time", null, 28);
                break;
            }
            // Decoder initialisation failure: the MIME type the decoder was requested for is
            // placed in the message.
            if (cause instanceof MediaCodecRenderer.DecoderInitializationException) {
                String message = StringUtil.concat("This device cannot decode the stream (", ((MediaCodecRenderer.DecoderInitializationException) cause).mimeType, ")");
                details = new ConnectionDetails(ConnectionErrorType.DECODER, message, null, 28);
                break;
            }
            // A behind-live-window cause is treated exactly like code 1002, so it also leads to
            // re-joining the live edge below.
            if (cause instanceof BehindLiveWindowException) {
                details = new ConnectionDetails(ConnectionErrorType.BEHIND_LIVE_WINDOW, "Re-joining the live stream", null, 28);
                break;
            }
            // No recognised type at this level, so the loop moves one step down the chain; when it
            // reaches null, the error-code fallback above runs.
            cause = cause.getCause();
        }
        // Only decoder and unsupported-format failures get a description of the failing format;
        // every other type keeps the message chosen above.
        ConnectionErrorType connectionErrorType = details.type;
        if (connectionErrorType == ConnectionErrorType.DECODER || connectionErrorType == ConnectionErrorType.UNSUPPORTED_FORMAT) {
            // Names the format that failed so the message tells the user which codec is missing
            ExoPlaybackException rendererError = error instanceof ExoPlaybackException ? (ExoPlaybackException) error : null;
            // A format is taken from the error only for renderer errors (type 1). Otherwise this
            // method falls back to the video path below.
            Format failingFormat = rendererError != null && rendererError.type == 1 ? rendererError.rendererFormat : null;
            // An audio MIME type is described as audio; anything else as video.
            if (MimeTypes.isAudio(failingFormat != null ? failingFormat.sampleMimeType : null)) {
                MutableStateFlow stateFlow3 = PlaybackController.activeCounter;
                String mimeType = failingFormat.sampleMimeType;
                String codecName;
                if (mimeType == null) {
                    codecName = "unknown";
                } else {
                    // Known audio MIME types map to readable codec names, and several types share
                    // one name: both E-AC3 variants, both DTS variants and both MPEG audio types.
                    switch (mimeType) {
                        case "audio/eac3-joc":
                            codecName = "Dolby Digital Plus (E-AC3)";
                            break;
                        case "audio/vnd.dts":
                            codecName = "DTS";
                            break;
                        case "audio/mpeg-L2":
                            codecName = "MPEG audio";
                            break;
                        case "audio/mp4a-latm":
                            codecName = "AAC";
                            break;
                        case "audio/ac3":
                            codecName = "Dolby Digital (AC3)";
                            break;
                        case "audio/eac3":
                            codecName = "Dolby Digital Plus (E-AC3)";
                            break;
                        case "audio/mpeg":
                            codecName = "MPEG audio";
                            break;
                        case "audio/opus":
                            codecName = "Opus";
                            break;
                        case "audio/vnd.dts.hd":
                            codecName = "DTS";
                            break;
                        default:
                            // Unlisted MIME types use the part after '/', upper-cased.
                            codecName = StringsKt.substringAfter(mimeType, '/', mimeType).toUpperCase(Locale.ROOT);
                            break;
                    }
                }
                int channels = failingFormat.channelCount;
                // The channel count is appended only when it is positive. For example, AAC with 6
                // channels gives "AAC, 6 channels", while an unknown negative count gives just
                // "AAC".
                String description = channels > 0 ? codecName + ", " + channels + " channels" : codecName;
                // The kind "audio", the description and the error type go to describeRequest, and
                // its result is placed into a copy of the details.
                details = ConnectionDetails.copy(details, PlaybackDiagnostics.describeRequest("audio", description, connectionErrorType), 0, 29);
            } else {
                MutableStateFlow stateFlow4 = PlaybackController.activeCounter;
                Format videoFormat = null;
                // A renderer format is used for the video branch only when its MIME type is video;
                // a format that is neither audio nor video, such as text, is dropped here.
                if (failingFormat != null && MimeTypes.isVideo(failingFormat.sampleMimeType)) {
                    videoFormat = failingFormat;
                }
                // With no usable video format from the error, the player's current video format is
                // described instead.
                if (videoFormat == null) {
                    videoFormat = playback.getPlayer().getVideoFormat();
                }
                String describeCodec = PlaybackDiagnostics.describeCodec(videoFormat);
                // When no codec description is available, the details keep the message chosen
                // during classification.
                if (describeCodec != null) {
                    details = ConnectionDetails.copy(details, PlaybackDiagnostics.describeRequest("video", describeCodec, connectionErrorType), 0, 29);
                }
            }
        }
        // Falling behind the live window is handled by seeking to the live edge and preparing again, so
        // handleError is not called for it.
        if (details.type == ConnectionErrorType.BEHIND_LIVE_WINDOW) {
            // Seeking to the default position of a live item moves playback to the live edge. The
            // prepare call then restarts loading, because the player stays idle after a fatal
            // error.
            playback.getPlayer().seekToDefaultPosition();
            playback.getPlayer().prepare();
        } else {
            // Every other classified error, enriched or not, is passed to the controller's
            // handleError.
            playback.handleError(details);
        }
    }

    // Moves through buffering, ready, ended, idle or error
    @Override
    public final void onPlaybackStateChanged(int state) {
        PlaybackController playback = this.controller;
        MutableStateFlow stateFlow = playback.playbackStateFlow;
        // Maps Media3 states 2, 3 and 4 to BUFFERING, READY and ENDED. Any other state, such as
        // idle, becomes ERROR if the snapshot already holds an error, and IDLE otherwise.
        PlaybackState newState =
                state != 2 ? (state != 3) ? (state != 4) ? ((ConnectionSnapshot) stateFlow.getValue()).error != null ? PlaybackState.ERROR : PlaybackState.IDLE : PlaybackState.ENDED : PlaybackState.READY : PlaybackState.BUFFERING;
        if (state == 3) { // Ready
            // Reaching the ready state resets the controller's retry count, so a stream that
            // recovers starts over with a fresh count.
            playback.retryCount = 0;
        }
        ConnectionSnapshot uiState = (ConnectionSnapshot) stateFlow.getValue();
        long currentPosition = playback.getPlayer().getCurrentPosition();
        // Records the new state together with the current position, clamped to 0 when the player
        // reports a negative value.
        stateFlow.setValue(ConnectionSnapshot.copy(uiState, newState, false, null, null, 0L, currentPosition < 0L ? 0L : currentPosition, false, null, 222));
        boolean ready = ((ConnectionSnapshot) stateFlow.getValue()).ready;
        newState.toString();
        if (state == 4) { // Ended
            RetryTask request = playback.currentRequest;
            // An ended live stream is reported through handleError as a NETWORK error, while a
            // stream that is not live simply stays ENDED.
            if (request != null && request.isLive) {
                playback.handleError(new ConnectionDetails(ConnectionErrorType.NETWORK, "The provider stopped sending this channel. It may be offline, or your subscription's connection limit is in use on another device.", null, 28));
            }
        }
    }

}
