// Stand-in for the image picker library's builder (imagepicker.ui.imagepicker.ImagePicker), not
// served here: starts ImagePickerActivity for the given request code. It lists the image files and
// returns the one tapped, so folder, camera, multiple-pick, size and done-button settings change nothing.
package imagepicker.ui.imagepicker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

import imagepicker.model.Image;

public class ImagePicker {

    public static final String EXTRA_SELECTED_IMAGES = "ImagePickerImages";
    public static final String EXTRA_FOLDER_TITLE = "imagepicker.FolderTitle";
    public static final String EXTRA_BACKGROUND_COLOR = "imagepicker.BackgroundColor";
    public static final String EXTRA_KEEP_SCREEN_ON = "imagepicker.KeepScreenOn";
    public static final int DEFAULT_REQUEST_CODE = 100;

    private final Activity activity;
    private final Intent intent;
    private int requestCode = DEFAULT_REQUEST_CODE;

    private ImagePicker(Activity activity) {
        this.activity = activity;
        this.intent = new Intent(activity, ImagePickerActivity.class);
    }

    public static ImagePicker with(Activity activity) {
        return new ImagePicker(activity);
    }

    public ImagePicker setFolderMode(boolean folderMode) {
        return this;
    }

    public ImagePicker setCameraOnly(boolean cameraOnly) {
        return this;
    }

    public ImagePicker setFolderTitle(String title) {
        intent.putExtra(EXTRA_FOLDER_TITLE, title);
        return this;
    }

    public ImagePicker setMultipleMode(boolean multipleMode) {
        return this;
    }

    public ImagePicker setSelectedImages(ArrayList<Image> images) {
        intent.putParcelableArrayListExtra(EXTRA_SELECTED_IMAGES, images);
        return this;
    }

    public ImagePicker setMaxSize(int maxSize) {
        return this;
    }

    public ImagePicker setBackgroundColor(String color) {
        intent.putExtra(EXTRA_BACKGROUND_COLOR, color);
        return this;
    }

    public ImagePicker setAlwaysShowDoneButton(boolean alwaysShow) {
        return this;
    }

    public ImagePicker setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public ImagePicker setKeepScreenOn(boolean keepScreenOn) {
        intent.putExtra(EXTRA_KEEP_SCREEN_ON, keepScreenOn);
        return this;
    }

    public void start() {
        activity.startActivityForResult(intent, requestCode);
    }
}
