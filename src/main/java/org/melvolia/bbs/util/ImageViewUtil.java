/*
 * Static helpers that do the same freeing and loading as ImageViewEx on any ImageView. A null view
 * is ignored. In match-width mode the image is decoded to the view's width only, falling back to
 * the root view's width when no positive width is set.
 */
package org.melvolia.bbs.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.melvolia.bbs.util.internal.LoggerUtil;

public class ImageViewUtil {
	private static final String __TAG__ = ImageViewUtil.class.getSimpleName();
	
    public static void freeImageBitmap(ImageView iv) {
    	if (iv != null) {
	    	// Only a BitmapDrawable has a bitmap to recycle; any other drawable is just removed
	    	// from the view.
	    	BitmapDrawable bd = (iv.getDrawable() instanceof BitmapDrawable) ? (BitmapDrawable)iv.getDrawable() : null;
	    	Bitmap bmp;
	    	
	    	// Here the bitmap is recycled before it is detached, so both calls below must follow
	    	// at once in this method.
	    	if (bd != null && (bmp = bd.getBitmap()) != null) {
	    		bmp.recycle();
	    	}
	    	
    		iv.setImageBitmap(null);
	    	iv.setImageDrawable(null);
	    	
	    	System.gc();
    	}
    }

    public static void readImageBitmap(ImageView iv, String path) {
    	readImageBitmap(iv, path, false, 0.0f);
    }
    public static void readImageBitmap(ImageView iv, String path, float degrees) {
    	readImageBitmap(iv, path, false, degrees);
    }

    /**
     * Stores reqWidth in the layout params and then loads in match-width mode, which uses that
     * width.
     */
    public static void readImageBitmap(ImageView iv, String path, int reqWidth) {
    	if (iv != null) {
	        ViewGroup.LayoutParams	lp = iv.getLayoutParams();
	        
	        lp.width = reqWidth;
	        
	    	iv.setLayoutParams(lp);
	    	
	    	readImageBitmap(iv, path, true, 0.0f);
    	}
    }
    
    public static void readImageBitmap(ImageView iv, String path, int reqWidth, float degrees) {
    	if (iv != null) {
	        ViewGroup.LayoutParams	lp = iv.getLayoutParams();
	        
	        lp.width = reqWidth;
	        
	    	iv.setLayoutParams(lp);
	    	
	    	readImageBitmap(iv, path, true, degrees);
    	}
    }
    
    public static void readImageBitmap(ImageView iv, String path, boolean isMatchWidth) {
       	readImageBitmap(iv, path, isMatchWidth, 0.0f);
    }

    public static void readImageBitmap(ImageView iv, String path, boolean isMatchWidth, float degrees) {
    	final String functionName = new String("readImageBitmap");
    	Bitmap bmp;
    	
    	LoggerUtil.in(__TAG__,functionName,"path="+path+" match width="+isMatchWidth);
    	
    	if (iv != null) {
	    	freeImageBitmap(iv);
	        
	    	if (isMatchWidth == false) {
	        	bmp = BitmapUtil.read(path,degrees);
	    	} else {    		
	    		/* 指定された幅に読み込む */
	          	ViewGroup.LayoutParams	lp = iv.getLayoutParams();
	        	
	        	LoggerUtil.note(__TAG__,functionName,"view params=("+lp.width+")*("+lp.height+")");
	        	
	        	// A width of zero or less, such as MATCH_PARENT, is replaced by the width of the
	        	// whole window's root view, not the parent's. The height is ignored.
	        	lp.width = (lp.width > 0) ? lp.width : iv.getRootView().getWidth();
	        	
		    	// Only the width is passed, so the height follows from the image's own shape.
		    	bmp = BitmapUtil.read(path,lp.width, degrees);
		    }
	        
			if (bmp != null) {
	        	iv.setImageBitmap(bmp);
	        	iv.setContentDescription(path);
			}
			LoggerUtil.out(__TAG__,functionName,"");
    	}
    }
}
