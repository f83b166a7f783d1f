/*
 * Stand-in for the Facebook SDK's ShareDialog: there is no Facebook app or sign-in here. show()
 * keeps the content it was given, so that a run can see what would have been shared.
 */
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.share.model.SharePhotoContent;

public class ShareDialog {

    private static SharePhotoContent lastShown;

    public ShareDialog(Activity activity) {
    }

    public void show(SharePhotoContent content) {
        lastShown = content;
    }

    public static SharePhotoContent getLastShown() {
        return lastShown;
    }
}
