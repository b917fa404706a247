/*
 * Stand-in for the ad SDK's AdView, so that the game builds and runs without that SDK. It is a
 * plain empty view in the ad's place: no ads are requested or shown. It keeps the request
 * interval and keywords that it is given.
 */
package com.admob.android.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	private int requestInterval;
	private String keywords;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setRequestInterval(int requestInterval) {
		this.requestInterval = requestInterval;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}
}
