// Stand-in for RongCloud IMLib 2.x io.rong.message.FileMessage (not served by any registry).
package io.rong.message;

import android.net.Uri;

import java.io.File;

import io.rong.imlib.model.MessageContent;

/**
 * A file message built from a local file: its name, size, local uri and type (the suffix).
 */
public class FileMessage extends MessageContent {

    private String name;
    private long size;
    private String type;
    private Uri localPath;

    /**
     * Returns null when the uri names no existing file.
     */
    public static FileMessage obtain(Uri localUri) {
        if (localUri == null || localUri.getPath() == null) {
            return null;
        }
        File file = new File(localUri.getPath());
        if (!file.isFile()) {
            return null;
        }
        FileMessage message = new FileMessage();
        message.name = file.getName();
        message.size = file.length();
        message.localPath = localUri;
        return message;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Uri getLocalPath() {
        return localPath;
    }
}
