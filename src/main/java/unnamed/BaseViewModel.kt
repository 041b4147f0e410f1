/*
 * An open base for the app's view models. Through AndroidViewModel, each one gets the Application
 * it was built with.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.AndroidViewModel

open class BaseViewModel(application: Application) : AndroidViewModel(application)
