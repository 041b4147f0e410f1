package com.fenrevel.player.home

import unnamed.BaseActivity

/** Base of the screens that hand off to the player. */
open class PlayerBaseActivity : BaseActivity()
