/*
 * Two-step restore flow as a Transformer, with the constructor's argument order choosing the mode.
 * In mode 0, apply gets the chosen MenuItem2. After the "yes" check on its key, it either asks for
 * a passphrase, handing the text to a new mode-1 instance, or, when the source has no passwords,
 * starts RestoreBackupCoroutine with a null passphrase. In mode 1, apply gets the entered text and
 * starts the restore with it. Both modes return Unit.
 */
package unnamed;

import kotlin.Unit;

public final class PassphrasePrompt implements Transformer {
    // 0: answer of the restore confirmation, 1: entered backup passphrase
    public final byte mode;
    public final BackupSource context;
    public final SettingsFragment screen;

    public PassphrasePrompt(BackupSource context, SettingsFragment screen) {
        this.mode = 0;
        this.context = context;
        this.screen = screen;
    }

    @Override
    public final Object apply(Object value) {
        byte mode = this.mode;
        kotlin.Unit unit = Unit.INSTANCE;
        BackupSource context = this.context;
        SettingsFragment screen = this.screen;
        switch (mode) {
            case 0:
                // An answer that fails this check does nothing and still returns Unit.
                if (g61.c(((MenuItem2) value).key, "yes")) {
                    if (context.passwords != null) {
                        Brand.showTextPrompt(screen.requireContext(), "Backup passphrase (leave empty to skip passwords)", null, null, 129, new PassphrasePrompt(screen, context), 12);
                    } else {
                        screen.launchTask(new RestoreBackupCoroutine(screen, context, null, null));
                    }
                }
                return unit;
            default:
                {
                    String input = (String) value;
                    // An empty entry becomes a null passphrase, so the restore runs without one.
                    String passphrase = input.length() == 0 ? null : input;
                    screen.launchTask(new RestoreBackupCoroutine(screen, context, passphrase, null));
                    return unit;
                }
        }
    }

    /**
     * Putting screen first instead of context selects mode 1, which reads the entered passphrase.
     */
    public PassphrasePrompt(SettingsFragment screen, BackupSource context) {
        this.mode = 1;
        this.screen = screen;
        this.context = context;
    }
}
