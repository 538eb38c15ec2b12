package app.cloud.cos

import com.ralnedex.lingoskill.LingoSkillApplication
import com.tencent.cos.xml.transfer.UploadService
import app.download.queue.LifecycleListener
import io.reactivex.functions.Consumer

class UploadSuccessConsumer(val handler: LifecycleListener) : Consumer<UploadService.UploadServiceResult> {
    /**
     * The uploaded picture's address becomes the user's picture (the me tab and account screen load it); then the
     * listener's onBegin is signalled.
     */
    override fun accept(uploadServiceResult: UploadService.UploadServiceResult) {
        LingoSkillApplication.env.userPicName = uploadServiceResult.accessUrl
        LingoSkillApplication.env.updateEntry("userPicName")
        handler.onBegin()
    }
}
