/*
 * An ImageView bar that tracks whether it is touched, and on the change from untouched to touched
 * shows its drawable as pressed and plays its sound through XyloSoundManager. When built from XML,
 * its sound index comes from the sound_id styled attribute.
 */
package com.alvezo.xylof;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

public class XyloBar extends ImageView
	{
		private int mSoundId;  
		private boolean mBeingTouched;

		public boolean isBeingTouched()
			{
				return mBeingTouched;
			}

		public void setBeingTouched(boolean beingTouched)
			{
				// Acting only on a change means the bar plays once when a touch begins, even
				// though XyloView sets the state again on every touch event.
				if (mBeingTouched != beingTouched)
					{
						mBeingTouched = beingTouched;
						if (mBeingTouched)
							{
								this.getDrawable().setState(new int[] {android.R.attr.state_pressed});
								playSound();
							}						
						else
							{
								this.getDrawable().setState(new int[] {android.R.attr.state_first});								
							}
					}
			}
		
		public XyloBar(Context context)
			{
				super(context);
				Init();
			}

		public XyloBar(Context context, AttributeSet attrs) {
			super(context, attrs);	
			
			Init();
			
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.XyloBar);
			// When the layout gives no sound_id, this falls back to 1, replacing the 0 that Init
			// just stored.
			mSoundId = a.getInteger(R.styleable.XyloBar_sound_id, 1);
			a.recycle();
		}

		public XyloBar(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle); 
		}
		
		public void Init()
			{
				mSoundId = 0;
			}

		public void playSound()
			{
				XyloSoundManager.playSound(mSoundId, 1);
			}
	}
