/*
 * Six network requirement kinds; declaration order fixes each constant's ordinal.
 */
package unnamed;

public enum NetworkType2 {
    NOT_REQUIRED,
    CONNECTED,
    UNMETERED,
    NOT_ROAMING,
    METERED,
    TEMPORARILY_UNMETERED;
}
