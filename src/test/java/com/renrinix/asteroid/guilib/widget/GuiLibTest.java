/*
 * Exercises the GUI widgets under Robolectric. The frequency strip is driven by synthetic touch
 * events and its reported values are checked. Custom widgets are drawn to bitmaps and sampled at
 * chosen pixels, and the image loader and reflection generator are checked by their output.
 * Background work is observed by running the main looper, either once or in a polling loop.
 */
package com.renrinix.asteroid.guilib.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.renrinix.asteroid.guilib.FontCache;
import com.renrinix.asteroid.guilib.imagegenerator.ReflectedImageGenerator;
import com.renrinix.asteroid.guilib.imageloader.ResourceImageLoader;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import lv.car.bcu.Device;
import lv.car.bcu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The GUI library's widgets and helpers as a caller uses them. */
@RunWith(RobolectricTestRunner.class)
public class GuiLibTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * fine and values gather every value the strip reports, in order, for the whole test.
     */
    private final List<Float> fine = new ArrayList<>();
    private final List<Float> values = new ArrayList<>();
    /**
     * Kept from the last ACTION_DOWN, so every event of one gesture carries the same down time.
     */
    private long downTime;

    private FrequencySelectorStrip strip() {
        FrequencySelectorStrip strip = new FrequencySelectorStrip(app);
        strip.setOnValueChangedListener(new FrequencySelectorStrip.OnValueChangeListener() {
            @Override public void onValueFineChanged(float value) { fine.add(value); }
            @Override public void onValueChanged(float value) { values.add(value); }
        });
        // Draws the strip once at 400 by 100 before any touch, so touches between x 100 and 300
        // land inside it.
        Device.draw(strip, 400, 100);
        return strip;
    }

    private void touch(View view, int action, float x, long at) {
        if (action == MotionEvent.ACTION_DOWN) downTime = at;
        // y is fixed at 50, half the drawn height; only x moves.
        MotionEvent e = MotionEvent.obtain(downTime, at, action, x, 50, 0);
        view.onTouchEvent(e);
        e.recycle();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Runs at most 250 rounds of 20 ms, about five seconds. Each round runs the main looper so
        // results posted from background threads arrive, and the final assert fails the test if
        // the condition never holds.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void stripFollowsDragAndFlingWithinTheAcceptableRange() {
        FrequencySelectorStrip strip = strip();
        long t = SystemClock.uptimeMillis();
        // A slow drag of 100 px left over 400 ms moves the value to 104.3, and the last reported
        // value is within 0.11 of it.
        touch(strip, MotionEvent.ACTION_DOWN, 300, t);
        touch(strip, MotionEvent.ACTION_MOVE, 200, t + 400);
        assertEquals(104.3f, strip.getCurrentValue(), 0.01f);
        assertEquals(104.3f, values.get(values.size() - 1), 0.11f);
        // While the finger is down, setCurrentValue is ignored; after ACTION_UP the same call
        // takes effect.
        strip.setCurrentValue(90f);
        assertEquals(104.3f, strip.getCurrentValue(), 0.01f);
        touch(strip, MotionEvent.ACTION_UP, 200, t + 800);
        strip.setCurrentValue(90f);
        assertEquals(90f, strip.getCurrentValue(), 0.01f);

        t += 1000;
        values.clear();
        // A quick drag of 150 px in 30 ms acts as a fling, and idling the looper for up to ten
        // seconds lets it finish. The fling must stop above 107.4 and at most 107.7, and the last
        // value reported must equal the strip's value.
        touch(strip, MotionEvent.ACTION_DOWN, 300, t);
        touch(strip, MotionEvent.ACTION_MOVE, 250, t + 10);
        touch(strip, MotionEvent.ACTION_MOVE, 200, t + 20);
        touch(strip, MotionEvent.ACTION_UP, 150, t + 30);
        ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS);
        float end = values.get(values.size() - 1);
        assertTrue(end + " near the acceptable maximum", end > 107.4f && end <= 107.7f);
        assertEquals(end, strip.getCurrentValue(), 0.001f);
        assertFalse(fine.isEmpty());
    }

    @Test
    public void stripDrawsItsScaleAndCentreMark() {
        FrequencySelectorStrip strip = strip();
        // The strategy accepts every label, so the whole scale is drawn; (200, 50) is the centre
        // of the 400 by 100 drawing, where the mark is.
        strip.setDisplayFrequencyStrategyInterface(label -> true);
        Bitmap drawn = Device.draw(strip, 400, 100);
        assertEquals(Color.rgb(255, 179, 0), drawn.getPixel(200, 50));
        assertEquals(Color.rgb(96, 96, 96), drawn.getPixel(200 + 42, 40));
    }

    @Test
    public void valueSentIsRoundedToThePrecision() {
        FrequencySelectorStrip strip = strip();
        // Each touch down reports the value once, so values.get(n) holds the nth case. With the
        // default precision, 103.37 goes out as 103.3, not 103.4, while 98.7 goes out unchanged.
        strip.setCurrentValue(103.37f);
        touch(strip, MotionEvent.ACTION_DOWN, 100, SystemClock.uptimeMillis());
        assertEquals(103.3f, values.get(0), 0.001f);
        strip.setCurrentValue(98.7f);
        touch(strip, MotionEvent.ACTION_DOWN, 100, SystemClock.uptimeMillis());
        assertEquals(98.7f, values.get(1), 0.001f);
        strip.setPrecision(0.01f);
        strip.setCurrentValue(103.37f);
        touch(strip, MotionEvent.ACTION_DOWN, 100, SystemClock.uptimeMillis());
        assertEquals(103.37f, values.get(2), 0.0001f);
        // With precision 1, 103.3 goes out as 102.5.
        strip.setPrecision(1f);
        strip.setCurrentValue(103.3f);
        touch(strip, MotionEvent.ACTION_DOWN, 100, SystemClock.uptimeMillis());
        assertEquals(102.5f, values.get(3), 0.001f);
    }

    @Test
    public void stripFillsABigBandEachStepAndASmallOneBetween() {
        FrequencySelectorStrip strip = strip();
        // There are 34 big bands ending at 113 and 33 small ones starting at 80.5. Indexes 30 at
        // 80.5 and 1980 at 113 give (1980 - 30) / (113 - 80.5) = 60 index units per 1.0 of
        // frequency.
        strip.fillBands();
        assertEquals(34, strip.getBands().size());
        assertEquals(33, strip.getSmallBands().size());
        assertEquals(80.5f, strip.getSmallBands().get(0).getBand(), 0.001f);
        assertEquals(30, strip.getSmallBands().get(0).getIndex());
        FrequencySelectorStrip.Band last = strip.getBands().get(33);
        assertEquals(113f, last.getBand(), 0.001f);
        assertEquals(1980, last.getIndex());
    }

    @Test
    public void customStripDrawsItsBufferWithMarkersAroundTheCentredValue() {
        CustomFrequencySelectorStrip strip = new CustomFrequencySelectorStrip(app);
        strip.setMinFrequency(87.5f);
        strip.setMaxFrequency(108f);
        strip.setMinFrequencyAcceptable(87.5f);
        strip.setMaxFrequencyAcceptable(108f);
        strip.setFrequencyStep(0.5f);
        // setStep(100) reads back as 20 and setStep(4) as 0, so the stored step is not the value
        // passed.
        strip.setStep(100);
        assertEquals(20, strip.getStep());
        strip.setCurrentValue(98f);
        strip.setDisplayFrequencyStrategyInterface(label -> true);
        Bitmap drawn = Device.draw(strip, 400, 200);
        // Orange appears at the centre (200, 100) and at (99, 20) and (299, 20), 100 px either
        // side; grey appears at (300, 170).
        assertEquals(Color.rgb(255, 153, 0), drawn.getPixel(200, 100));
        assertEquals(Color.rgb(255, 153, 0), drawn.getPixel(99, 20));
        assertEquals(Color.rgb(255, 153, 0), drawn.getPixel(299, 20));
        assertEquals(Color.rgb(153, 153, 158), drawn.getPixel(300, 170));
        strip.setStep(4);
        assertEquals(0, strip.getStep());
    }

    @Test
    public void fontTextViewTakesTheNamedSystemFont() throws Exception {
        File folder = new File("/system/fonts");
        // made is true only when this test created the folder, so cleanup removes the folder and
        // its parent only then. File.delete on a non-empty folder returns false and leaves it in
        // place.
        boolean made = !folder.exists() && folder.mkdirs();
        File font = new File(folder, app.getString(R.string.FONT));
        try {
            // Copies the asset font under the name in R.string.FONT, the same string the view's
            // font attribute points to.
            Files.copy(new File("src/main/assets/DejaVuSans.ttf").toPath(), font.toPath(), StandardCopyOption.REPLACE_EXISTING);
            CustomFontTextView text = new CustomFontTextView(app,
                    Robolectric.buildAttributeSet().addAttribute(R.attr.font, "@string/FONT").build());
            Typeface typeface = FontCache.getFont(app, app.getString(R.string.FONT));
            // The view holds the very Typeface instance that the cache returns for that name.
            assertSame(typeface, text.getTypeface());
            Typeface before = text.getTypeface();
            // An unknown font name returns false and leaves the current typeface in place.
            assertFalse(text.setCustomFont(app, "NoSuchFont"));
            assertSame(before, text.getTypeface());
        } finally {
            font.delete();
            if (made) {
                folder.delete();
                folder.getParentFile().delete();
            }
        }
    }

    @Test
    public void resourceImagesLoadInTheBackgroundOverTheDefault() throws Exception {
        ResourceImageLoader loader = new ResourceImageLoader(app, R.drawable.icon);
        ImageView picture = new ImageView(app);
        ImageView broken = new ImageView(app);
        // A layout id is not an image, so that view keeps the default icon after loading ends.
        loader.loadImage(picture, R.drawable.sun_400x135px);
        loader.loadImage(broken, R.layout.activity_main);
        // Right after the call, before any background result is delivered, the view shows the
        // default icon.
        assertEquals(R.drawable.icon, shadowOf(picture.getDrawable()).getCreatedFromResId());
        waitFor(() -> picture.getDrawable() instanceof BitmapDrawable
                && shadowOf(picture.getDrawable()).getCreatedFromResId() != R.drawable.icon);
        Bitmap loaded = ((BitmapDrawable) picture.getDrawable()).getBitmap();
        // sun_400x135px decodes to 48 by 48 here, with the sampled centre colour.
        assertEquals(48, loaded.getWidth());
        assertEquals(48, loaded.getHeight());
        assertEquals(Color.rgb(0xfb, 0xc0, 0x2d), loaded.getPixel(24, 24));
        assertEquals(R.drawable.icon, shadowOf(broken.getDrawable()).getCreatedFromResId());

        // After pause, a request stays on the default icon even after 200 ms and a looper run.
        // resume lets it complete, and stop ends the loader.
        loader.pause();
        ImageView later = new ImageView(app);
        loader.loadImage(later, R.drawable.rain_400x135px);
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertEquals(R.drawable.icon, shadowOf(later.getDrawable()).getCreatedFromResId());
        loader.resume();
        waitFor(() -> shadowOf(later.getDrawable()).getCreatedFromResId() != R.drawable.icon);
        loader.stop();
    }

    @Test
    public void reflectedCoverHasTheImageOnTopAndAFadingReflection() {
        Bitmap cover = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        new Canvas(cover).drawColor(Color.RED);
        // The source is 300 by 300, with the top half red and the bottom half blue.
        for (int y = 150; y < 300; y++) for (int x = 0; x < 300; x++) cover.setPixel(x, y, Color.BLUE);
        ReflectedImageGenerator generator = new ReflectedImageGenerator();
        Bitmap reflected = generator.generateReflectedCover(cover);
        // The result is 231 wide and 300 high, with the image on top. At y 233 there is a
        // transparent pixel, and from 238 a blue reflection begins whose alpha, 81 to 112 at its
        // top, falls towards 295.
        assertEquals(231, reflected.getWidth());
        assertEquals(300, reflected.getHeight());
        assertEquals(Color.RED, reflected.getPixel(100, 10));
        assertEquals(Color.BLUE, reflected.getPixel(100, 220));
        assertEquals(0, Color.alpha(reflected.getPixel(100, 233)));
        int top = reflected.getPixel(100, 238);
        int bottom = reflected.getPixel(100, 295);
        assertEquals(0xff, Color.blue(top), 0x10);
        assertEquals(0, Color.red(top), 0x10);
        assertTrue(Color.alpha(top) > 80 && Color.alpha(top) <= 112);
        assertTrue(Color.alpha(bottom) < Color.alpha(top));

        // The matrix is not the identity and moves the corner (0, 0) to x = 35.
        Matrix matrix = generator.getTransformMatrix(cover);
        assertNotEquals(new Matrix(), matrix);
        float[] corner = {0, 0};
        matrix.mapPoints(corner);
        assertEquals(35f, corner[0], 0.5f);
    }

    @Test
    public void checkedLayoutShowsItsCheckedState() {
        CheckedRelativeLayout row = new CheckedRelativeLayout(app);
        // Checked state must show in getDrawableState as state_checked; toggle clears it and a
        // click sets it again.
        row.setChecked(true);
        assertTrue(checked(row));
        row.toggle();
        assertFalse(checked(row));
        row.performClick();
        assertTrue(row.isChecked());
        assertTrue(checked(row));
    }

    private static boolean checked(View view) {
        // Scans the view's drawable state for android.R.attr.state_checked.
        for (int state : view.getDrawableState()) {
            if (state == android.R.attr.state_checked) return true;
        }
        return false;
    }
}
