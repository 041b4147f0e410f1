/*
 * Makes a policy from a config and carried-over options, or makes an empty one.
 */
package unnamed

interface PolicyFactory {
    fun createPolicy(config: PolicyConfig, options: PolicyOptions): Policy

    fun createEmptyPolicy(): Policy
}
