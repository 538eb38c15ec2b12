// Stand-in for Tencent COS (com.tencent.cos.xml.CosXmlService): no Tencent service is reached; the objects
// uploaded through it are stored under the app's files dir, cos/<bucket>/<cosPath>.
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.qcloud.core.auth.QCloudCredentialProvider;

import java.io.File;

public class CosXmlService {
    private final Context context;
    private final CosXmlServiceConfig config;
    private final QCloudCredentialProvider credentialProvider;

    public CosXmlService(Context context, CosXmlServiceConfig config, QCloudCredentialProvider credentialProvider) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.config = config;
        this.credentialProvider = credentialProvider;
    }

    /** The temporary credentials a request is signed with, fetched through the app's provider. */
    public com.tencent.qcloud.core.auth.QCloudLifecycleCredentials credentials() throws com.tencent.qcloud.core.common.QCloudClientException {
        return credentialProvider.getCredentials();
    }

    /** Where an object of the bucket is kept on this device. */
    public File objectFile(String bucket, String cosPath) {
        return new File(new File(new File(context.getFilesDir(), "cos"), bucket), cosPath);
    }
}
