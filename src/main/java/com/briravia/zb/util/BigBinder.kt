package com.briravia.zb.util

import android.os.Binder
import com.briravia.zb.bean.TaskCreateResp

/**
 * A created live task handed to the live screen as a binder in a Bundle, so its size does not
 * count against the limit of an Intent's extras.
 */
class BigBinder(val data: TaskCreateResp?) : Binder()
