/*
 * True only when external storage is mounted writable; a read-only mount returns false.
 */
package com.melritix.trip.utils.manager;

import android.os.Environment;

public class SdcardManager {
	public static boolean isSDCardAvailable() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
}
