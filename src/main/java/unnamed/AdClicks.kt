package unnamed

import android.app.Activity

/** A click on the details screen's ad opens the ad's panel for that placement. */
fun Brand.Companion.handleAdClick(activity: Activity, ad: AdRecord) = AdPanelHelper.showAdPanel(activity, ad, AdPlacement.DETAILS)
