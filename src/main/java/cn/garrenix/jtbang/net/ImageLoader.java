/*
 * Fetches images over HTTP and decodes them into Bitmaps, keeping a file copy in the app's
 * external cache directory when external storage is mounted. loadBitmap downloads to the cache
 * file only when the file is missing or empty or caching is switched off, then decodes from that
 * file. Without a cache directory it decodes straight from the network stream. Failures are
 * printed and give a null Bitmap rather than an exception.
 */
package cn.garrenix.jtbang.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.HttpResponse;

public class ImageLoader {
	
	private File cacheDir;  
	/**
	 * When false, each loadBitmap downloads again and overwrites the cached file, though the image
	 * is still read back from that file.
	 */
	private boolean cacheEnabled = true;
    /**
     * cacheDir stays null when storage is not mounted at construction, and getExternalCacheDir can
     * itself return null; either way every load goes to the network.
     */
    public ImageLoader(Context context){
    	if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
    		cacheDir = context.getExternalCacheDir();
    	}
    }
    
    /**
     * Returns null if the request throws or the status is not 200 (an error page is no image).
     * Otherwise it returns the body stream.
     */
    public static InputStream openStream (String url) {
        InputStream is = null;
        try {
        	HttpResponse response = HttpUtils.executeGet(url);
        	if (response.getStatusLine().getStatusCode() == 200) {
        		is = response.getEntity().getContent();
        	}
		} catch (Exception e) {
			e.printStackTrace();
		}
        return is;
    }
    
	public Bitmap loadBitmap(String url) {

		Bitmap bitmap = null;
		try {
			if (cacheDir != null) {
				String cacheFileName = CacheKeyUtils.toCacheKey(url);
				File cacheFile = new File(cacheDir, cacheFileName);
				boolean exists = cacheFile.exists();
				// An empty file counts as missing, so a zero-length leftover is fetched again.
				if (!exists || cacheFile.length() == 0 || !cacheEnabled) {
					InputStream is = openStream (url);
					// If the download fails, an existing file is still decoded below; with no
					// file, FileInputStream throws and the catch returns null.
					if (is != null) {
						// FileOutputStream truncates an existing file, so a forced refresh
						// overwrites the old copy.
						OutputStream os = new FileOutputStream(cacheFile);
						boolean complete = false;
						try {
							int size = 0;
							byte[] buf = new byte[1024];
							while ((size = is.read(buf)) != -1) {
								os.write(buf, 0, size);
							}
							complete = true;
						} finally {
							os.close();
							is.close();
							// A download cut off part-way is not kept as the cached image.
							if (!complete) {
								cacheFile.delete();
							}
						}
					}
				}
				try (InputStream cached = new FileInputStream(cacheFile)) {
					// decodeStream returns null for bytes it cannot decode, so a cached non-image
					// file yields null.
					bitmap = BitmapFactory.decodeStream(cached);
				}
			} else {
				InputStream is = openStream (url);
				if (is != null) {
					bitmap = BitmapFactory.decodeStream(is);
					is.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	
	public void setCacheEnabled(boolean cacheEnabled) {
		this.cacheEnabled = cacheEnabled;
	}
    
}
