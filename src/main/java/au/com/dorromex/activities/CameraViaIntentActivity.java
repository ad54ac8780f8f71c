/*
 * Obtains one media file for a calling activity, either an image picked from the gallery or taken
 * with the camera, a video clip, or an audio recording, each made by an outside app through an
 * intent. The static launchers start this activity for a result with extras that choose the mode.
 * onCreate asks for permissions, initCamera starts the matching intent or dialog, and
 * onActivityResult turns each returned result into a File. callbackDelegate re-encodes images
 * upright and returns the path and media type as RESULT_OK extras, then finishes. The output file
 * fields go into the saved state, so a result that arrives after the activity was recreated still
 * finds its file.
 */
package au.com.dorromex.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import au.com.permission.RxPermissions;
import au.com.dorromex.Utils.DocumentUtil;
import au.com.dorromex.Utils.ImageUtils;
import au.com.dorromex.Utils.Utils;
import au.com.dorromex.dialogs.CommonDialog;
import au.com.dorromex.enums.EMessageType;
import au.com.dorromex.model.ResourceModel;
import au.com.dorromex.stograte.ResourceStringManager;

import io.reactivex.functions.Consumer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CameraViaIntentActivity extends AppCompatActivity implements DialogInterface.OnClickListener {
    /**
     * Request codes for the intents this activity starts, told apart in onActivityResult.
     */
    private static final int CAMERA_IMAGE_CAPTURE = 0;
    private static final int RESULT_LOAD_IMAGE = 1;
    private static final int CAMERA_VIDEO_CAPTURE = 2;
    private static final int CAMERA_AUDIO_CAPTURE = 3;
    private static final int CAMERA_PIC_REQUEST = 98;
    private static final int CROP_PIC_REQUEST = 99;
    /**
     * Authority prefixes that onActivityResult compares a picked image Uri against with
     * startsWith, to choose how to find its file.
     */
    private static final String GOOGLE_PHOTO_APP = "com.google.android.apps.photos.contentprovider";
    private static final String FROM_DOCUMENT = "com.android.providers.media.documents";
    private static final String GOOGLE_PLUS_APP = "com.google.android.apps.plus.contentprovider";
    /**
     * Handled first in onActivityResult: RESULT_OK runs initCamera again, any other result
     * finishes.
     */
    private static final int PERMISSION_SETTINGS = 100;

    /**
     * File the camera app writes a still photo into. onClick sets it, and it is saved and restored
     * across recreation so the CAMERA_PIC_REQUEST result can return it.
     */
    private File                  mCurrentImageFile;
    /**
     * The launching activity receives this activity's result under this request code.
     */
    public static final int REQUEST_CODE = 65535;
    Cursor myCursor ;
    /**
     * Path of the newest media store image, filled by the CAMERA_IMAGE_CAPTURE fallback.
     */
    String largeImagePath = "";
    private boolean           isCameraCrop        = false;
    /**
     * Kind of media being obtained, set by initCamera. It decides whether callbackDelegate
     * re-encodes the file, and its ordinal is returned to the caller.
     */
    private EMessageType      mMessageType;
    /**
     * Set by cropPicture; when non-null, a CROP_PIC_REQUEST result returns this file.
     */
    private File mFileCrop;
    /**
     * File given to the video or audio recorder as EXTRA_OUTPUT. It stays null, or keeps its
     * earlier value, if creating the file failed.
     */
    private File mOutputFile;

    /**
     * With neither flag set, initCamera shows the dialog that offers choosing or taking a picture.
     */
    public static void openCamera(Activity activity){
        openForResult(activity, false, false);
    }

    public static void openVideo(Activity activity){
        openForResult(activity, true, false);
    }

    public static void openRecordAudio(Activity activity){
        openForResult(activity, false, true);
    }

    /**
     * Writes the mode extras that initCamera reads. initCamera checks video before audio, so if
     * both flags were true the video recorder would start. BUNDLE_CAMERA_START_GALLERY is not set
     * here, so these launchers do not go straight to the gallery.
     */
    private static void openForResult(Activity activity, boolean isVideo, boolean isRecordAudio){
        Bundle args = new Bundle();
        args.putBoolean("BUNDLE_CAMERA_START", true);
        args.putBoolean("BUNDLE_CAMERA_OPEN_VIDEO", isVideo);
        args.putBoolean("BUNDLE_CAMERA_OPEN_RECORD_AUDIO", isRecordAudio);

        Intent intent = new Intent(activity, CameraViaIntentActivity.class);
        intent.putExtras(args);

        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads back the fields written by onSaveInstanceState when the system recreated the
        // activity while an outside app was open.
        if (savedInstanceState != null) {
            mMessageType = (EMessageType) savedInstanceState.getSerializable("BUNDLE_MESSAGE_TYPE");
            mOutputFile = (File) savedInstanceState.getSerializable("BUNDLE_OUTPUT_FILE");
            mCurrentImageFile = (File) savedInstanceState.getSerializable("BUNDLE_IMAGE_FILE");
            // A recorder or the camera was started for a file: its result comes to onActivityResult.
            if (mOutputFile != null || mCurrentImageFile != null) {
                return;
            }
        }
        // On Marshmallow and later nothing starts until all three permissions are granted. If any
        // is denied, the activity ends with no result.
        if (Utils.sdkMarshallAndLater()){
            RxPermissions.newInstance(this).request(Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) throws Exception {
                    if (aBoolean)
                        initCamera();
                    else
                        onBackPressed();
                }
            });
        }else {
            initCamera();
        }
    }

    /**
     * Picks the mode from the launch extras in the order gallery, video, audio, then the option
     * dialog. The video and audio branches set their flag back to false in the activity's own
     * intent. A later call, such as the one after PERMISSION_SETTINGS, therefore falls through to
     * the option dialog.
     */
    private void initCamera(){
        if (getIntent().getBooleanExtra("BUNDLE_CAMERA_START_GALLERY", false)){
            mMessageType = EMessageType.IMAGE;
            // GET_CONTENT is the chooser's main intent, and a media store PICK is added as an
            // extra initial choice. Both come back under RESULT_LOAD_IMAGE.
            Intent getContentIntent = new Intent(Intent.ACTION_GET_CONTENT);
            getContentIntent.setType("image/*");

            Intent pickIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            pickIntent.setType("image/*");
            Intent chooserIntent = Intent.createChooser(getContentIntent, "");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{pickIntent});
            startActivityForResult(chooserIntent, RESULT_LOAD_IMAGE);
        }else if (getIntent().getBooleanExtra("BUNDLE_CAMERA_OPEN_VIDEO", false)){
            getIntent().putExtra("BUNDLE_CAMERA_OPEN_VIDEO", false);
            mMessageType = EMessageType.VIDEO;
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            // EXTRA_DURATION_LIMIT is in seconds, so clips stop at 30 seconds.
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 30);
            // The recorder writes into a new file of the app, given as a FileProvider Uri.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri(".mp4"));
            startActivityForResult(intent, CAMERA_VIDEO_CAPTURE);
        }else if (getIntent().getBooleanExtra("BUNDLE_CAMERA_OPEN_RECORD_AUDIO", false)) {
            mMessageType = EMessageType.AUDIO;
            getIntent().putExtra("BUNDLE_CAMERA_OPEN_RECORD_AUDIO", false);
            Intent intent = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri(".mp3"));
            // If no app handles the recording action, the activity ends with no result.
            try {
                startActivityForResult(intent, CAMERA_AUDIO_CAPTURE);
            }catch (Exception e){
                e.printStackTrace();
                onBackPressed();
            }
        }else {
            mMessageType = EMessageType.IMAGE;
            getIntent().putExtra("BUNDLE_CAMERA_START", false);
            showOptionDialog();
        }
    }

    /**
     * Creates the file and stores it in mOutputFile before building the content Uri. On
     * IOException it returns null and leaves mOutputFile unchanged. The authority, package name
     * plus ".provider", has to match a FileProvider declared for the app, or getUriForFile throws.
     */
    private Uri outputUri(String extension) {
        try {
            mOutputFile = DocumentUtil.createFile(this, extension);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return FileProvider.getUriForFile(this, getPackageName() + ".provider", mOutputFile);
    }

    /**
     * The order of items fixes the indices that onClick reads: 0 chooses a picture, 1 takes one.
     * Because a touch outside the dialog does not close it, the user has to pick an item.
     */
    private void showOptionDialog() {
        ResourceModel resourceModel = ResourceStringManager.INSTANCE.getResource();
        String[] items = {resourceModel.chat_choosePicture, resourceModel.chat_takePicture};
        CommonDialog.showOptionsNoneButtonDialog(this, "", items, this).setCanceledOnTouchOutside(false);
    }

    /**
     * which is the index of the tapped dialog item; any other value starts nothing.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            Intent getContentIntent = new Intent(Intent.ACTION_GET_CONTENT);
            getContentIntent.setType("image/*");

            Intent pickIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            pickIntent.setType("image/*");

            Intent chooserIntent = Intent.createChooser(getContentIntent, "Choose Gallery");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{pickIntent});
            startActivityForResult(chooserIntent, RESULT_LOAD_IMAGE);
        } else if (which == 1) {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            try {
                mCurrentImageFile = ImageUtils.createImageFile();
            } catch (IOException ex) {
                // keeps the previously created file, if any
            }
            if (mCurrentImageFile != null) {
                Uri photoUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", mCurrentImageFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(takePictureIntent, CAMERA_PIC_REQUEST);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PERMISSION_SETTINGS){
            if (resultCode == RESULT_OK){
                initCamera();
            }else {
                onBackPressed();
            }
        }else if (resultCode == RESULT_CANCELED) {
            onBackPressed();
        } else if (requestCode == CAMERA_VIDEO_CAPTURE && resultCode == RESULT_OK) {
            // The recorder wrote into the EXTRA_OUTPUT file.
            callbackDelegate(mOutputFile);
            return;
        } else if (requestCode == CAMERA_AUDIO_CAPTURE && resultCode == RESULT_OK){
            // The recorder wrote into the EXTRA_OUTPUT file, or else returns where it saved the clip.
            String realPath = mOutputFile != null && mOutputFile.length() > 0 ? mOutputFile.getPath() : getAudioFilePathFromUri(data.getData());
            if (realPath != null){
                callbackDelegate(new File(realPath));
            }else {
                onBackPressed();
            }
            return;
        } else if (requestCode == CAMERA_IMAGE_CAPTURE && resultCode == RESULT_OK) {
            // A camera app that returns a small bitmap in the "data" extra has it written to a
            // file by ImageUtils.persistImage, and that file is returned.
            if (data != null && data.getExtras()!= null && data.getExtras().containsKey("data")){
                try {
                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                    File file = ImageUtils.persistImage(bitmap, "CAMERA_IMAGE_CAPTURE");
                    if (isCameraCrop){
                        cropPicture(Uri.fromFile(file));
                    }else {
                        callbackDelegate(file);
                    }
                  return;
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            String[] projection = { MediaStore.Images.Thumbnails._ID,
                    MediaStore.Images.Thumbnails.IMAGE_ID,
                    MediaStore.Images.Thumbnails.KIND,
                    MediaStore.Images.Thumbnails.DATA };
            String selection = MediaStore.Images.Thumbnails.KIND + "=" + MediaStore.Images.Thumbnails.MINI_KIND;
            String sort = MediaStore.Images.Thumbnails._ID + " DESC";
            myCursor = this.managedQuery(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, projection, selection, null, sort);
            try{
                myCursor.moveToFirst();
            }finally {
                myCursor.close();
            }

            // Falls back to the most recently added image in the media store
            String[] all_path = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA };

            myCursor = this.managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, all_path, null, null, MediaStore.Images.Media._ID + " DESC");
            largeImagePath = "";
            try{
                myCursor.moveToFirst();
                // Sorting by _ID DESC puts the highest id first, so moveToFirst reads the file
                // path of the newest row.
                largeImagePath = myCursor.getString(myCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));

            }finally {
                myCursor.close();
            }
            if (largeImagePath != null){
                File file = new File(largeImagePath);
                if (isCameraCrop){
                    cropPicture(Uri.fromFile(file));
                }else {
                    callbackDelegate(file);
                }
            }

            return;
        } else if (requestCode == CAMERA_PIC_REQUEST && resultCode == RESULT_OK) {
            // If the activity was recreated while the camera ran, this field was restored in
            // onCreate.
            if (mCurrentImageFile != null) {
                if (isCameraCrop) {
                    Uri imageToUri = Uri.fromFile(mCurrentImageFile);
                    Uri photoURI = imageToUri;
                    if (imageToUri == null) {
                        photoURI = FileProvider.getUriForFile(CameraViaIntentActivity.this, getPackageName() + ".provider", mCurrentImageFile);
                        // Grant permission
                        grantUriPermission(getPackageName(), photoURI, Intent. FLAG_GRANT_WRITE_URI_PERMISSION
                                | Intent. FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    cropPicture(photoURI);
                }else {
                    callbackDelegate(mCurrentImageFile);
                }
            } else {
                onBackPressed();
            }
            return;
        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && data != null) {
            final Uri uri = data.getData();
            try{
                // DocumentUtil.getPath is tried first. If it gives no path or throws, the
                // authority of the Uri chooses one of the fallbacks below.
                String filePath = DocumentUtil.getPath(this, uri);
                if (filePath != null) {
                    File file = new File(filePath);
                    if (isCameraCrop){
                        cropPicture(Uri.fromFile(file));
                    }else {
                        callbackDelegate(file);
                    }
                    return;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            try {
                String authority = uri.getAuthority();
                if (authority != null && (authority.startsWith(GOOGLE_PHOTO_APP) || authority.startsWith(GOOGLE_PLUS_APP))) {
                    Uri returnUri = getImageUrlWithAuthorityGooglePhotosApp(this, uri);
                    // returnUri is a media store Uri, whose file getPath finds. It is null when the
                    // stream could not be opened: then there is no path, the File constructor
                    // throws and the catch closes the activity.
                    callbackDelegate(new File(DocumentUtil.getPath(this, returnUri)));
                } else if (authority != null && authority.startsWith(FROM_DOCUMENT)){
                    // A null path makes the File constructor throw, and the catch below then
                    // finishes the activity.
                    String filePath = getImageUrlPathFromDocument(this, uri);
                    callbackDelegate(new File(filePath));
                }else {
                    // Any other provider is asked directly for the DATA column of the picked row.
                    String columnName = MediaStore.Images.Media.DATA;
                    String[] imgCursorProjection = {columnName};
                    Cursor imgCursor = getContentResolver().query(uri, imgCursorProjection, null, null, null);
                    imgCursor.moveToFirst();
                    String filePath = imgCursor.getString(imgCursor.getColumnIndex(imgCursorProjection[0]));
                    imgCursor.close();
                    callbackDelegate(new File(filePath));
                }
            } catch (Exception e) {
                // Any failure in the fallbacks, such as a null cursor or path, ends the activity
                // without a result.
                e.printStackTrace();
                onBackPressed();
            }
            return;
        }else if (requestCode == CROP_PIC_REQUEST && resultCode == RESULT_OK){
            try{
                // If mFileCrop is null, the result is read as a Bitmap, either from the "data"
                // extra or from the returned Uri.
                if (mFileCrop != null){
                    callbackDelegate(mFileCrop);
                }else {
                    Bundle extras = data.getExtras();
                    if(extras != null) {
                        if (extras.containsKey("data")) {
                            Object object = extras.getParcelable("data");
                            if (object instanceof Bitmap) {
                                Bitmap thePic = (Bitmap) object;
                                callbackDelegateReturnBitmap(thePic);
                            }
                        }
                    } else if (data.getData() != null) {
                        Uri uri = data.getData();
                        Bitmap bitmap = ImageUtils.readBitmapFromUri(getContentResolver(), uri, 1);
                        callbackDelegateReturnBitmap(bitmap);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
                finish();
            }
        } else{
            onBackPressed();
        }
    }

    /**
     * Keeps the read and write grants that arrived with the result intent across device restarts
     * by taking a persistable permission on the Uri. Only flags present in data are kept, and only
     * on KitKat and later.
     */
    private void getImageSdk19(Uri uri, Intent data) {
        int takeFlags = data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION |
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getContentResolver().takePersistableUriPermission(uri, takeFlags);
        }
    }

    /**
     * Copies the image behind a content Uri into the media store and returns the new media store
     * Uri, or null when the stream cannot be opened. If the stream does not decode, the bitmap is
     * null and the exception from writeToTempImageAndGetPathUri passes to the caller.
     */
    public static Uri getImageUrlWithAuthorityGooglePhotosApp(Context context, Uri uri) {
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            Bitmap bmp = BitmapFactory.decodeStream(in);
            return writeToTempImageAndGetPathUri(context, bmp);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * A document id has the form type:id; for example "image:42" gives "42", which is looked up as
     * an _ID in the external images table to get its DATA path. It returns null when no row
     * matches or anything throws, such as an id with no colon, where index 1 is out of range.
     */
    public static String getImageUrlPathFromDocument(Context context, Uri uri){
        String path = null;
        try {
            String wholeID = DocumentsContract.getDocumentId(uri);
            // Split at colon, use second item in the array
            String id = wholeID.split(":")[1];
            String[] column = {MediaStore.Images.Media.DATA};
            // where id is equal to
            String sel = MediaStore.Images.Media._ID + "=?";
            Cursor cursor = context.getContentResolver().
                    query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            column, sel, new String[]{id}, null);
            int columnIndex = cursor.getColumnIndex(column[0]);

            if (cursor.moveToFirst()) {
                path = cursor.getString(columnIndex);
            }
            cursor.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        return path;
    }

    public static Uri writeToTempImageAndGetPathUri(Context context, Bitmap inImage){
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // insertImage stores the bitmap as a new media store image titled with the current time in
        // milliseconds and returns that row's Uri as a string.
        String path = android.provider.MediaStore.Images.Media.insertImage(context.getContentResolver(), inImage, System.currentTimeMillis()+"", null);
        return Uri.parse(path);
    }

    /**
     * A returned image is re-encoded upright into a file named "temp.jpg" beside the source (a
     * second call overwrites the previous output); a video or audio file is returned as it is.
     */
    private void callbackDelegate(File imageFile) {
        File imgResave = imageFile;
        if (mMessageType == EMessageType.IMAGE) {
            // Example: a photo tagged EXIF ROTATE_90 gives 90, and resaveBitmap turns the pixels
            // 90 degrees clockwise. The JPEG it writes carries no EXIF tag, so it shows upright.
            int orientation = OrientationUtil.getImageOrientation(imageFile.getPath());
            String imageFilePath = imageFile.getParent() + "/temp.jpg";
            imgResave = resaveBitmap(imageFile.getPath(), imageFilePath, orientation);
        }

        final Intent data = new Intent();
        Bundle args = new Bundle();
        // BUNDLE_EXTRAS_STRING holds the path and BUNDLE_EXTRAS_TYPE the EMessageType ordinal, so
        // reordering the enum changes what the caller receives.
        args.putString("BUNDLE_EXTRAS_STRING", imgResave.getPath());
        args.putInt("BUNDLE_EXTRAS_TYPE", mMessageType.ordinal());
        data.putExtras(args);

        // The result is set before finishing so that it reaches the launching activity.
        setResult(RESULT_OK, data);
        onBackPressed();
    }

    private void callbackDelegateReturnBitmap(Bitmap bitmap){
        onBackPressed();
    }

    private void cropPicture(Uri picUri) {
        // The file name carries the current time in milliseconds, and a non-null mFileCrop is what
        // the CROP_PIC_REQUEST branch returns.
        mFileCrop = DocumentUtil.createFileExternalStorage("IMG_" + System.currentTimeMillis() + ".jpg");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("BUNDLE_MESSAGE_TYPE", mMessageType);
        outState.putSerializable("BUNDLE_OUTPUT_FILE", mOutputFile);
        outState.putSerializable("BUNDLE_IMAGE_FILE", mCurrentImageFile);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Reads the DATA column of the first row the Uri returns. Any exception, such as a missing
     * column whose index is -1, gives null, and the caller then finishes.
     */
    private String getAudioFilePathFromUri(Uri uri){
        try {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            cursor.moveToFirst();
            String realPath = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
            cursor.close();
            return realPath;
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns a new bitmap rotated clockwise by angle degrees, with filtering on. At 90 or 270 the
     * sides swap; for example 4000x3000 becomes 3000x4000.
     */
    private Bitmap checkRotationFromCamera(Bitmap bitmap, String filePath, int angle){
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return bitmap;
    }

    /**
     * Deletes any old file at the destination, decodes the source, rotates it and writes a quality
     * 100 JPEG to the destination. Exceptions are only printed, and the destination File is
     * returned either way.
     */
    private File resaveBitmap(String sourceImagePath, String destinationImagePath, int angle) {
        File resultFile = new File(destinationImagePath);
        if (resultFile.exists()) {
            resultFile.delete();
            resultFile = new File(destinationImagePath);
        }

        try {
            Bitmap bitmapSource = BitmapFactory.decodeFile(sourceImagePath);

            bitmapSource = checkRotationFromCamera(bitmapSource, sourceImagePath, angle);

            FileOutputStream out = new FileOutputStream(destinationImagePath);

            bitmapSource.compress(Bitmap.CompressFormat.JPEG, 100, out);

            out.flush();
            out.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return resultFile;
    }

    /**
     * Maps the EXIF orientation tag to a clockwise angle in degrees: ROTATE_90 gives 90,
     * ROTATE_180 gives 180 and ROTATE_270 gives 270. Any other value, including mirrored ones, a
     * missing tag or an unreadable file, gives 0.
     */
    static class OrientationUtil {
        public static int getImageOrientation(String imagePath) {
            int rotate = 0;
            try {
                ExifInterface exif = new ExifInterface(imagePath);
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        rotate = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        rotate = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        rotate = 270;
                        break;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return rotate;
        }
    }
}
