/*
 * Dialog that lets the user take a photo or pick one from the gallery, then hands the resulting
 * file to a ChooserImageDialogListener, cropped first if asked. On creation it reserves a
 * time-stamped file in the app's external files directory. The camera writes straight into that
 * file, and a gallery pick is copied into it. onActivityResult then either starts the crop screen
 * or delivers the file. setImageFile delivers once per listener and dismisses the dialog, and
 * closing without a result delivers null.
 */
package com.zalratec.qimonthreader.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.utils.BitmapUtil;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.youngmanster.collectionlibrary.utils.LogUtils;

import java.io.File;

/**
 * 文件说明：选择图片的dialog
 */

public class ChooserImageDialog extends BaseDialog implements AdapterView.OnItemClickListener {
    /**
     * Request codes that onActivityResult dispatches on: gallery pick, camera, and crop.
     */
    public static final int MODIFICATION_AVATAR_PHOTO = 3001;
    public static final int MODIFICATION_AVATAR_CAMERA = 3002;
    public static final int MODIFICATION_AVATAR_CROP = 3003;

    private ChooserImageDialogListener chooserImageDialogListener;

    private File file;
    private Uri uri;
    private boolean isCrop;
    /**
     * Crop aspect ratio, 1:1 unless setAspectRatio is called before cropping starts.
     */
    private int mAspectRatioX = 1;
    private int mAspectRatioY = 1;

    public static ChooserImageDialog newInstance(ChooserImageDialogListener listener, boolean isCrop) {

        ChooserImageDialog fragment = new ChooserImageDialog();
        fragment.setChooserImageDialogListener(listener);
        // When true, every picked or captured image goes through the crop screen before delivery.
        fragment.isCrop = isCrop;

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Builds a fresh list dialog rather than using the inherited builder, so BaseDialog's
        // view, title and buttons are not used here. onItemClick reads position 0 as camera and 1
        // as gallery, so the item order matters.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.chooser_Image_title);

        builder.setItems(new String[]{getString(R.string.camera), getString(R.string.photo)}, this);

        dialog = builder.create();
        return dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (dialog != null) {
            ListView listView = dialog.getListView();
            if (listView != null) {
                // Makes taps on the list reach onItemClick.
                listView.setOnItemClickListener(this);
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        LogUtils.info("onDismiss  " + (chooserImageDialogListener != null));
        // Reports null when the dialog closes with no result. After a delivery the listener is
        // already null, so nothing is sent twice.
        setImageFile(null);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        LogUtils.info("onCancel  " + (chooserImageDialogListener != null));
        setImageFile(null);
    }

    private void init() {
        // The time-stamped name gives each instance its own target file; uri points to the same
        // file for the camera and the cropper.
        file = new File(getActivity().getExternalFilesDir(null), System.currentTimeMillis() + "image.jpg");
        uri = Uri.fromFile(file);
    }

    public void startPhotoZoom(Uri uri) {
        // The result comes back to this fragment's onActivityResult under
        // CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        CropImage.activity(uri)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setAspectRatio(mAspectRatioX, mAspectRatioY)
                .setOutputCompressFormat(Bitmap.CompressFormat.JPEG)
                .setMultiTouchEnabled(true)
                .setAllowFlipping(false)
                .start(getContext(), this);
    }

    public void setImageFile(File imageFile) {
        // The listener is cleared before dismiss(). The onDismiss that follows then finds no
        // listener and cannot overwrite the real file with null.
        if (chooserImageDialogListener != null) {
            chooserImageDialogListener.setImageFile(imageFile);
            chooserImageDialogListener = null;
            if (getShowsDialog()) {
                dismiss();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String picturePath = null;
        LogUtils.info(getClass().getName(), "requestCode-->" + requestCode + " resultCode-->" + resultCode + " data-->" + data);
        if (requestCode == MODIFICATION_AVATAR_PHOTO && resultCode == Activity.RESULT_OK) {
            // 获取相册的图片url
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            // Turns the content URI into a file path by reading the DATA column of the first row.
            Cursor cursor = getActivity().getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                picturePath = cursor.getString(columnIndex);
                cursor.close();
            }
            //拷贝到本地文件
            BitmapUtil.copyFile(picturePath, file.getPath());
            // After the copy, cropping and delivery work on file, not on the gallery original.
            if (isCrop) {
                startPhotoZoom(uri);
            } else {
                setImageFile(file);
            }
            LogUtils.info(getClass().getName(), "picturePath-->" + picturePath);
        } else if (requestCode == MODIFICATION_AVATAR_CAMERA && resultCode == Activity.RESULT_OK) {
            // The camera already wrote into uri through EXTRA_OUTPUT, so no copy is needed.
            if (isCrop) {
                startPhotoZoom(uri);
            } else {
                setImageFile(file);
            }
        } else if (requestCode == MODIFICATION_AVATAR_CROP && resultCode == Activity.RESULT_OK) {
            BitmapUtil.getSmallBitmap(file.getPath());//压缩图片
            LogUtils.info(getClass().getName(), "file.length-->" + BitmapUtil.formatFileSize(file.length()));
            setImageFile(file);
        }

        // A separate if, not else-if. The cropper's own request code, set by startPhotoZoom, lands
        // here. A successful crop is delivered from the URI the cropper returns, while a crop
        // error is only logged and nothing is delivered.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                // 剪切成功后的 裁剪图片
                Uri resultUri = result.getUri();
                LogUtils.infoF("xxx Cropping successful:%s", resultUri);
                setImageFile(new File(resultUri.getPath()));
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                LogUtils.infoF("xxx Cropping failed:%s", result.getError());
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0: // 拍照
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.Images.ImageColumns.ORIENTATION, 0);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);  //更改系统默认存储路径
                forward(intent, MODIFICATION_AVATAR_CAMERA);
                break;
            case 1: // 相册
                forward(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), MODIFICATION_AVATAR_PHOTO);
                break;
        }
    }

    private void forward(Intent requestIntent, int requestCode) {
        // Started from the fragment, so the result comes back to this fragment's onActivityResult.
        startActivityForResult(requestIntent, requestCode);
    }

    public ChooserImageDialogListener getChooserImageDialogListener() {
        return chooserImageDialogListener;
    }

    public void setChooserImageDialogListener(ChooserImageDialogListener chooserImageDialogListener) {
        this.chooserImageDialogListener = chooserImageDialogListener;
    }

    public void setAspectRatio(int x, int y) {
        mAspectRatioX = x;
        mAspectRatioY = y;
    }

    public interface ChooserImageDialogListener {
        void setImageFile(File imageFile);
    }
}
