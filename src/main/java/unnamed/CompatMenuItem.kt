/*
 * Gives androidx's internal SupportMenuItem interface a shorter local name.
 */
package unnamed

typealias CompatMenuItem = androidx.core.internal.view.SupportMenuItem
