package unnamed

import kotlinx.coroutines.flow.Flow

/** The current profile's history rows, as the binder over the database follows them. */
@Suppress("UNCHECKED_CAST")
val PortBinder.state: Flow<Any?>
    get() = tertiary as Flow<Any?>
