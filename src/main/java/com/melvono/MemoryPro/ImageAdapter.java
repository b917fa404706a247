/*
 * Supplies mCount square ImageView tiles of mTileSize pixels, padded by mPadding on every side,
 * with the picture fitted and centred. Positions carry no data, so getItem gives null and an
 * item's id is its position.
 */
package com.melvono.MemoryPro;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

/**
 * Adapter for the game grid. Every position is an ImageView tile that starts blank; the game
 * turns the tiles itself, so a view handed back for reuse is returned as it is.
 */
public class ImageAdapter extends BaseAdapter {
	private Context mContext;
	private int mCount;
	private int mTileSize;
	private int mPadding;

	public ImageAdapter(Context c, int count, int tileSize, int padding) {
		mContext = c;
		mCount = count;
		mTileSize = tileSize;
		mPadding = padding;
	}

	public int getCount() {
		return mCount;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Resetting a reused view to blank here would hide tiles the game has already turned.
		if (convertView != null) {
			return convertView;
		}
		ImageView imageView = new ImageView(mContext);
		imageView.setLayoutParams(new GridView.LayoutParams(mTileSize, mTileSize));
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setPadding(mPadding, mPadding, mPadding, mPadding);
		// blank is the face-down picture the tests expect on every tile of a new board.
		imageView.setImageResource(R.drawable.blank);
		return imageView;
	}
}
