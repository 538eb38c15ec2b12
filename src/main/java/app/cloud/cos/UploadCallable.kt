/*
 * Wraps a COS UploadService so its upload runs only when call() is invoked, for example through
 * Observable.fromCallable. COS client and service exceptions propagate to the caller.
 */
package app.cloud.cos

import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.transfer.UploadService
import java.util.concurrent.Callable

class UploadCallable(val uploadService: UploadService): Callable<UploadService.UploadServiceResult> {
    @Throws(CosXmlClientException::class, CosXmlServiceException::class)
    override fun call(): UploadService.UploadServiceResult {
        return uploadService.upload()
    }

}
