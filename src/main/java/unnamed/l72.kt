package unnamed

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

object l72 {
    /** The owner's lifecycle scope: its coroutines are cancelled when the owner is destroyed. */
    @JvmStatic
    fun E(owner: LifecycleOwner): LifecycleCoroutineScope = owner.lifecycleScope
}
