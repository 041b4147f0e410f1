/*
 * Storage and media helpers around one Context. It lists removable, mounted volumes that have a
 * downloads folder, resolves download files under a custom path or the app's files/downloads
 * folder, and sums free space and downloaded bytes. It also maps image MIME types to support
 * levels, chooses a codec adapter by API level and device feature, and starts an initializer on a
 * one-thread pool. Each filesystem probe is wrapped so that a thrown error becomes a
 * FailureResult2, which is then replaced by a fallback of false, null or 0.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class StorageHelper implements uh1, df0
{
	public final Context context;

	/**
	 * A null path, or one flagged by StringUtils.F0, counts as mounted and returns true. Otherwise
	 * the answer is g61.c applied to the path's storage state and "mounted". Any exception from
	 * the state query yields false.
	 */
	public static boolean isStorageMounted(String path)
	{
		if (path != null && !StringUtils.F0(path)) {
			Object mounted;
			try {
				mounted = g61.c(Environment.getExternalStorageState(
					new File(path)), "mounted");
			}
			catch (Throwable error) {
				mounted = new FailureResult2(error);
			}
			return ((Boolean) (mounted instanceof FailureResult2 ? Boolean.FALSE: mounted)).booleanValue();
		}
		return true;
	}

	/**
	 * Formats whose p MIME type fails MimeTypesKt.m get yh.f(0,0,0,0). AVIF gets first argument 4
	 * from API 34, HEIC and HEIF from API 26, and JPEG, WebP, BMP and PNG always get 4. Other
	 * image types, or those types on older releases, get 1. Example: image/heic on API 25 returns
	 * yh.f(1,0,0,0).
	 */
	public static int getCodecSupport(MediaRequest format)
	{
		String sampleMimeType = format.p;
		if (sampleMimeType != null && MimeTypesKt.m(sampleMimeType)) {
			String mediaType = format.p;
			String unused = BinarySearchUtil.a;
			mediaType.getClass();
			// Stays -1 for any type not listed, which routes to the default branch.
			int imageType = -1;
			switch (mediaType) {
				case "image/avif":
					imageType = 0;
					break;
				case "image/heic":
					imageType = 1;
					break;
				case "image/heif":
					imageType = 2;
					break;
				case "image/jpeg":
					imageType = 3;
					break;
				case "image/webp":
					imageType = 4;
					break;
				case "image/bmp":
					imageType = 5;
					break;
				case "image/png":
					imageType = 6;
					break;
			}
			switch (imageType) {
				case 0:
					if (Build.VERSION.SDK_INT >= 34) {
						return yh.f(4, 0, 0, 0);
					}
					return yh.f(1, 0, 0, 0);
				case 1:
				case 2:
					if (Build.VERSION.SDK_INT >= 26) {
						return yh.f(4, 0, 0, 0);
					}
					return yh.f(1, 0, 0, 0);
				case 3:
				case 4:
				case 5:
				case 6:
					return yh.f(4, 0, 0, 0);
				default:
					return yh.f(1, 0, 0, 0);
			}
		}
		return yh.f(0, 0, 0, 0);
	}

	/**
	 * Below API 31, the ew2 path is used unless the context is non-null, the API is at least 28,
	 * and the device declares the TV-screen system feature. Otherwise an ib is built with two hb
	 * objects, bytes 0 and 1, for the track type derived from the format's MIME type, and the
	 * choice is logged. Example: API 29 without the feature takes ew2; any API 31 device takes ib.
	 */
	@Override
	public vh1 createAdapter(ResourceTintHelper config) throws IOException
	{
		int sdkInt = Build.VERSION.SDK_INT;
		if (sdkInt < 31) {
			Context ctx = this.context;
			if (ctx == null || sdkInt < 28 || !ctx.getPackageManager().
				hasSystemFeature("com.amazon.hardware.tv_screen")) {
				return new ew2((byte) 3).a(config);
			}
		}
		int trackType = MimeTypesKt.i(((MediaRequest) config.thirdField).p);
		CursorUtil.x("DMCodecAdapterFactory",
					 "Creating an asynchronous MediaCodec adapter for track type ".concat(
					 BinarySearchUtil.J(trackType)));
		hb callbackA = new hb(trackType, (byte) 0);
		hb callbackB = new hb(trackType, (byte) 1);
		ib factory = new ib();
		factory.i = callbackA;
		factory.j = callbackB;
		factory.h = true;
		factory.h = true;
		return factory.a(config);
	}


	/**
	 * Stores the context as given without a null check. createAdapter tolerates a null context,
	 * but the storage methods dereference it.
	 */
	public StorageHelper(Context context, char marker)
	{
		this.context = context;
	}

	/**
	 * The pool has no core threads, at most one worker, an unbounded queue and a 15-second
	 * keep-alive. The single DispatchRunnable therefore runs on one named thread that ends once it
	 * has been idle that long. The runnable receives this helper, the callback and the executor.
	 */
	@Override
	public void initialize(xf callback)
	{
		NamedThreadFactory threadFactory =
			new NamedThreadFactory("EmojiCompatInitializer", (byte) 0);
		LinkedBlockingDeque<Runnable> queue = new LinkedBlockingDeque<>();
		TimeUnit unit = TimeUnit.SECONDS;
		ThreadPoolExecutor executor =
			new ThreadPoolExecutor(0, 1, 15L, unit, queue, threadFactory);
		executor.allowCoreThreadTimeOut(true);
		executor.execute(new DispatchRunnable(this, callback, executor, (byte) 4));
	}

	/**
	 * Each external files directory becomes a SearchItem only if it is removable and mounted and
	 * its downloads subfolder exists or can be created. The item records free bytes, the downloads
	 * path and a label. Failed probes count as not removable, not mounted, no description and 0
	 * free bytes.
	 */
	public ArrayList getStorageVolumes()
	{
		Context context = this.context;
		StorageManager storageManager = context.getSystemService(StorageManager.class);
		File[] externalFilesDirs = context.getExternalFilesDirs(null);
		externalFilesDirs.getClass();
		List dirs = ByteUtils.q0(externalFilesDirs);
		ArrayList storageVolumes = new ArrayList();
		int size = dirs.size();
		for (int index = 0; index < size; index++) {
			File file = (File) dirs.get(index);
			Object removable;
			try {
				removable = Environment.isExternalStorageRemovable(file);
			}
			catch (Throwable error) {
				removable = new FailureResult2(error);
			}
			Boolean fallback = Boolean.FALSE;
			if (removable instanceof FailureResult2) {
				removable = fallback;
			}
			boolean isRemovable = ((Boolean) removable).booleanValue();
			Object mounted;
			try {
				mounted = g61.c(Environment.getExternalStorageState(file), "mounted");
			}
			catch (Throwable error) {
				mounted = new FailureResult2(error);
			}
			if (mounted instanceof FailureResult2) {
				mounted = fallback;
			}
			boolean isMounted = ((Boolean) mounted).booleanValue();
			SearchItem item = null;

			if (isRemovable && isMounted) {
				File downloadsDir = new File(file, "downloads");
				// mkdirs returns false when the folder already exists, so isDirectory accepts that
				// case.
				if (downloadsDir.mkdirs() || downloadsDir.isDirectory()) {
					Object description;
					if (storageManager != null) {

						try {
							StorageVolume storageVolume = storageManager.getStorageVolume(file);
							if (storageVolume != null) {
								description = storageVolume.getDescription(context);
							} else {
								description = null;
							}
						}
						catch (Throwable error) {
							description = new FailureResult2(error);
						}
					} else {
						description = null;
					}
					if (description instanceof FailureResult2) {
						description = null;
					}
					String label = (String) description;
					// A null, failed or F0-flagged description falls back to the label "USB
					// drive".
					if (label != null) {
						if (StringUtils.F0(label)) {
							label = null;
						}
						if (label == null) {
							label = "USB drive";
						}
					} else {
						label = "USB drive";
					}
					String path = downloadsDir.getPath();
					Object availableBytes;
					try {
						availableBytes = new StatFs(downloadsDir.getPath()).getAvailableBytes();
					}
					catch (Throwable error) {
						availableBytes = new FailureResult2(error);
					}
					Long l = 0L;
					if (availableBytes instanceof FailureResult2) {
						availableBytes = l;
					}
					long longValue = ((Number) availableBytes).longValue();

					item = new SearchItem(longValue, path, label);
				}
			}
			if (item != null) {
				storageVolumes.add(item);
			}
		}
		return storageVolumes;
	}

	/**
	 * Uses download.o as the folder when it is non-null and not F0-flagged. Otherwise it uses the
	 * app's files/downloads folder, creating it first. The returned file is named download.n
	 * inside that folder, and a custom folder is not created here.
	 */
	public File getDownloadFile(DownloadItem download)
	{
		download.getClass();
		String path = download.o;
		File directory;
		if (path != null) {
			if (StringUtils.F0(path)) {
				path = null;
			}
		}
		if (path != null) {
			directory = new File(path);
		}
		else {
			directory = new File(this.context.getFilesDir(), "downloads");
			directory.mkdirs();
		}
		return new File(directory, download.n);
	}

	/**
	 * Returns 0 when isStorageMounted rejects the path. Otherwise it resolves the folder as
	 * getDownloadFile does and reports StatFs available bytes, or 0 if StatFs throws.
	 */
	public long getAvailableBytes2(String path) {
        File file;
        if (!isStorageMounted(path)) {
            return 0L;
        }
        if (path != null) {
            if (StringUtils.F0(path)) {
                path = null;
            }
            if (path != null) {
                file = new File(path);
            }
            else {
                file = new File(this.context.getFilesDir(), "downloads");
                file.mkdirs();
            }
        }
        else {
            file = new File(this.context.getFilesDir(), "downloads");
            file.mkdirs();
        }
        // Also creates a custom folder, so StatFs is given a path that exists.
        file.mkdirs();
        Object availableBytes;
        try {
            availableBytes = new StatFs(file.getPath()).getAvailableBytes();
        }
        catch (Throwable error) {
            availableBytes = new FailureResult2(error);
        }
        if (availableBytes instanceof FailureResult2) {
            availableBytes = 0L;
        }
        return ((Number) availableBytes).longValue();
    }

	/**
	 * Adds the internal downloads folder, expanded through CoroutineLauncher.I, to the downloads
	 * folder of each removable volume, using CollectionUtils.y0. It then sums the lengths of each
	 * directory's direct children. Subfolders are not descended into, and any failure adds 0.
	 */
	public long getDownloadsSize()
	{
		File file = new File(this.context.getFilesDir(), "downloads");
		file.mkdirs();
		List fileTree = CoroutineLauncher.I(file);
		ArrayList storageVolumes = this.getStorageVolumes();
		ArrayList externalDirs = new ArrayList();
		int size = storageVolumes.size();
		for (int index = 0; index < size; index++) {
			Object volume = storageVolumes.get(index);
			File volumeDir = null;
			SearchItem searchItem = (SearchItem) volume;
			String path = searchItem.a;
			if (path != null) {
				volumeDir = new File(path);
			}
			if (volumeDir != null) {
				externalDirs.add(volumeDir);
			}
		}
		ArrayList allDownloads = CollectionUtils.y0(fileTree, externalDirs);
		int size2 = allDownloads.size();
		long totalLength = 0L;
		for (int index = 0; index < size2; index++) {
			Object directory = allDownloads.get(index);
			Object dirSize;
			try {
				File[] files = ((File) directory).listFiles();
				long length = 0L;
				// listFiles returns null for a non-directory or an I/O error, so such entries add
				// 0.
				if (files != null) {
					for (File f : files) {
						length += f.length();
					}
				}
				dirSize = Long.valueOf(length);
			}
			catch (Throwable error) {
				dirSize = new FailureResult2(error);
			}
			Long l = 0L;
			if (dirSize instanceof FailureResult2) {
				dirSize = l;
			}
			totalLength += ((Number) dirSize).longValue();
		}
		return totalLength;
	}


	/**
	 * Mode 3 stores the application context, so holding this helper does not keep an activity
	 * alive. Any other mode requires a non-null context (otherwise NullPointerException) and
	 * stores it unchanged.
	 */
	public StorageHelper(Context context, byte mode)
	{
		switch (mode) {
			case 3:
				this.context = context.getApplicationContext();
				break;
			default:
				context.getClass();
				this.context = context;
				break;
		}
	}
}
