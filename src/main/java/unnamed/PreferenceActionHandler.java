/*
 * Handles settings actions by dispatching on the action byte set at construction. Some actions
 * react to a Preference click, and others to a menu choice, a text entry or a boolean.
 * Confirmation actions open a side menu whose choice comes back to a new handler built with the
 * follow-up action. That handler starts a ClearHistoryCoroutine only when the chosen item's id is
 * "yes". The same fragment and app component are carried into every follow-up handler.
 */
package unnamed;

import androidx.preference.Preference;

import com.fenrevel.player.R;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class PreferenceActionHandler implements Transformer {
    public final byte action;
    public final AppComponent appComponent;
    public final SettingsFragment fragment;

    /**
     * This two-argument constructor always selects action 9. Every other action comes from the
     * three-argument constructor, whose parameters are in a different order.
     */
    public PreferenceActionHandler(AppComponent appComponent, SettingsFragment settingsFragment) {
        this.action = 9;
        this.appComponent = appComponent;
        this.fragment = settingsFragment;
    }

    @Override // unnamed.Transformer
    public final Object transform(Object obj) {
        switch (this.action) {
            // Asks before deleting all downloads and shows the current storage size in the
            // subtitle. A yes reaches action 4.
            case 0: {
                ((Preference) obj).getClass();
                SettingsFragment settingsFragment = this.fragment;
                Brand.showSideMenu(settingsFragment.requireActivity(), settingsFragment.getString(R.string.dl_delete_all_q), ArrayUtils.toList(new MenuItem2("no", Objects.requireNonNull(settingsFragment.getString(R.string.cancel)), null, null, 60), new MenuItem2("yes", Objects.requireNonNull(settingsFragment.getString(R.string.dl_delete_all)), null, null, 60)), settingsFragment.getString(R.string.dl_delete_all_sub, AppUtilsKt.format(this.appComponent.getAppConfig().storage.size())), new PreferenceActionHandler(settingsFragment, this.appComponent, (byte) 4));
                return Unit.INSTANCE;
            }
            case 1: {
                MenuItem2 option = (MenuItem2) obj;
                // Any id other than "yes", including the "no" item, does nothing. Actions 2 to 4
                // follow the same rule but start other coroutine kinds.
                if (Intrinsics.areEqual(option.id, "yes")) {
                    this.fragment.launchTask(new ClearHistoryCoroutine(this.appComponent, this.fragment, null, (byte) 1));
                }
                return Unit.INSTANCE;
            }
            case 2: {
                MenuItem2 option = (MenuItem2) obj;
                if (Intrinsics.areEqual(option.id, "yes")) {
                    this.fragment.launchTask(new ClearHistoryCoroutine(this.appComponent, this.fragment, null, (byte) 2));
                }
                return Unit.INSTANCE;
            }
            case 3: {
                MenuItem2 option = (MenuItem2) obj;
                if (Intrinsics.areEqual(option.id, "yes")) {
                    this.fragment.launchTask(new ClearHistoryCoroutine(this.appComponent, this.fragment, null, (byte) 4));
                }
                return Unit.INSTANCE;
            }
            // Action 4 answers action 0's prompt and starts kind 0.
            case 4: {
                MenuItem2 option = (MenuItem2) obj;
                if (Intrinsics.areEqual(option.id, "yes")) {
                    this.fragment.launchTask(new ClearHistoryCoroutine(this.appComponent, this.fragment, null, (byte) 0));
                }
                return Unit.INSTANCE;
            }
            case 5: {
                Unit unit = Unit.INSTANCE;
                String str = (String) obj;
                String url = StringUtils.trim(str).toString();
                if (!StringSearch.startsWith(url, "http://", false) && !StringSearch.startsWith(url, "https://", false)) {
                    AppUtilsKt.showToast(this.fragment.requireContext(), "Enter a full http(s) URL");
                    return unit;
                }
                this.fragment.launchTask(new PreferenceCoroutine(this.appComponent, url, this.fragment, null, (byte) 4));
                return unit;
            }
            case 6:
                ((Preference) obj).getClass();
                // The prompt's reply goes to a new action 5 handler, which validates the address
                // and starts the download.
                Brand.showTextPrompt(this.fragment.requireActivity(), "Guide URL", null, "https://example.com/guide.xml.gz", 17, new PreferenceActionHandler(this.fragment, this.appComponent, (byte) 5), 4);
                return Unit.INSTANCE;
            case 7: {
                Preference preference = (Preference) obj;
                preference.getClass();
                // The summary is set before the refresh starts. The coroutine runs on the app's
                // scope through CommonUtils.launch, not through the fragment's launchTask.
                preference.setSummary("Updating…");
                CommonUtils.launch(this.fragment.app().scope, null, null, new PreferenceSyncCoroutine(this.appComponent, this.fragment, preference, null, (byte) 0), 3);
                return Unit.INSTANCE;
            }
            case 8: {
                ((Preference) obj).getClass();
                SettingsFragment settingsFragment = this.fragment;
                // A yes to clearing guide data reaches action 1.
                Brand.showSideMenu(settingsFragment.requireActivity(), "Clear all guide data?", ArrayUtils.toList(new MenuItem2("no", Objects.requireNonNull(settingsFragment.getString(R.string.cancel)), null, null, 60), new MenuItem2("yes", "Clear", null, null, 60)), null, new PreferenceActionHandler(settingsFragment, this.appComponent, (byte) 1));
                return Unit.INSTANCE;
            }
            // Calling getClass only checks that the clicked Preference is non-null, as the other
            // click actions do.
            case 9: {
                ((Preference) obj).getClass();
                PinVerifier pinVerifier = this.appComponent.getPinVerifier();
                // Both lock fields are cleared at once, with no confirmation.
                pinVerifier.lockedUntil = 0L;
                pinVerifier.permanentlyLocked = false;
                AppUtilsKt.showToast(this.fragment.requireContext(), "Locked");
                return Unit.INSTANCE;
            }
            case 10: {
                boolean booleanValue = ((Boolean) obj).booleanValue();
                // The new value is applied first. Only switching it off also starts a
                // PlaylistInfoCoroutine on the app.
                this.fragment.applySettings(new ResultMapper((byte) 1, booleanValue));
                if (!booleanValue) {
                    this.fragment.launchTaskOnApp(new PlaylistInfoCoroutine(this.appComponent, null, (byte) 4));
                }
                return Unit.INSTANCE;
            }
            case 11:
                ((Preference) obj).getClass();
                // Unlike the other clear actions, this one starts kind 3 at once with no
                // confirmation.
                this.fragment.launchTask(new ClearHistoryCoroutine(this.appComponent, this.fragment, null, (byte) 3));
                return Unit.INSTANCE;
            // Every action above 11 lands here. It asks before clearing watch history, and a yes
            // reaches action 3.
            default: {
                ((Preference) obj).getClass();
                SettingsFragment settingsFragment = this.fragment;
                Brand.showSideMenu(settingsFragment.requireActivity(), "Clear watch history?", ArrayUtils.toList(new MenuItem2("no", Objects.requireNonNull(settingsFragment.getString(R.string.cancel)), null, null, 60), new MenuItem2("yes", "Clear", null, null, 60)), null, new PreferenceActionHandler(settingsFragment, this.appComponent, (byte) 3));
                return Unit.INSTANCE;
            }
        }
    }

    public PreferenceActionHandler(SettingsFragment settingsFragment, AppComponent appComponent, byte b) {
        this.action = b;
        this.fragment = settingsFragment;
        this.appComponent = appComponent;
    }
}
