// Stand-in for the dualcache library's cache: a size-bounded LRU in RAM in front of files on disk, values kept as JSON.
package com.vincentbrison.openlibraries.android.dualcache.lib;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class DualCache<T> {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final Class<T> clazz;
    private final int maxRamSize;
    private final int maxDiskSize;
    private final File diskDir;
    // access-ordered, so iteration starts at the least recently used entry
    private final LinkedHashMap<String, String> ram = new LinkedHashMap<String, String>(16, 0.75f, true);
    private int ramSize;

    DualCache(String name, int appVersion, Class<T> clazz, int maxRamSize, int maxDiskSize, boolean usePrivateFiles) {
        this.clazz = clazz;
        this.maxRamSize = maxRamSize;
        this.maxDiskSize = maxDiskSize;
        Context context = DualCacheContextUtils.getContext();
        File root = usePrivateFiles ? context.getDir("dualcache", Context.MODE_PRIVATE) : context.getExternalCacheDir();
        // a new app version starts from an empty disk cache
        this.diskDir = new File(new File(root, name), String.valueOf(appVersion));
        this.diskDir.mkdirs();
    }

    public synchronized void put(String key, T object) {
        String value = JSON.toJSONString(object);
        putInRam(key, value);
        writeToDisk(key, value);
    }

    public synchronized T get(String key) {
        String value = ram.get(key);
        if (value == null) {
            value = readFromDisk(key);
            if (value == null) {
                return null;
            }
            putInRam(key, value);
        }
        return JSON.parseObject(value, clazz);
    }

    private void putInRam(String key, String value) {
        String old = ram.remove(key);
        if (old != null) {
            ramSize -= sizeOf(old);
        }
        int size = sizeOf(value);
        if (size > maxRamSize) {
            return;
        }
        ram.put(key, value);
        ramSize += size;
        Iterator<Map.Entry<String, String>> it = ram.entrySet().iterator();
        while (ramSize > maxRamSize && it.hasNext()) {
            ramSize -= sizeOf(it.next().getValue());
            it.remove();
        }
    }

    private static int sizeOf(String value) {
        return value.getBytes(UTF_8).length;
    }

    private File fileFor(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return new File(diskDir, sb.toString());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private void writeToDisk(String key, String value) {
        byte[] bytes = value.getBytes(UTF_8);
        File file = fileFor(key);
        if (bytes.length > maxDiskSize) {
            file.delete();
            return;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
        trimDisk(file);
    }

    private String readFromDisk(String key) {
        File file = fileFor(key);
        if (!file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            file.setLastModified(System.currentTimeMillis());
            return new String(bytes, 0, read, UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
        }
    }

    // drops the least recently used files, never the one just written, until the disk part fits its size
    private void trimDisk(File keep) {
        File[] files = diskDir.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        if (total <= maxDiskSize) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (int i = 0; i < files.length && total > maxDiskSize; i++) {
            if (!files[i].equals(keep)) {
                total -= files[i].length();
                files[i].delete();
            }
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
