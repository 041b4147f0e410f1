/*
 * Runs one of three I/O jobs as a coroutine body, chosen by the mode byte fixed at construction.
 * Mode 0 reads a backup from a content URI and asks the user whether to restore it. Mode 1 writes
 * an app and device header plus the buffered log to a URI. Any other mode opens an account's
 * playlist file as a stream. invoke builds a fresh task with the same target and argument for the
 * given continuation and runs its invokeSuspend directly, while open runs invokeSuspend on the
 * current instance; target and argument are cast by mode, so they must be passed as the matching
 * pair.
 */
package unnamed;

import android.net.Uri;
import android.os.Build;

import com.fenrevel.player.R;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Objects;

import kotlin.ResultKt;
import kotlin.Unit;

public final class BackupIoTask extends SuspendLambda implements Transformer, PlaylistSource {
    /**
     * Modes 0 and 1 cast target to SettingsFragment and argument to Uri; every other mode casts
     * them to ProfileSourceFactory and AccountRecord.
     */
    public final byte mode;
    public final Object target;
    public final Object argument;

    public BackupIoTask(Object obj, Object obj2, StateHandler continuation, byte mode) {
        super(1, continuation);
        this.mode = mode;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final Object invoke(Object obj) {
        byte mode = this.mode;
        Unit unit = Unit.INSTANCE;
        Object argument = this.argument;
        Object target = this.target;
        StateHandler continuation = (StateHandler) obj;
        // Only the playlist branch hands its result, the opened stream, back to the caller; the
        // other two act through dialogs or toasts and return Unit.
        switch (mode) {
            case 0:
                new BackupIoTask((SettingsFragment) target, (Uri) argument, continuation, (byte) 0).invokeSuspend(unit);
                return unit;
            case 1:
                new BackupIoTask((SettingsFragment) target, (Uri) argument, continuation, (byte) 1).invokeSuspend(unit);
                return unit;
            default:
                return new BackupIoTask((ProfileSourceFactory) target, (AccountRecord) argument, continuation, (byte) 2).invokeSuspend(unit);
        }
    }

    /** Mode 2 as a playlist source: opens the account's playlist file without suspending. */
    @Override
    public final Object open(kotlin.coroutines.Continuation continuation) {
        return invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            byte mode = this.mode;
            if (mode == 0) {
                Unit unit = Unit.INSTANCE;
                // A failed resumption value is rethrown before any work starts.
                ResultKt.throwOnFailure(obj);
                SettingsFragment settingsFragment = (SettingsFragment) this.target;
                Uri uri = (Uri) this.argument;
                Object result;
                // A missing stream, a decode error and a close error are all captured as a
                // FailureResult2, so they end up in the toast below instead of escaping.
                try {
                    InputStream stream = settingsFragment.requireContext().getContentResolver().openInputStream(uri);
                    Objects.requireNonNull(stream);
                    try {
                        result = ViewUtils.appContainer(settingsFragment).backupCodec.decode(stream);
                    } catch (Throwable e) {
                        // Closes the stream with e kept as the primary error, then rethrows it to
                        // the outer catch.
                        StreamUtils.closeFinally(stream, e);
                        throw e;
                    }
                    stream.close();
                } catch (Throwable e) {
                    result = new FailureResult2(e);
                }
                Throwable failure = ResultFailures.exceptionOrNull(result);
                if (failure == null) {
                    BackupSource backup = (BackupSource) result;
                    List profiles = backup.profiles;
                    // The profile count is added only when there are two or more profiles; with
                    // one or none the summary ends after the favorites count.
                    String str = profiles.size() > 1 ? StringUtil.wrapCount(profiles.size(), ", ", " profiles") : "";
                    String created = ViewUtils.formatTimestamp(backup.createdAt);
                    String version = backup.appVersion;
                    int playlistCount = backup.playlists.size();
                    int favoriteCount = backup.favorites.size();
                    StringBuilder builder = StringUtil.builderOf("Created ", created, " by version ", version, "\n");
                    StringUtil.appendCounts(builder, playlistCount, " playlists, ", favoriteCount, " favorites");
                    String summary = builder.append(str).toString();
                    // The two choices are tagged no and yes, and the decoded backup and the
                    // fragment are passed to the PassphrasePrompt given as the last argument.
                    Brand.showChoiceDialog(settingsFragment.requireActivity(), "Restore this backup?",
                            ArreglosJvmKt.listOf(new MenuItem2[]{new MenuItem2("no", Objects.requireNonNull(settingsFragment.getString(R.string.cancel)), null, null, 60), new MenuItem2("yes", "Restore", null, null, 60)}),
                            summary, new PassphrasePrompt(backup, settingsFragment));
                } else {
                    ViewUtils.showToast(settingsFragment.requireContext(), "Not a valid backup: " + failure.getMessage());
                }
                return unit;
            } else if (mode != 1) {
                ResultKt.throwOnFailure(obj);
                // The resolver may return null for the stored location, so that case becomes a
                // FileNotFoundException; callers get either a stream or an exception.
                InputStream openInputStream = ((ProfileSourceFactory) this.target).resolver.openInputStream(Uri.parse(((AccountRecord) this.argument).location));
                if (openInputStream != null) {
                    return openInputStream;
                }
                throw new FileNotFoundException("Playlist file is no longer accessible");
            } else {
                ResultKt.throwOnFailure(obj);
                BaseFragment fragment = (SettingsFragment) this.target;
                // Report header: app name with its build label, then manufacturer, model, Android
                // release and API level, then a blank line before the log.
                StringBuilder builder = new StringBuilder(StringUtil.concat(fragment.getString(R.string.app_name), " 1.0.2 (3)"))
                        .append('\n')
                        .append(Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE
                                + " (API " + Build.VERSION.SDK_INT + ")").append("\n\n");
                String log;
                // The entries are joined while LogBuffer.lock is held, so code that locks on it
                // cannot change them during the join.
                synchronized (LogBuffer.lock) {
                    log = QuoteParser.joinToString(LogBuffer.entries, "\n", null, null, null, 62);
                }
                String report = builder.append(log).toString();
                BaseFragment writingFragment = (SettingsFragment) this.target;
                Uri uri = (Uri) this.argument;
                Object result;
                try {
                    // Same capture pattern as the restore branch: open, write and close failures
                    // all become a FailureResult2 for the toast below.
                    OutputStream stream = writingFragment.requireContext().getContentResolver().openOutputStream(uri);
                    Objects.requireNonNull(stream);
                    try {
                        byte[] bytes = report.getBytes(TextEncoding.DEFAULT);
                        stream.write(bytes);
                    } catch (Throwable e) {
                        StreamUtils.closeFinally(stream, e);
                        throw e;
                    }
                    stream.close();
                    result = Unit.INSTANCE;
                } catch (Throwable e) {
                    result = new FailureResult2(e);
                }
                BaseFragment savedFragment = (SettingsFragment) this.target;
                Uri savedUri = (Uri) this.argument;
                if (!(result instanceof FailureResult2)) {
                    ViewUtils.showToast(savedFragment.requireContext(),
                            "Log saved".concat(Equality.areEqual(savedUri.getScheme(), "file") ? StringUtil.join(" to ", savedUri.getPath()) : ""));
                }
                BaseFragment failedFragment = (SettingsFragment) this.target;
                Throwable failure = ResultFailures.exceptionOrNull(result);
                if (failure != null) {
                    ViewUtils.showToast(failedFragment.requireContext(), "Could not save: " + failure.getMessage());
                }
                return Unit.INSTANCE;
            }
        } catch (Throwable thrown) {
            // Checked exceptions leave unwrapped through rethrow, because invokeSuspend declares
            // none.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
