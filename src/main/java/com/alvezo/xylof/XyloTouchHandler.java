/*
 * Keeps a shared list of current touch points and routes each MotionEvent to one HandlerInterface
 * implementation, chosen once by SDK level. Callers reach it through getInstance and pass events
 * to handleEvent, which updates the list. They then read the points through getIterator.
 */
package com.alvezo.xylof;

import android.os.Build;
import android.view.MotionEvent;

import java.util.Iterator;
import java.util.LinkedList;

public class XyloTouchHandler 
   {
	/**
	 * A mutable position, so move handling can rewrite x and y in place and a finger keeps its
	 * slot in the list.
	 */
	public static class TouchPoint
		{
			private float mX;
			private float mY;
			
			public TouchPoint(float x, float y)
				{
				mX = x;
				mY = y;
				}
			
			public float getX()
				{
					return mX;
				}
			
			public float getY()
				{
					return mY;
				}
			
			public void setX(float x)
				{
					mX = x;
				}
			
			public void setY(float y)
				{
					mY = y;
				}
		}
	
  public abstract static class HandlerInterface
   	{
		static final int MAX_TOUCHPOINTS = 4;
		/**
		 * In the Eclair implementation, list position n holds pointer n, and at most
		 * MAX_TOUCHPOINTS pointers are processed per event.
		 */
		LinkedList<TouchPoint> mTouches = new LinkedList<TouchPoint>();
		public abstract boolean handleEvent(MotionEvent event);
		Iterator<TouchPoint> getIterator() { return mTouches.iterator(); }
   	}

   public static class XyloTouchHandlerHolder
	 {
	     /**
	      * The holder class is loaded on first getInstance call, which picks the handler by SDK
	      * level: below Eclair uses the single-touch variant.
	      */
	     public static final XyloTouchHandler INSTANCE = Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.ECLAIR ? new XyloTouchHandler(new XyloTouchHandlerPreEclair()) : new XyloTouchHandler(new XyloTouchHandlerEclair());
	 }	
   
	private HandlerInterface mInterface = null;   

	private XyloTouchHandler(HandlerInterface iface)
	{
		mInterface = iface;
	}

	public static XyloTouchHandler getInstance()
	{
		// The JVM initialises the holder class once, and thread-safely, so the SDK check and
		// construction happen exactly once.
		return XyloTouchHandlerHolder.INSTANCE;
	}	
	
	Iterator<TouchPoint> getIterator()
	{
		return mInterface.getIterator();
	}
	
	boolean handleEvent(MotionEvent event)
	{
		return mInterface.handleEvent(event);
	}	
}
