/*
 * Runnable that starts an AnimationFlip on the grid cell at a given position, passing the cell's
 * centre, then clears that position's entry in the shared flipped array.
 */
package com.melvono.MemoryPro;

import android.widget.GridView;
import android.widget.ImageView;

public final class UnflipRunner implements Runnable 
{
private GridView gridView;
private int position;
private int resource;
/**
 * Caller's array reference, so clearing an entry is visible to the caller.
 */
private boolean [] flipped;

public UnflipRunner(GridView gv, int pos, int res, boolean [] flippedState) 
{
	this.gridView = gv;
	this.position = pos;
	this.resource = res;
	this.flipped = flippedState;
}

public void run() 
{
	// If no child exists at this index, getChildAt returns null and the catch swallows the
	// resulting exception.
	ImageView imageView = (ImageView) gridView.getChildAt(this.position);
	try
	{
		AnimationFlip rotation = new AnimationFlip(imageView, R.drawable.blank, this.resource, 
				imageView.getWidth()/2, imageView.getHeight()/2, true);
		imageView.startAnimation(rotation);
	}
	catch (Exception e)
	{
	}
	flipped[this.position] = false;
}
}
