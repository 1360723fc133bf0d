/*
 * ImageView that pans its image as the device tilts, using the gravity sensor. It listens for
 * gravity events while attached to a window, and onSensorChanged turns tilt on the X and Y axes
 * into calls on the inner MatrixTouchListener. Each move reads the current image matrix and checks
 * the step against the image size held in mImageWidth and mImageHeight. A step that stays within
 * bounds is applied; one that would cross an edge is dropped. Tilting has no effect until
 * something, such as setZoomMatrix, has switched the scale type to MATRIX.
 */
package best.sometimes.presentation.view.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import java.util.Arrays;

/**
 * 随重力感应平移图片的ImageView
 */
public class MatrixImageView extends ImageView implements SensorEventListener {
    private static final String TAG = "MatrixImageView";
    /**
     * Matrix read at construction and refreshed in setImageBitmap. reSetMatrix restores it, and
     * checkRest compares its X scale with the current one.
     */
    private Matrix mMatrix = new Matrix();
    /**
     * Displayed image size in view pixels, used as the pan limits by the bound checks.
     * setImageBitmap, setZoomMatrix and the setters write it.
     */
    private float mImageWidth;
    private float mImageHeight;
    private SensorManager mSensorManager;
    private Sensor mSensor;
    private MatrixTouchListener mListener = new MatrixTouchListener();
    private int mX;
    private int mY;
    private int mZ;

