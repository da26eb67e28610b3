/*
 * Puts images into ImageViews from two in-memory bitmap caches, a disk cache (CacheStore) and the
 * network. The display methods look in memory while holding that cache's lock, then set the bitmap
 * or pass it to an ImageCallbak, usually only if the view's tag still equals the URL. On a miss
 * they queue a PhotoToLoad on the shared PhotoQueue, show a placeholder picked by cache type, and
 * start loader threads up to a limit of three. fetchBitmap decodes from disk and falls back to
 * downloading into CacheStore. pendingRequests links recyclable bitmaps to the item ids that use
 * them, and clearCache recycles a bitmap once no id is left.
 */
package com.eldatro.gamecenter.imagecache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.widget.ImageView;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.cache.CacheStore;
import com.eldatro.gamecenter.model.User;
import com.eldatro.gamecenter.util.BitmapUtil;
import com.eldatro.gamecenter.util.StringUtil;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * This class automatically download images from web/cache to view, the
 * following is main function that it can handle: 1. save images to cache
 * directory 2. fetch image from web, and will be auto saved to cache directory
 * 3. auto fit the best suitable image size
 * */

public class ImageLoader {

	/**
	 * Cache types pick the memory cache and the placeholder. IMAGE_NEED_RECYCLE and POKER_IMAGE go
	 * through pendingRequests, ROUND_CORNAL_IMAGE_KEEP_MEMORY also uses roundedImageCache, and the
	 * rest use cacheSmallImages directly.
	 */
	public static final int IMAGE_KEEP_MEMORY = 0;
	public static final int IMAGE_NEED_RECYCLE = 1;
	public static final int ROUND_CORNAL_IMAGE_KEEP_MEMORY = 2;
	public static final int USER_PROFILE = 5;
	public static final int USER_PROFILE_TINY = 6;
	public static final int POKER_IMAGE = 7;
	public static final int NO_DEFAULT_IMAGE = 8;

	/**
	 * View tag key under which callers store an Integer item id; queueOrShowPending records it and
	 * clearCache matches against it.
	 */
	public static final int CONTEXTID = R.id.item_idx;
	/**
	 * Orientation modes for decodeLocalFile: SCREEN_VERICAL turns wide images upright,
	 * SCREEN_HORIZONAL turns tall images sideways, and SCREEN_ORIGNAL never rotates.
	 */
	public static final int SCREEN_HORIZONAL = 1;
	public static final int SCREEN_VERICAL = 0;
	public static final int SCREEN_ORIGNAL = 2;


	/**
	 * Shared cache for plain bitmaps, 2 * 1024 * 1024 = 2097152 bytes. Every access in this class
	 * synchronizes on the cache object itself, and outside callers should do the same.
	 */
	public static final BitmapLruCache cacheSmallImages = new BitmapLruCache(2*1024 * 1024);
	/**
	 * Holds rounded-corner copies made from cacheSmallImages hits, in 1048576 bytes.
	 */
	static final BitmapLruCache roundedImageCache = new BitmapLruCache(1024 * 1024);

	private static ImageLoader instance = new ImageLoader();

	public static ImageCallbak DefaultImageCallBack = new ImageViewSetter();

	/**
	 * Bitmap and item-id list per URL for recyclable images; every access synchronizes on this
	 * map.
	 */
	final HashMap<String, CacheEntry> pendingRequests = new HashMap<String, CacheEntry>();

	final int loadingImageRes = 2130838059;


	final int defaultImageRes = 2130837790;

	final int userProfileImageRes = 2130838435;
	
	/**
	 * Same drawable as userProfileImageRes, so both profile types show the same placeholder.
	 */
	final int userProfileTinyImageRes = 2130838435;
	
	final int pokerImageRes = 2130838225;

	/**
	 * Created by the first enqueuePhoto call and reused after that.
	 */
	PhotoQueue photoQueue = null;

