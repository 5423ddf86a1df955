// Stand-in for RongCloud IMLib 2.x io.rong.imlib.model.Group (not served by any registry).
package io.rong.imlib.model;

import android.net.Uri;

/**
 * Display information of a group: id, name and portrait.
 */
public class Group {

    private String id;
    private String name;
    private Uri portraitUri;

    public Group(String id, String name, Uri portraitUri) {
        this.id = id;
        this.name = name;
        this.portraitUri = portraitUri;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Uri getPortraitUri() {
        return portraitUri;
    }
}
