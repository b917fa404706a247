/*
 * Shakes a tile for 300 ms by rotating it about the given centre.
 */
package com.melvono.MemoryPro;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;

/**
 * Rocks a tile about its centre twice and leaves it where it began.
 */
public class AnimationJiggle extends Animation {
	private float mCenterX;
	private float mCenterY;

	public AnimationJiggle(ImageView imageView, float centerX, float centerY) {
		mCenterX = centerX;
		mCenterY = centerY;
		setDuration(300);
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// sin(4πt) makes two full swings over t = 0..1 and is 0 at both ends; at t = 0.125 the
		// tile leans the full 10 degrees.
		float degrees = (float) (10 * Math.sin(4 * Math.PI * interpolatedTime));
		t.getMatrix().setRotate(degrees, mCenterX, mCenterY);
	}
}
