/*
 * Turns a content provider's FILE_PROVIDER_PATHS XML into a PathStrategy that maps each root name
 * to a canonical directory, and caches the result per authority. getPathStrategy is the entry
 * point: it parses on first use while holding the cache lock, so concurrent callers for one
 * authority parse only once. normalizePath trims a trailing slash so paths compare cleanly against
 * those roots.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

/** Reads a file provider's roots from its FILE_PROVIDER_PATHS meta-data, once per authority. */
public final class ContentFileProvider {
    private static final HashMap<String, PathStrategy> CACHE = new HashMap<>();

    private ContentFileProvider() {
    }

    /**
     * Any failure while parsing, including the parser's own IllegalArgumentExceptions, surfaces as
     * one IllegalArgumentException with the cause attached; nothing is cached then, so a later
     * call parses again.
     */
    public static PathStrategy getPathStrategy(Context context, String authority) {
        synchronized (CACHE) {
            PathStrategy strategy = CACHE.get(authority);
            if (strategy == null) {
                try {
                    strategy = parsePathStrategy(context, authority);
                } catch (Exception e) {
                    throw new IllegalArgumentException("Failed to parse android.support.FILE_PROVIDER_PATHS meta-data", e);
                }
                CACHE.put(authority, strategy);
            }
            return strategy;
        }
    }

    private static PathStrategy parsePathStrategy(Context context, String authority) throws Exception {
        PathStrategy strategy = new PathStrategy(authority);
        PackageManager packageManager = context.getPackageManager();
        // GET_META_DATA is needed so the returned ProviderInfo carries the meta-data that
        // loadXmlMetaData reads below.
        ProviderInfo info = packageManager.resolveContentProvider(authority, PackageManager.GET_META_DATA);
        if (info == null) {
            throw new IllegalArgumentException("Couldn't find meta-data for provider with authority " + authority);
        }
        XmlResourceParser parser = info.loadXmlMetaData(packageManager, "android.support.FILE_PROVIDER_PATHS");
        if (parser == null) {
            throw new IllegalArgumentException("Missing android.support.FILE_PROVIDER_PATHS meta-data");
        }
        try {
        // Only start tags are read; end tags, text and unknown tag names are skipped.
        for (int type = parser.next(); type != XmlResourceParser.END_DOCUMENT; type = parser.next()) {
            if (type != XmlResourceParser.START_TAG) {
                continue;
            }
            String tag = parser.getName();
            File base;
            if ("root-path".equals(tag)) {
                base = new File("/");
            } else if ("files-path".equals(tag)) {
                base = context.getFilesDir();
            } else if ("cache-path".equals(tag)) {
                base = context.getCacheDir();
            } else if ("external-path".equals(tag)) {
                base = android.os.Environment.getExternalStorageDirectory();
            } else if ("external-files-path".equals(tag)) {
                base = context.getExternalFilesDir(null);
            } else if ("external-cache-path".equals(tag)) {
                base = context.getExternalCacheDir();
            } else {
                continue;
            }
            // The external directories can come back null, for example when external storage is
            // unavailable; such an entry is dropped rather than failing the whole parse.
            if (base == null) {
                continue;
            }
            String name = parser.getAttributeValue(null, "name");
            String path = parser.getAttributeValue(null, "path");
            if (name == null || name.isEmpty()) {
                throw new IllegalArgumentException("Name must not be empty");
            }
            // Without a path attribute the root is the base itself; canonicalizing resolves ".."
            // and symbolic links, so later path checks compare real locations.
            File root = path == null ? base : new File(base, path);
            try {
                strategy.roots.put(name, root.getCanonicalFile());
            } catch (IOException e) {
                throw new IllegalArgumentException("Failed to resolve canonical path for " + root, e);
            }
        }
        } finally {
            parser.close();
        }
        return strategy;
    }

    /** The path without a trailing "/", so a root and a file under it compare by their parts. */
    public static String normalizePath(String path) {
        // Trims at most one trailing slash and keeps "/" whole: "/data/" gives "/data", and "/a//"
        // gives "/a/".
        return path.length() > 1 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
    }
}
