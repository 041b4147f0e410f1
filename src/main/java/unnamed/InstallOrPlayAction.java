/*
 * Runs the button action of an app notice. A PLAY notice opens the store listing for this app.
 * Otherwise the code checks whether package installs are allowed. Without permission it opens the
 * unknown-sources settings, or shows a message and possibly a QR code. With permission and a
 * Downloadable host activity, it shows progress, turns the button into a cancel button and
 * launches InstallNoticeJob. The result is always Unit; the visible outcome lives in statusText,
 * the action row and the progress bar.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenrevel.player.R;
import kotlin.Unit;

public final class InstallOrPlayAction implements Action {
    public final NoticeManager owner;
    public final Activity activity;
    public final DismissAction dialogState;
    public final UpdateInfo installState;
    public final TextView statusText;
    public final String appPackageName;
    public final ActionHolder scope;
    public final View anchorView;
    public final ProgressBar progressBar;
    public final NoticeRequest fileInfo;
    public final NoticeCard downloadHandle;

    public InstallOrPlayAction(NoticeManager owner2, Activity activity2, String appPackageName2, UpdateInfo installState2, ProgressBar downloadProgress, View actionRow, NoticeCard downloadHandle2, TextView message, NoticeRequest fileInfo2, DismissAction dialogState2, ActionHolder scope2) {
        this.owner = owner2;
        this.activity = activity2;
        this.appPackageName = appPackageName2;
        this.installState = installState2;
        this.progressBar = downloadProgress;
        this.anchorView = actionRow;
        this.downloadHandle = downloadHandle2;
        this.statusText = message;
        this.fileInfo = fileInfo2;
        this.dialogState = dialogState2;
        this.scope = scope2;
    }

    @Override
    public final Object invoke() {
        return execute();
    }

    @Override
    public final Object execute() {
        NoticeManager owner2 = this.owner;
        SessionRef session = owner2.session;
        PlaybackKind command = owner2.notice.kind;
        PlaybackKind command2 = PlaybackKind.PLAY;
        Activity activity2 = this.activity;
        String str = this.appPackageName;
        TextView text = this.statusText;
        Unit unit = Unit.INSTANCE;
        // PLAY notices only send the user to a store listing for the package of session.primary's
        // context; nothing is installed.
        if (command == command2) {
            session.getClass();
            Context context;
            // The market: scheme is tried first and the web listing only if it fails. The message
            // naming appPackageName appears only when both fail. On success control falls to the
            // final return and the text is left unchanged.
            if (!SessionRef.startIntentSafely(activity2, new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + (context = (Context) session.primary).getPackageName())))
                    && !SessionRef.startIntentSafely(activity2, new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())))) {
                Brand.setTextOrHide(text, activity2.getString(R.string.notice_no_store, str));
                return unit;
            }
        } else {
            int i2 = Build.VERSION.SDK_INT;
            boolean canInstall;
            // canRequestPackageInstalls exists from API 26; older releases are treated as always
            // allowed.
            if (i2 >= 26) {
                canInstall = ((Context) session.primary).getPackageManager().canRequestPackageInstalls();
            } else {
                session.getClass();
                canInstall = true;
            }
            UpdateInfo update = this.installState;
            View actions = this.anchorView;
            if (!canInstall) {
                Context context = (Context) session.primary;
                if (i2 >= 26) {
                    // The first intent targets this app's own entry and the second opens the
                    // general list. The order they are tried in depends on the leanback feature.
                    Intent packageIntent = new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", Uri.parse("package:" + context.getPackageName()));
                    Intent settingsIntent = new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES");
                    // TV devices try the general settings screen first
                    if (context.getPackageManager().hasSystemFeature("android.software.leanback")
                            ? SessionRef.startIntentSafely(activity2, settingsIntent) || SessionRef.startIntentSafely(activity2, packageIntent)
                            : SessionRef.startIntentSafely(activity2, packageIntent) || SessionRef.startIntentSafely(activity2, settingsIntent)) {
                        // A screen opened, so the message only asks the user to allow installs for
                        // appPackageName.
                        Brand.setTextOrHide(text, activity2.getString(R.string.notice_allow_install, str));
                        return unit;
                    }
                }
                // No settings screen could open. A QR code is bound only when url is set;
                // otherwise only the message changes.
                Brand.setTextOrHide(text, activity2.getString(R.string.notice_no_install));
                String string = update.downloadUrl;
                if (string != null) {
                    Brand.bindQrCode(actions, string, null);
                    return unit;
                }
            } else {
                // Only activities that implement Downloadable start a download; for any other
                // activity the notice is left as it is.
                boolean isDownloadable = activity2 instanceof Downloadable;
                Downloadable downloadable = null;
                if (isDownloadable) {
                    downloadable = (Downloadable) activity2;
                }

                if (downloadable != null) {
                    ProgressBar progress = this.progressBar;
                    // Progress restarts at 0 and the bar is made visible (0 is View.VISIBLE)
                    // before the job begins.
                    progress.setProgress(0);
                    progress.setVisibility(0);
                    Brand.setTextOrHide(text, activity2.getString(R.string.notice_downloading, 0));
                    String string = activity2.getString(R.string.notice_cancel);
                    string.getClass();
                    NoticeCard handle = this.downloadHandle;
                    NoticeRequest fileInfo2 = this.fileInfo;
                    DismissAction dialogState2 = this.dialogState;
                    ActionHolder s2 = this.scope;
                    // The notice button becomes a cancel button run by UpdateAction kind 1, which
                    // gets the same handle, views and state.
                    Brand.bindNoticeButtons(actions, string, new UpdateAction(handle, progress, actions, activity2, fileInfo2, dialogState2, text, s2, (byte) 1), null, null);
                    // The launched job is kept on downloadHandle, the same handle given to the
                    // cancel action above.
                    handle.downloadJob = CoroutineLauncher.launch(ScopeProvider.scopeOf(downloadable), null, null, new InstallNoticeJob(session, update, progress, activity2, actions, fileInfo2, dialogState2, text, s2, null), 3);
                    return unit;
                }
            }
        }
        return unit;
    }
}
