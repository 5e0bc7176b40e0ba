/*
 * Decodes an image file into a Bitmap, optionally shrinking it while decoding and rotating it
 * afterwards. Every read overload funnels into the four-argument form, which derives a sample size
 * from the requested bounds, decodes, and then passes the result to rotate.
 */
package org.melvolia.bbs.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import org.melvolia.bbs.util.internal.LoggerUtil;

public class BitmapUtil {
	private final static String __TAG__ = BitmapUtil.class.getSimpleName();
	/**
	 * Any size of zero or below, this value included, leaves that dimension unconstrained.
	 */
	public static int NO_SCALE_SIZE = -313;

	public static Bitmap read( String path ) {
		return read( path, NO_SCALE_SIZE, NO_SCALE_SIZE, 0f );
	}

	public static Bitmap read( String path, int width ) {
		return read( path, width, NO_SCALE_SIZE, 0f );
	}

	public static Bitmap read( String path, int width, int height ) {
		return read( path, width, height, 0f );
	}

	public static Bitmap read( String path, float degrees ) {
		return read( path, NO_SCALE_SIZE, NO_SCALE_SIZE, degrees );
	}

	public static Bitmap read( String path, int width, float degrees ) {
		return read( path, width, NO_SCALE_SIZE, degrees );
	}

	public static Bitmap read( String path, int width, int height, float degrees ) {
		final String __FUNCTION__ =
			( new String( "read" ) );

		LoggerUtil.in( __TAG__, __FUNCTION__,
			"path=" + path
			+ " size=(" + width + ")*(" + height + ")"
			+ " degrees=" + degrees
		);

		Bitmap rbmp = null;

		int w = 0;
		int h = 0;
		// Requested sizes describe the result after rotation, so for a 90 or 270 degree turn the
		// bounds are swapped before being compared with the unrotated file.
		if ( ( degrees == 90f ) || ( degrees == 270f ) ) {
			w = height;
			h = width;
		} else {
			w = width;
			h = height;
		}

		LoggerUtil.in( __TAG__, __FUNCTION__,
			"-> size=(" + w + ")*(" + h + ")"
		);

		Bitmap dbmp = null;
		if ( ( w <= 0 ) && ( h <= 0 ) ) {
			//デコードのみ
			dbmp = BitmapFactory.decodeFile( path );
		} else {
			BitmapFactory.Options bopt = new BitmapFactory.Options();
			// The first pass fills only outWidth and outHeight, without allocating pixels.
			bopt.inJustDecodeBounds = true;
			BitmapFactory.decodeFile( path, bopt );
			LoggerUtil.note( __TAG__, __FUNCTION__,
				"original bitmap=(" + bopt.outWidth + ")*(" + bopt.outHeight + ")"
			);
			int scale = 0;
			// Each ratio is integer-divided and then increased by one, and the larger ratio is
			// used. E.g. a 1000x600 file with bounds 300x300 gives 4 and 3, so scale 4 decodes to
			// about 250x150.
			if ( ( w > 0 ) && ( h > 0 ) ) {
				int scale_w = ( ( bopt.outWidth / w ) + 1 );
				int scale_h = ( ( bopt.outHeight / h ) + 1 );
				LoggerUtil.note( __TAG__, __FUNCTION__,
					"scale W=" + scale_w + " H=" + scale_h
				);
				if ( scale_w > scale_h ) {
					scale = scale_w;
				} else {
					scale = scale_h;
				}
			} else if ( w > 0 ) {
				scale = ( ( bopt.outWidth / w ) + 1 );
			} else {
				scale = ( ( bopt.outHeight / h ) + 1 );
			}
			LoggerUtil.note( __TAG__, __FUNCTION__,
				"scale=" + scale
			);
			bopt.inSampleSize = scale;
			bopt.inJustDecodeBounds = false;
			dbmp = BitmapFactory.decodeFile( path, bopt );
		}
		if ( dbmp != null ) {
			LoggerUtil.note( __TAG__, __FUNCTION__,
				"decoded bitmap=" + dbmp + "(" + dbmp.getWidth() + ")*(" + dbmp.getHeight() + ")"
			);

			rbmp = BitmapUtil.rotate( dbmp, degrees );
			if ( rbmp != null ) {
				LoggerUtil.note( __TAG__, __FUNCTION__,
					"rotated bitmap=" + rbmp + "(" + rbmp.getWidth() + ")*(" + rbmp.getHeight() + ")"
				);
			}
			// When rotation produced a new bitmap, the decoded one is released and a collection is
			// requested to free its memory sooner.
			if ( rbmp != dbmp ) {
				LoggerUtil.note( __TAG__, __FUNCTION__,
					"recycle decoded bitmap=" + dbmp + " (" + dbmp.getWidth() + ")*(" + dbmp.getHeight() + ")"
				);
				dbmp.recycle();

				System.gc();
			}
		}

		LoggerUtil.out( __TAG__, __FUNCTION__,
			"return bitmap=" + rbmp
		);

		return rbmp;
	}

	/**
	 * Returns the same bitmap for 0 degrees, otherwise a rotated copy, recycling the argument, so
	 * callers must not use the argument after a nonzero rotation.
	 */
	public static Bitmap rotate( Bitmap obmp, float degrees ) {
		Bitmap rbmp = null;

		if ( obmp == null ) {
			rbmp = null;
		} else if ( degrees == 0f ) {
			rbmp = obmp;
		} else {
			Matrix matrix = new Matrix();
			matrix.postRotate( degrees );
			rbmp = Bitmap.createBitmap( obmp, 0, 0, obmp.getWidth(), obmp.getHeight(), matrix, false );
			obmp.recycle();
		}

		return rbmp;
	}
}
