package app.ui.main.sync

import com.ralnedex.lingoskill.LingoSkillApplication
import io.reactivex.functions.Consumer

/**
 * Once both files saved at logout are uploaded, Env stops pointing at them; otherwise they stay
 * for the next start.
 */
object LogoutSyncConsumer : Consumer<Boolean> {
    override fun accept(uploaded: Boolean) {
        if (uploaded) {
            val env = LingoSkillApplication.getEnv()
            env.logoutSRSFileFile = null
            env.logoutProgressFileName = null
            env.updateEntries("logoutSRSFileFile", "logoutProgressFileName")
        }
    }
}
