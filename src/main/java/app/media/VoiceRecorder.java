/*
 * Holds a MediaRecorder and the path of a recorded file; discard tears the recorder down and
 * deletes that file.
 */
package app.media;

import android.media.MediaRecorder;

import java.io.File;

public class VoiceRecorder {
    public static VoiceRecorder instance;
    public boolean recording;
    public MediaRecorder recorder;
    public RecordingListener listener;
    public String outputPath;
    public String filePath;

    public interface RecordingListener {
    }

    public VoiceRecorder(String outputPath) {
        this.outputPath = outputPath;
    }

    public void discard() {
        release();
        if (null != this.filePath) {
            // Only filePath is deleted; outputPath is left untouched.
            new File(this.filePath).delete();
            this.filePath = null;
        }
    }

    public void release() {
        try {
            this.recorder.stop();
        } catch (RuntimeException e) {
            // stop() fails when no data was recorded; release anyway.
        }
        // The recorder must be set when this runs; afterwards it is null.
        this.recorder.release();
        this.recorder = null;
    }
}
