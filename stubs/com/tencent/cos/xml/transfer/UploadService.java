// Stand-in for Tencent COS (com.tencent.cos.xml.transfer.UploadService): upload() fetches the temporary
// credentials through the service's provider (as the SDK does to sign), copies the source file to the object's
// place in the service's local store and returns its ETag (MD5) and access URL.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

public class UploadService {
    private final CosXmlService service;
    private final ResumeData data;

    public UploadService(CosXmlService service, ResumeData data) {
        this.service = service;
        this.data = data;
    }

    public UploadServiceResult upload() throws CosXmlClientException, CosXmlServiceException {
        if (data.srcPath == null || !new File(data.srcPath).isFile()) {
            throw new CosXmlClientException("source file not found: " + data.srcPath, null);
        }
        try {
            if (service.credentials() == null) throw new CosXmlClientException("no credentials", null);
        } catch (com.tencent.qcloud.core.common.QCloudClientException e) {
            throw new CosXmlClientException("fetching credentials failed", e);
        }
        File target = service.objectFile(data.bucket, data.cosPath);
        try {
            target.getParentFile().mkdirs();
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            try (InputStream in = new FileInputStream(data.srcPath); OutputStream out = new FileOutputStream(target)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    md5.update(buf, 0, n);
                    out.write(buf, 0, n);
                }
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : md5.digest()) hex.append(String.format("%02x", b));
            UploadServiceResult result = new UploadServiceResult();
            // Set to 200 without any HTTP call.
            result.httpCode = 200;
            result.eTag = "\"" + hex + "\"";
            result.accessUrl = target.toURI().toString();
            return result;
        } catch (Exception e) {
            throw new CosXmlClientException("upload failed", e);
        }
    }

    /**
     * sliceSize and uploadId are never read here, so every file is copied whole; the SDK uses them
     * to send large files in parts and to resume such an upload.
     */
    public static class ResumeData {
        public String bucket;
        public String cosPath;
        public String srcPath;
        public long sliceSize;
        public String uploadId;
    }

    public static class UploadServiceResult {
        public int httpCode;
        public String eTag;
        public String accessUrl;
    }
}
