package com.melritix.trip.utils.manager;

import android.os.Environment;

public class SdcardManager {
	public static boolean isSDCardAvailable() {
		String MOUNTED = "mounted";
		String temp = Environment.getExternalStorageState();
		return temp.equals(MOUNTED);
	}
}
