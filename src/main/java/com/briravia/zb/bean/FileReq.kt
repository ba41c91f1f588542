/*
 * Serializable file description giving URL, name and size, all kept as nullable strings.
 */
package com.briravia.zb.bean

import java.io.Serializable

class FileReq : Serializable {
    var fileUrl: String? = null
    var fileName: String? = null
    var fileSize: String? = null

}
