/*
 * Forwards a click on any view to the stored ImageView by calling performClick on it, which runs
 * that image view's own click listener if it has one.
 */
package app.learn.exam.view;

import android.view.View;
import android.widget.ImageView;

import com.growingio.android.sdk.autoburry.VdsAgent;

public final class ImageViewClickForwarder implements View.OnClickListener {
    public final ImageView imageView;

    @Override
    public final void onClick(View view) {
        ImageView target = this.imageView;
        VdsAgent.lambdaOnClick(view);
        view = target;
        view.performClick();
    }

    public ImageViewClickForwarder(ImageView imageView) {
        this.imageView = imageView;
    }
}
