/*
 * A LinearLayout of XyloBar children that turns touches into bar states. Each touch event updates
 * the shared XyloTouchHandler. Every bar is then marked touched if any stored point lies inside it
 * or within 5 pixels of its edges.
 */
package com.alvezo.xylof;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import java.util.Iterator;

public class XyloView extends LinearLayout  {

	public XyloView(Context context)
	{
		super(context);
		init();
	}		

    public XyloView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    
    private void init()
    {
    }

	private boolean checkForTouch(XyloBar theBar, float touchX, float touchY)
	{
		// For example, a bar spanning x 100 to 160 accepts touches from x 95 to 165, with both
		// limits excluded.
		return (touchX > (theBar.getLeft() - 5.0f) && touchX < (theBar.getRight() + 5.0f) && touchY > (theBar.getTop() - 5.0f) && touchY < (theBar.getBottom() + 5.0f));		
	}

	private void updateButtonStates()
	{
		int numBars = getChildCount();
		for (int i = 0; i < numBars; i++)
		{
			// Every child must be a XyloBar, or this cast throws.
			XyloBar xyloBar =  (XyloBar) this.getChildAt(i);
			boolean beingTouched = false;

			Iterator<XyloTouchHandler.TouchPoint> itr = XyloTouchHandler.getInstance().getIterator();
			
			//look through the touching points and update bars as needed
			while (itr.hasNext())
			{
				XyloTouchHandler.TouchPoint point = itr.next();

				if (checkForTouch(xyloBar, point.getX(), point.getY()))
				{
					//one point touching this bar is enough
					beingTouched = true;					
				}
			}
			
			xyloBar.setBeingTouched(beingTouched);
		}		 
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent motionEvent)
	{
		XyloTouchHandler.getInstance().handleEvent(motionEvent);		
		updateButtonStates();
		// Returning true claims the gesture, so the later move and up events also arrive here.
		return true;
	}
}
