// Replacement for PictureSelector's picked-file record (no registry serves it). No crop or
// compression is made here, so only the path of the picked file is set.
package com.yalantis.ucrop.entity;

public class LocalMedia {
    private final String path;
    private String cutPath;
    private String compressPath;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getCutPath() {
        return cutPath;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
