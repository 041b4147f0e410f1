/*
 * Gives appcompat's ActionMode a local name for the wrappers.
 */
package unnamed

typealias ActionModeBase = androidx.appcompat.view.ActionMode