	/**
	 * Count of loader threads started and not yet counted down; read and changed only while
	 * holding this loader's lock.
	 */
	private int loaderThreadCount = 0;

	private ImageLoader() {

	}
	public static ImageLoader getInstance() {
		return instance;
	}

	

	private boolean canSpawnLoaderThread() {
		synchronized (this) {
			return loaderThreadCount < 3;
		}
	}

	/**
	 * Moves the thread count up or down by one, under the same lock canSpawnLoaderThread reads.
	 */
	void adjustLoaderThreadCount(boolean increase) {
		synchronized (this) {
			if (!increase) {
				loaderThreadCount--;
			} else {
				loaderThreadCount++;
			}
		}
	}

	/**
	 * Looks only in memory and never queues a load. It returns true for a live cached bitmap even
	 * when the view's tag no longer matches and nothing is drawn. On a miss it shows the
	 * IMAGE_KEEP_MEMORY placeholder and returns false.
	 */
	public boolean displayGameImageWithLocal(String url, ImageView imageView, ImageCallbak cb)
	{
		if(!StringUtil.isEmptyOrNull(url)) {			
			synchronized (ImageLoader.cacheSmallImages) {
				Bitmap smallBitmap = ImageLoader.cacheSmallImages.get(url);
				if(smallBitmap != null && smallBitmap.isRecycled() == false) {
					// A reused list view may have been rebound to another URL, so the bitmap is
					// drawn only if the tag, read as a String, still equals url.
					if(imageView != null && imageView.getTag() != null && ((String) imageView.getTag()).equals(url)) {
						if(cb == null) {
							imageView.setImageBitmap(smallBitmap);
						} else {
							notifyCallback(imageView, cb, smallBitmap);
						}
					}
					return true;
				}
			}
		}
		showPlaceholder(IMAGE_KEEP_MEMORY, imageView);
		
		return false;
	}
	/**
	 * notify the ImageCallback
	 */
	private void notifyCallback(ImageView imageView, ImageCallbak cb,
			Bitmap smallBitmap) {
		// A null callback or null bitmap is skipped without a call.
		if (cb != null && smallBitmap != null) {
			cb.setResource(imageView, smallBitmap);
		}
	}

	public void displayImage(int imageCacheType, String url, ImageView imageView, int screenType) {
		displayImage(imageCacheType, url, imageView, screenType, null);
	}
	/**
	 * show the image from the memory cache if it is there, otherwise queue it
	 * to be loaded from the local cache or the web
	 * 
	 * @param imageCacheType
	 *            how the image is cached and which placeholder is shown
	 */
	public void displayImage(int imageCacheType, String url,
			ImageView imageView, int screenType, ImageCallbak cb) {
		if (imageView == null)
			return;
		
		// An empty URL only shows the type's placeholder, if it has one; NO_DEFAULT_IMAGE gives
		// -1, so the view is left as it is, and nothing is queued.
		if(StringUtil.isEmptyOrNull(url)) {
			if(getPlaceholderRes(imageCacheType) > 0) {
				imageView.setImageResource(getPlaceholderRes(imageCacheType));
			}
			
			return;
		}

		// Recyclable types go through pendingRequests so a bitmap several items share can be
		// recycled later; every other type uses the memory caches.
		if(imageCacheType == IMAGE_NEED_RECYCLE || imageCacheType == POKER_IMAGE) {
			queueOrShowPending(imageCacheType,url,imageView,screenType,cb);
		} else {
			loadFromCacheOrQueue(imageCacheType,screenType,url,imageView,cb);				
		}
	}


	/**
	 * Prefetches into memory without a view: a hit does nothing more, and a miss queues an
	 * unrotated load.
	 */
	public void downloadSmallIcon(String url) {
		if(!StringUtil.isEmptyOrNull(url)) {
			loadFromCacheOrQueue(IMAGE_KEEP_MEMORY, SCREEN_ORIGNAL, url, null, null);
		}
	}
	
