package com.renrinix.asteroid.guilib.imagegenerator;

import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;

public class ReflectedImageGenerator {
	
    private int mRequestedHeight = 300;
    
    private int mRequestedWidth = 300;
    
    private int mGap = 5;
    
    private float mReflectionHeightRatio = 0.3f;

    /**
     * alpha value [0;255]
     */
    private int mReflectionTopOpacity = 112;
    
    /**
     * Degrees. Only getTransformMatrix uses this value; generateReflectedCover ignores it.
     */
    private float mPivotAngle = 20f;

    /**
     * The Android Matrix drawing calls don't use the same coordinates with
     * pre-scaling and post-scaling. This method will take source bitmap, apply a
     * reflection and return the new bitmap.
     * 
     * @param originalImage
     *            the original image to create a reflection for
     * @return the new bitmap with the reflection and the original image
     */
    public Bitmap generateReflectedCover(final Bitmap originalImage) {

        final int originalImageWidth = originalImage.getWidth();
        final int originalImageHeight = originalImage.getHeight();
        // Get imageHeight and Width (cf setters)
        // Try to image height without reflection
        final int requestedImageHeight = (int) Math.ceil(mRequestedHeight / (1 + mReflectionHeightRatio));
        // The division is done in float, so Math.ceil rounds the width up. With the defaults, a
        // 200x400 image gives ceil(200 * 231 / 400) = 116.
        int requestedImageWidth = (int) Math.ceil((float) (originalImageWidth * requestedImageHeight) / originalImageHeight);

        int finalImageHeight = mRequestedHeight;
        int finalImageWidth = mRequestedWidth;
        int resizedImageHeight = requestedImageHeight;

        // if image too long => reduce width
        if (requestedImageWidth > mRequestedWidth) {
            requestedImageWidth = mRequestedWidth;
            resizedImageHeight = (int) Math.ceil((float) (originalImageHeight * requestedImageWidth) / originalImageWidth);
            finalImageHeight = (int) Math.ceil(resizedImageHeight * (1 + mReflectionHeightRatio));
        }
        
        finalImageWidth = requestedImageWidth;

        // The reflection starts below the image plus the gap.
        final int topResizedImageHeight = resizedImageHeight + mGap;
        // compute reflected part height
        final int bottomReflectedImageHeight = finalImageHeight - topResizedImageHeight;

        // This will not scale but will flip on the Y axis
        final Matrix matrix = new Matrix();
        matrix.preScale(1, -1);
        // Flipping maps row y to -y. The translation then puts row y at top + resized - y, so the
        // mirrored image starts right under the gap. Rows past finalImageHeight fall outside the
        // bitmap, which leaves only the upper part of the reflection visible.
        matrix.postTranslate(0, topResizedImageHeight + resizedImageHeight);

        // Create a new bitmap with same width but taller to fit reflection
        final Bitmap bitmapWithReflection = Bitmap.createBitmap(finalImageWidth, finalImageHeight, Bitmap.Config.ARGB_8888);

        // Create a new Canvas with the bitmap that's big enough for
        // the image plus gap plus reflection
        final Canvas canvas = new Canvas(bitmapWithReflection);

        // draw in the original image resizedImage
        Paint paint = new Paint();
        paint.setFilterBitmap(true);
        canvas.drawBitmap(originalImage, null, new Rect(0, 0, finalImageWidth, resizedImageHeight), paint);
        
        // Draw in the reflection
        canvas.save();
        // setMatrix replaces the canvas matrix rather than combining with it. The following
        // restore() brings back the identity matrix, so the gradient rectangle is drawn in plain
        // bitmap coordinates.
        canvas.setMatrix(matrix);
        canvas.drawBitmap(originalImage, null, new Rect(0, 0, finalImageWidth, resizedImageHeight), null);
        canvas.restore();

        // Create a shader that is a linear gradient that covers the reflection
        Paint paintShader = new Paint();
        // The top byte holds the alpha, so values outside [0;255] spill into other bits. The
        // gradient fades from mReflectionTopOpacity to fully transparent.
        paintShader.setShader(new LinearGradient(0, topResizedImageHeight, 0, topResizedImageHeight + bottomReflectedImageHeight - mGap, (mReflectionTopOpacity << 24) | 0x00ffffff, 0x00ffffff,
                Shader.TileMode.CLAMP));
        // DST_IN keeps the pixels already drawn and scales them by the gradient alpha. This fades
        // the reflection without tinting it.
        paintShader.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawRect(0, topResizedImageHeight, finalImageWidth, topResizedImageHeight + bottomReflectedImageHeight, paintShader);

        return bitmapWithReflection;
    }

