/*
 * Holds sign-up results as nullable strings and copies them into an Env. updateEnv and updateEnvMi
 * assign the same seven fields and differ only in the accountType and loginAccount literals. After
 * the assignments, each method calls updateEntry once per field name.
 */
package com.ralnedex.lingoskill.http.`object`

import com.ralnedex.lingoskill.unity.env.Env

@Suppress("PropertyName")
class SignUpUser {

    var uid:String? = null
    var image:String? = null
    var nickname:String? = null
    var status:String? = null
    var servertime:String? = null
    var error:String? = null

    //微信返回值
    var hasUnionId:String? = null
    var wx_errcode:String? = null
    var wx_errmsg:String? = null

    /**
     * 更新env
     */
    fun updateEnv(env: Env) {
        // uid, nickname and image are copied as they are, so a null value here is assigned to env
        // as null.
        env.uid = this.uid
        env.accountType = "quavoVia_wx"
        env.nickName = this.nickname
        env.userPicName = this.image
        env.loginAccount = "wx"
        // nickname and image fill both the general fields and the wechat fields.
        env.wechatNickName = this.nickname
        env.wechatImage = this.image

        // updateEntry runs only after all seven assignments, once for each field name set above.
        env.updateEntry("uid")
        env.updateEntry("accountType")
        env.updateEntry("nickName")
        env.updateEntry("userPicName")
        env.updateEntry("loginAccount")
        env.updateEntry("wechatNickName")
        env.updateEntry("wechatImage")
    }

    /**
     * Mirrors updateEnv with the mi literals, and still fills wechatNickName and wechatImage from
     * this object.
     */
    fun updateEnvMi(env: Env) {
        env.uid = this.uid
        env.accountType = "quavoVia_mi"
        env.nickName = this.nickname
        env.userPicName = this.image
        env.loginAccount = "mi"
        env.wechatNickName = this.nickname
        env.wechatImage = this.image

        env.updateEntry("uid")
        env.updateEntry("accountType")
        env.updateEntry("nickName")
        env.updateEntry("userPicName")
        env.updateEntry("loginAccount")
        env.updateEntry("wechatNickName")
        env.updateEntry("wechatImage")
    }

}
