/*
 * Opens MainActivity under Robolectric, checks that the clock text has the form of two digits, a
 * colon and two digits, then renders the decor view at 800x480 through Device.draw and compares
 * the pixel at (400, 470) with a fixed ARGB value.
 */
package lv.car.bcu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void homeScreenOpensAndDraws() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String time = ((TextView) activity.findViewById(R.id.textTime)).getText().toString();
        assertTrue(time, time.matches("\\d\\d:\\d\\d"));

        Bitmap bitmap = Device.draw(activity.getWindow().getDecorView(), 800, 480);
        assertEquals(0xff101820, bitmap.getPixel(400, 470));
    }
}