    public int getGap() {
        return mGap;
    }

    public float getPivotAngle() {
        return mPivotAngle;
    }

    public float getReflectionHeightRatio() {
        return mReflectionHeightRatio;
    }

    public int getReflectionTopOpacity() {
        return mReflectionTopOpacity;
    }

    public int getRequestedHeight() {
        return mRequestedHeight;
    }

    public int getRequestedWidth() {
        return mRequestedWidth;
    }

    /**
     * Return the matrix corresponding to the reflected image generation This allows to simulate applying the reflection on a bitmap imageView
     * @param originalImage
     * @return
     */
    public Matrix getTransformMatrix(final Bitmap originalImage) {
        // This sizing must match generateReflectedCover so the matrix fits the bitmap it produces.
        final int originalImageWidth = originalImage.getWidth();
        final int originalImageHeight = originalImage.getHeight();

		// Get imageHeight and Width (cf setters)
        // Try to image height without reflection
        final int requestedImageHeight = (int) Math.ceil(mRequestedHeight / (1 + mReflectionHeightRatio));
        int requestedImageWidth = (int) Math.ceil(originalImageWidth * requestedImageHeight / originalImageHeight);

        int finalImageHeight = mRequestedHeight;
        int finalImageWidth = mRequestedWidth;
        int resizedImageHeight = requestedImageHeight;

        // if image too big => reduce width
        if (requestedImageWidth > mRequestedWidth) {
            requestedImageWidth = mRequestedWidth;
            resizedImageHeight = (int) Math.ceil(originalImageHeight * requestedImageWidth / originalImageWidth);
            finalImageHeight = (int) Math.ceil(resizedImageHeight * (1 + mReflectionHeightRatio));
        }
        finalImageWidth = requestedImageWidth;

        // Integer division, so odd heights round down.
        float pivotY = resizedImageHeight / 2;
        
        
        // we need an offset due to the reflection
        float dx = (mRequestedWidth / 2) - (finalImageWidth / 2);
        float dy = (mRequestedHeight / 2) - (finalImageHeight / 2);

        Camera camera = new Camera();
        Matrix matrix = new Matrix();
        Matrix m = new Matrix();
        
        // sequential transforms for applying a rotation with a given pivot point.
        camera.save();
        camera.translate(0, pivotY, 0);
        camera.rotateY(mPivotAngle);
        camera.getMatrix(m);
        matrix.postConcat(m);
        camera.restore();
        m.reset();
        camera.translate(0, -pivotY, 0);
        camera.getMatrix(m);
        matrix.postConcat(m);

        matrix.postTranslate(dx, dy);

        return matrix;
    }

    public void setGap(final int gap) {
        mGap = gap;
    }

    public void setPivotAngle(final float pivotAngle) {
        mPivotAngle = pivotAngle;
    }

    public void setReflectionHeightRatio(final float reflectionHeightRatio) {
        mReflectionHeightRatio = reflectionHeightRatio;
    }

    public void setReflectionTopOpacity(final int reflectionTopOpacity) {
        mReflectionTopOpacity = reflectionTopOpacity;
    }

    public void setRequestedHeight(final int requestedHeight) {
        mRequestedHeight = requestedHeight;
    }

    public void setRequestedWidth(final int requestedWidth) {
        mRequestedWidth = requestedWidth;
    }
}
