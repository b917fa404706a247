/*
 * Stand-in for the ad SDK's AdView, so that the game builds and runs without that SDK. It is a
 * plain empty view in the ad's place: no ads are requested or shown, so the request interval and
 * keywords that it is given are not used.
 */
package com.admob.android.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setRequestInterval(int requestInterval) {
	}

	public void setKeywords(String keywords) {
	}
}
