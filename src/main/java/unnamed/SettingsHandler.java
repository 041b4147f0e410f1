/*
 * Acts as a callback whose behaviour is fixed by the mode byte given at construction. invoke casts
 * its argument to the type that mode expects (String, Boolean, Preference, MenuItem2 or Long).
 * Most modes then build an action from that value and hand it to the shared screen through
 * applySettings or syncHomeScreen. Other modes open menus, dialogs, prompts or an activity, or
 * start a task. Some modes create further handlers on the same screen, so that picking from a menu
 * or prompt comes back here in another mode; backup, for example, runs mode 4, then mode 17, then
 * mode 23.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.preference.Preference;

import com.fenrevel.player.FenreVelApp;
import com.fenrevel.player.R;
import com.fenrevel.player.ui.downloads.DownloadsActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;

public final class SettingsHandler implements Transformer {
    /**
     * Selects the branch in invoke: values 0 to 28 have their own cases, and any other value falls
     * to the default branch, which expects a String.
     */
    public final byte mode;
    /**
     * Screen that every branch acts on; handlers created inside invoke reuse it, so the whole
     * chain works on one screen.
     */
    public final SettingsFragment screen;

    public SettingsHandler(SettingsFragment settingsFragment, byte b) {
        this.mode = b;
        this.screen = settingsFragment;
    }

    /**
     * A value of the wrong type for the mode fails at the cast; every branch returns Unit.INSTANCE
     * whether or not it did anything.
     */
    @Override // unnamed.Transformer
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                String str = (String) obj;
                // The getClass() call only makes a null argument throw before any action is built;
                // the same pattern recurs in the later branches.
                str.getClass();
                this.screen.applySettings(new DatabaseAction(str, (byte) 11));
                return Unit.INSTANCE;
            case 1:
                boolean inputToPhone = ((Boolean) obj).booleanValue();
                this.screen.applySettings(new ResultMapper((byte) 4, inputToPhone));
                return Unit.INSTANCE;
            case 2:
                String str2 = (String) obj;
                str2.getClass();
                this.screen.applySettings(new WorkSpecQueryTask(str2, (byte) 1));
                return Unit.INSTANCE;
            case 3:
                String str3 = (String) obj;
                str3.getClass();
                this.screen.applySettings(new DatabaseAction(str3, (byte) 26));
                return Unit.INSTANCE;
            case 4:
                ((Preference) obj).getClass();
                // Offers two menu entries with ids "plain" and "secret"; the chosen item is passed
                // to a new handler in mode 17, which branches on that id.
                Brand.showSideMenu(this.screen.requireActivity(), "Create backup", ArrayUtils.toList(new MenuItem2[]{new MenuItem2("plain", "Without passwords", "You will re-enter provider passwords after restoring", null, 56), new MenuItem2("secret", "With passwords", "Encrypted with a passphrase you choose", null, 56)}), null, new SettingsHandler(this.screen, (byte) 17));
                return Unit.INSTANCE;
            case 5:
                ((Preference) obj).getClass();
                // With a file picker the launcher gets a list of MIME types ending in the
                // wildcard, and any launch exception becomes a toast; without one, the backups
                // directory is listed in a side menu instead.
                if (this.screen.hasFilePicker()) {
                    try {
                        this.screen.pickBackupLauncher.launch(new String[]{"application/json", "application/octet-stream", "text/plain", "*/*"});
                    } catch (Exception e) {
                        ViewUtils.toast(this.screen.requireContext(), "This device has no file picker");
                    }
                } else {
                    File backupDir = this.screen.backupDir("backups");
                    File[] fileList = backupDir.listFiles(new BackupFileFilter((byte) 1));
                    Object[] copyOf = fileList;
                    // listFiles can return null (for example, when the directory does not exist),
                    // so null is treated as an empty array, which leads to the "No backups" toast
                    // rather than a crash.
                    if (fileList == null) {
                        copyOf = new File[0];
                    }
                    BackupComparator backupComparator = new BackupComparator((byte) 27);
                    // Sorting works on a copy of the array, and only arrays with two or more files
                    // are sorted.
                    if (!(copyOf.length == 0)) {
                        copyOf = Arrays.copyOf(copyOf, copyOf.length);
                        if (copyOf.length > 1) {
                            Arrays.sort(copyOf, backupComparator);
                        }
                    }
                    List files = Arrays.asList(copyOf);
                    files.getClass();
                    if (files.isEmpty()) {
                        ViewUtils.toast(this.screen.requireContext(), "No backups in " + backupDir.getPath());
                    } else {
                        BaseActivity activity = (BaseActivity) this.screen.requireActivity();
                        ArrayList arrayList = new ArrayList(ListUtils.collectionSizeOrDefault(files, 10));
                        for (File file2 : (List<File>) files) {
                            // Each file becomes a menu item whose id and title are both the file
                            // name, with a subtitle made of the last-modified date and the size
                            // joined by a middle dot.
                            arrayList.add(new MenuItem2(Objects.requireNonNull(file2.getName()), Objects.requireNonNull(file2.getName()), StringUtil.concat(ViewUtils.formatDate(file2.lastModified()), " · ", ViewUtils.formatSize(file2.length())), null, 56));
                        }
                        // The chosen file's item goes to a SwitchContinuation, which also receives
                        // backupDir so the name can be resolved within that directory.
                        Brand.showSideMenu(activity, "Restore backup", arrayList, null, new SwitchContinuation(this.screen, backupDir, (byte) 27));
                    }
                }
                return Unit.INSTANCE;
            case 6:
                String str4 = (String) obj;
                str4.getClass();
                this.screen.applySettings(new DatabaseAction(str4, (byte) 25));
                return Unit.INSTANCE;
            case 7:
                boolean inputToPhone2 = ((Boolean) obj).booleanValue();
                this.screen.applySettings(new ConfigFlagMapper((byte) 21, inputToPhone2));
                return Unit.INSTANCE;
            case 8:
                String str5 = (String) obj;
                str5.getClass();
                this.screen.applySettings(new DatabaseAction(str5, (byte) 24));
                return Unit.INSTANCE;
            case 9:
                ((Preference) obj).getClass();
                this.screen.startActivity(new Intent(this.screen.requireContext(), DownloadsActivity.class));
                return Unit.INSTANCE;
            case 10:
                boolean inputToPhone3 = ((Boolean) obj).booleanValue();
                this.screen.applySettings(new ConfigFlagMapper((byte) 24, inputToPhone3));
                return Unit.INSTANCE;
            case 11:
                boolean inputToPhone4 = ((Boolean) obj).booleanValue();
                this.screen.applySettings(new ConfigFlagMapper((byte) 12, inputToPhone4));
                return Unit.INSTANCE;
            case 12:
                MenuItem2 item = (MenuItem2) obj;
                item.getClass();
                String str6 = item.title;
                // The item id names the asset under licenses/, and the item title becomes the
                // dialog title.
                String str7 = item.id;
                Context context = this.screen.requireContext();
                // Read the bundled licence text; any failure while opening, reading or closing becomes a failure marker
                Object a;
                try {
                    InputStream stream = context.getAssets().open("licenses/" + str7);
                    stream.getClass();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(stream, TextCharsets.DEFAULT), 8192);
                    try {
                        a = ReaderText.readAll(reader);
                    } catch (Throwable e) {
                        // If reading fails, the reader is closed with any close error suppressed
                        // into e, and e is rethrown so that the outer catch turns it into a
                        // failure marker as well.
                        CloseUtils.closeSuppressing(reader, e);
                        throw e;
                    }
                    reader.close();
                } catch (Throwable e) {
                    a = new ResultFailure(e);
                }
                TextView textView = new TextView(context);
                // Any failure, whether the asset was missing or could not be read, shows "Not
                // found" in place of the text.
                textView.setText((String) (a instanceof ResultFailure ? "Not found" : a));
                textView.setTextSize(14.0f);
                textView.setTextColor(context.getColor(R.color.iw_text));
                // The padding is 24 density-independent units in pixels; for example, a density of
                // 2.0 gives 48 pixels on each side.
                int i = (int) (textView.getResources().getDisplayMetrics().density * 24.0f);
                textView.setPadding(i, i, i, i);
                ScrollView scrollView = new ScrollView(context);
                // The scroll view is made focusable and is focused only after show(), once it is
                // attached to the displayed dialog.
                scrollView.setFocusable(true);
                scrollView.addView(textView);
                new AlertDialog.Builder(context).setTitle(str6).setView(scrollView).setPositiveButton(R.string.ok, null).show();
                scrollView.requestFocus();
                return Unit.INSTANCE;
            case 13:
                boolean inputToPhone5 = ((Boolean) obj).booleanValue();
                this.screen.applySettings(new ConfigFlagMapper((byte) 18, inputToPhone5));
                return Unit.INSTANCE;
            case 14:
                String str8 = (String) obj;
                str8.getClass();
                this.screen.applySettings(new DatabaseAction(str8, (byte) 22));
                return Unit.INSTANCE;
            case 15:
                boolean inputToPhone6 = ((Boolean) obj).booleanValue();
                // Modes 15, 18, 20, 21 and 22 go through syncHomeScreen instead of applySettings;
                // modes 18, 20 and 21 pass a RestoreStage, while 15 and 22 pass null.
                this.screen.syncHomeScreen(null, new ConfigFlagMapper((byte) 5, inputToPhone6));
                return Unit.INSTANCE;
            case 16:
                boolean inputToPhone7 = ((Boolean) obj).booleanValue();
                this.screen.applySettings(new ConfigFlagMapper((byte) 4, inputToPhone7));
                return Unit.INSTANCE;
            case 17:
                MenuItem2 item2 = (MenuItem2) obj;
                item2.getClass();
                // Only the "plain" id starts a backup with no passphrase; any other id opens a
                // passphrase prompt whose text comes back to a new handler in mode 23.
                if (Intrinsics.areEqual(item2.id, "plain")) {
                    this.screen.startBackup(null);
                } else {
                    Brand.showTextPrompt(this.screen.requireActivity(), "Backup passphrase", null, "At least 8 characters", 129, new SettingsHandler(this.screen, (byte) 23), 4);
                }
                return Unit.INSTANCE;
            case 18:
                boolean inputToPhone8 = ((Boolean) obj).booleanValue();
                ResultMapper resultMapper = new ResultMapper((byte) 7, inputToPhone8);
                this.screen.syncHomeScreen(RestoreStage.CONTINUE_WATCHING, resultMapper);
                return Unit.INSTANCE;
            case 19:
                ((Long) obj).getClass();
                // The Long argument is only checked for null; its value is not used.
                this.screen.refreshSettings();
                return Unit.INSTANCE;
            case 20:
                boolean inputToPhone9 = ((Boolean) obj).booleanValue();
                ConfigFlagMapper value = new ConfigFlagMapper((byte) 10, inputToPhone9);
                this.screen.syncHomeScreen(RestoreStage.RECENTLY_ADDED, value);
                return Unit.INSTANCE;
            case 21:
                boolean inputToPhone10 = ((Boolean) obj).booleanValue();
                ResultMapper resultMapper2 = new ResultMapper((byte) 6, inputToPhone10);
                this.screen.syncHomeScreen(RestoreStage.FAVORITE_CHANNELS, resultMapper2);
                return Unit.INSTANCE;
            case 22:
                boolean enabled = ((Boolean) obj).booleanValue();
                // Dialogs are dismissed only when the flag is being switched on, and only if
                // getActivity returned an activity; the flag update below runs in both cases.
                if (enabled) {
                    BaseActivity activity2 = (BaseActivity) this.screen.getActivity();
                    if (activity2 != null) {
                        ViewUtils.dismissDialogs(activity2);
                    }
                }
                this.screen.syncHomeScreen(null, new ConfigFlagMapper((byte) 1, enabled));
                return Unit.INSTANCE;
            case 23:
                String str9 = (String) obj;
                str9.getClass();
                // A passphrase shorter than 8 characters only shows a toast and starts no backup;
                // for example, "abc1234" (7 characters) is refused, while "abc12345" (8
                // characters) is accepted.
                if (str9.length() < 8) {
                    ViewUtils.toast(this.screen.requireContext(), "Use at least 8 characters");
                } else {
                    this.screen.startBackup(str9);
                }
                return Unit.INSTANCE;
            case 24:
                ((Preference) obj).getClass();
                FenreVelApp app = this.screen.app();
                // If new-episode alerts are off, this branch only shows a toast and launches no
                // task.
                if (!this.screen.settings.newEpisodeAlerts) {
                    this.screen.showToast("Switch on new-episode alerts first");
                } else {
                    BaseActivity activity3 = (BaseActivity) this.screen.getActivity();
                    if (activity3 != null) {
                        ViewUtils.dismissDialogs(activity3);
                    }
                    this.screen.showToast("Checking your series…");
                    // The check runs as a task holding the app and the screen, and is started only
                    // after the "Checking" toast has been shown.
                    this.screen.launchTask(new FollowSummaryUpdate(app, this.screen, null));
                }
                return Unit.INSTANCE;
            case 25:
                String str10 = (String) obj;
                str10.getClass();
                this.screen.applySettings(new DatabaseAction(str10, (byte) 13));
                return Unit.INSTANCE;
            case 26:
                String lang = (String) obj;
                lang.getClass();
                this.screen.applySettings(new DatabaseAction(lang, (byte) 27));
                return Unit.INSTANCE;
            case 27:
                boolean inputToPhone12 = ((Boolean) obj).booleanValue();
                this.screen.applySettings(new ConfigFlagMapper((byte) 28, inputToPhone12));
                return Unit.INSTANCE;
            case 28:
                boolean on = ((Boolean) obj).booleanValue();
                this.screen.applySettings(new ConfigFlagMapper((byte) 2, on));
                return Unit.INSTANCE;
            default:
                // Any mode outside 0 to 28 lands here and treats its argument as a String, as the
                // string-setting modes do.
                String str11 = (String) obj;
                str11.getClass();
                this.screen.applySettings(new DatabaseAction(str11, (byte) 18));
                return Unit.INSTANCE;
        }
    }
}
