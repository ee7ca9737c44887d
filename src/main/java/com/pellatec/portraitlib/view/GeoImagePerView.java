/*
 * Shows one bitmap that can be dragged with one finger and pinch-zoomed, with all placement held
 * in mBitmapMatrix, which maps bitmap pixel coordinates to view coordinates. Touches go to an
 * AiGestureManager created with this view as its listener. Drags and pinches edit the matrix. Taps
 * set a crosshair in view coordinates, which is mapped back through the inverse matrix and
 * reported in bitmap coordinates. Saved marks, the current point and an optional line a*x + b*y +
 * c = 0 are kept in bitmap coordinates and mapped forward through the matrix on every draw. A new
 * bitmap resets the matrix and sets mIsOneLoad; the fit-to-view scale and centering then run at
 * once if the view has a size, or else in onGlobalLayout.
 */
package com.pellatec.portraitlib.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.OverScroller;

import androidx.annotation.Nullable;

import com.pellatec.portraitlib.info.PixelInfo;
import com.pellatec.portraitlib.manager.AiGestureManager;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 判断点是否在线方法使用如下(①至③)：
 * ①GeoImageMarkView_ cameraphotoview=findViewById(R.id.cameraphotoview)
 * ②cameraphotoview.setLined(true)
 * ③cameraphotoview.setAbc(new float[]{
 * a, b, c
 * })
 */
public class GeoImagePerView extends View implements ViewTreeObserver.OnGlobalLayoutListener, AiGestureManager.AiwaysGestureListener {
    private final String TAG = "GeoImageMarkView_log";
    // 定义标志 表示 初次展示图片到View中心
    private boolean mIsOneLoad = true;
    // 定义加载的图片
    private Bitmap mBitmap = null;
    /**
     * 当前图片的矩阵
     */
    private Matrix mBitmapMatrix;
    // 手势管理器
    private AiGestureManager mAiGestureManager = null;
    /**
     * 单机事件返回的点
     */
    private PointF point = null;
    private Paint mPaint = null;//画笔
    /**
     * Marks in bitmap pixel coordinates; drawSavePoints maps each one through mBitmapMatrix, so a
     * mark stays on the same image pixel through drags and zooms. resetMatrix replaces this with a
     * new empty list.
     */
    private List<PixelInfo> pointList = new ArrayList<>();
    /**
     * 图片的初始值
     */
    private float mInitScale;
    /**
     * 图片的中间缩放值
     */
    private float mMidScale;
    /**
     * 图片的最大值
     */
    private float mMaxScale;
    /**
     * 拖拽图片时的速度检测
     */
    private OverScroller scroller;
    /**
     * 当前X,Y轴的位置
     */
    private int mCurrentX, mCurrentY;

    /**
     * Animator that polls the fling scroller.
     */
    private ValueAnimator translationAnimation;
    /**
     * Highlighted point in bitmap coordinates; if it is set before the first fit, the initial
     * crosshair goes on it instead of on the image center.
     */
    private PixelInfo currentPixelInfo = null;

    private boolean isLined = false;
    /**
     * Coefficients a, b, c of the line a*x + b*y + c = 0 in bitmap coordinates; drawLine and
     * isOnLine use them only while isLined is true.
     */
    private float[] abc = new float[3];

    /**
     * Kept in this field rather than handed to View, so it fires only from onSingleTapUp, after
     * the crosshair has moved.
     */
    private View.OnClickListener onClickListener;


    /**
     * Receives the tapped or crosshair position in bitmap pixel coordinates, and only when that
     * position lies inside the bitmap.
     */
    public interface onMyClickListener {
        void onMyClick(float x, float y);
    }

    private onMyClickListener onMyClickListener = null;

    public GeoImagePerView(Context context) {
        this(context, null);
    }

