package com.alvezo.xylof;

import android.view.MotionEvent;

public class XyloTouchHandlerEclair extends XyloTouchHandler.HandlerInterface 
   {
	@Override
	public boolean handleEvent(MotionEvent event)
   		{
			//get number of pointers, capped at MAX_TOUCHPOINTS
			int pointerCount = event.getPointerCount() > MAX_TOUCHPOINTS ? MAX_TOUCHPOINTS : event.getPointerCount();
			for (int i = 0; i < pointerCount; i++)
			{
				// A down or up acts once, on the pointer that the action names; a move updates
				// pointer i on each pass.
				int action = event.getAction();
				
				//  index of the pointer the action refers to
				int actionIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
	
				int currentX = (int) event.getX(actionIndex); 
				int currentY = (int) event.getY(actionIndex);

				action = action & MotionEvent.ACTION_MASK; 
				
				switch(action) {    
	
		                case MotionEvent.ACTION_DOWN:    
		                case (MotionEvent.ACTION_POINTER_DOWN):
		                	mTouches.add(actionIndex, new XyloTouchHandler.TouchPoint(currentX, currentY));
		                    return true;
		
		                case MotionEvent.ACTION_UP:
		                case (MotionEvent.ACTION_POINTER_UP):
		                	// Removing by index keeps later points shifted down, matching how
		                	// MotionEvent renumbers pointers after one lifts.
		                	mTouches.remove(actionIndex);
		                    return true;

		                case MotionEvent.ACTION_CANCEL:
		                	mTouches.clear();
		                    return true;
		
		                default:
		                	//update the stored position of the pointer
		                	mTouches.get(i).setX((int) event.getX(i));
		                	mTouches.get(i).setY((int) event.getY(i));
		                    break;
				}
			}
			return true;
   		}
   }
