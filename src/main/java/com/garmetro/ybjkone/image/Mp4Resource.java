/*
 * Maps a video file name to one of the app's raw resources and builds an android.resource URI for
 * it. getMp4Resource normalizes the name and looks it up in two parallel arrays; getUri wraps the
 * id, and only works after setContext has supplied a Context.
 */
package com.garmetro.ybjkone.image;

import android.content.Context;
import android.net.Uri;

import com.garmetro.ybjkone.R;

public class Mp4Resource {

	/**
	 * Stays null until setContext is called, and getUri needs it to read the package name.
	 */
	Context context = null;
	
	/**
	 * Parallel to mp4String: entry i here is the raw id for name i there, so both arrays must be
	 * reordered or extended together.
	 */
	int[] resources = { R.raw.dh1, R.raw.dh2, R.raw.dh3_3_1_3, R.raw.dh3_3_1_7, R.raw.dh3_3_1_8, R.raw.dh3_3_2_16,
			R.raw.dh3_3_2_4, R.raw.dh3_4_1_11, R.raw.dh3_4_1_13, R.raw.dh3_4_1_14, R.raw.dh3_4_1_4, R.raw.dh3_4_1_8,
			R.raw.dh3_4_1_9, R.raw.dh3_4_2_11, R.raw.dh3, R.raw.dh4_1_2_5, R.raw.dh4_1_2_8, R.raw.dh4_2_2_2, R.raw.dh4,
			R.raw.dh5, R.raw.dh6, R.raw.dh7, R.raw.dh8,

			R.raw.kms_1, R.raw.kms_2, R.raw.kms_3, R.raw.kms_3_3_1_3, R.raw.kms_3_3_1_7, R.raw.kms_3_3_1_8,
			R.raw.kms_3_3_2_4, R.raw.kms_3_3_2_16, R.raw.kms_3_4_1_4, R.raw.kms_3_4_1_8, R.raw.kms_3_4_1_9,
			R.raw.kms_3_4_1_11, R.raw.kms_3_4_1_13, R.raw.kms_3_4_1_14, R.raw.kms_3_4_2_11, R.raw.kms_4,
			R.raw.kms_4_1_2_5, R.raw.kms_4_1_2_8, R.raw.kms_4_2_2_2, R.raw.kms_5, R.raw.kms_6, R.raw.kms_7,
			R.raw.kms_8 };

	String[] mp4String = { "dh1", "dh2", "dh3_3_1_3", "dh3_3_1_7", "dh3_3_1_8", "dh3_3_2_16", "dh3_3_2_4", "dh3_4_1_11",
			"dh3_4_1_13", "dh3_4_1_14", "dh3_4_1_4", "dh3_4_1_8", "dh3_4_1_9", "dh3_4_2_11", "dh3", "dh4_1_2_5",
			"dh4_1_2_8", "dh4_2_2_2", "dh4", "dh5", "dh6", "dh7", "dh8",

			"kms_1", "kms_2", "kms_3", "kms_3_3_1_3", "kms_3_3_1_7", "kms_3_3_1_8", "kms_3_3_2_4", "kms_3_3_2_16",
			"kms_3_4_1_4", "kms_3_4_1_8", "kms_3_4_1_9", "kms_3_4_1_11", "kms_3_4_1_13", "kms_3_4_1_14",
			"kms_3_4_2_11", "kms_4", "kms_4_1_2_5", "kms_4_1_2_8", "kms_4_2_2_2", "kms_5", "kms_6", "kms_7", "kms_8", };

	/**
	 * Returns 0 when no name matches; the path must be non-null.
	 */
	public int getMp4Resource(String localFilePath) {
		int resource = 0;
		localFilePath = localFilePath.replace(".flv", "");
		localFilePath = localFilePath.replace(".mp4", "");
		// Example: "dh3.3.1.3.mp4" loses ".mp4" and then has its dots replaced, giving
		// "dh3_3_1_3", which is index 2 and so R.raw.dh3_3_1_3.
		localFilePath = localFilePath.replace(".", "_");

		for (int i = 0; i < mp4String.length; i++) {
			if (mp4String[i].equals(localFilePath)) {
				resource = resources[i];
				break;
			}
		}
		return resource;
	}

	public Uri getUri(String localFilePath) {
		Uri result = null;
		int resource = getMp4Resource(localFilePath);
		// Generated resource ids are positive, so 0 from a failed lookup yields a null Uri.
		if (resource > 0) {
			result = Uri.parse("android.resource://" + context.getPackageName() + "/" + resource);
		}
		return result;
	}

	public void setContext(Context context) {
		this.context = context;
	}
}
