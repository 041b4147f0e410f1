/*
 * Runs one settings-menu action chosen by the kind byte given at construction. Most kinds call
 * SettingsFragment.openScreen with a screen key, and kinds 5, 7 and 8 call refreshSettings. Kinds
 * 1 and 21 do not open a screen directly. They build a nested NavigationAction (kind 6 for
 * "parental", kind 9 for "playlists") and wrap it in a KidsPinCheck that is passed to jw.H. Any
 * kind without its own case falls to the default branch.
 */
package unnamed;

import kotlin.Unit;

// Menu action that opens a settings screen or runs a settings command, selected by kind.
public final class NavigationAction implements lt0 {

    /**
     * Fragment that every branch acts on, and that is handed on to any nested action and
     * KidsPinCheck.
     */
    public final SettingsFragment navigator;
    /**
     * Kinds 0 to 23 have their own cases; any other byte, including a negative one, opens
     * "playback".
     */
    public final byte kind;

    public NavigationAction(SettingsFragment navigator, byte kind) {
        this.navigator = navigator;
        this.kind = kind;
    }

    @Override
    public final Object b() {
        // Every branch returns Unit.INSTANCE, so the result never shows which action ran.
        switch (kind) {
            case 0:
                // Plain screens pass null and 6 after the key; only kinds 11 to 13 pass a context
                // string, and they pass 2 instead.
                SettingsFragment.openScreen(navigator, "remote", 0L, null, 6);
                return Unit.INSTANCE;
            case 1: {
                // Kind 6 opens "parental", so kind 1 reaches the parental screen only through the
                // KidsPinCheck below, with its flag fixed at true.
                NavigationAction inner = new NavigationAction(navigator, (byte) 6);
                jw.H(l72.E(navigator), null, null, new KidsPinCheck(navigator, true, inner, null), 3);
                return Unit.INSTANCE;
            }
            case 2:
                SettingsFragment.openScreen(navigator, "recording", 0L, null, 6);
                return Unit.INSTANCE;
            case 3:
                SettingsFragment.openScreen(navigator, "downloads", 0L, null, 6);
                return Unit.INSTANCE;
            case 4:
                SettingsFragment.openScreen(navigator, "home", 0L, null, 6);
                return Unit.INSTANCE;
            case 5:
                // Kinds 5, 7 and 8 have the same effect, so changing one of these cases leaves the
                // other two as they are.
                navigator.refreshSettings();
                return Unit.INSTANCE;
            case 6:
                SettingsFragment.openScreen(navigator, "parental", 0L, null, 6);
                return Unit.INSTANCE;
            case 7:
                navigator.refreshSettings();
                return Unit.INSTANCE;
            case 8:
                navigator.refreshSettings();
                return Unit.INSTANCE;
            case 9:
                SettingsFragment.openScreen(navigator, "playlists", 0L, null, 6);
                return Unit.INSTANCE;
            case 10:
                SettingsFragment.openScreen(navigator, "hidden", 0L, null, 6);
                return Unit.INSTANCE;
            case 11:
                // Kinds 11, 12 and 13 open the same "remote_context" screen and differ only in the
                // context string: "GUIDE", "PLAYER" or "VOD".
                SettingsFragment.openScreen(navigator, "remote_context", 0L, "GUIDE", 2);
                return Unit.INSTANCE;
            case 12:
                SettingsFragment.openScreen(navigator, "remote_context", 0L, "PLAYER", 2);
                return Unit.INSTANCE;
            case 13:
                SettingsFragment.openScreen(navigator, "remote_context", 0L, "VOD", 2);
                return Unit.INSTANCE;
            case 14:
                SettingsFragment.openScreen(navigator, "profiles", 0L, null, 6);
                return Unit.INSTANCE;
            case 15:
                SettingsFragment.openScreen(navigator, "search", 0L, null, 6);
                return Unit.INSTANCE;
            case 16:
                SettingsFragment.openScreen(navigator, "sync", 0L, null, 6);
                return Unit.INSTANCE;
            case 17:
                SettingsFragment.openScreen(navigator, "backup", 0L, null, 6);
                return Unit.INSTANCE;
            case 18:
                SettingsFragment.openScreen(navigator, "diagnostics", 0L, null, 6);
                return Unit.INSTANCE;
            case 19:
                SettingsFragment.openScreen(navigator, "announcements", 0L, null, 6);
                return Unit.INSTANCE;
            case 20:
                SettingsFragment.openScreen(navigator, "about", 0L, null, 6);
                return Unit.INSTANCE;
            case 21:
                // The setting is read each time b() runs, not when the action is built, so a
                // changed setting applies to the next click.
                boolean isKids = navigator.settings.protectPlaylists;
                // Kind 9 opens playlists; unlike kind 1, the flag given to KidsPinCheck follows
                // the protectPlaylists setting.
                NavigationAction inner = new NavigationAction(navigator, (byte) 9);
                jw.H(l72.E(navigator), null, null, new KidsPinCheck(navigator, isKids, inner, null), 3);
                return Unit.INSTANCE;
            case 22:
                SettingsFragment.openScreen(navigator, "epg", 0L, null, 6);
                return Unit.INSTANCE;
            case 23:
                SettingsFragment.openScreen(navigator, "display", 0L, null, 6);
                return Unit.INSTANCE;
            default:
                // Reached for kind 24 and above and for negative kinds; for example (byte) -1
                // opens "playback".
                SettingsFragment.openScreen(navigator, "playback", 0L, null, 6);
                return Unit.INSTANCE;
        }
    }
}