	public void downloadScreenshot(String url,ImageView imageView,ImageCallbak cb) {
		displayImage(IMAGE_KEEP_MEMORY, url, imageView, SCREEN_ORIGNAL,cb);
	}
	
	/**
	 * Needs a non-null view whose CONTEXTID tag is an Integer, because it reads that tag before
	 * any null check. If the URL is already pending with a live bitmap, the item id is added and
	 * the bitmap is shown without a new load. If the bitmap is missing or recycled, the entry is
	 * dropped and a load is queued. The load is always queued as IMAGE_NEED_RECYCLE, while the
	 * placeholder uses the caller's type; POKER_IMAGE, for example, loads as IMAGE_NEED_RECYCLE
	 * but shows pokerImageRes.
	 */
	private void queueOrShowPending(int imageCacheType,String url,ImageView imageView,int screenType,
			ImageCallbak cb)
	{
		synchronized (pendingRequests) {
			if(pendingRequests.containsKey(url)) {
				CacheEntry pr = pendingRequests.get(url);
				Bitmap tmp = pr.bitmap;
				pr.ids.add(((Integer) imageView.getTag(ImageLoader.CONTEXTID)));
				if(tmp != null && tmp.isRecycled() == false ) {
					if(cb == null) {
						if(imageView != null) {
							imageView.setImageBitmap(tmp);
						}
					} else {
						// Both branches end in cb.setResource with tmp, so a callback gets the
						// bitmap whether or not the tag still matches.
						if(imageView != null && imageView.getTag() != null && ((String) imageView.getTag()).equals(url)) {
							notifyCallback(imageView, cb, tmp);
						} else if(cb != null) {
							cb.setResource(imageView, tmp);
						}
					}
					return;
				} else {
					
					pendingRequests.remove(url);
				}
			} else {
				CacheEntry pr = new CacheEntry(this);
				pr.ids.add((Integer) imageView.getTag(ImageLoader.CONTEXTID));
				pendingRequests.put(url, pr);
			}
		}

		enqueuePhoto(url, imageView, ImageLoader.IMAGE_NEED_RECYCLE,
				screenType, cb);
		if ( imageView != null) {
			showPlaceholder(imageCacheType,imageView);
		}
	}
	
	private void showPlaceholder(int imageCacheType,ImageView imageView)
	{
		int res = getPlaceholderRes(imageCacheType);
		
		if(res > 0) {
			imageView.setImageResource(res);
		}
	}
	
	/**
	 * Maps a cache type to a drawable id. NO_DEFAULT_IMAGE maps to -1, which callers treat as no
	 * placeholder, and a type not listed is returned unchanged.
	 */
	private int getPlaceholderRes(int imageCacheType) {
		int defaultRes = imageCacheType;
		
		switch (imageCacheType) {
		case IMAGE_KEEP_MEMORY:
			defaultRes = defaultImageRes;
			break;
		case IMAGE_NEED_RECYCLE:
			defaultRes = 2130838092;
			break;
		case ROUND_CORNAL_IMAGE_KEEP_MEMORY:
			defaultRes = defaultImageRes;
			break;
		case POKER_IMAGE:
			defaultRes = pokerImageRes;
			break;
		case NO_DEFAULT_IMAGE:
			defaultRes = -1;
			break;
		
		case USER_PROFILE:
			defaultRes = userProfileImageRes;
			break;
		case USER_PROFILE_TINY:
			defaultRes = userProfileTinyImageRes;
			break;
		default:
			break;
		}
		
		return defaultRes;
	}

