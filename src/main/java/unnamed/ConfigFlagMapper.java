/*
 * Turns an input value into a new value according to the byte kind chosen at construction, with
 * the boolean enabled as the only value it writes. Kind 0 reads a Display.Mode and yields its
 * physical height only when enabled is true. Every other kind, including any byte outside 0 to 28,
 * takes an Options and returns a copy of it where one boolean field is set to enabled. Kinds 18 to
 * 28 are routed through private helpers, while the rest are handled inline in transform(). Both
 * fields are final, so one instance applies the same change on every call.
 */
package unnamed;

import android.view.Display;

public final class ConfigFlagMapper implements Transformer {
    // Selects which transformation transform() applies.
    public final byte kind;
    /**
     * The only value written into a copy; for kind 0 it instead decides whether the display height
     * is returned or replaced by zero.
     */
    public final boolean enabled;

    /**
     * Stores both values without checking them, so any byte is accepted; one outside 0 to 28 is
     * not rejected and later falls through to the default branch of transform().
     */
    public ConfigFlagMapper(byte b, boolean z) {
        this.kind = b;
        this.enabled = z;
    }

    /**
     * Casts the input to Options, so any other type throws ClassCastException, and returns a copy
     * whose only changed field is the one this kind targets; the original object is passed in and
     * not written here.
     */
    private final Object applyCompactFlag(Object obj) {
        Options options = (Options) obj;
        // Calling getClass() on a null reference throws NullPointerException, so a null input
        // fails here before any copy is attempted; the result of the call is not used.
        options.getClass();
        // Under the Kotlin copy$default convention the three trailing ints are default masks: a
        // set bit keeps the existing field and a cleared bit takes the passed argument, so only
        // the slot carrying enabled changes, and the other literals in the list have no effect.
        // Here -4097 is all ones except bit 12 (4096), while -1 and 8191 leave every bit of the
        // second int and bits 0 to 12 of the third int set.
        return Options.copy$default(options, null, false, 0, false, false, false, false, null, null, null, false, this.enabled, null, false, null, false, false, false, false, false, false, false, false, false, 0, null, 0, 0, false, null, null, false, false, false, false, 0, 0, false, false, null, null, false, false, false, false, false, null, null, false, false, null, 0, 0L, null, null, null, 0, 0, null, null, 0, 0, 0, 0, null, null, 0, false, false, false, false, false, false, false, -4097, -1, 8191);
    }

    /**
     * Same pattern, but the cleared bit sits in the second mask: -131073 is all ones except bit 17
     * (131072), while the first mask is -1 and keeps every field it covers.
     */
    private final Object applyFullscreenFlag(Object obj) {
        Options options = (Options) obj;
        options.getClass();
        return Options.copy$default(options, null, false, 0, false, false, false, false, null, null, null, false, false, null, false, null, false, false, false, false, false, false, false, false, false, 0, null, 0, 0, false, null, null, false, false, false, false, 0, 0, false, false, null, null, false, false, false, false, false, null, null, this.enabled, false, null, 0, 0L, null, null, null, 0, 0, null, null, 0, 0, 0, 0, null, null, 0, false, false, false, false, false, false, false, -1, -131073, 8191);
    }

    /**
     * Here both leading masks are -1, and the third is 7167, which is 8191 minus 1024, so only bit
     * 10 of the third mask is cleared.
     */
    private final Object applyHiddenFlag(Object obj) {
        Options options = (Options) obj;
        options.getClass();
        return Options.copy$default(options, null, false, 0, false, false, false, false, null, null, null, false, false, null, false, null, false, false, false, false, false, false, false, false, false, 0, null, 0, 0, false, null, null, false, false, false, false, 0, 0, false, false, null, null, false, false, false, false, false, null, null, false, false, null, 0, 0L, null, null, null, 0, 0, null, null, 0, 0, 0, 0, null, null, 0, false, false, false, false, false, false, this.enabled, -1, -1, 7167);
    }

    /**
     * Passes enabled in an early argument slot; the first mask -33 clears only bit 5 (32),
     * matching that slot.
     */
    private final Object applyTransparentFlag(Object obj) {
        Options options = (Options) obj;
        options.getClass();
        return Options.copy$default(options, null, false, 0, false, this.enabled, false, false, null, null, null, false, false, null, false, null, false, false, false, false, false, false, false, false, false, 0, null, 0, 0, false, null, null, false, false, false, false, 0, 0, false, false, null, null, false, false, false, false, false, null, null, false, false, null, 0, 0L, null, null, null, 0, 0, null, null, 0, 0, 0, 0, null, null, 0, false, false, false, false, false, false, false, -33, -1, 8191);
    }

