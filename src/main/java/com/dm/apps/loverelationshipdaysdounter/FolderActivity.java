package com.dm.apps.loverelationshipdaysdounter;

/**
 * Holds the paths of the images MyWorkActivity lists, in the order of its grid; LoveMyWorkAdapter
 * reads each row's file from here by position.
 */
public class FolderActivity {
    public static String[] FilePathStrings = new String[0];
}
