/*
 * Handles the reply to AccountSync's second token request, which is made after the first one
 * answers with a nonzero error. A reply with error 0 and a data.user object has its token and id
 * saved and written to settings as in registerGithubUser, and then owner.listener gets onSuccess.
 * A missing user, a nonzero error, a JSONException or the a callback ends in onError, with no
 * further attempt.
 */
package app.support

import com.ralnedex.lingoskill.LingoSkillApplication
import d.j.b.c.k.p
import org.json.JSONException
import app.kefu.support.KfUtils

class UserTokenCallback(val owner: AccountSync) : d.j.b.c.f.c {
    override fun onSuccess(result: String) {
        try {
            val jsonObject = KfUtils.parseJson(result)
            val error = KfUtils.safeInt(jsonObject, "error")
            // A nonzero error here counts as failure.
            if (error!! == 0) {
                val json = KfUtils.safeObject(jsonObject, "data")
                val user = KfUtils.safeObject(json, "user")
                if (user != null) {
                    val token = user.getString("userToken")
                    val id = user.getInt("id")
                    // These are the same user_token and user_id keys that registerGithubUser uses,
                    // so either path leaves the same stored state.
                    p.b.edit().putString("user_token", token).apply()
                    p.b.edit().putInt("user_id", id).apply()

                    d.j.b.c.e.b.f().g(HashMap<String, String?>().apply {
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
                    owner.listener?.onSuccess()
                } else {
                    owner.listener?.onError()
                }
            } else {
                owner.listener?.onError()
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            owner.listener?.onError()
        }
    }

    override fun a(result: String) {
        owner.listener?.onError()
    }


}
