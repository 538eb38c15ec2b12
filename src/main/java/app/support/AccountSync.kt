/*
 * Fetches a unique id for the user when none is stored or a reset is requested, then trades it for
 * a token and user id that are saved to settings. requestUserInfo stores the caller's listener on
 * the instance, and later steps report to it, including UserTokenCallback through its owner
 * reference. When the first exchange answers with a nonzero error, the same map is sent once more
 * with another format string, and UserTokenCallback reads that answer.
 */
package app.support

import com.google.gson.JsonObject
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.http.service.UserInfoService
import d.j.b.c.k.p
import org.json.JSONException
import app.kefu.support.KfUtils

class AccountSync() {

    /*
    接口分两种情况
    1）获取user_unique_id
    2）Kf5生成Token
     */

    var listener: ResultListener? = null

    interface ResultListener {
        fun onSuccess()
        fun onError()
    }

        fun requestUserInfo(
            listener: ResultListener,
            isResetUniqueId: Boolean = false // 重新获取uniqueId
        ) {
            val owner = this
            owner.listener = listener

            // An empty or null unionid, or isResetUniqueId = true, forces a fresh fetch; otherwise
            // the saved id is reused and registerGithubUser runs at once.
            if (LingoSkillApplication.appSettings().unionid.isNullOrEmpty() || isResetUniqueId) {
                val json = JsonObject()
                json.addProperty("uid", LingoSkillApplication.appSettings().uid)
                var v = ""
                try {
                    v = LingoSkillApplication.TestConfig!!.packageManager.getPackageInfo(
                        LingoSkillApplication.TestConfig!!.getPackageName(),
                        0
                    ).versionName
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }

                // A null versionName or a failed lookup leaves v empty, so from becomes Android-
                // with no suffix; otherwise it is Android-X for versionName X.
                if (v == null || "" == v) {
                    v = ""
                }
                json.addProperty("from", "Android-$v")

                // The request runs on the io scheduler and its result is handled on the main
                // thread, so UnionIdHandler saves the id and starts registerGithubUser there.
                UserInfoService().fetchUniqueId(
                    json.toString()
                )
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(UnionIdHandler<Any?>(owner));
            } else {
                owner.registerGithubUser()
            }
        }

    fun registerGithubUser() {
        val map = HashMap<String?, String?>()
        // The email is the stored unionid plus a fixed mail suffix, so unionid must already be
        // set; requestUserInfo and UnionIdHandler call this only after it is.
        map["email"] = LingoSkillApplication.appSettings().unionid + "@mail.example"
        map["source"] = "Github"

        d.j.b.c.e.b.f().e(
            String.format(d.k.b.a.k, p.a()),
            map,
            object : d.j.b.c.f.c {

                override fun onSuccess(result: String) {
                    try {
                        val jsonObject = KfUtils.parseJson(result)
                        val error = KfUtils.safeInt(jsonObject, "error")
                        // Error 0 with a data.user object is success. A nonzero error sends the
                        // same map again, once, with the d.k.b.a.m format string, and
                        // UserTokenCallback reports that answer.
                        if (error!! == 0) {
                            val json = KfUtils.safeObject(jsonObject, "data")
                            val user = KfUtils.safeObject(json, "user")
                            if (user != null) {
                                val token = user.getString("userToken")
                                val id = user.getInt("id")
                                p.b.edit().putString("user_token", token).apply()
                                p.b.edit().putInt("user_id", id).apply()

                                // The g call gets only the nickName and empty callbacks, so its
                                // outcome changes nothing here and the listener is notified
                                // regardless.
                                d.j.b.c.e.b.f()
                                    .g(HashMap<String, String?>().apply {
                                        put(
                                            "name",
                                            LingoSkillApplication.appSettings().nickName
                                        )
                                    }, object : d.j.b.c.f.c {
                                        override fun onSuccess(s: String?) {
                                        }

                                        override fun a(s: String?) {
                                        }

                                    })

                                LingoSkillApplication.appSettings().apply {
                                    kf5Token = token
                                    kf5UserId = id
                                    updateEntries(*arrayOf("kf5Token", "kf5UserId"))
                                }
                                listener?.onSuccess()
                            } else {
                                listener?.onError()
                            }
                        } else {
                            d.j.b.c.e.b.f().e(
                                String.format(
                                    d.k.b.a.m,
                                    p.a()
                                ), map, UserTokenCallback(this@AccountSync)
                            )
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        listener?.onError()
                    }
                }

                override fun a(result: String) {
                    listener?.onError()
                }

            })
    }
}
