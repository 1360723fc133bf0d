// Stand-in for the dualcache library's builder: names the cache, then sizes its RAM and disk parts.
package com.vincentbrison.openlibraries.android.dualcache.lib;

public class DualCacheBuilder<T> {

    private final String name;
    private final int appVersion;
    private final Class<T> clazz;
    private int maxRamSize;

    public DualCacheBuilder(String name, int appVersion, Class<T> clazz) {
        this.name = name;
        this.appVersion = appVersion;
        this.clazz = clazz;
    }

    public DualCacheBuilder<T> useDefaultSerializerInRam(int maxRamSizeBytes) {
        this.maxRamSize = maxRamSizeBytes;
        return this;
    }

    public DualCache<T> useDefaultSerializerInDisk(int maxDiskSizeBytes, boolean usePrivateFiles) {
        return new DualCache<T>(name, appVersion, clazz, maxRamSize, maxDiskSizeBytes, usePrivateFiles);
    }
}
