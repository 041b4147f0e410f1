/*
 * Turns a download item's state, and optional live progress, into the strings a download list
 * shows. These are a short status word, a secondary detail line, a result message for a download
 * request, a percentage and a placement label. Live progress counts only when its id matches the
 * item; otherwise the item's stored byte counts are used. Detail parts are built as an array, null
 * parts are dropped, and the rest are joined with a spaced middle dot, so a part with nothing to
 * say simply vanishes from the line.
 */
package unnamed;

import android.content.Context;

import com.fenrevel.player.R;

import java.util.Map;

/** Turns a [DownloadItem]'s state into the user-facing words + the status row's secondary line
 *  (byte counts, speed, ETA, retry notes, errors). */
public final class DownloadStatusText {
    /**
     * Shared instance; all five methods are static, so callers need no instance.
     */
    public static final DownloadStatusText INSTANCE = new DownloadStatusText();

    public static String format(
        Context ctx,
        DownloadItem item,
        ProgressInfo p
    ) {
        // Any status other than the four named ones falls to the failed text.
        switch (item.status) {
            case "READY":
                String text = ctx.getString(R.string.dl_downloaded);
                return text;
            case "DOWNLOADING":
                // A known size gives the percent form, e.g. 250 of 1000 bytes reads as downloading
                // 25; an unknown size falls through to the plain downloading text.
                Number v = getProgressPercent(item, p);
                if (v != null) {
                    String percent = ctx.getString(R.string.dl_downloading_percent, Integer.valueOf(v.intValue()));
                    if (percent != null) {
                        return percent;
                    }
                }
                String text2 = ctx.getString(R.string.dl_downloading);
                return text2;
            case "QUEUED":
                String text3 = ctx.getString(R.string.dl_queued);
                return text3;
            case "PAUSED":
                String text4 = ctx.getString(R.string.dl_paused);
                return text4;
            default:
                String text5 = ctx.getString(R.string.dl_failed);
                return text5;
        }
    }

