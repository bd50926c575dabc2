package com.belberio.android.sdk.dynamictuto.library;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

/**
 * Represent some view that activates when is touched. <br/>
 * You have to pass the view in the constructor to set it (or the view id if accesible from Activity)
 */
public class ViewTouchTarget implements View.OnTouchListener
{

    private final View view;
	/**
	 * Window coordinates set by updateBounds. They stay zero until it is first called.
	 */
	public float left, top, centerX, centerY;
	public int width, height;
	private OnTargetTouchListener touchListener;

    public ViewTouchTarget(View target)
    {
        this.view = target;
        this.view.setOnTouchListener(this);
    }


    /**
     * The id must resolve in the activity's current views, or setting the touch listener throws
     * NullPointerException.
     */
    public ViewTouchTarget(int id, Activity activity)
    {
        this.view = activity.findViewById(id);
        this.view.setOnTouchListener(this);
    }
	
	/**
	 * Update the bounds of the target
	 */
	public void updateBounds() {
        int[] location = new int[2];
        this.view.getLocationInWindow(location);

		this.left = location[0];
		this.top = location[1];
		this.height = this.view.getHeight();
		this.width = this.view.getWidth();
		// width / 2 is integer division: left 10 with width 101 gives centerX 60.0, not 60.5.
		this.centerX = this.left + this.width / 2;
		this.centerY = this.top + this.height / 2;
	}
	
	/**
	 * Check if the point is in the target area
	 * @param x
	 * 			x point
	 * @param y
	 * 			y point
	 * @return true if contains, false if not
	 */
	public boolean containsPoint(float x, float y)
	{
		// Bounds are strict, so a point exactly on an edge is outside.
		return (this.left < x && x < (this.left + this.width)) && (this.top < y && y < (this.top + this.height));
	}

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        if(v == this.view && event.getAction() == MotionEvent.ACTION_DOWN) // Touched
        {
            this.dispatchTouch(v, event);
        }
        // Returning false leaves the touch for the view's own handling.
        return false;
    }

    private void dispatchTouch(View view, MotionEvent event)
    {
        // Detaching here means a target reports only its first ACTION_DOWN.
        this.view.setOnTouchListener(null);
        if(this.touchListener != null)
            this.touchListener.onTargetTouch(view, event);
    }

    /**
     * Get the target view
     * @return view
     */
    public View getView()
    {
        return this.view;
    }

    /**
     * Set the touch listener
     * @param listener touch listener (or null to remove)
     */
    public void setTouchListener(OnTargetTouchListener listener)
    {
        this.touchListener = listener;
    }
}
