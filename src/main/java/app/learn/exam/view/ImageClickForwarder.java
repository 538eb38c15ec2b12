/*
 * Passes a click on any view on to the held image view, so that the image view's own click
 * handling runs.
 */
package app.learn.exam.view;

import android.view.View;
import android.widget.ImageView;

import com.growingio.android.sdk.autoburry.VdsAgent;

public final class ImageClickForwarder implements View.OnClickListener {
    public final ImageView imageView;

    public ImageClickForwarder(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public final void onClick(View view) {
        ImageView imageView = this.imageView;
        // VdsAgent is told of the click before the image view's listener runs.
        VdsAgent.lambdaOnClick(view);
        imageView.performClick();
    }
}