	/**
	 * Checks roundedImageCache first, only for the rounded type, then cacheSmallImages. A plain
	 * hit for the rounded type builds a rounded copy and stores it, so the next call finds it in
	 * the first check. A recycled entry is removed on the way so it is not returned again.
	 */
	private void loadFromCacheOrQueue(int imageCacheType,int screenType, String url,
			ImageView imageView, ImageCallbak cb) {
		try {
			if (imageCacheType == ImageLoader.ROUND_CORNAL_IMAGE_KEEP_MEMORY) {
				synchronized (roundedImageCache) {
					Bitmap tmp1 = roundedImageCache.get(url);
					if (tmp1 != null && tmp1.isRecycled() == false) {
						if(cb == null) {
							if (imageView != null) {
								imageView.setImageBitmap(tmp1);
							} 
						} else {
							if (imageView.getTag() != null && ((String) imageView.getTag()).equals(url)) {
								notifyCallback(imageView, cb, tmp1);
							} else if(cb != null){
								cb.setResource(imageView, tmp1);
							}
						}

						return;
					} else {
						roundedImageCache.remove(url);
					}
				}
			}

			synchronized (cacheSmallImages) {
				Bitmap smallBitmap = cacheSmallImages.get(url);
				if (smallBitmap != null && smallBitmap.isRecycled() == false) {
					if (imageCacheType == ImageLoader.ROUND_CORNAL_IMAGE_KEEP_MEMORY) {
						smallBitmap = BitmapUtil.getRoundedCornerBitmap(smallBitmap);
						
						// Here the locks nest as cacheSmallImages, then roundedImageCache; any
						// other code that holds both should take them in that order.
						synchronized (roundedImageCache) {
							roundedImageCache.put(url, smallBitmap);
						}
					}
					
					// With no callback, a view whose tag no longer matches is left alone. With a
					// callback, the bitmap is delivered on both paths.
					if (imageView != null && imageView.getTag() != null && ((String) imageView.getTag()).equals(url)) {
						if(cb == null) {
							imageView.setImageBitmap(smallBitmap);
						} else {
							notifyCallback(imageView, cb, smallBitmap);
						}
					} else if(cb != null){
						cb.setResource(imageView, smallBitmap);
					}
					
					return;
				} else {
					cacheSmallImages.remove(url);
				}
			}

			// On a miss the load is queued first, and the placeholder then shows until the loaded
			// bitmap replaces it.
			enqueuePhoto(url, imageView, imageCacheType, screenType, cb);

			if ( imageView != null && getPlaceholderRes(imageCacheType) > 0) {
				imageView.setImageResource(getPlaceholderRes(imageCacheType));
			}
		} catch (java.lang.OutOfMemoryError e) {
			Runtime.getRuntime().gc();
			Runtime.getRuntime().runFinalization();
			Runtime.getRuntime().gc();
		}
	}

	
	public void displayAvatar(ImageView imageView, User user) {
		displayAvatar(imageView, user, null);
	}

	/**
	 * A null user clears the tag, so no URL check in this class matches the view afterwards, and
	 * shows the profile placeholder.
	 */
	public void displayAvatar(ImageView imageView, User user, ImageCallbak cb) {
		if(user == null) {
			imageView.setTag(null);
			imageView.setImageResource(userProfileImageRes);
		} else {
			int resId = userProfileImageRes;
			if(user.isMan()) {
			}
			
			String profileUrl = user.getAvatarSmall();
			
			displayAvatar(imageView, profileUrl, resId, cb);
		}
	}
	
	/**
	 * The tag is set to the URL first, so the tag check below always holds at that point. A hit
	 * returns before the placeholder is set. A miss queues a USER_PROFILE load and then shows
	 * placeholderRes, and so does an empty URL.
	 */
	public void displayAvatar(ImageView imageView, String profileUrl,int placeholderRes, ImageCallbak cb) {
		if (imageView == null) {
			throw new IllegalArgumentException("imageView can't be null!");
		}

		if (!TextUtils.isEmpty(profileUrl)) {
			imageView.setTag(profileUrl);
			synchronized (ImageLoader.cacheSmallImages) {
				Bitmap smallBitmap = ImageLoader.cacheSmallImages.get(profileUrl);
				if (smallBitmap != null && smallBitmap.isRecycled() == false) {
					if (cb == null) {
						imageView.setImageBitmap(smallBitmap);
					} else if (imageView.getTag() != null && ((String) imageView.getTag()).equals(profileUrl)) {
						notifyCallback(imageView, cb, smallBitmap);
					}
					return;
				} else {
					ImageLoader.cacheSmallImages.remove(profileUrl);
				}
			}
			enqueuePhoto(profileUrl, imageView, USER_PROFILE, SCREEN_ORIGNAL, cb);
		}

		imageView.setImageResource(placeholderRes);
	}

