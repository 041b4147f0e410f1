package com.fenrevel.player

import android.content.Context

/** The running application; every context of this process belongs to it. */
fun appOf(context: Context): FenreVelApp = context.applicationContext as FenreVelApp
