/*
 * Draws a horizontal tuning strip of tick marks centred on a current frequency and lets the user
 * change that value by dragging or flinging. onDraw maps the current value to a pixel offset,
 * rebuilds the big and small ticks with fillBands, and draws them around a fixed centre mark,
 * greying ticks outside the acceptable range. Touch events pass through onTouchEvent to the
 * gesture callbacks: onScroll moves the value directly, while onFling sets a target that
 * AnimationToTargetedValue approaches in 10 ms steps posted on mHandler. checkCurrentValue clamps
 * the value on each of these paths, and the listener receives values rounded by
 * computeFrequencyToSend.
 */
package com.renrinix.asteroid.guilib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class FrequencySelectorStrip extends View implements GestureDetector.OnGestureListener {
    /**
     * On ecoute les changements de la valeur.
     */
    public interface OnValueChangeListener {
        /**
         * valeur arrondie a la precision, envoyee a chaque calcul.
         * @param value
         */
        public void onValueFineChanged(float value);
        
        /**
         * valeur change.
         */
        public void onValueChanged(float value);
    }
    
    /**
     * Lets the caller choose which big-tick labels appear; it receives the label already formatted
     * by mDecimalFormat, and when no strategy is set no label is drawn at all.
     */
    public interface FrequencyDisplayStrategyInterface {
        boolean shouldDisplayFrequency(String frequency);
    }
    
    /**
     * One tick: mIndex is its x position in strip pixels counted from the minimum frequency,
     * before onDraw subtracts mOffset, and mBand is the frequency it marks.
     */
    protected class Band {
        
        private float mBand;
        private int mIndex;
        
        public Band(int index, float b) {
            mIndex = index;
            mBand = b;
        }
        
        /**
         * @return the band
         */
        public float getBand() {
            return mBand;
        }

        /**
         * @return the index
         */
        public int getIndex() {
            return mIndex;
        }
    }
    
    /**
     * Reposts itself on mHandler every 10 ms until the current value is within twice the precision
     * of mTargetedValue, then snaps to the rounded value.
     */
    private class AnimationToTargetedValue implements Runnable {
        @Override
        public void run() {
            // On se rapproche de la valeur cible, d'autant plus vite qu'elle est loin.
            mCurrentValue = (float)(mTargetedValue - mCurrentValue < 0 ? 
                    mCurrentValue - Math.sqrt(mFrequencyStep * Math.abs(mTargetedValue - mCurrentValue))*0.1f :
                    mCurrentValue + Math.sqrt(mFrequencyStep * Math.abs(mTargetedValue - mCurrentValue))*0.1f);
            
            // Clamping both values keeps the animation inside the acceptable range even if the
            // target was set outside it.
            checkCurrentValue();
            
            // The stop distance scales with mPrecision: 0.2 for the default of 0.1.
            if (Math.abs(mCurrentValue - mTargetedValue) > 2*mPrecision) {
                mIsOnFling = true;
                mHandler.postDelayed(this, 10);
            }
            else {
                // On a atteint la valeur cible.
                mIsOnFling = false;
                
                // Without a listener the value is not snapped and nothing is reported;
                // computeFrequencyToSend may only run with a listener set, since it calls
                // onValueFineChanged unconditionally.
                if (onValueChangeListener != null) {
                    computeFrequencyToSend();
                    onValueChangeListener.onValueChanged(mValueToSend);
                    mCurrentValue = mValueToSend;
                    
                    // Redraws are throttled to one per 10 ms of this thread's CPU time, tracked in
                    // mLastDrawing, which onScroll shares.
                    long currentTime = SystemClock.currentThreadTimeMillis();
                    if ( currentTime - mLastDrawing > 10l ) {
                        invalidate();
                        mLastDrawing = SystemClock.currentThreadTimeMillis();
                    }
                }
            }
            
            // Every tick, including the last, reports the rounded value through
            // onValueFineChanged; the invalidate below then redraws the strip at the new position.
            if (onValueChangeListener != null) {
                computeFrequencyToSend();
            }
            invalidate();
        }
    }
    
    
    private static final String TAG = "FrequencyBandView";
    /**
     * Ecart en px entre une grande barre et une petite barre.
     */
    protected int mStep = 30;     
    
    /**
     * Couleur des barres.
     */
    private int mColor;

    /**
     * True from a horizontal scroll until ACTION_UP or ACTION_CANCEL; while set, setCurrentValue
     * ignores external values.
     */
    private boolean mIsOnScroll;
    
    /**
     * Set by onFling and by each animation tick that has not yet reached the target.
     */
    private boolean mIsOnFling = false;

    /**
     * Value the fling animation moves toward; clamped to the acceptable range like mCurrentValue.
     */
    private float mTargetedValue;
    
    private AnimationToTargetedValue mAnimationToTargetedValue;
    
    /**
     * Created during construction, so animation ticks run on the looper of the thread that built
     * the view.
     */
    private Handler mHandler;
    /**
     * Texte utilise pour la mesure de la largeur.
     */
    private String mText;
    
    /**
     * Couleur du texte.
     */
    protected int mTextColor;
    
    
    /**
     * couleur des bandes hors de l'intervalle acceptable.
     */
    protected int mForbiddenBandColor;
    
    /**
     * Demi-hauteur de la grande barre, en px.
     */
    private int mSizeBigBand = 20;
    
    /**
     * Half the view width, recomputed in each onDraw; the current value is drawn at this x.
     */
    private int mCenter;
    
    /**
     * The acceptable range clamps the selectable value; ticks outside it are drawn in
     * mForbiddenBandColor.
     */
    protected float mMaxFrequencyAcceptable = 107.7f;

    private FrequencySelectorStripGestureDetector mGestureScanner;
    
    /**
     * Frequency between two big ticks; it also scales the drag, fling and animation rates.
     */
    protected float mFrequencyStep = 1.0f;
    /**
     * These bound the ticks drawn, which can reach beyond the acceptable range on both sides.
     */
    protected float mMinFrequency = 80.0f;
    protected float mMaxFrequency = 113.0f;
    
    protected float mMinFrequencyAcceptable = 87.5f;

    protected float mCurrentValue = 103.3f;
    
    /**
     * Last value rounded by computeFrequencyToSend and passed to the listener.
     */
    private float mValueToSend;
    
    /**
     * Precision de la valeur envoyee, par exemple au dixieme.
     */
    private float mPrecision = 0.1f;

    private int mHeight;
    private int mAscent;


    /**
     * May be null; every path that reports values checks it before calling computeFrequencyToSend.
     */
    private OnValueChangeListener onValueChangeListener = null;

    protected float mHeightOfText;
    
    protected Paint mPaint;
    
    protected DecimalFormat mDecimalFormat;
    
    /**
     * Couleur du curseur central.
     */
    protected int mMarkColor;
    
    protected FrequencyDisplayStrategyInterface mDisplayFrequencyStrategyInterface = null;
    
    protected float mTextSize = 16;
    
    /**
     * Strip pixel shown at the left edge; Integer.MIN_VALUE until the first onDraw computes it.
     */
    private int mOffset = Integer.MIN_VALUE;
    
    protected ArrayList<Band> mBands;
    
    protected ArrayList<Band> mSmallBands;
    
    /**
     * Thread CPU time of the last throttled redraw.
     */
    private long mLastDrawing = 0;


	/**
	 * Only this constructor creates the runnable up front; with the other one it is first created
	 * by onFling.
	 */
	public FrequencySelectorStrip(Context context) {
		super(context);
		
		mAnimationToTargetedValue = new AnimationToTargetedValue();
		
		initFrequencyBandView();
	}

	public FrequencySelectorStrip(Context context, AttributeSet set) {
		super(context, set);
		
		initFrequencyBandView();
	}
	
	/**
	 * check if the value is in the right interval
	 */
	private void checkCurrentValue () {
        // Clamps current and target independently to the acceptable range; with the defaults, 110
        // becomes 107.7 and 85 becomes 87.5.
        if (mCurrentValue > mMaxFrequencyAcceptable) {
            mCurrentValue = mMaxFrequencyAcceptable;
        }
        
        if (mCurrentValue < mMinFrequencyAcceptable) {
            mCurrentValue = mMinFrequencyAcceptable;
        }
        
        if (mTargetedValue > mMaxFrequencyAcceptable) {
            mTargetedValue = mMaxFrequencyAcceptable;
        }
        
        if (mTargetedValue < mMinFrequencyAcceptable) {
            mTargetedValue = mMinFrequencyAcceptable;
        }
	}
	
	/**
	 * Arrondit la valeur courante a la precision, en se calant sur la frequence minimale acceptable.
	 */
	private void computeFrequencyToSend() {
        // Precondition: onValueChangeListener is non-null, because the result is always sent to
        // onValueFineChanged.
        if (mPrecision < 1) {
	        // on determine le nombre de decimales de la precision
	        int a = 0;
	        float tempPrecision = mPrecision;
	        while(tempPrecision < 1) {
	            tempPrecision *= 10;
    	        a++;
    	    }

	        // For a precision below one, a counts its decimal places (0.1 gives a = 1, 0.01 gives
	        // 2 or 3 through float rounding); the value is truncated down to a multiple of the
	        // precision, a hundredth of a step of float error aside, so 103.37 with 0.1 gives 103.3
	        // and 98.7 stays 98.7. For 0.1 the added term is 875 % 1 / 10 = 0 with the default
	        // minimum.
	        float scale = (float) Math.pow(10, a);
	        mValueToSend = ((int)(mCurrentValue / mPrecision + 0.01f) * mPrecision 
	                + mMinFrequencyAcceptable*scale%Math.round(scale*mPrecision)/scale);
	    } else {
	        // For a precision of 1 or more the value drops onto a grid starting at
	        // mMinFrequencyAcceptable: with precision 2, 92 lies 4.5 above 87.5, the remainder 0.5
	        // is removed, giving 91.5.
	        mValueToSend = mCurrentValue - Math.abs(mCurrentValue - mMinFrequencyAcceptable)%mPrecision;
	    }
        
        
        onValueChangeListener.onValueFineChanged(mValueToSend);
	}

    /**
     * Shared by both constructors: creates the gesture detector, passing it this view, a
     * DecimalFormat that labels whole numbers only, the handler, the paint and the default
     * colours.
     */
    private final void initFrequencyBandView () {
    	mGestureScanner = new FrequencySelectorStripGestureDetector(this);
    	mDecimalFormat = new DecimalFormat("0");
    	
    	mHandler = new Handler();
    	mPaint = new Paint();
        mPaint.setAntiAlias(false);
        // mTextSize is in density-independent units and is converted to pixels here.
        mPaint.setTextSize(mTextSize * getResources().getDisplayMetrics().density);
        
        setPadding(3, 3, 3, 3);
        
        mColor = Color.rgb(96, 96, 96);
        mTextColor = Color.rgb(153, 153, 153);
        mForbiddenBandColor = Color.rgb(64, 64, 64);
        
        mMarkColor = Color.rgb(255, 179, 0);
        
        mBands = new ArrayList<Band>();
        mSmallBands = new ArrayList<Band>();
	}

	
    /**
     * Height fits one line of text plus vertical padding unless the parent fixes it, and AT_MOST
     * caps it; the paint ascent is also stored in mAscent.
     */
    private int measureHeight(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        mAscent = (int) mPaint.ascent();
        if (specMode == MeasureSpec.EXACTLY) {
            // We were told how big to be
            result = specSize;
        } else {
            // Measure the text (beware: ascent is a negative number)
            result = (int) (-mAscent + mPaint.descent()) + getPaddingTop() + getPaddingBottom();
            if (specMode == MeasureSpec.AT_MOST) {
                // Respect AT_MOST value if that was what is called for by measure spec
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    /**
     * Width fits mText in the current paint plus horizontal padding, or only the padding when no
     * text is set; EXACTLY and AT_MOST are handled as in measureHeight.
     */
    private int measureWidth(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            // We were told how big to be
            result = specSize;
        } else {
            // Measure the text
            if (mText != null) {
                int textWidth = (int) mPaint.measureText(mText);
                result = textWidth + getPaddingLeft();
            }
            else {
                result = getPaddingLeft();
            }
            result += getPaddingRight();

            if (specMode == MeasureSpec.AT_MOST) {
                // Respect AT_MOST value if that was what is called for by measure spec
                result = Math.min(result, specSize);
            }
        }
        return result;
    }
	
	/**
	 * Big tick k sits at 2*mStep*k px with frequency mMinFrequency + k*step, and a small tick lies
	 * halfway, mStep px further and half a step higher. With the defaults (80 to 113, step 1) the
	 * loop adds 33 of each, from 80 to 112, and the line after it adds a last big tick at 113 with
	 * no small tick after it.
	 */
	protected void fillBands() {
	    mBands.clear();
	    mSmallBands.clear();
	    
	    int bandsIndex = 0;
	    float frequencyInBand = mMinFrequency;

	    while (frequencyInBand < mMaxFrequency) {
	        mBands.add(new Band(bandsIndex, frequencyInBand));
	        mSmallBands.add(new Band(bandsIndex + mStep, frequencyInBand + mFrequencyStep / 2.f));
	        bandsIndex += 2 * mStep;
        	frequencyInBand += mFrequencyStep;
	    }
	    
	    mBands.add(new Band(bandsIndex, frequencyInBand));
	}
	
    public ArrayList<Band> getBands() {
        return mBands;
    }
    
    public float getCurrentValue() {
        return mCurrentValue;
    }

    
    public DecimalFormat getDecimalFormat() {
        return mDecimalFormat;
    }
    public FrequencyDisplayStrategyInterface getDisplayFrequencyStrategyInterface() {
        return mDisplayFrequencyStrategyInterface;
    }
    public int getForbiddenBandColor() {
        return mForbiddenBandColor;
    }

	
    
    public float getFrequencyStep() {
		return mFrequencyStep;
	}
	
    public float getHeightOfTextSize() {
		return mHeightOfText;
	}
	
  /**
   * Returns mColor, the colour of in-range ticks, which setMarkColor also sets; the centre mark
   * colour is mMarkColor, read by getmMarkColor.
   */
  public int getMarkColor() {
		return mColor;
	}

	public float getMaxFrequency() {
		return mMaxFrequency;
	}

	public float getMaxFrequencyAcceptable() {
		return mMaxFrequencyAcceptable;
	}

	public float getMinFrequency() {
		return mMinFrequency;
	}

	public float getMinFrequencyAcceptable() {
		return mMinFrequencyAcceptable;
	}

	public int getOffSet() {
		return mOffset;
	}

	public Paint getPaint() {
		return mPaint;
	}

	public float getPrecision() {
		return mPrecision;
	}

	public int getSizeBigBand() {
		return mSizeBigBand;
	}

	public ArrayList<Band> getSmallBands() {
        return mSmallBands;
    }
	
    public int getStep() {
		return mStep;
	}

	public int getTextColor() {
		return mTextColor;
	}
	
    public int getmMarkColor() {
		return mMarkColor;
	}
	
    public float getmTextSize() {
		return mTextSize;
	}

	@Override
    public boolean onDown(MotionEvent e) {
        // Accepts every down event; the ACTION_DOWN handling itself is in onTouchEvent.
        return true;
    }
	
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);        
              
        mCenter = getWidth()/ 2;
        
        // Pixels per unit of frequency come out as 2*mStep/mFrequencyStep, so the current value
        // lies (value - mMinFrequency) times that from the strip start; subtracting mCenter puts
        // it under the centre mark. Defaults: 60 px per unit, 103.3 gives 1398 px, and on a 400 px
        // wide view mOffset is 1198.
        float relatif = 2*mStep * ((mMaxFrequency - mMinFrequency) / mFrequencyStep);
        float ratio   = relatif*1.f / (mMaxFrequency - mMinFrequency);
        float b       = -ratio*mMinFrequency;
        mOffset = (int)(ratio*mCurrentValue + b) - mCenter;

        // Ticks are rebuilt on every draw, so changes to the range, step or mStep show at the next
        // redraw with no other update.
        fillBands();
        
        mHeight = getHeight() / 2;
        // The text baseline sits half the density-scaled text size below the vertical centre.
        mHeightOfText = mHeight + mTextSize / 2.f*getResources().getDisplayMetrics().density;
        mPaint.setColor(mColor);
        mPaint.setStrokeWidth(1);
        
        
        
        // Grandes barres
        for (Band band : mBands) {
        	int i = band.getIndex() - mOffset;
        	boolean colored = false;
        	
        	// Big ticks are kept from 20 px left of the edge, so one just off screen still draws
        	// the right part of its label; small ticks below are kept only from 0.
        	if (i >= -20 && i <= getWidth()) {
	        	if (band.getBand() > mMaxFrequencyAcceptable || band.getBand() < mMinFrequencyAcceptable) {
	        		// Hors de l'intervalle acceptable
	        	    colored = true;
		        	mPaint.setColor(mForbiddenBandColor);
		        } else {
		            colored = false;
		            mPaint.setColor(mColor);
		        }
	        	
	        	float x = i;
	        	canvas.drawLine(x, mHeight, x, mHeight + mSizeBigBand, mPaint);
	        	canvas.drawLine(x, mHeight, x, mHeight - mSizeBigBand, mPaint);
	        	
		        String value = mDecimalFormat.format(band.getBand());
		        
		        // A label appears only when a strategy is set and accepts the formatted value; a
		        // tick outside the acceptable range keeps its forbidden colour for the label.
		        if (mDisplayFrequencyStrategyInterface != null && mDisplayFrequencyStrategyInterface.shouldDisplayFrequency(value)) {
		            if (!colored) {
		                mPaint.setColor(mTextColor);
		            }
    		        
    		        // Anti-aliasing is on only for the text and is turned off again so the tick
    		        // lines stay unsmoothed.
    		        mPaint.setAntiAlias(true);
    	
    		        canvas.drawText(value, 
    		                x - (mPaint.measureText(value)/ 2),
    		                mHeightOfText, mPaint);
    		        mPaint.setAntiAlias(false);
		        }
        	}
        }
        /*
         * SMALL BANDS
         */
        for (Band band : mSmallBands) {
        	int i = band.getIndex() - mOffset;
        	
        	if (band.getBand() > mMaxFrequencyAcceptable || band.getBand() < mMinFrequencyAcceptable) {
                mPaint.setColor(mForbiddenBandColor);
            } 
        	else {
        	    mPaint.setColor(mColor);
        	}
        	if ((band.getIndex() - mOffset) >= 0 && (band.getIndex() - mOffset) <= getWidth()) {
        		canvas.drawLine(i, mHeight, i, mHeight + 10, mPaint);
            	canvas.drawLine(i, mHeight, i, mHeight - 10, mPaint);
        	}
        }

        // The centre mark is drawn last so it lies over the ticks: 80 px tall and 3 px wide.
        mPaint.setColor(mMarkColor);
        mPaint.setStrokeWidth(3);
        canvas.drawLine(mCenter, mHeight + 40, mCenter, mHeight - 40, mPaint);
        
    }
    
    

	@Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
	    // Seulement pour un geste horizontal assez rapide
	    if (Math.abs(velocityY) < Math.abs(velocityX) && Math.abs(velocityX) > 1200) {
    	    mIsOnFling = true;
    	    
            // The target moves against the finger: a leftward fling at -2500 px/s with step 1
            // raises the target by 10, before clamping.
            mTargetedValue = mCurrentValue  - mFrequencyStep * velocityX/250.f; 
            checkCurrentValue();
            
            // The new runnable is kept in the field so the next ACTION_DOWN can cancel it.
            mAnimationToTargetedValue = new AnimationToTargetedValue();
            mHandler.post(mAnimationToTargetedValue);
	    }
        return true;
    }
	
	

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
	}


	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {	    
	    // Only mostly horizontal moves count. distanceX is the previous minus the new position, so
	    // dragging left raises the value: 100 px of drag moves it one frequency step, e.g. 50 px
	    // left with step 1 adds 0.5.
	    if (Math.abs(distanceX) > Math.abs(distanceY)) {
    	    mIsOnScroll = true;
    	    
    		mOffset -= (int) distanceX;
    		mCurrentValue += mFrequencyStep * distanceX/100.f;
    		
            checkCurrentValue();
            
            if (onValueChangeListener != null) {
                computeFrequencyToSend();
                onValueChangeListener.onValueChanged(mValueToSend);
            }
    		requestLayout();
    		
    		long currentTime = SystemClock.currentThreadTimeMillis();
            if ( currentTime - mLastDrawing > 10l ) {
                invalidate();
                mLastDrawing = SystemClock.currentThreadTimeMillis();
            }
	    }
		
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
	    
	    if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
    	    mIsOnScroll = false;
    	    // the last scroll may have skipped its redraw
    	    invalidate();
	    }
	    
	    if (event.getAction() == MotionEvent.ACTION_DOWN) {
	        // stop sur le target 
	        mHandler.removeCallbacks(mAnimationToTargetedValue);
	        
            // Touching the strip stops any animation and snaps the value to its rounded form, so a
            // fling interrupted halfway reports where it stopped.
            if (onValueChangeListener != null) {
                computeFrequencyToSend();
                onValueChangeListener.onValueChanged(mValueToSend);
                mCurrentValue = mValueToSend;
                invalidate();
            }
	    }
		// Every event then goes to mGestureScanner, whose result is returned.
		return mGestureScanner.onTouchEvent(event);
	}

	/**
	 * Ignore pendant un scroll ou une animation en cours.
	 * @param currentValue
	 */
	public void setCurrentValue(float currentValue) {	
	    Log.d(TAG, "setCurrentValue : " + currentValue);
	    
	    // During a drag or animation, external updates are dropped so they cannot fight the
	    // gesture. mIsOnScroll is cleared on ACTION_UP or ACTION_CANCEL, and mIsOnFling when the
	    // animation reaches its target.
	    if (mIsOnFling || mIsOnScroll) {
	        return;
	    }

	    // The target is set too, so both hold the same clamped value; with the defaults, 120
	    // becomes 107.7.
	    mCurrentValue = currentValue;
	    mTargetedValue = mCurrentValue;
	    checkCurrentValue();
	    invalidate();
	}

	public void setDecimalFormat(DecimalFormat decimalFormat) {
        this.mDecimalFormat = decimalFormat;
    }
    public void setDisplayFrequencyStrategyInterface(FrequencyDisplayStrategyInterface displayFrequencyStrategyInterface) {
        this.mDisplayFrequencyStrategyInterface = displayFrequencyStrategyInterface;
    }
    public void setForbiddenBandColor(int mForbiddenBandColor) {
        this.mForbiddenBandColor = mForbiddenBandColor;
        invalidate();
    }
    
    /**
     * Changes the pixel scale and tick labels together with the drag, fling and animation rates.
     */
    public void setFrequencyStep(float frequencyStep) {
		mFrequencyStep = frequencyStep;
		invalidate();
	}
	
    public void setHeight(int height) {
		mHeight = height;
		invalidate();
	}
	
    public void setHeightOfTextSize(float heightOfTextsize) {
		mHeightOfText = heightOfTextsize;
		invalidate();
	}

  public void setMarkColor(int rgb) {
		this.mColor    = rgb;
		invalidate();
	}
	
    /**
     * The range setters do not redraw; fillBands uses the new values at the next onDraw.
     */
    public void setMaxFrequency(float maxFrequency) {
		this.mMaxFrequency = maxFrequency;
	}
	
    /**
     * A new acceptable limit reaches the current value only at the next checkCurrentValue call,
     * from a gesture, an animation tick or setCurrentValue.
     */
    public void setMaxFrequencyAcceptable(float maxFrequencyAcceptable) {
		this.mMaxFrequencyAcceptable = maxFrequencyAcceptable;
	}
	
    public void setMinFrequency(float minFrequency) {
		this.mMinFrequency = minFrequency;
	}
	
    public void setMinFrequencyAcceptable(float minFrequencyAcceptable) {
		this.mMinFrequencyAcceptable = minFrequencyAcceptable;
	}
	
    public void setOffSet(int mOffSet) {
	    this.mOffset = mOffSet;
	}
    
    public void setOnValueChangedListener(OnValueChangeListener l) {
        this.onValueChangeListener = l;
    }

    /**
     * Sets both the rounding grid in computeFrequencyToSend and the animation stop distance of
     * twice the precision.
     */
    public void setPrecision(float precision) {
		this.mPrecision = precision;
		
		invalidate();
	}

	public void setSizeBigBand(int sizeBigBand) {
		this.mSizeBigBand = sizeBigBand;
	}

	/**
	 * Pixel gap from a big tick to the next small tick; big ticks are twice this apart.
	 */
	public void setStep(int mStep) {
		this.mStep = mStep;
		
		invalidate();
	}
	
    /**
     * The text only sizes the view through measureWidth; it is never drawn.
     */
    public void setText(String text) {
        mText = text;
        requestLayout();
        invalidate();
    }

	/**
	 * @param textColor
	 */
	public void setTextColor(int textColor) {
		mTextColor = textColor;
		invalidate();
	}
    
    /**
     * Sets the paint size in raw pixels, whereas initFrequencyBandView scales mTextSize by the
     * display density.
     */
    public void setTextSize(int size) {
        mPaint.setTextSize(size);
        requestLayout();
        invalidate();
    }
	
    /**
     * @param mmMarkColor
     */
	public void setmMarkColor(int mmMarkColor) {
		this.mMarkColor = mmMarkColor;
		invalidate();
	}
	
    /**
     * @param mmTextSize
     */
	public void setmTextSize(float mmTextSize) {
		this.mTextSize = mmTextSize;
		invalidate();
	}

}