    /**
     * Builds the secondary line under the status word. bufferActive picks the waiting-for-playback
     * queued text, expiryDays adds an expiry note to finished items, and arrow is a
     * caller-supplied part placed in ready and paused lines.
     */
    public static String getDetailText(
        Context ctx,
        DownloadItem item,
        ProgressInfo p,
        boolean bufferActive,
        Integer expiryDays,
        String arrow
    ) {
        long total = item.sizeBytes;
        String errorCode = item.errorCode;
        ProgressInfo pForThis;
        long downloaded;
        String sizePart;
        // Progress for a different download is ignored, so one shared progress value can be passed
        // for every row.
        if (p == null) {
            pForThis = null;
        } else {
            pForThis = p.id == item.id ? p : null;
        }
        long totalBytes = pForThis != null ? pForThis.totalBytes : total;
        long doneBytes = pForThis != null ? pForThis.downloadedBytes : item.downloadedBytes;
        // The size part reads "done of total" when the total is known and only the done bytes when
        // just those are known. It is null when neither is above zero, which drops it from the
        // joined line.
        if (totalBytes > 0) {
            downloaded = doneBytes;
            sizePart = ctx.getString(R.string.dl_detail_progress, SizeFormatter.format(downloaded), SizeFormatter.format(totalBytes));
        } else if (doneBytes > 0) {
            downloaded = doneBytes;
            sizePart = ctx.getString(R.string.dl_detail_done_bytes, SizeFormatter.format(downloaded));
        } else {
            sizePart = null;
            downloaded = doneBytes;
        }
        String status = item.status;
        switch (status) {
            case "READY":
                // The ready line holds total size, arrow and expiry. An expiryDays of 0 or 1 gets
                // its own wording, any other number is formatted into the general text, and null
                // adds nothing.
                return ListTools.joinToString(ArrayTools.filterNotNull(new String[]{
                    SizeFormatter.format(total),
                    arrow,
                    expiryDays == null ? null : (expiryDays.intValue() == 0
                        ? ctx.getString(R.string.dl_detail_expires_today)
                        : (expiryDays.intValue() == 1
                            ? ctx.getString(R.string.dl_detail_expires_one)
                            : ctx.getString(R.string.dl_detail_expires, expiryDays)))
                }), "  ·  ", null, null, null, 62);
            case "DOWNLOADING":
                Integer num = null;
                // A code such as "RETRY:2" yields 2 and shows retry 2 of 3; a code with no colon,
                // or a non-number after it, yields null and skips the retry line.
                if (errorCode != null) {
                    String str = StringSearch.startsWith(errorCode, "RETRY", false) ? errorCode : null;
                    if (str != null) {
                        num = IntegerParser.toIntOrNull(StringTools.substringAfter(str, ':', str));
                    }
                }
                if (num != null) {
                    return ListTools.joinToString(ArrayTools.filterNotNull(new String[]{
                        sizePart,
                        ctx.getString(R.string.dl_detail_retrying, num, Integer.valueOf(3))
                    }), "  ·  ", null, null, null, 62);
                }
                // Speed and ETA need live progress for this item with a positive speed and a known
                // total; otherwise the plain size part is used.
                if (pForThis != null && pForThis.speed > 0 && totalBytes > 0) {
                    String speedPart = ctx.getString(R.string.dl_detail_speed, SizeFormatter.format(downloaded), SizeFormatter.format(totalBytes), SizeFormatter.format(pForThis.speed));
                    Number eta = pForThis.etaSeconds;
                    String strFormat = null;
                    if (eta != null) {
                        // The ETA shows at most two units: 3725 s gives 1 h 2 min, 90 s gives 1
                        // min, and 45 s gives 45 s.
                        long sec = eta.longValue();
                        long hours = sec / 3600;
                        long minutes = (sec % 3600) / 60;
                        long rem = sec % 60;
                        String timeStr = hours > 0 ? (hours + " h " + minutes + " min") :
                            (minutes > 0 ? (minutes + " min") :
                                (rem + " s"));
                        strFormat = ctx.getString(R.string.dl_detail_eta, timeStr);
                    }
                    return ListTools.joinToString(ArrayTools.filterNotNull(new String[]{
                        speedPart,
                        strFormat
                    }), "  ·  ", null, null, null, 62);
                }
                // With no bytes known at all, the line falls back to the plain downloading word.
                if (sizePart == null) {
                    String text = ctx.getString(R.string.dl_downloading);
                    return text;
                }
                return sizePart;
            case "QUEUED":
                // Queued items say they are waiting for playback while bufferActive is set, and
                // show the ordinary queued text otherwise.
                return ListTools.joinToString(ArrayTools.filterNotNull(new String[]{
                    sizePart,
                    ctx.getString(bufferActive
                        ? R.string.dl_detail_waiting_playback
                        : R.string.dl_detail_queued)
                }), "  ·  ", null, null, null, 62);
            case "PAUSED":
                // Paused items explain only the NETWORK and DRIVE codes; any other code adds
                // nothing.
                return ListTools.joinToString(ArrayTools.filterNotNull(new String[]{
                    sizePart,
                    Equality.areEqual(errorCode, "NETWORK")
                        ? ctx.getString(R.string.dl_err_network)
                        : Equality.areEqual(errorCode, "DRIVE")
                            ? ctx.getString(R.string.dl_err_drive)
                            : null,
                    arrow
                }), "  ·  ", null, null, null, 62);
            default:
                String errorText = null;
                // Failed items map each known code to its message. A code starting with SERVER
                // passes on the text after the colon, so SERVER:503 shows 503, or the whole code
                // when there is no colon. Unknown codes leave only the size part.
                if (errorCode != null) {
                    if (errorCode.equals("NETWORK")) errorText = ctx.getString(R.string.dl_err_network);
                    else if (errorCode.equals("SPACE")) errorText = ctx.getString(R.string.dl_err_space);
                    else if (errorCode.equals("KEYSTORE")) errorText = ctx.getString(R.string.dl_err_keystore);
                    else if (errorCode.equals("HLS")) errorText = ctx.getString(R.string.dl_err_hls);
                    else if (errorCode.equals("GONE")) errorText = ctx.getString(R.string.dl_err_gone);
                    else if (errorCode.equals("NOT_VIDEO")) errorText = ctx.getString(R.string.dl_err_not_video);
                    else if (errorCode.equals("DRIVE")) errorText = ctx.getString(R.string.dl_err_drive);
                    else if (errorCode.equals("TOO_BIG")) errorText = ctx.getString(R.string.dl_err_too_big);
                    else if (errorCode.equals("WRITE")) errorText = ctx.getString(R.string.dl_err_write);
                    else if (StringSearch.startsWith(errorCode, "SERVER", false)) {
                        errorText = ctx.getString(R.string.dl_err_server, StringTools.substringAfter(errorCode, ':', errorCode));
                    }
                }
                return ListTools.joinToString(ArrayTools.filterNotNull(new String[]{sizePart, errorText}), "  ·  ", null, null, null, 62);
        }
    }