    public GeoImagePerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GeoImagePerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (mAiGestureManager == null) {
            mAiGestureManager = new AiGestureManager(context, this);
        }
        scroller = new OverScroller(context);
        mBitmapMatrix = new Matrix();
        // Once this listener runs on a layout pass that finds a bitmap with mIsOneLoad set,
        // onGlobalLayout fits and centers the image.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor's registration has moved to the window's observer: it is replaced, not
        // doubled, so the one removal at detach leaves none behind.
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    /**
     * Converts dp to pixels with the display density, and falls back to the system resources when
     * context is null. Example: at density 3, 13 dp gives 39 px.
     */
    public static float sizeDP2PX(Context context, int dp) {
        Resources resources;
        if (context == null) {
            resources = Resources.getSystem();
        } else {
            resources = context.getResources();
        }
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    @Override
    @SuppressLint("LongLogTag")
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.BLACK);
        // The paint is built lazily because clear() sets it to null. Each draw step sets its own
        // color and style on this shared paint before it draws.
        if (mPaint == null) {
            mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(Color.BLUE);
            mPaint.setTextSize(sizeDP2PX(getContext(), 13));
        }
        // The call order sets the stacking: the image first, then the line, the saved marks, the
        // current point, and the crosshair on top.
        drawBitmap(canvas);
        drawLine(canvas);
        drawSavePoints(canvas);
        drawCurrentPoint(canvas);
        drawTen(canvas);
    }

    /**
     * 根据直线方程由x坐标计算出y坐标
     * a * x + b * y + c = 0
     */
    private float[] calculateY(float newX) {
        float[] newY = new float[2];
        // Solves for y as -(a*x + c) / b, so b must be nonzero. Example: with a = 1, b = -2, c =
        // 4, x = 10 gives y = -(10 + 4) / -2 = 7.
        float y = -(newX * abc[0] + abc[2]) / abc[1];
        newY[0] = newX;
        newY[1] = y;
        return newY;
    }

    private void drawLine(Canvas canvas) {
        if (isLined && mBitmap != null) {
            // Endpoints are at bitmap x = 0 and x = bitmap width, so the segment spans exactly the
            // image's width once mapped to the view.
            float[] ps1 = calculateY(0);
            float[] ps2 = calculateY(mBitmap.getWidth());
            mBitmapMatrix.mapPoints(ps1);
            mBitmapMatrix.mapPoints(ps2);
            mPaint.setStrokeWidth(sizeDP2PX(getContext(), 1));
            mPaint.setColor(Color.GREEN);
            canvas.drawLine(ps1[0], ps1[1], ps2[0], ps2[1], mPaint);
        }
    }

    /**
     * draw current point, it is green
     *
     * @param canvas 画布
     */
    private void drawCurrentPoint(Canvas canvas) {
        if (currentPixelInfo != null) {
            // The radius grows with zoom at 8 px per unit of scale and is capped at 15 px: a zoom
            // of 0.5 gives 4 px, a zoom of 2 gives 15 px.
            float scale = 8 * getScale();
            if (scale >= 15) {
                scale = 15;
            }
            float[] ps = {currentPixelInfo.getX(), currentPixelInfo.getY()};
            mBitmapMatrix.mapPoints(ps);
            mPaint.setColor(Color.GREEN);
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(ps[0], ps[1], scale, mPaint);
        }
    }

    private void drawSavePoints(Canvas canvas) {
        if (pointList == null || pointList.size() <= 0) {
            return;
        }
        float scale = 8 * getScale();
        if (scale >= 15) {
            scale = 15;
        } else {
            scale = Math.min(scale, 15);
        }
        for (int i = 0; i < pointList.size(); i++) {
            if (mBitmapMatrix == null) {
                continue;
            }
            String name = pointList.get(i).getPointName();
            float baseLine = mPaint.getFontMetrics().descent;
            float textWidth = mPaint.measureText(name);
            float[] ps = {pointList.get(i).getX(), pointList.get(i).getY()};
            mBitmapMatrix.mapPoints(ps);
            mPaint.setColor(Color.YELLOW);
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(ps[0], ps[1], scale, mPaint);
            // The name is centered horizontally on the mark, with its baseline at the top of the
            // dot, so the text sits just above the marker.
            canvas.drawText(name, ps[0] - textWidth / 2, ps[1] - scale, mPaint);
        }
    }

    /**
     * Takes bitmap coordinates and appends to whatever list is current, including one given to
     * setExistPointList.
     */
    public void addPoint(PixelInfo pixelInfo) {
        pointList.add(pixelInfo);
        invalidate();
    }

    /**
     * 获取移动 里面的scale值
     *
     * @return
     */
    private float getScale() {
        float[] values = new float[9];
        mBitmapMatrix.getValues(values);
        // values[MSCALE_X] is the X scale. With only uniform postScale and postTranslate applied,
        // it equals the zoom factor.
        return values[Matrix.MSCALE_X];
    }


    /**
     * 画定位十字线
     *
     * @param canvas
     */
    private void drawTen(Canvas canvas) {
        // point is in view coordinates, so the crosshair keeps its screen position while the image
        // moves beneath it.
        if (point != null) {
            int width = getWidth();
            int height = getHeight();
            mPaint.setColor(Color.WHITE);
            canvas.drawLine(point.x, 0, point.x, height, mPaint);
            canvas.drawLine(0, point.y, width, point.y, mPaint);
            mPaint.setColor(Color.RED);
            // The red reticle has 20 px arms, a 5 px filled dot and a 20 px ring. The style goes
            // back to STROKE for the ring.
            mPaint.setStrokeWidth(sizeDP2PX(getContext(), 2));
            canvas.drawLine((point.x - 20), point.y, (point.x + 20), point.y, mPaint);
            canvas.drawLine(point.x, point.y - 20, point.x, (point.y + 20), mPaint);
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(point.x, point.y, 5, mPaint);
            mPaint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(point.x, point.y, 20, mPaint);
        }
    }

    private void drawBitmap(Canvas canvas) {
        if (mBitmap != null) {
            // A null paint draws with default settings, and the matrix alone places and scales the
            // image.
            canvas.drawBitmap(mBitmap, mBitmapMatrix, null);
        }
    }

    private float[] getPoint(float newX) {
        if (abc == null) {
            return null;
        }
        float[] ps = new float[2];
        float y = (-abc[0] - abc[2]) / abc[1];
        ps[0] = newX;
        ps[1] = y;
        return ps;
    }

    @Override
    public boolean singleFingerSlipAction(AiGestureManager.GestureEvent event, MotionEvent e1, MotionEvent e2, float speed) {
        return false;
    }

    @Override
    public boolean singleFingeronSlipProcess(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // 对图片进行移动 (每次移动的距离为 变量的值，速度太快)
        mBitmapMatrix.postTranslate(-distanceX, -distanceY);
        // The crosshair stays fixed on screen while the image slides, so the pixel under it
        // changes and is reported again.
        if (point != null) {
            getBitmapPixel(point.x, point.y);
        }
        invalidate();
        return true;
    }

    @Override
    public boolean mutiFingerSlipAction(AiGestureManager.GestureEvent event, float fX, float fY, float sX, float sY, float fxV, float fyV) {
        return false;
    }

    @Override
    public boolean mutiFingerSlipProcess(AiGestureManager.GestureEvent event, float fX, float fY, float sX, float sY, float fxD, float fyD) {
        return false;
    }

    private void getBitmapPixel(float x, float y) {
        // The inverse matrix maps a view point back to bitmap pixels. Example: with scale 2 and
        // translation (100, 50), view point (300, 250) becomes ((300-100)/2, (250-50)/2) = (100,
        // 100). mBitmap must be non-null when this runs.
        Matrix m = new Matrix();
        mBitmapMatrix.invert(m);//得到逆矩阵
        float[] ps = {x, y};
        m.mapPoints(ps); //将触摸点转化为bitmap坐标系的点
        float newX = ps[0];
        float newY = ps[1];
        // The bounds are half-open, so x equal to the bitmap width counts as outside, and taps off
        // the image report nothing.
        if (newX >= 0
                && newX < mBitmap.getWidth()
                && newY >= 0
                && newY < mBitmap.getHeight()

        ) {
            if (onMyClickListener != null) {
                onMyClickListener.onMyClick(newX, newY);
            }
        }
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;    // 返回true以继续接收缩放事件
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // 获取当前缩放系数
        float scale = detector.getScaleFactor();
        // The zoom stops at mMaxScale.
        if (mMaxScale > 0 && getScale() * scale > mMaxScale) {
            // Example: an initial scale of 0.27 gives a maximum of 2.7. At zoom 2.5 with factor
            // 1.2 the product is 3.0, so the factor becomes 2.7 / 2.5 = 1.08. Shrinking has no
            // lower limit, and the clamp is skipped while mMaxScale is still 0, before any fit.
            scale = mMaxScale / getScale();
        }
        // 以手势焦点为中心缩放图片
        mBitmapMatrix.postScale(scale, scale, detector.getFocusX(), detector.getFocusY());
        invalidate();
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {


    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // The scroller starts at the lift-off point with the rounded velocity, bounded by 0 and
        // the size of the mapped view rectangle. The animator then polls it for 500 ms. Only
        // mCurrentX and mCurrentY change; the matrix is not touched.
        mCurrentX = (int) e2.getX();
        mCurrentY = (int) e2.getY();
        RectF rectF = getMatrixRectF();
        if (null == rectF) return false;
        int startX = mCurrentX, startY = mCurrentY;
        int finalX = Math.round(velocityX), finalY = Math.round(velocityY);
        int localX = Math.round(rectF.width());//右移的最大值
        int localY = Math.round(rectF.height());

        // The fling is skipped only when the start equals the rectangle size on both axes.
        if (startX != localX || startY != localY) {
            scroller.fling(
                    startX, startY
                    , finalX, finalY
                    , 0, localX
                    , 0, localY
                    , localX, localY
            );
        }
        // Ending a running animation first leaves a single update listener reading the scroller.
        if (null != translationAnimation && translationAnimation.isStarted()) {
            translationAnimation.end();// 结束动画
        }
        translationAnimation = ValueAnimator.ofFloat(0, 1f);
        translationAnimation.setDuration(500);
        translationAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (scroller.computeScrollOffset()) {
                    mCurrentX = scroller.getCurrX();
                    mCurrentY = scroller.getCurrY();
                }
            }
        });
        translationAnimation.start();
        return true;
    }

    /**
     * 获取经矩阵变换后的视图区域
     *
     * @return
     */
    private RectF getMatrixRectF() {
        // Maps the view's own bounds through the matrix: at zoom 2, a 1080 x 1920 view gives a
        // 2160 x 3840 rectangle.
        RectF bitmapRect = new RectF(0, 0, getWidth(), getHeight());
        mBitmapMatrix.mapRect(bitmapRect);
        return bitmapRect;
    }

    @Override
    public boolean onUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    // 单击、长按、双击事件无效，则返回真 以进行事件拦截。
    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    /**
     * 单击事件
     *
     * @param e
     * @return
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Without a bitmap the tap is declined and the crosshair does not move.
        if (mBitmap == null) {
            return false;
        }
        float x = e.getX();
        float y = e.getY();
        // The crosshair is stored in view coordinates; getBitmapPixel converts it and reports it
        // when it falls on the image.
        point = new PointF();
        point.x = x;
        point.y = y;
        getBitmapPixel(x, y);
        invalidate();
        if (onClickListener != null) {
            onClickListener.onClick(this);
        }
        return true;
    }


    @Override
    public void onGlobalLayout() {
        // This runs on every layout pass but fits only once per bitmap: resetMatrix sets
        // mIsOneLoad and the fit clears it. With no bitmap yet, the flag stays set so a later pass
        // can fit.
        if (mIsOneLoad) {
            int width = getWidth();
            int height = getHeight();
            if (mBitmap == null) {
                return;
            }
            // Examples in a 1080 x 1920 view: a 2000 x 1000 image takes case 1 with 0.54; a 4000 x
            // 3000 image takes case 4 with min(0.27, 0.64) = 0.27; a 500 x 400 image takes case 3
            // with min(2.16, 4.8) = 2.16, so small images are enlarged to fit.
            int bitmap_w = mBitmap.getWidth();
            int bitmap_h = mBitmap.getHeight();
            // 确定宽和高 一个大了一个小了
            float scale = 1.0f;
            // 情况1：当图片的宽大于控件的宽而高小于查看器得高时
            if (bitmap_w > width && bitmap_h <= height) {
                scale = width * 1.0f / bitmap_w;
            }
            // 情况2: 当图片的宽小于空间的宽而高大于控件的高
            if (bitmap_w <= width && bitmap_h > height) {
                scale = height * 1.0f / bitmap_h;
            }
            // 情况3、4：当图片的宽小于空间的宽而高小于控件的高或图片的宽大于控件的宽、高大于控件的高
            if ((bitmap_w <= width && bitmap_h <= height) || (bitmap_w >= width && bitmap_h >= height)) {
                // When one side is exactly equal, cases 3 and 4 overlap case 1 or 2, and both give
                // the same ratio.
                scale = Math.min(width * 1.0f / bitmap_w, height * 1.0f / bitmap_h);
            }
            // 图片的初始缩放值
            mInitScale = scale;
            // 图片放大的第二值
            mMidScale = scale * 2;
            // 图片放大的最大值
            mMaxScale = scale * 10;
            // 平移到指定的位置
            float dx = width * 1.0f / 2 - bitmap_w / 2;
            float dy = height * 1.0f / 2 - bitmap_h / 2;
            // The translation puts the bitmap center on the view center, and scaling about that
            // same center keeps it there. bitmap_w / 2 is integer division, so a 1001 px width
            // gives 500. For the 4000 x 3000 example, dx = 540 - 2000 = -1460 and dy = 960 - 1500
            // = -540.
            mBitmapMatrix.postTranslate(dx, dy);// 平移图片
            // 设置缩放的中心点 X，Y
            mBitmapMatrix.postScale(mInitScale, mInitScale, width * 1.0f / 2, height * 1.0f / 2);
            // 第一次加载图片完成
            mIsOneLoad = false;
            // The crosshair starts on the image center, or on currentPixelInfo when it is set. It
            // is mapped into view coordinates and reported through getBitmapPixel.
            float[] ps = new float[]{bitmap_w / 2, bitmap_h / 2};
            if (currentPixelInfo != null) {
                ps[0] = currentPixelInfo.getX();
                ps[1] = currentPixelInfo.getY();
            }
            mBitmapMatrix.mapPoints(ps);
            point = new PointF();
            point.x = ps[0];
            point.y = ps[1];
            getBitmapPixel(point.x, point.y);
        }
    }

    /**
     * 自定义展示图片的方法
     *
     * @param bitmap
     */
    public void setmBitmap(Bitmap bitmap) {
        // The old bitmap is not recycled, and the saved marks are dropped. The fit is left to
        // onGlobalLayout, which applies it on a layout pass while mIsOneLoad is true.
        mBitmap = bitmap;
        this.resetMatrix();
        invalidate();
    }

    /**
     * 自定义展示图片的方法，回收旧图片并在控件已有尺寸时立即计算初始缩放
     */
    public void setmBitmap2(Bitmap bitmap) {
        // Recycles the previous bitmap unless it is the same object, so callers must not keep
        // drawing the old one.
        if (mBitmap != null && mBitmap != bitmap) {
            mBitmap.recycle();
        }
        mBitmap = bitmap;
        resetMatrix();
        mIsOneLoad = true;
        // With a known size the fit runs now; otherwise requestLayout asks for a layout pass,
        // where onGlobalLayout fits the image.
        if (getWidth() > 0 && getHeight() > 0 && bitmap != null) {
            this.calculateAndApplyInitialScale();
        } else {
            requestLayout();
        }
        invalidate();
    }

    /**
     * 计算并应用图片的初始缩放和平移。
     */
    private void calculateAndApplyInitialScale() {
        if (mBitmap == null) {
            return;
        }

        int width = getWidth();
        int height = getHeight();
        int bitmapWidth = mBitmap.getWidth();
        int bitmapHeight = mBitmap.getHeight();

        // 计算合适的缩放比例
        float scale = 1.0f;
        // 情况1：当图片的宽大于控件的宽而高小于查看器高时
        if (bitmapWidth > width && bitmapHeight <= height) {
            scale = width * 1.0f / bitmapWidth;
        }
        // 情况2: 当图片的宽小于控件的宽而高大于控件的高
        if (bitmapWidth <= width && bitmapHeight > height) {
            scale = height * 1.0f / bitmapHeight;
        }
        // 情况3、4：当图片的宽小于控件的宽而高小于控件的高或图片的宽大于控件的宽、高大于控件的高
        if ((bitmapWidth <= width && bitmapHeight <= height) || (bitmapWidth >= width && bitmapHeight >= height)) {
            scale = Math.min(width * 1.0f / bitmapWidth, height * 1.0f / bitmapHeight);
        }

        mInitScale = scale;
        mMidScale = scale * 2;
        mMaxScale = scale * 10;

        // 重置Matrix并应用缩放和居中
        mBitmapMatrix.reset();

        // 计算居中位置
        float dx = (width * 1.0f / 2) - (bitmapWidth / 2);
        float dy = (height * 1.0f / 2) - (bitmapHeight / 2);
        mBitmapMatrix.postTranslate(dx, dy);
        mBitmapMatrix.postScale(mInitScale, mInitScale, width * 1.0f / 2, height * 1.0f / 2);

        // 处理触摸点
        if (currentPixelInfo != null) {
            float[] ps = new float[]{currentPixelInfo.getX(), currentPixelInfo.getY()};
            mBitmapMatrix.mapPoints(ps);
            if (point == null) {
                point = new PointF();
            }
            point.x = ps[0];
            point.y = ps[1];
            getBitmapPixel(point.x, point.y);
        }

        mIsOneLoad = false;
    }

    /**
     * 重置如图片矩阵（Matrix）
     */
    private void resetMatrix() {
        // A new list rather than clear(), so a list passed to setExistPointList is left intact.
        pointList = new ArrayList<>();
        mBitmapMatrix.reset();//重置矩阵
        mIsOneLoad = true;
        mCurrentY = 0;
        mCurrentX = 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // clear() drops the gesture manager; the next touch makes a new one.
        if (mAiGestureManager == null) {
            mAiGestureManager = new AiGestureManager(getContext(), this);
        }
        // Every touch goes to the gesture manager, and View's default touch handling is not
        // called.
        return mAiGestureManager.onTouchEvent(event);
    }

    public PixelInfo getCurrentPixelInfo() {
        return currentPixelInfo;
    }

    public void setCurrentPixelInfo(PixelInfo pixelInfo) {
        this.currentPixelInfo = pixelInfo;
        invalidate();
    }

    public void setExistPointList(List<PixelInfo> existPointList) {
        // Stored by reference, so addPoint and removePoint then modify this same list.
        this.pointList = existPointList;
        invalidate();
    }

    public void clear() {
        // Drops the bitmap without recycling it. The matrix, pointList and abc are kept, and
        // mIsOneLoad is unchanged.
        isLined = false;
        currentPixelInfo = null;
        mBitmap = null;
        mAiGestureManager = null;
        mPaint = null;
        point = null;
    }

    /**
     * 用于判断点是否在线上
     *
     * @param point
     * @return
     */
    public boolean isOnLine(float[] point) {
        if (point == null) {
            return false;
        }
        // The point is used as given, so it must be in the same bitmap coordinates as abc. The
        // test is on the raw value of a*x + b*y + c, not on distance: for a = 1, b = -1, c = 0,
        // the point (10, 11) gives |10 - 11| = 1 and counts as on the line.
        if (isLined) {
            if (abc == null) {
                return false;
            }

            // fabs(a * x + b * y +c） <= 2.0
            return Math.abs(point[0] * abc[0] + point[1] * abc[1] + abc[2]) <= 2;
        }
        return false;
    }

    public void removePoint() {
        if (pointList == null) {
            return;
        }
        if (pointList.size() == 0) {
            return;
        }
        // Removes the most recently added mark.
        pointList.remove(pointList.size() - 1);
        invalidate();
    }

    public boolean isNull() {
        return mBitmap == null;
    }

    public onMyClickListener getOnMyClickListener() {
        return onMyClickListener;
    }

    public void setOnMyClickListener(onMyClickListener onMyClickListener) {
        this.onMyClickListener = onMyClickListener;
    }

    public float[] getMPoint(float[] point) {
        // Maps bitmap coordinates to view coordinates in place; the returned array is the argument
        // itself.
        mBitmapMatrix.mapPoints(point);
        return point;
    }

    public void setAbc(float[] abc) {
        if (abc == null) {
            return;
        }
        // Stores the caller's array by reference, and a null argument keeps the previous
        // coefficients. There is no redraw here, so the change shows at the next invalidate.
        this.abc = abc;
    }

    public boolean isLined() {
        return isLined;
    }

    public void setLined(boolean lined) {
        isLined = lined;
        invalidate();
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
