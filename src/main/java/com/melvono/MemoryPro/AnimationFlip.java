/*
 * Gives a card flip without 3D. Each frame scales the tile horizontally about (mCenterX,
 * mCenterY), and the picture swaps on the first frame at or after the midpoint. mSwapped keeps
 * later frames from swapping it again.
 */
package com.melvono.MemoryPro;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;

/**
 * Turns a tile about its vertical axis through (centerX, centerY). Halfway, when the tile is
 * edge on, its picture is swapped: to imageRes going forward, back to blankRes when reverse.
 */
public class AnimationFlip extends Animation {
	private ImageView mImageView;
	private int mBlankRes;
	private int mImageRes;
	private float mCenterX;
	private float mCenterY;
	private boolean mReverse;
	private boolean mSwapped;

	public AnimationFlip(ImageView imageView, int blankRes, int imageRes, float centerX, float centerY, boolean reverse) {
		mImageView = imageView;
		mBlankRes = blankRes;
		mImageRes = imageRes;
		mCenterX = centerX;
		mCenterY = centerY;
		mReverse = reverse;
		setDuration(400);
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		if (interpolatedTime >= 0.5f && !mSwapped) {
			mSwapped = true;
			mImageView.setImageResource(mReverse ? mBlankRes : mImageRes);
		}
		// Seen from the front, a turn by angle a narrows the tile to cos(a) of its width.
		float width = (float) Math.abs(Math.cos(Math.PI * interpolatedTime));
		// At t = 0.25 the width is cos(π/4) ≈ 0.71. At 0.5 it is 0, so the swap happens unseen,
		// and by t = 1 the width is back to 1.
		t.getMatrix().setScale(width, 1, mCenterX, mCenterY);
	}
}
