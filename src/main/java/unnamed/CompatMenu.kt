/*
 * Gives androidx's internal SupportMenu interface a shorter local name.
 */
package unnamed

typealias CompatMenu = androidx.core.internal.view.SupportMenu
