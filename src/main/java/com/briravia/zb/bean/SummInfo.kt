/*
 * Serializable holder for one nullable summ string.
 */
package com.briravia.zb.bean

import java.io.Serializable

class SummInfo : Serializable {
    var summ: String? = null
}
