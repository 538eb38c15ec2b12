package app.cloud.cos

import com.ralnedex.lingoskill.LingoSkillApplication
import com.tencent.cos.xml.transfer.UploadService
import app.download.queue.LifecycleListener
import app.util2.CommonUtils
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

class UploadSuccessConsumer(val handler: LifecycleListener) : Consumer<UploadService.UploadServiceResult> {
    /**
     * The uploaded picture's address becomes the user's picture; event 22 has the account screen (and through it the
     * me tab) redraw it; then the listener's onBegin is signalled.
     */
    override fun accept(uploadServiceResult: UploadService.UploadServiceResult) {
        LingoSkillApplication.env.userPicName = uploadServiceResult.accessUrl
        LingoSkillApplication.env.updateEntry("userPicName")
        CommonUtils.postEvent(22, EventBus.getDefault())
        handler.onBegin()
    }
}
