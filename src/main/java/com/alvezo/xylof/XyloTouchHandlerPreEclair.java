package com.alvezo.xylof;

import android.view.MotionEvent;

/**
 * Single touch for SDK levels below 5, where a MotionEvent carries one pointer and no pointer
 * index.
 */
public class XyloTouchHandlerPreEclair extends XyloTouchHandler.HandlerInterface
   {
	@Override
	public boolean handleEvent(MotionEvent event)
   		{
			// With one pointer the action carries no pointer index, so it matches the constants as
			// is.
			switch(event.getAction()) {

				case MotionEvent.ACTION_DOWN:
					mTouches.add(new XyloTouchHandler.TouchPoint(event.getX(), event.getY()));
					break;

				case MotionEvent.ACTION_UP:
				// Up and cancel both drop the one stored point, so no touch stays held.
				case MotionEvent.ACTION_CANCEL:
					mTouches.remove();
					break;

				default:
					//update the stored position of the pointer
					mTouches.getFirst().setX(event.getX());
					mTouches.getFirst().setY(event.getY());
					break;
			}
			return true;
   		}
   }
