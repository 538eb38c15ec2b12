package app.cloud.cos

import com.tencent.cos.xml.transfer.UploadService
import app.download.queue.LifecycleListener
import io.reactivex.functions.Consumer

class UploadSuccessConsumer(val handler: LifecycleListener) : Consumer<UploadService.UploadServiceResult> {
    /**
     * The upload result is ignored; only the listener's onBegin is signalled.
     */
    override fun accept(uploadServiceResult: UploadService.UploadServiceResult) {
        handler.onBegin()
    }
}
