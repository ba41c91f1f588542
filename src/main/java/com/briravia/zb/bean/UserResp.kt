package com.briravia.zb.bean

import java.io.Serializable

/**
 * The logged-in user: body.token is the session token, body.phone the account.
 */
class UserResp : BaseResp() {
    var body: UserInfo? = null

    class UserInfo : Serializable {
        var token: String? = null
        var phone: String? = null
    }
}