    /**
     * Clears bit 10 of the second mask (-1025 = ~1024); if the argument slot and the cleared bit
     * ever disagree, the passed value is ignored and the field keeps its old value.
     */
    private final Object applyOverlayFlag(Object obj) {
        Options options = (Options) obj;
        options.getClass();
        return Options.copy$default(options, null, false, 0, false, false, false, false, null, null, null, false, false, null, false, null, false, false, false, false, false, false, false, false, false, 0, null, 0, 0, false, null, null, false, false, false, false, 0, 0, false, false, null, null, this.enabled, false, false, false, false, null, null, false, false, null, 0, 0L, null, null, null, 0, 0, null, null, 0, 0, 0, 0, null, null, 0, false, false, false, false, false, false, false, -1, -1025, 8191);
    }

    /**
     * First mask -524289 clears only bit 19 (524288), so the copy differs from the input in that
     * one field.
     */
    private final Object applyLandscapeFlag(Object obj) {
        Options options = (Options) obj;
        options.getClass();
        return Options.copy$default(options, null, false, 0, false, false, false, false, null, null, null, false, false, null, false, null, false, false, false, this.enabled, false, false, false, false, false, 0, null, 0, 0, false, null, null, false, false, false, false, 0, 0, false, false, null, null, false, false, false, false, false, null, null, false, false, null, 0, 0L, null, null, null, 0, 0, null, null, 0, 0, 0, 0, null, null, 0, false, false, false, false, false, false, false, -524289, -1, 8191);
    }

    /**
     * First mask -65 clears only bit 6; Borderless passes the same number -65 in the second mask,
     * so a mask value must be read together with its position.
     */
    private final Object applyRoundedFlag(Object obj) {
        Options options = (Options) obj;
        options.getClass();
        return Options.copy$default(options, null, false, 0, false, false, this.enabled, false, null, null, null, false, false, null, false, null, false, false, false, false, false, false, false, false, false, 0, null, 0, 0, false, null, null, false, false, false, false, 0, 0, false, false, null, null, false, false, false, false, false, null, null, false, false, null, 0, 0L, null, null, null, 0, 0, null, null, 0, 0, 0, 0, null, null, 0, false, false, false, false, false, false, false, -65, -1, 8191);
    }

    /**
     * First mask -4194305 clears only bit 22 (4194304).
     */
    private final Object applyStickyFlag(Object obj) {
        Options options = (Options) obj;
        options.getClass();
        return Options.copy$default(options, null, false, 0, false, false, false, false, null, null, null, false, false, null, false, null, false, false, false, false, false, false, this.enabled, false, false, 0, null, 0, 0, false, null, null, false, false, false, false, 0, 0, false, false, null, null, false, false, false, false, false, null, null, false, false, null, 0, 0L, null, null, null, 0, 0, null, null, 0, 0, 0, 0, null, null, 0, false, false, false, false, false, false, false, -4194305, -1, 8191);
    }

    /**
     * First mask -536870913 clears only bit 29 (536870912), the highest cleared bit among the
     * first-mask cases here.
     */
    private final Object applyWideFlag(Object obj) {
        Options options = (Options) obj;
        options.getClass();
        return Options.copy$default(options, null, false, 0, false, false, false, false, null, null, null, false, false, null, false, null, false, false, false, false, false, false, false, false, false, 0, null, 0, 0, this.enabled, null, null, false, false, false, false, 0, 0, false, false, null, null, false, false, false, false, false, null, null, false, false, null, 0, 0L, null, null, null, 0, 0, null, null, 0, 0, 0, 0, null, null, 0, false, false, false, false, false, false, false, -536870913, -1, 8191);
    }

    /**
     * Second mask -8193 clears only bit 13 (8192).
     */
    private final Object applyDimmedFlag(Object obj) {
        Options options = (Options) obj;
        options.getClass();
        return Options.copy$default(options, null, false, 0, false, false, false, false, null, null, null, false, false, null, false, null, false, false, false, false, false, false, false, false, false, 0, null, 0, 0, false, null, null, false, false, false, false, 0, 0, false, false, null, null, false, false, false, this.enabled, false, null, null, false, false, null, 0, 0L, null, null, null, 0, 0, null, null, 0, 0, 0, 0, null, null, 0, false, false, false, false, false, false, false, -1, -8193, 8191);
    }

