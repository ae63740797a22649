// Stand-in for the Android-Image-Cropper view: only its guideline option, which CropImage's builder takes.
package com.theartofdev.edmodo.cropper;

public class CropImageView {

    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }
}
