/*
 * Stand-in for AndroidUtilCode 1.x (com.blankj:utilcode), which no registry serves: named string
 * caches that outlive the process. Each cache is a folder under the app's cache directory with one
 * file per key (named by the key's MD5).
 */
package com.blankj.utilcode.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

public class CacheUtils {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final Map<String, CacheUtils> CACHES = new HashMap<>();

    private final File dir;

    private CacheUtils(File dir) {
        this.dir = dir;
    }

    public static synchronized CacheUtils getInstance(String cacheName) {
        CacheUtils cache = CACHES.get(cacheName);
        if (cache == null) {
            cache = new CacheUtils(new File(Utils.getContext().getCacheDir(), cacheName));
            CACHES.put(cacheName, cache);
        }
        return cache;
    }

    private File file(String key) {
        return new File(dir, EncryptUtils.encryptMD5ToString(key));
    }

    /**
     * In this stub, entries never expire and no size or count limit applies. The library's cache
     * also takes a lifetime in seconds per entry and evicts files beyond its limits.
     */
    public synchronized void put(String key, String value) {
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(file(key))) {
            out.write(value.getBytes(UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The stored value, or null if there is none. */
    public synchronized String getString(String key) {
        File file = file(key);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            return new String(bytes.toByteArray(), UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