    public MatrixImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER); // 一进来图片就是缩放至适应View,并居中

        mMatrix = getImageMatrix(); // 初始化为ScaleType.FIT_CENTER时Matrix的数据
        mSensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        // Listens for the gravity sensor at game rate while the view is in a window. Events only
        // move the image once the scale type is MATRIX.
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);

        if (mSensorManager == null) {
            Log.d(TAG, "deveice not support SensorManager");
        }
    }

    @Override
    protected void onAttachedToWindow() {
        // Gravity events arrive only between attach and detach, because onDetachedFromWindow
        // removes the registration.
        super.onAttachedToWindow();
        // 重力传感器
        mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    protected void onDetachedFromWindow() {
        mSensorManager.unregisterListener(this);
        super.onDetachedFromWindow();
    }

    public void setmImageWidth(float mImageWidth) {
        this.mImageWidth = mImageWidth;
    }

    public void setmImageHeight(float mImageHeight) {
        this.mImageHeight = mImageHeight;
    }

    public MatrixTouchListener getmListener() {
        return mListener;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        mMatrix.set(getImageMatrix());
        float[] values = new float[9];
        mMatrix.getValues(values);
        // Width is the view width divided by the X scale; height is the view height minus twice
        // the Y translation, divided by the Y scale. A 1000x800 view with scale 2 and Y
        // translation 100 gives width 500 and height 300.
        mImageWidth = getWidth() / values[Matrix.MSCALE_X];
        mImageHeight = (getHeight() - values[Matrix.MTRANS_Y] * 2) / values[Matrix.MSCALE_Y];
    }

    /** 重力感应器调用 */
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor == null) return;
        if (event.sensor.getType() == Sensor.TYPE_GRAVITY) {
            // Values are truncated to whole numbers, so any reading strictly between -1 and 1
            // counts as 0.
            int x = (int) event.values[SensorManager.DATA_X];
            int y = (int) event.values[SensorManager.DATA_Y];
            int z = (int) event.values[SensorManager.DATA_Z];
            if (getScaleType() != ScaleType.MATRIX) return;
            // A tilt of 2 or more in either direction on X pans by three times the value. For
            // example, x = 3 calls moveLeft(9), and x = -4 calls moveRight(-12), which moveRight
            // turns into 12.
            if (Math.abs(x) >= 2) {
                if (x > 0) {
                    mListener.moveLeft(x * 3);
                } else {
                    mListener.moveRight(x * 3);
                }
            }
            // Y is shifted by 2 before the threshold, so the resting point is a raw y of 2.
            // Panning starts at a raw y of -1 or less, or 5 or more; raw y = 6 becomes 4 and calls
            // moveDown(12).
            y = y - 2;
            if (Math.abs(y) >= 3) {
                if (y < 0)
                    mListener.moveUp(y * 3);
                else {
                    mListener.moveDown(y * 3);
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {}

    public class MatrixTouchListener {

        private static final int MODE_DRAG = 1;
        private static final int MODE_ZOOM = 2;
        private static final int MODE_UNABLE = 3;
        private float mStartDis;

        float mMaxScale = 6;
        float mDobleClickScale = 2;
        private Matrix mCurrentMatrix = new Matrix();

        private int mMode = 0;

        /** 移动后超出图片边界时返回0，否则返回原偏移量 */
        private float checkDyBound(float[] value, float dy) {
            // The whole step is rejected when it would bring the top edge to or below the view's
            // top, or the bottom edge to or above the view's bottom. With view height 800, image
            // height 1200, translation -300 and dy -200, 1200 - 800 - 500 = -100 is not above 0,
            // so 0 is returned.
            float height = getHeight();
            if (value[Matrix.MTRANS_Y] + dy >= 0 || mImageHeight - height + value[Matrix.MTRANS_Y] + dy <= 0) {
                return 0;
            } else {
                return dy;
            }
        }

        private float checkDxBound(float[] value, float dx) {
            float width = getWidth();
            if (value[Matrix.MTRANS_X] + dx >= 0 || mImageWidth - width + value[Matrix.MTRANS_X] + dx <= 0) {
                return 0;
            } else {
                return dx;
            }
        }

        /** 按给定宽高计算缩放比例并设置到Matrix */
        public void setZoomMatrix(int width, int height) {
            // Uses the smaller of the image-to-view width and height ratios as the scale and
            // multiplies the stored size by it. An image of 2000x1000 in a 1000x800 view gives
            // ratios 2 and 1.25, so the scale is 1.25 and the stored size is 2500x1250.
            mImageHeight = height;
            mImageWidth = width;
            float scaleX = mImageWidth / getWidth();
            float scaleY = mImageHeight / getHeight();
            float scale;
            if (scaleX < scaleY) {
                scale = scaleX;
                mImageHeight = mImageHeight * scaleX;
                mImageWidth = mImageWidth * scaleX;
            } else {
                scale = scaleY;
                mImageWidth = mImageWidth * scaleY;
                mImageHeight = mImageHeight * scaleY;
            }
            Log.e(
                    "TAG",
                    "scale:" + scale + ",width:" + getWidth() + ",height:" + getHeight());
            setScaleType(ScaleType.MATRIX);
            mCurrentMatrix.set(new Matrix()); // 清空之前的缩放数值
            // Scaling is centred on the middle of the view, so the image grows or shrinks evenly
            // around it.
            mCurrentMatrix.postScale(scale, scale, getWidth() / 2, getHeight() / 2);
            Log.e(
                    "TAG",
                    +(1050.0F / getHeight()) + "," + (1050.0F / getHeight()) + "," + getWidth() + "," + getHeight());
            setImageMatrix(mCurrentMatrix);
            float[] values = new float[9];
            mCurrentMatrix.getValues(values);
            Log.e("TAG", Arrays.toString(values));
            Log.e(
                    "TAG",
                    getWidth()
                            / values[Matrix.MSCALE_X]
                            + ","
                            + (getHeight() - values[Matrix.MTRANS_Y] * 2)
                            / values[Matrix.MSCALE_Y]
                            + ","
                            + getWidth()
                            + ","
                            + getHeight());
        }

        /**
         * Restores the saved matrix only when the current X scale is smaller than the saved one;
         * otherwise it does nothing.
         */
        public void reset() {
            reSetMatrix();
        }

        public void moveUp(float dy) {
            // The sign of the argument is ignored. moveUp and moveLeft always step negatively, and
            // moveDown and moveRight always step positively.
            dy = -Math.abs(dy);
            setScaleType(ScaleType.MATRIX);
            mCurrentMatrix.set(getImageMatrix()); // 记录当前的Matrix

            float[] values = new float[9];
            mCurrentMatrix.getValues(values);
            // The bound check looks at the matrix before the move, so a step that would cross an
            // edge is dropped entirely rather than shortened.
            dy = checkDyBound(values, dy);
            mCurrentMatrix.postTranslate(0, dy);
            // 第一个参数表示在X轴的偏移量,第二个参数表示在Y轴的偏移量。
            setImageMatrix(mCurrentMatrix);
        }

        public void moveDown(float dy) {
            dy = Math.abs(dy);
            setScaleType(ScaleType.MATRIX);
            mCurrentMatrix.set(getImageMatrix()); // 记录当前的Matrix
            float[] values = new float[9];
            mCurrentMatrix.getValues(values);
            dy = checkDyBound(values, dy);
            mCurrentMatrix.postTranslate(0, dy);
            // 第一个参数表示在X轴的偏移量,第二个参数表示在Y轴的偏移量。
            setImageMatrix(mCurrentMatrix);
        }

        public void moveLeft(float dx) {
            dx = -Math.abs(dx);
            setScaleType(ScaleType.MATRIX);
            mCurrentMatrix.set(getImageMatrix()); // 记录当前的Matrix
            float[] values = new float[9];
            mCurrentMatrix.getValues(values);
            dx = checkDxBound(values, dx);
            mCurrentMatrix.postTranslate(dx, 0);
            // 第一个参数表示在X轴的偏移量,第二个参数表示在Y轴的偏移量。
            setImageMatrix(mCurrentMatrix);
        }

        public void moveRight(float dx) {
            dx = Math.abs(dx);
            setScaleType(ScaleType.MATRIX);
            mCurrentMatrix.set(getImageMatrix()); // 记录当前的Matrix
            float[] values = new float[9];
            mCurrentMatrix.getValues(values);
            dx = checkDxBound(values, dx);
            mCurrentMatrix.postTranslate(dx, 0);
            // 第一个参数表示在X轴的偏移量,第二个参数表示在Y轴的偏移量。
            setImageMatrix(mCurrentMatrix);
        }

        private void reSetMatrix() {
            if (checkRest()) { // 设置为初始缩放值
                mCurrentMatrix.set(mMatrix);
                setImageMatrix(mCurrentMatrix);
            }
        }

        /** 判断是否需要复位 */
        private boolean checkRest() {
            float[] values = new float[9];
            getImageMatrix().getValues(values);
            float s = values[Matrix.MSCALE_X];
            mMatrix.getValues(values);
            if (s < values[Matrix.MSCALE_X]) {
                return true;
            } else {
                return false;
            }
        }

        /** 判断Matrix是否可用 */
        private void isMatrixEnable() {
            ScaleType scaleType = getScaleType();
            if (scaleType != ScaleType.CENTER) setScaleType(ScaleType.MATRIX);
            else mMode = MODE_UNABLE;
        }
    }
}
