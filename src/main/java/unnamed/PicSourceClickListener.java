package unnamed;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import app.util.CropHelper;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralnedex.lingoskill.ui.base.CropUserPicActivity;

/**
 * Type 0 takes a picture with the camera into CropHelper's output Uri (request code 3, which the
 * activity then crops). Type 1, a tap outside the choices, closes the picker.
 */
public final class PicSourceClickListener implements View.OnClickListener {
    public final int type;
    public final CropUserPicActivity activity;

    public PicSourceClickListener(int type, CropUserPicActivity activity) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    @Instrumented
    public final void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (this.type) {
            case 0:
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, CropHelper.INSTANCE.generateCropUri());
                activity.startActivityForResult(intent, 3);
                break;
            default:
                activity.finish();
        }
    }
}
