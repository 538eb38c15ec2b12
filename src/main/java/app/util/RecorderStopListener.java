/*
 * Resets the controller's recording animation to its first frame when the AudioRecorder reports a
 * stop. The image background must be an AnimationDrawable for the cast to succeed.
 */
package app.util;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

public final class RecorderStopListener implements AudioRecorder.StopListener {
    public final VoiceRecordController owner;

    public RecorderStopListener(VoiceRecordController vrc) {
        this.owner = vrc;
    }

    @Override
    public final void onStop() {
        ImageView animImage = owner.animImage;
        // animImage stays null until VoiceRecordController.bind sets it, so a stop before binding
        // does nothing.
        if (animImage != null) ((AnimationDrawable) animImage.getBackground()).selectDrawable(0);
    }
}
