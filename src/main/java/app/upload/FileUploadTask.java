package app.upload;

import supportsdk.request.RequestManager;
import com.kf5.sdk.im.ui.KF5ChatActivity.Presenter;
import sdk.web.api.HelpCenterUrls;
import app.vendor.service.common.usecase.base.UseCase;
import net.ellazo.AbstractApi;
import net.ellazo.Param;
import net.ellazo.ResultCallback;
import sdk.core.app.base.util.UserUtils;

import okhttp3.RequestBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;

import java.io.File;
import java.net.URLConnection;
import java.util.List;

/**
 * Uploads files as one multipart POST to the host's upload URL. The body carries a userToken form
 * field and one part per file. The request is queued on the shared requester. A failure message
 * goes to the use case's onError, and a returned url is wrapped in an UploadResult for onSuccess.
 */
public class FileUploadTask extends UseCase<FileUploadTask.UploadRequest, FileUploadTask.UploadResult> {

    public final Presenter uploader;

    public FileUploadTask(Presenter uploader) {
        this.uploader = uploader;
    }

    @Override
    public void execute(UploadRequest request) {
        androidx.collection.ArrayMap<String, String> params = new androidx.collection.ArrayMap<>();
        List<File> files = request.files;
        ResultCallback resultCallback = new ResultCallback() {
            @Override
            public void onFailure(String message) {
                FileUploadTask.this.callback.onError(message);
            }

            @Override
            public void onSuccess(String url) {
                FileUploadTask.this.callback.onSuccess(new UploadResult(url));
            }
        };
        AbstractApi api = RequestManager.getRequester();
        String host = UserUtils.getHost();
        // The upload URL template is filled with the current host.
        String url = String.format(HelpCenterUrls.UPLOAD_URL, host);
        // userToken is the only field given to toParams.
        params.put("userToken", UserUtils.getUserToken());
        // toParams turns the map into name/value pairs, each sent below as a plain form part with
        // no media type.
        Param[] paramArray = api.toParams(params);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // Plain form fields
        for (Param param : paramArray) {
            builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"" + param.name + "\""),
                    RequestBody.create(null, param.value));
        }
        // One part per file, typed by its file name
        for (File file : files) {
            String name = file.getName();
            // The content type is guessed from the file name's extension, so "a.png" maps to an
            // image type; unknown names fall back to octet-stream.
            String contentType = URLConnection.getFileNameMap().getContentTypeFor(name);
            if (contentType == null) {
                contentType = "application/octet-stream";
            }
            MediaType mediaType = MediaType.parse(contentType);
            RequestBody fileBody = RequestBody.create(mediaType, file);
            builder.addPart(Headers.of("Content-Disposition", "form-data; name= \"filename\"; filename=\"" + name + "\""), fileBody);
        }
        MultipartBody body = builder.build();
        Request.Builder requestBuilder = new Request.Builder();
        // Shared headers are added before the url and method are set on the same builder.
        api.addHeaders(requestBuilder);
        requestBuilder.url(url);
        requestBuilder.method("POST", body);
        // The call is asynchronous; its outcome reaches the use case's callback only through
        // resultCallback.
        api.enqueue(requestBuilder.build(), resultCallback);
    }

    public static class UploadRequest implements UseCase.RequestValues {
        public final List<File> files;

        public UploadRequest(List<File> files) {
            this.files = files;
        }
    }

    public static final class UploadResult {
        public final String url;

        public UploadResult(String url) {
            this.url = url;
        }
    }
}