	/**
	 * The first call creates the queue, since nothing can be queued yet. Later calls ask the queue
	 * to cancel any load tied to this view, so a reused view waits only for its newest URL. notify
	 * wakes one thread waiting on the queue's monitor. At most one new thread starts per call, at
	 * priority 4, one below Thread.NORM_PRIORITY, and only while fewer than three are counted.
	 */
	private void enqueuePhoto(String url, ImageView imageView,int imageCacheType, int screenType, ImageCallbak cb) {
		if (photoQueue == null) {
			photoQueue = new PhotoQueue(this);
		} else if (imageView != null) {
			photoQueue.cancelLoad(imageView);
		}
		
		PhotoToLoad p = new PhotoToLoad(url, imageView, imageCacheType,screenType, cb);
		synchronized (photoQueue.queue) {
			photoQueue.queue.offer(p);
			photoQueue.queue.notify();
		}

		// start thread
		if (canSpawnLoaderThread()) {
			Thread photoLoader = new ImageLoaderThread(this);
			photoLoader.setPriority(4);
			photoLoader.start();

			adjustLoaderThreadCount(true);
		}
	}

	/**
	 * The disk cache comes first. On a miss it opens the URL with a 10 s connect timeout and a 20
	 * s read timeout, gives the stream to CacheStore under the URL key, and decodes again from
	 * disk, so downloads get the same sampling and rotation. Any exception during the download
	 * returns null.
	 */
	Bitmap fetchBitmap( String url, int scaleToType) {

		InputStream is = null;
		OutputStream os = null;
		Bitmap localbm = null;

		localbm = decodeLocalFile(url, scaleToType);

		try {

			if (localbm != null) {
				return localbm;
			}

			URL imageUrl = new URL(url);
			URLConnection conn = imageUrl.openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			is = conn.getInputStream();

			CacheStore.getInstance().put(url, is);		
			localbm = decodeLocalFile(url, scaleToType);

		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return localbm;
	}


	/**
	 * Decodes in two passes. The first reads only the bounds, so decodeStream returns null. The
	 * second decodes with the chosen sample size from a newly opened stream, because the first
	 * pass used up the old one. A missing cache entry returns null, and the cast expects
	 * CacheStore to return a FileInputStream.
	 */
	private Bitmap decodeLocalFile(String url, int scaleType) {
		FileInputStream fis = null;
		Bitmap localbm = null;
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			fis = (FileInputStream) CacheStore.getInstance().getReadStream(url);
			if (fis == null)
				return null;
			Bitmap bm = BitmapFactory.decodeStream(fis, null, opts);
			fis.close();
			int dstWidth = opts.outWidth;
			int dstHeight = opts.outHeight;
			int inSampleSize = 1;
			// Halves while both halves stay at least 270. E.g. 1080x1920 gives 540x960, then
			// 270x480, and stops with inSampleSize 4.
			while (dstWidth / 2 >= 270 && dstHeight / 2 >= 270) {
				dstWidth /= 2;
				dstHeight /= 2;
				inSampleSize *= 2;
			}
			BitmapFactory.Options newOpts = new BitmapFactory.Options();
			newOpts.inSampleSize = inSampleSize;
			fis = (FileInputStream) CacheStore.getInstance().getReadStream(url);
			
			bm = BitmapFactory.decodeStream(fis, null, newOpts);

			// dstWidth and dstHeight approximate the decoded size. With SCREEN_VERICAL, a
			// 1920x1080 image samples down to 480x270, and since 480 > 270 * 1.2 = 324 it is
			// rotated 90 degrees counterclockwise.
			if (scaleType == SCREEN_VERICAL) {
				if (dstWidth > dstHeight * 1.2 && bm != null) {

					Matrix matrix = new Matrix();
					matrix.postRotate(-90);

					bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
				}

			} else if (scaleType == SCREEN_HORIZONAL) {

				if (dstHeight > dstWidth * 1.2 && bm != null) {

					Matrix matrix = new Matrix();
					matrix.postRotate(-90);

					bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
				}
			}

			localbm = bm;

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}catch (IOException ex) {
			ex.printStackTrace();
			return null;
		}catch (OutOfMemoryError e) {
			Runtime.getRuntime().gc();
			Runtime.getRuntime().runFinalization();
			Runtime.getRuntime().gc();
		} finally {
			try {
				if (fis != null) {
					fis.close();
				}

			} catch (IOException e) {
				e.printStackTrace();
			}catch (Exception e) {
				e.printStackTrace();
			}
		}

		return localbm;
	}

