/*
 * Overwrites a fixed set of EXIF tags in an image file with the string "0" and writes them back to
 * the file. The tags cover capture time, camera make and model, GPS position and time, and
 * exposure details.
 */
package com.fenvofen.photopicker.utils;

import android.media.ExifInterface;

import java.io.IOException;

public class ExifUtils {

	/**
	 * filepath must name an image that ExifInterface can open and rewrite. An IOException from
	 * opening or saving is rethrown wrapped, so callers get an unchecked RuntimeException.
	 */
	public static void clearSensitiveInfo(String filepath){
		ExifInterface exif;
		try {
			exif = new ExifInterface(filepath);

			// Each tag is given the string "0" rather than being removed.
			exif.setAttribute(ExifInterface.TAG_DATETIME, "0");
			exif.setAttribute(ExifInterface.TAG_MAKE, "0");
			exif.setAttribute(ExifInterface.TAG_MODEL, "0");
			exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, "0");
			exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, "0");
			exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, "0");
			exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, "0");
			exif.setAttribute(ExifInterface.TAG_F_NUMBER, "0");
			exif.setAttribute(ExifInterface.TAG_ISO_SPEED_RATINGS, "0");
			exif.setAttribute(ExifInterface.TAG_SUBSEC_TIME, "0");
			exif.setAttribute(ExifInterface.TAG_SUBSEC_TIME_ORIGINAL, "0");
			exif.setAttribute(ExifInterface.TAG_SUBSEC_TIME_DIGITIZED, "0");
			exif.setAttribute(ExifInterface.TAG_GPS_ALTITUDE, "0");
			exif.setAttribute(ExifInterface.TAG_GPS_ALTITUDE_REF, "0");
			exif.setAttribute(ExifInterface.TAG_GPS_TIMESTAMP, "0");
			exif.setAttribute(ExifInterface.TAG_GPS_DATESTAMP, "0");
			exif.setAttribute(ExifInterface.TAG_WHITE_BALANCE, "0");
			exif.setAttribute(ExifInterface.TAG_FOCAL_LENGTH, "0");
			exif.setAttribute(ExifInterface.TAG_GPS_PROCESSING_METHOD, "0");

			// The changes reach the file only here; before this call the setAttribute changes
			// exist only in the ExifInterface object.
			exif.saveAttributes();



		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
