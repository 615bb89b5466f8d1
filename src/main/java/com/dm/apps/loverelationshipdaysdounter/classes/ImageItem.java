package com.dm.apps.loverelationshipdaysdounter.classes;

import android.graphics.Bitmap;

/**
 * One entry of the my-work grid. LoveMyWorkAdapter loads the picture itself from the matching
 * FolderActivity.FilePathStrings path, so MyWorkActivity leaves the bitmap null.
 */
public class ImageItem {
    public Bitmap bitmap;
}
