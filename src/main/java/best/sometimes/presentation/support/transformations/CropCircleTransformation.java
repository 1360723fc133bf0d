/*
 * A Glide bitmap transformation: Glide passes in the decoded bitmap, stores what transform
 * returns, and caches that result under getId. The shorter side sets the size of the square. A
 * shader is shifted so the middle of the source lines up with the output, and one filled circle is
 * painted with it onto an ARGB_8888 bitmap, whose alpha channel is what lets the corners stay
 * clear.
 */
package best.sometimes.presentation.support.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Crops the middle square of the picture and keeps the circle inside it; the corners are
 * transparent.
 */
public class CropCircleTransformation extends BitmapTransformation {

    public CropCircleTransformation(Context context) {
        super(context);
    }

    public CropCircleTransformation(BitmapPool pool) {
        super(pool);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        // Example: a 400×300 source gives size 300, dx 50 and dy 0, so columns 50 to 349 are kept.
        // outWidth and outHeight are not used, and the result is always size by size.
        int size = Math.min(source.getWidth(), source.getHeight());
        int dx = (source.getWidth() - size) / 2;
        int dy = (source.getHeight() - size) / 2;

        // Reuses a pooled bitmap of that size when Glide has one; otherwise a new one is made.
        Bitmap bitmap = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        // CLAMP only matters at the edges. The circle lies inside the square, so it never samples
        // past the source.
        BitmapShader shader = new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        if (dx != 0 || dy != 0) {
            // Moves the middle square of the source under the canvas.
            Matrix matrix = new Matrix();
            matrix.setTranslate(-dx, -dy);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        // Anti-aliasing smooths the circle's rim against the transparent corners.
        paint.setAntiAlias(true);

        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        return bitmap;
    }

    @Override
    public String getId() {
        // Glide uses this id in its cache key. A constant is enough because the output depends
        // only on the source.
        return "CropCircleTransformation()";
    }
}