    /** One line for a download request's result toast. */
    public static String getResultMessage(
        Context ctx,
        DownloadStatus status,
        boolean bufferActive,
        AppSettings settings
    ) {
        // Label of the download drive, used in drive messages; a blank label falls back to "USB
        // drive".
        String drive = settings.downloadDirLabel;
        // Cases follow DownloadStatus declaration order, so reordering that enum changes which
        // message each value gets; an ordinal with no case ends in noBranch.
        switch (status.ordinal()) {
            case 0:
                String text = ctx.getString(bufferActive
                    ? R.string.dl_msg_queued_waiting
                    : R.string.dl_msg_queued);
                return text;
            case 1:
                String text2 = ctx.getString(R.string.dl_msg_already);
                return text2;
            case 2:
                String text3 = ctx.getString(R.string.dl_msg_hls);
                return text3;
            case 3:
                String text4 = ctx.getString(R.string.dl_msg_not_downloadable);
                return text4;
            case 4:
                // With a download folder set, the message names its drive. Without one, it states
                // the minimum free space, e.g. downloadMinFreeMb 500 becomes 524288000 bytes; the
                // long cast before the multiply keeps large settings from overflowing int.
                String text5 = !StringTools.isBlank(settings.downloadDir)
                    ? ctx.getString(
                        R.string.dl_msg_no_space_drive,
                        StringTools.isBlank(drive) ? "USB drive" : drive
                    )
                    : ctx.getString(
                        R.string.dl_msg_no_space,
                        SizeFormatter.format(((long) settings.downloadMinFreeMb) * 1048576L)
                    );
                return text5;
            case 6:
                String text6 = ctx.getString(
                    R.string.dl_msg_drive_missing,
                    StringTools.isBlank(drive) ? "USB drive" : drive
                );
                return text6;
            case 5:
                String text7 = ctx.getString(R.string.dl_msg_keystore);
                return text7;
            default:
                Failures.noBranch();
                return null;
        }
    }

    /** 0-100 from [progress] when it's for this item, else the persisted byte counts;
     *  null when the size is unknown. */
    public static Integer getProgressPercent(
        DownloadItem item,
        ProgressInfo progress
    ) {
        ProgressInfo pForThis;
        if (progress == null) {
            pForThis = null;
        } else {
            pForThis = progress.id == item.id ? progress : null;
        }
        // Total and done bytes come from the same source, live or stored, so the ratio never mixes
        // the two.
        long total = pForThis != null ? pForThis.totalBytes : item.sizeBytes;
        long downloaded = pForThis != null ? pForThis.downloadedBytes : item.downloadedBytes;
        if (total <= 0) {
            return null;
        }
        // Integer division, then a clamp: 250 of 1000 gives 25, and a count above the total, e.g.
        // 1200 of 1000, is held at 100.
        return CoroutineBridge.coerceIn(
            (int) ((downloaded * ((long) 100)) / total),
            0,
            100
        );
    }

    /** Where the item is: "On <drive>" when its drive is mounted, the unplugged text otherwise,
     *  null when the item has no placement. */
    public static String getPlacementLabel(
        Context ctx,
        DownloadItem item,
        Map<String, String> mountedDrives
    ) {
        // A placement key missing from mountedDrives means the drive is unplugged; an item with no
        // placement gets null, so no label is shown.
        String placement = item.placement;
        if (placement != null) {
            String s = placement;
            String str = mountedDrives.get(s);
            if (str != null) {
                String label = ctx.getString(R.string.dl_place_on, str);
                if (label != null) {
                    return label;
                }
            }
            String unplugged = ctx.getString(R.string.dl_place_unplugged);
            return unplugged;
        }
        return null;
    }

}
