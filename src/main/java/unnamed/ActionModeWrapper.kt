package unnamed

import android.content.Context
import androidx.appcompat.view.SupportActionModeWrapper

/** The framework ActionMode over appcompat's [mode]. */
class ActionModeWrapper(context: Context, @JvmField val mode: ActionModeBase) : SupportActionModeWrapper(context, mode)
