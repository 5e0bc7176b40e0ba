/*
 * An ImageView that owns its bitmap: loading a new image first frees and recycles the old one, and
 * hiding the view with GONE or calling destroy does the same. Images are decoded through
 * BitmapUtil, either at natural size or scaled to the view's layout size, optionally rotated by a
 * number of degrees. The overloads that take a width or height write it into the layout params
 * before loading, so the decode and the layout use the same size.
 */
package org.melvolia.bbs.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.melvolia.bbs.util.internal.LoggerUtil;

public class ImageViewEx extends ImageView {
    
	private final String	__TAG__ = ImageViewEx.class.getSimpleName();
	
	public ImageViewEx(Context context) {
		super(context);
	}

	public ImageViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ImageViewEx(Context context, AttributeSet attrs, int defstyle) {
		super(context, attrs, defstyle);
	}
	
	/**
	 * Frees the displayed bitmap; the view stays usable and can load another image later.
	 */
	public void destroy() {		
		freeImageBitmap();
	}
	
	@Override
	protected void finalize() {
		// Frees the bitmap when the view is garbage collected, in case destroy was never called.
		destroy();
		
		try {
			super.finalize();
		} catch (Throwable ex) {
			ex.printStackTrace();
		}
	}    

	@Override
	public void setVisibility (int visibility) {	
		super.setVisibility(visibility);
		
		// Only GONE releases the bitmap; INVISIBLE keeps it, and the image must be loaded again
		// after the view returns from GONE.
		if (visibility == View.GONE) {
			freeImageBitmap();
		}
	}
	
    /**
     * The bitmap is taken out of the view before it is recycled, so the view never draws a
     * recycled bitmap.
     */
    public void freeImageBitmap() {
    	final String functionName = new String("freeImageBitmap");
    	
    	// The drawable is cast straight to BitmapDrawable, so this expects the image to have been
    	// set as a bitmap.
    	BitmapDrawable bd = (BitmapDrawable)getDrawable();
    	Bitmap bmp = null;
    	
    	if (bd != null) {
    		bmp = bd.getBitmap();
    	}
    		
   		setImageBitmap(null);
    	setImageDrawable(null);
    		
    	if (bmp != null) {
    		LoggerUtil.note(__TAG__,functionName,"recycle bitmap="+bmp+" ("+ bmp.getWidth()+")*(" + bmp.getHeight() +")");

    		try {
    			bmp.recycle();
    		} catch (Exception ex) {
    			ex.printStackTrace();
        	}
    	}
    	
    	// Asks the runtime to collect garbage now that the bitmap is released.
    	System.gc();
    }

    public void readImageBitmap(String path) {
    	readImageBitmap(path, false, 0.0f);
    }
    public void readImageBitmap(String path, float degrees) {
    	readImageBitmap(path, false, degrees);
    }
    
    /**
     * Fixes the view's width and then loads scaled to it; the height stays as it is in the layout
     * params.
     */
    public void readImageBitmap(String path, int width) {
        ViewGroup.LayoutParams	lp = getLayoutParams();
        
        lp.width = width;
        
    	setLayoutParams(lp);
    	
    	readImageBitmap(path, true, 0.0f);
    }
    
    public void readImageBitmap(String path, int width, int height) {
        ViewGroup.LayoutParams	lp = getLayoutParams();
        
        lp.width = width;
        lp.height = height;
        
    	setLayoutParams(lp);
    	
    	readImageBitmap(path, true, 0.0f);
    }
    
    public void readImageBitmap(String path, int width, float degrees) {
        ViewGroup.LayoutParams	lp = getLayoutParams();
        
        lp.width = width;
        
    	setLayoutParams(lp);
    	
    	readImageBitmap(path, true, degrees);
    }
    
    public void readImageBitmap(String path, int width, int height, float degrees) {
        ViewGroup.LayoutParams	lp = getLayoutParams();
        
        lp.width = width;
        lp.height = height;
        
    	setLayoutParams(lp);
    	
    	readImageBitmap(path, true, degrees);
    }
    
    public void readImageBitmap(String path, boolean isMatchWidth) {
    	readImageBitmap(path, isMatchWidth, 0.0f);
    }
    
    public void readImageBitmap(String path, boolean isMatchWidth, float degrees) {
    	final String functionName = new String("readImageBitmap");
    	
    	LoggerUtil.in(__TAG__,functionName,"path="+path+" match width="+isMatchWidth+" degress="+degrees);
    	
    	Bitmap bmp;
    	
    	// The old bitmap is released before decoding so that two large images are not held at
    	// once.
    	freeImageBitmap();
    	
		if (isMatchWidth == false) {
        	bmp = BitmapUtil.read(path, degrees);
    	} else {    		
    		/* 指定された幅に読み込む */
          	ViewGroup.LayoutParams	lp = getLayoutParams();
        	
        	LoggerUtil.note(__TAG__,functionName,"view params=("+lp.width+")*("+lp.height+")");
        	
        	// A width of zero or less, such as MATCH_PARENT (-1) or WRAP_CONTENT (-2), is replaced
        	// by the parent's current size; with a parent 720 pixels wide, -1 becomes 720. The
        	// params object is changed in place without calling setLayoutParams.
        	if (lp.width <= 0) {
        		View parent = (View)getParent();
        		
        		lp.width = parent.getWidth();
        	}
        	
        	if (lp.height <= 0) {
        		View parent = (View)getParent();
        		
        		lp.height = parent.getHeight();
        	}
        	
	    	bmp = BitmapUtil.read(path,lp.width, lp.height,degrees);
	    }
    	
		// When BitmapUtil returns null, the view stays empty, because the old image has already
		// been freed.
		if (bmp != null) {
        	setImageBitmap(bmp);
        	// The file path becomes the content description, which also records which file is on
        	// show.
        	setContentDescription(path);
		}
    	
		LoggerUtil.out(__TAG__,functionName,"");
	}

}
