// Stand-in for RongCloud IMLib 2.x io.rong.message.ImageMessage (not served by any registry).
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

/**
 * An image message, sent by ImagePlugin with the uri of the picked image.
 */
public class ImageMessage extends MessageContent {

    private Uri localUri;

    public static ImageMessage obtain(Uri localUri) {
        ImageMessage message = new ImageMessage();
        message.localUri = localUri;
        return message;
    }

    public Uri getLocalUri() {
        return localUri;
    }
}
