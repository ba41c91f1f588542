/*
 * BaseResp subclass whose nullable body is a mutable list of FileBean.
 */
package com.briravia.zb.bean

class ZhuboFileInfo : BaseResp() {
    var body: MutableList<FileBean>? = null
}
