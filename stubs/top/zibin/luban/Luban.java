// Stand-in for Luban 1.1 (top.zibin.luban.Luban): compresses each image on a background thread (files under
// the ignoreBy size in KB are passed through unchanged; larger ones are down-sampled and re-encoded as JPEG
// into the target directory) and reports on the main thread.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class Luban {
    private final Builder builder;

    private Luban(Builder builder) {
        this.builder = builder;
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    private File compress(String path) throws Exception {
        File source = new File(path);
        if (source.length() <= (long) builder.ignoreBy * 1024) return source;
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int longSide = Math.max(bounds.outWidth, bounds.outHeight);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = Math.max(1, longSide / 1280);
        // This stub writes the decoded bitmap without turning it, unlike Luban, whose engine
        // rotates a JPEG by its EXIF orientation before re-encoding, so a rotated photo can come
        // out sideways here.
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) throw new IllegalArgumentException("Cannot decode image " + path);
        String dir = builder.targetDir != null ? builder.targetDir : builder.context.getCacheDir().getAbsolutePath();
        new File(dir).mkdirs();
        File out = new File(dir, System.currentTimeMillis() + (int) (Math.random() * 1000) + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos);
        }
        bitmap.recycle();
        return out;
    }

    private void launch() {
        final Handler main = new Handler(Looper.getMainLooper());
        final OnCompressListener listener = builder.listener;
        for (final String path : builder.paths) {
            new Thread(() -> {
                if (listener != null) main.post(listener::onStart);
                try {
                    final File result = compress(path);
                    if (listener != null) main.post(() -> listener.onSuccess(result));
                } catch (final Throwable e) {
                    if (listener != null) main.post(() -> listener.onError(e));
                }
            }, "luban").start();
        }
    }

    public static class Builder {
        private final Context context;
        private final List<String> paths = new ArrayList<>();
        private int ignoreBy = 100;
        private String targetDir;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(List<String> list) {
            paths.addAll(list);
            return this;
        }

        public Builder ignoreBy(int size) {
            this.ignoreBy = size;
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        public void launch() {
            new Luban(this).launch();
        }
    }
}
