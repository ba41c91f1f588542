package com.briravia.zb.util

import android.os.Binder

/**
 * A long text handed to another screen as a binder in a Bundle, so it does not count against the
 * size limit of an Intent's extras.
 */
class BigString(val data: String?) : Binder()
