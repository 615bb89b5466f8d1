package com.dm.apps.loverelationshipdaysdounter.classes;

/**
 * One entry of the my-work grid. LoveMyWorkAdapter loads the picture itself from the matching
 * FolderActivity.FilePathStrings path.
 */
public class ImageItem {
}
