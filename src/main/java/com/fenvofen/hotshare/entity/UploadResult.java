/*
 * Holds an upload's success flag and returned paths. toString prints the array's elements.
 */
package com.fenvofen.hotshare.entity;

import java.util.Arrays;

public class UploadResult {
	public boolean result;
	public String[] path;

	@Override
	public String toString() {
		return "UploadResult{" +
				"result=" + result +
				", path=" + Arrays.toString(path) +
				'}';
	}
}
