/*
 * Screen that returns layout id 0 and whose only setup is constructing a Downloader from getEnv()
 * with true.
 */
package com.ralnedex.lingoskill.unity.convert;

import android.os.Bundle;

import app.base.activity.BaseActivity;
import app.download.queue.Downloader;

public class MP3Activity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        new Downloader(getEnv(), true);
    }
}