    /**
     * Second mask -65 clears only bit 6; compare Rounded, which clears bit 6 of the first mask and
     * therefore sets a different field.
     */
    private final Object applyBorderlessFlag(Object obj) {
        Options options = (Options) obj;
        options.getClass();
        return Options.copy$default(options, null, false, 0, false, false, false, false, null, null, null, false, false, null, false, null, false, false, false, false, false, false, false, false, false, 0, null, 0, 0, false, null, null, false, false, false, false, 0, 0, this.enabled, false, null, null, false, false, false, false, false, null, null, false, false, null, 0, 0L, null, null, null, 0, 0, null, null, 0, 0, 0, 0, null, null, 0, false, false, false, false, false, false, false, -1, -65, 8191);
    }

    /**
     * Returns Object because the result type depends on kind: a boxed Integer for kind 0 and an
     * Options copy for every other kind, so callers must know which kind they built.
     */
    @Override
    public final Object transform(Object obj) {
        // Switching on a byte covers -128 to 127; only 0 to 28 have their own branches, and every
        // other value, negative ones included, reaches the default branch.
        switch (this.kind) {
            case 0:
                // Casting null succeeds in Java, so a null mode only fails when enabled is true
                // and getPhysicalHeight() is called on it.
                Display.Mode mode = (Display.Mode) obj;
                if (this.enabled) {
                    // Returns the height reported by the platform Display.Mode, boxed as an
                    // Integer.
                    return Integer.valueOf(mode.getPhysicalHeight());
                }
                // Autoboxed to Integer 0, so the caller sees the same type whether or not enabled
                // is set, and the mode is never read in this case.
                return 0;
            case 1:
                Options options = (Options) obj;
                options.getClass();
                // Both leading masks are -1, and the third is 7935, which is 8191 minus 256, so
                // only bit 8 of the third mask is cleared.
                return Options.copy$default(options, null, false, 0, false, false, false, false, null, null, null, false, false, null, false, null, false, false, false, false, false, false, false, false, false, 0, null, 0, 0, false, null, null, false, false, false, false, 0, 0, false, false, null, null, false, false, false, false, false, null, null, false, false, null, 0, 0L, null, null, null, 0, 0, null, null, 0, 0, 0, 0, null, null, 0, false, false, false, false, this.enabled, false, false, -1, -1, 7935);
            case 2:
                Options options2 = (Options) obj;
                options2.getClass();
                // Second mask -129 clears only bit 7 (128); case 14 uses the same number in the
                // first mask for a different field.
                return Options.copy$default(options2, null, false, 0, false, false, false, false, null, null, null, false, false, null, false, null, false, false, false, false, false, false, false, false, false, 0, null, 0, 0, false, null, null, false, false, false, false, 0, 0, false, this.enabled, null, null, false, false, false, false, false, null, null, false, false, null, 0, 0L, null, null, null, 0, 0, null, null, 0, 0, 0, 0, null, null, 0, false, false, false, false, false, false, false, -1, -129, 8191);
            case 3:
                Options options3 = (Options) obj;
                options3.getClass();
                // First mask -2097153 clears only bit 21 (2097152).
                return Options.copy$default(options3, null, false, 0, false, false, false, false, null, null, null, false, false, null, false, null, false, false, false, false, false, this.enabled, false, false, false, 0, null, 0, 0, false, null, null, false, false, false, false, 0, 0, false, false, null, null, false, false, false, false, false, null, null, false, false, null, 0, 0L, null, null, null, 0, 0, null, null, 0, 0, 0, 0, null, null, 0, false, false, false, false, false, false, false, -2097153, -1, 8191);
            case 4:
                Options options4 = (Options) obj;
                options4.getClass();
                // First mask -16385 clears only bit 14 (16384); case 16 puts the same number in
                // the second mask.
                return Options.copy$default(options4, null, false, 0, false, false, false, false, null, null, null, false, false, null, this.enabled, null, false, false, false, false, false, false, false, false, false, 0, null, 0, 0, false, null, null, false, false, false, false, 0, 0, false, false, null, null, false, false, false, false, false, null, null, false, false, null, 0, 0L, null, null, null, 0, 0, null, null, 0, 0, 0, 0, null, null, 0, false, false, false, false, false, false, false, -16385, -1, 8191);
            case 5:
                Options options5 = (Options) obj;
                options5.getClass();
                // Third mask 8175 is 8191 minus 16, clearing only bit 4.
                return Options.copy$default(options5, null, false, 0, false, false, false, false, null, null, null, false, false, null, false, null, false, false, false, false, false, false, false, false, false, 0, null, 0, 0, false, null, null, false, false, false, false, 0, 0, false, false, null, null, false, false, false, false, false, null, null, false, false, null, 0, 0L, null, null, null, 0, 0, null, null, 0, 0, 0, 0, null, null, 0, this.enabled, false, false, false, false, false, false, -1, -1, 8175);
            case 6:
                Options options6 = (Options) obj;
                options6.getClass();
                // First mask -65537 clears only bit 16 (65536).
                return Options.copy$default(options6, null, false, 0, false, false, false, false, null, null, null, false, false, null, false, null, this.enabled, false, false, false, false, false, false, false, false, 0, null, 0, 0, false, null, null, false, false, false, false, 0, 0, false, false, null, null, false, false, false, false, false, null, null, false, false, null, 0, 0L, null, null, null, 0, 0, null, null, 0, 0, 0, 0, null, null, 0, false, false, false, false, false, false, false, -65537, -1, 8191);
            case 7:
                Options options7 = (Options) obj;
                options7.getClass();
                // Second mask -4097 clears only bit 12; the compact helper uses -4097 in the first
                // mask, so these two kinds change different fields.
                return Options.copy$default(options7, null, false, 0, false, false, false, false, null, null, null, false, false, null, false, null, false, false, false, false, false, false, false, false, false, 0, null, 0, 0, false, null, null, false, false, false, false, 0, 0, false, false, null, null, false, false, this.enabled, false, false, null, null, false, false, null, 0, 0L, null, null, null, 0, 0, null, null, 0, 0, 0, 0, null, null, 0, false, false, false, false, false, false, false, -1, -4097, 8191);
            case 8:
                Options options8 = (Options) obj;
                options8.getClass();
                // First mask -262145 clears only bit 18 (262144); case 15 uses the same number in
                // the second mask.
                return Options.copy$default(options8, null, false, 0, false, false, false, false, null, null, null, false, false, null, false, null, false, false, this.enabled, false, false, false, false, false, false, 0, null, 0, 0, false, null, null, false, false, false, false, 0, 0, false, false, null, null, false, false, false, false, false, null, null, false, false, null, 0, 0L, null, null, null, 0, 0, null, null, 0, 0, 0, 0, null, null, 0, false, false, false, false, false, false, false, -262145, -1, 8191);
            case 9:
                Options options9 = (Options) obj;
                options9.getClass();
                // Second mask -2 clears only bit 0, so the slot carrying enabled here is the first
                // one the second mask covers.
                return Options.copy$default(options9, null, false, 0, false, false, false, false, null, null, null, false, false, null, false, null, false, false, false, false, false, false, false, false, false, 0, null, 0, 0, false, null, null, this.enabled, false, false, false, 0, 0, false, false, null, null, false, false, false, false, false, null, null, false, false, null, 0, 0L, null, null, null, 0, 0, null, null, 0, 0, 0, 0, null, null, 0, false, false, false, false, false, false, false, -1, -2, 8191);
            case 10:
                Options options10 = (Options) obj;
                options10.getClass();
                // Third mask 8127 is 8191 minus 64, clearing only bit 6.
                return Options.copy$default(options10, null, false, 0, false, false, false, false, null, null, null, false, false, null, false, null, false, false, false, false, false, false, false, false, false, 0, null, 0, 0, false, null, null, false, false, false, false, 0, 0, false, false, null, null, false, false, false, false, false, null, null, false, false, null, 0, 0L, null, null, null, 0, 0, null, null, 0, 0, 0, 0, null, null, 0, false, false, this.enabled, false, false, false, false, -1, -1, 8127);
            case 11:
                Options options11 = (Options) obj;
                options11.getClass();
                // First mask -1048577 clears only bit 20 (1048576).
                return Options.copy$default(options11, null, false, 0, false, false, false, false, null, null, null, false, false, null, false, null, false, false, false, false, this.enabled, false, false, false, false, 0, null, 0, 0, false, null, null, false, false, false, false, 0, 0, false, false, null, null, false, false, false, false, false, null, null, false, false, null, 0, 0L, null, null, null, 0, 0, null, null, 0, 0, 0, 0, null, null, 0, false, false, false, false, false, false, false, -1048577, -1, 8191);
            case 12:
                Options options12 = (Options) obj;
                options12.getClass();
                // First mask -2049 clears only bit 11 (2048).
                return Options.copy$default(options12, null, false, 0, false, false, false, false, null, null, null, this.enabled, false, null, false, null, false, false, false, false, false, false, false, false, false, 0, null, 0, 0, false, null, null, false, false, false, false, 0, 0, false, false, null, null, false, false, false, false, false, null, null, false, false, null, 0, 0L, null, null, null, 0, 0, null, null, 0, 0, 0, 0, null, null, 0, false, false, false, false, false, false, false, -2049, -1, 8191);
            case 13:
                Options options13 = (Options) obj;
                options13.getClass();
                // Enabled is passed as the second argument after options, and the first mask -5
                // clears only bit 2 (4).
                return Options.copy$default(options13, null, this.enabled, 0, false, false, false, false, null, null, null, false, false, null, false, null, false, false, false, false, false, false, false, false, false, 0, null, 0, 0, false, null, null, false, false, false, false, 0, 0, false, false, null, null, false, false, false, false, false, null, null, false, false, null, 0, 0L, null, null, null, 0, 0, null, null, 0, 0, 0, 0, null, null, 0, false, false, false, false, false, false, false, -5, -1, 8191);
            case 14:
                Options options14 = (Options) obj;
                options14.getClass();
                // First mask -129 clears only bit 7, matching enabled in the seventh argument
                // slot.
                return Options.copy$default(options14, null, false, 0, false, false, false, this.enabled, null, null, null, false, false, null, false, null, false, false, false, false, false, false, false, false, false, 0, null, 0, 0, false, null, null, false, false, false, false, 0, 0, false, false, null, null, false, false, false, false, false, null, null, false, false, null, 0, 0L, null, null, null, 0, 0, null, null, 0, 0, 0, 0, null, null, 0, false, false, false, false, false, false, false, -129, -1, 8191);
            case 15:
                Options options15 = (Options) obj;
                options15.getClass();
                // Second mask -262145 clears only bit 18.
                return Options.copy$default(options15, null, false, 0, false, false, false, false, null, null, null, false, false, null, false, null, false, false, false, false, false, false, false, false, false, 0, null, 0, 0, false, null, null, false, false, false, false, 0, 0, false, false, null, null, false, false, false, false, false, null, null, false, this.enabled, null, 0, 0L, null, null, null, 0, 0, null, null, 0, 0, 0, 0, null, null, 0, false, false, false, false, false, false, false, -1, -262145, 8191);
            case 16:
                Options options16 = (Options) obj;
                options16.getClass();
                // Second mask -16385 clears only bit 14.
                return Options.copy$default(options16, null, false, 0, false, false, false, false, null, null, null, false, false, null, false, null, false, false, false, false, false, false, false, false, false, 0, null, 0, 0, false, null, null, false, false, false, false, 0, 0, false, false, null, null, false, false, false, false, this.enabled, null, null, false, false, null, 0, 0L, null, null, null, 0, 0, null, null, 0, 0, 0, 0, null, null, 0, false, false, false, false, false, false, false, -1, -16385, 8191);
            case 17:
                Options options17 = (Options) obj;
                options17.getClass();
                // First mask -16777217 clears only bit 24 (16777216).
                return Options.copy$default(options17, null, false, 0, false, false, false, false, null, null, null, false, false, null, false, null, false, false, false, false, false, false, false, false, this.enabled, 0, null, 0, 0, false, null, null, false, false, false, false, 0, 0, false, false, null, null, false, false, false, false, false, null, null, false, false, null, 0, 0L, null, null, null, 0, 0, null, null, 0, 0, 0, 0, null, null, 0, false, false, false, false, false, false, false, -16777217, -1, 8191);
            // Kinds 18 to 28 do the same cast, null check and single-field copy as the inline
            // cases, only inside separate helper methods.
            case 18:
                return applyCompactFlag(obj);
            case 19:
                return applyFullscreenFlag(obj);
            case 20:
                return applyHiddenFlag(obj);
            case 21:
                return applyTransparentFlag(obj);
            case 22:
                return applyOverlayFlag(obj);
            case 23:
                return applyLandscapeFlag(obj);
            case 24:
                return applyRoundedFlag(obj);
            case 25:
                return applyStickyFlag(obj);
            case 26:
                return applyWideFlag(obj);
            case 27:
                return applyDimmedFlag(obj);
            case 28:
                return applyBorderlessFlag(obj);
            // Catches kind 29 and above, and every negative kind, so a mistyped kind still
            // produces an Options copy instead of an error, as long as the input is an Options.
            default:
                Options options18 = (Options) obj;
                options18.getClass();
                // Third mask 7679 is 8191 minus 512, clearing only bit 9, so this branch sets a
                // field that none of the numbered kinds touch.
                return Options.copy$default(options18, null, false, 0, false, false, false, false, null, null, null, false, false, null, false, null, false, false, false, false, false, false, false, false, false, 0, null, 0, 0, false, null, null, false, false, false, false, 0, 0, false, false, null, null, false, false, false, false, false, null, null, false, false, null, 0, 0L, null, null, null, 0, 0, null, null, 0, 0, 0, 0, null, null, 0, false, false, false, false, false, this.enabled, false, -1, -1, 7679);
        }
    }
}
