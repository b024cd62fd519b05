/*
 * Draws a horizontally scrolling frequency scale. On the first draw, fillBands turns the frequency
 * range into big marks at each frequency step and small marks between them. All marks and labels
 * are then painted once into an off-screen bitmap. Later draws only shift that bitmap so the
 * current value sits under a fixed center line. Horizontal positions come from getStep, which is
 * the pixel spacing between adjacent marks.
 */
package com.renrinix.asteroid.guilib.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

public class CustomFrequencySelectorStrip extends FrequencySelectorStrip {

	private static final String TAG = "CustomFrequencyBandView";

	private static final int STEPS_PER_FREQ = 5;

	private Bitmap buffer;
	private Bitmap marker = null;

	public CustomFrequencySelectorStrip(Context context) {
		super(context);

		marker = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("drawable/upper_line_manual", "drawable", context.getPackageName()));
	}

	public CustomFrequencySelectorStrip(Context context, AttributeSet attrs) {
		super(context, attrs);

		marker = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("drawable/upper_line_manual", "drawable", context.getPackageName()));
	}
	
	/**
	 * Override method use by {@link FrequencySelectorStrip}
	 * 
	 */
	protected void fillBands() {

		// Both lists are rebuilt from scratch, so repeated calls do not pile up marks. Example:
		// min 88, max 90, frequency step 1 and step 10 give big marks at x 0, 50 and 100 for 88,
		// 89 and 90, and small marks every 10 pixels, each 0.2 higher than the last.
		getBands().clear();
		getSmallBands().clear();

		int i = 0;
		float nextWaypoint = getMinFrequency();
		final float smallStep = getFrequencyStep() / STEPS_PER_FREQ;
		while (nextWaypoint < getMaxFrequency()) {
			getBands().add(new Band(i, nextWaypoint));
			getSmallBands().add(new Band(i + getStep(), nextWaypoint + smallStep));
			getSmallBands().add(new Band(i + (getStep() * 2), nextWaypoint + (smallStep * 2)));
			getSmallBands().add(new Band(i + (getStep() * 3), nextWaypoint + (smallStep * 3)));
			getSmallBands().add(new Band(i + (getStep() * 4), nextWaypoint + (smallStep * 4)));
			getSmallBands().add(new Band(i + (getStep() * 5), nextWaypoint + (smallStep * 5)));
			i += getStep() * STEPS_PER_FREQ;
			nextWaypoint += getFrequencyStep();
		}

		// The loop exits once the waypoint reaches the maximum, so this adds one more big mark at
		// the first waypoint at or beyond it.
		getBands().add(new Band(i, nextWaypoint));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Paint paint = getPaint();

		int centerY = (getHeight() / 2);

		// The scale is rendered only on the first draw, and the bitmap is reused afterwards. Its
		// width matches the fillBands spacing: with the example above, 5 * 10 * 2 / 1 gives 100
		// pixels.
		if (buffer == null) {
			int bufferSize = (int) ((STEPS_PER_FREQ * getStep()) * (getMaxFrequency() - getMinFrequency()) / getFrequencyStep());
			buffer = Bitmap.createBitmap(bufferSize, getMeasuredHeight(), Bitmap.Config.ARGB_4444);
			Canvas c = new Canvas(buffer);

			setMarkColor(Color.rgb(255, 255, 255));
			setTextColor(Color.rgb(255, 255, 255));
			setForbiddenBandColor(Color.rgb(255, 255, 255));
			setmMarkColor(Color.rgb(255, 153, 0));

			fillBands();

			// The text size is scaled by screen density, placing the label baseline half a scaled
			// text height below the vertical center.
			setHeightOfTextSize(centerY + getmTextSize() / 2.0f * getResources().getDisplayMetrics().density);
			paint.setColor(getmMarkColor());
			paint.setStrokeWidth(1);

			// draw small marks
			for (Band band : getSmallBands()) {
				int i = band.getIndex();
				if (band.getBand() > getMaxFrequencyAcceptable() || band.getBand() < getMinFrequencyAcceptable()) {
					paint.setColor(getForbiddenBandColor());
				} else {
					paint.setColor(getMarkColor());
				}

				paint.setStrokeWidth(2);
				paint.setColor(Color.rgb(68, 68, 68));
				c.drawLine(i, getHeight() - 10, i, getHeight() - 30, paint);
			}

			// draw big marks
			for (Band band : getBands()) {
				int i = band.getIndex();
				boolean forbidden = (band.getBand() > getMaxFrequencyAcceptable()) || (band.getBand() < getMinFrequencyAcceptable());

				if (forbidden) {
					paint.setColor(getForbiddenBandColor());
				} 
				else {
					paint.setColor(getMarkColor());
				}
				
				paint.setStrokeWidth(3);
				paint.setColor(Color.rgb(153, 153, 158));
				c.drawLine(i, getHeight() - 10, i, getHeight() - 60, paint);
				
				// display frequency
				String label = getDecimalFormat().format(band.getBand());

				//check if frequency label should be displayed or not
				boolean displayFrequency = false;
				// Without a strategy, no labels or label markers are drawn.
				if (getDisplayFrequencyStrategyInterface() != null) {
					displayFrequency = getDisplayFrequencyStrategyInterface().shouldDisplayFrequency(label);
				}
				
				if (displayFrequency) {
					if (!forbidden) {
						paint.setColor(getTextColor());
					}

					paint.setAntiAlias(true);
					c.drawText(label, i - paint.measureText(label) / 2, getHeightOfTextSize(), paint);
					paint.setAntiAlias(false);
					c.drawBitmap(marker, i-2, 10, paint);
				}
			}
		}

		float stepsAdvanceByMhz = (STEPS_PER_FREQ * getStep()) / getFrequencyStep();

		int xPos = getWidth() / 2;

		// This is the pixel offset of the current value inside the bitmap. Shifting the bitmap
		// left by this offset minus half the view width brings that point to the center. Example:
		// current 89 in the setup above gives 50, and a 400-pixel-wide view draws the bitmap at x
		// 150.
		int value = (int) ((getCurrentValue() - getMinFrequency()) * stepsAdvanceByMhz);
		canvas.drawBitmap(buffer, -(value - xPos), 0, getPaint());

		// draw center vertical line
		paint.setColor(getmMarkColor());
		paint.setStrokeWidth(6f);
		canvas.drawLine(xPos, centerY + 115, xPos, centerY - 115, paint);
	}

	public void setStep(int i) {
		// Uses integer division by the number of marks per frequency step, so 52 becomes 10.
		int dataSpacing = i / STEPS_PER_FREQ;
		super.setStep(dataSpacing);
	}
}
