/*
 * Keeps one static SoundPool and a map from the game's sound indexes to the pool's sample ids.
 * initSounds must run before addSound or playSound, which use the pool and map without checks.
 * Calling it again releases the old pool and drops every registered sound.
 */
package com.melvono.MemoryPro;

import android.content.Context;
import android.media.SoundPool;
import android.util.SparseIntArray;

/**
 * Plays the game's short sounds through one SoundPool. Sounds are registered under the game's
 * own indexes with addSound and played by index.
 */
public class SoundManager {
	private static SoundManager mInstance;
	static SoundPool mSoundPool;
	private static SparseIntArray mSoundPoolMap;
	private static Context mContext;

	private SoundManager() {
	}

	public static synchronized SoundManager getInstance() {
		if (mInstance == null) {
			mInstance = new SoundManager();
		}
		return mInstance;
	}

	public static void initSounds(Context context, int maxStreams) {
		if (mSoundPool != null) {
			mSoundPool.release();
		}
		mContext = context;
		mSoundPool = new SoundPool.Builder().setMaxStreams(maxStreams).build();
		mSoundPoolMap = new SparseIntArray();
	}

	public static void addSound(int index, int soundId) {
		mSoundPoolMap.put(index, mSoundPool.load(mContext, soundId, 1));
	}

	public static void playSound(int index, float speed) {
		// An index never added gives sample id 0 from SparseIntArray.get. Both volumes are 1,
		// priority 1, loop 0 (play once), and speed is the playback rate.
		mSoundPool.play(mSoundPoolMap.get(index), 1, 1, 1, 0, speed);
	}
}