	/**
	 * Receives a loaded bitmap instead of the view: set it, transform it, or use it elsewhere.
	 * imageView may be null when the view was collected or none was given.
	 */
	public interface ImageCallbak {
		void setResource(ImageView imageView, Bitmap bitmap);
	}

	/**
	 * One queued load. The view is held weakly, so a queued load does not keep a closed screen
	 * alive; cacheType is one of the IMAGE_* types, imageDisplayType one of the SCREEN_* types.
	 */
	static class PhotoToLoad {
		final String url;
		final WeakReference<ImageView> imageView;
		final int cacheType;
		final int imageDisplayType;
		final ImageCallbak callback;

		PhotoToLoad(String url, ImageView imageView, int cacheType, int imageDisplayType, ImageCallbak callback) {
			this.url = url;
			// A null view gives a null reference, so readers must check the reference itself
			// before calling get.
			this.imageView = imageView == null ? null : new WeakReference<ImageView>(imageView);
			this.cacheType = cacheType;
			this.imageDisplayType = imageDisplayType;
			this.callback = callback;
		}
	}

	/**
	 * Empties both memory caches, each while holding its own lock; files in CacheStore are not
	 * touched.
	 */
	public void clearAllCache(boolean isDeleteLocalImage) {
		synchronized (cacheSmallImages) {
			cacheSmallImages.evictAll();
		}
		synchronized (roundedImageCache) {
			roundedImageCache.evictAll();
		}
	}

	/**
	 * Removes itemId and any null ids from every pending entry. An entry whose list becomes empty
	 * is dropped and its bitmap recycled. For example, ids [3, 7]: clearCache(3) keeps [7], and
	 * then clearCache(7) removes the entry and recycles the bitmap. An entry whose list was
	 * already empty is skipped and stays. queueOrShowPending later drops any entry whose bitmap is
	 * recycled.
	 */
	public void clearCache(int itemId) {
		synchronized (pendingRequests) {
			for (Iterator<Map.Entry<String, CacheEntry>> iter = pendingRequests.entrySet().iterator(); iter.hasNext();) {
				Map.Entry<String, CacheEntry> e = iter.next();
				CacheEntry pr = e.getValue();
				if(pr != null && pr.ids.isEmpty() == false) {
					for(Iterator<Integer> it = pr.ids.iterator(); it.hasNext();) {
						Integer x = it.next();
						if (x == null) {
							it.remove();
						} else if(x.intValue() == itemId) {
							it.remove();
						}
					}
					
					if(pr.ids.isEmpty()) {
						iter.remove();
						
						if(pr.bitmap != null && pr.bitmap.isRecycled() == false) {
							pr.bitmap.recycle();
							pr.bitmap = null;
						}
					}
				}
			}
		}
	}
}
