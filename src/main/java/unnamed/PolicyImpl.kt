package unnamed

/** A policy: its base config and the options carried over (null for a fresh one). */
class PolicyImpl(val config: PolicyConfig, val options: PolicyOptions?) : Policy
