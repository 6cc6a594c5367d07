/*
 * Exercises the photo translation screen end to end against a local TranslateServer started with
 * KEY. A photo from CameraActivity or from the gallery is recognised, the text is sent for
 * translation, and the result is shown and shared. Each test opens the screen from the home
 * button, which launches the camera at once. Results arrive from other threads, so checks poll
 * with waitFor until the main looper has delivered the text.
 */
package com.fenriza.universitymatter;

import static com.fenriza.universitymatter.Screens.openFromHome;
import static com.fenriza.universitymatter.Screens.pick;
import static com.fenriza.universitymatter.Screens.picture;
import static com.fenriza.universitymatter.Screens.text;
import static com.fenriza.universitymatter.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.baidu.translate.TranslateServer;
import com.fenriza.universitymatter.baidu.ui.camera.CameraActivity;
import com.fenriza.universitymatter.util.ComEventdate;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OCRCameraTranslateActivityTest {
    private static final String KEY = "YOUR_BAIDU_SECRET_KEY";
    private TranslateServer server;
    private OCRCameraTranslateActivity screen;

    @Before
    public void setUp() throws IOException {
        // translator also sets baidu.translate.url, so the screen's TransApi calls reach this
        // server.
        server = Screens.translator(KEY);
        screen = openFromHome(R.id.btn_ocr, OCRCameraTranslateActivity.class);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The screen opens the camera by itself; the photo comes back through CameraActivity. */
    private void takePhoto(Bitmap photo) {
        // This is the start the screen made on creation; its intent carries the outputFilePath
        // extra that CameraActivity writes to.
        ShadowActivity.IntentForResult forCamera = shadowOf(screen).getNextStartedActivityForResult();
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, forCamera.intent).setup().get();
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The bitmap comes back in the data extra; CameraActivity writes it to its file and
        // answers RESULT_OK.
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        // The screen gets no data intent, so it must read the photo from the file CameraActivity
        // wrote.
        shadowOf(screen).receiveResult(forCamera.intent, shadowOf(camera).getResultCode(), null);
    }

    private void waitForResult(String expected) throws InterruptedException {
        waitFor(() -> text(screen, R.id.text_result).equals(expected));
    }

    @Test
    public void cameraPhotoIsRecognisedTranslatedAndShared() throws Exception {
        // Sharing before any translation only shows a toast.
        screen.findViewById(R.id.re_sharetext).performClick();
        assertEquals("没有需分享的内容", ShadowToast.getTextOfLatestToast());

        takePhoto(picture("GOOD MORNING", "MY FRIEND"));
        // The two drawn lines come back joined by one space, and with the starting language pair
        // the translation equals the recognised text.
        waitForResult("GOOD MORNING MY FRIEND");
        assertEquals("GOOD MORNING MY FRIEND", text(screen, R.id.text_ocrresult));
        assertTrue(((ImageView) screen.findViewById(R.id.img_show)).getDrawable() != null);

        // Choosing a target language translates the recognised text again without a new photo.
        pick(screen, R.id.languageSelectTo1, "西班牙语");
        waitForResult("BUENOS DÍAS Mi AMIGO");

        screen.findViewById(R.id.re_sharetext).performClick();
        // Sharing opens a chooser that wraps a send intent whose text is the shown translation.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("BUENOS DÍAS Mi AMIGO", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void sourceLanguageChangesTheCodeSent() throws Exception {
        // Picking the target before the photo checks that the choice is kept and used for the
        // first request.
        pick(screen, R.id.languageSelectTo1, "西班牙语");
        takePhoto(picture("GOOD MORNING"));
        waitForResult("BUENOS DÍAS");
        // Spanish to Spanish gives the text back unchanged.
        pick(screen, R.id.languageSelectFrom1, "西班牙语");
        waitForResult("GOOD MORNING");
    }

    @Test
    public void galleryAsksForStorageThenRecognisesThePickedPicture() throws Exception {
        // Discards the camera start from creation, so the next start read comes from the gallery
        // button.
        shadowOf(screen).getNextStartedActivityForResult();
        screen.findViewById(R.id.gallery_button).performClick();
        // Without storage permission, the tap asks for it with request code 1000.
        assertEquals(1000, shadowOf(screen).getLastRequestedPermission().requestCode);
        // The newest start is the permission request itself: no picker opened.
        assertEquals(1000, shadowOf(screen).getNextStartedActivityForResult().requestCode);

        Application app = RuntimeEnvironment.getApplication();
        // Granted at application level, so the second tap goes straight to the picker.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        screen.findViewById(R.id.gallery_button).performClick();
        ShadowActivity.IntentForResult forPick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, forPick.intent.getAction());

        // A real PNG file in the cache directory; its file URI is returned as the picked picture.
        File file = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture("GOOD MORNING", "MY FRIEND").compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(screen).receiveResult(forPick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file)));
        waitForResult("GOOD MORNING MY FRIEND");
        assertEquals("GOOD MORNING MY FRIEND", text(screen, R.id.text_ocrresult));
    }

    @Test
    public void galleryPictureWithoutAFilePathIsNotRecognised() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        screen.findViewById(R.id.gallery_button).performClick();
        ShadowActivity.IntentForResult forPick = shadowOf(screen).getNextStartedActivityForResult();
        // No row, no file path column, and a null file path, as newer galleries give.
        MatrixCursor noRow = new MatrixCursor(new String[]{MediaStore.Images.ImageColumns.DATA});
        MatrixCursor noPathColumn = new MatrixCursor(new String[]{MediaStore.Images.ImageColumns._ID});
        noPathColumn.addRow(new Object[]{1});
        MatrixCursor nullPath = new MatrixCursor(new String[]{MediaStore.Images.ImageColumns.DATA});
        nullPath.addRow(new Object[]{null});
        // Each cursor is served in turn for the media authority, registered again on each pass so
        // the newest answer replaces the previous one.
        for (MatrixCursor answer : new MatrixCursor[]{noRow, noPathColumn, nullPath}) {
            ShadowContentResolver.registerProviderInternal("media", gallery(answer));
            shadowOf(screen).receiveResult(forPick.intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.parse("content://media/external/images/media/1")));
            // The screen must close the cursor whatever it found in it.
            assertTrue(answer.isClosed());
        }
        // After all three answers, nothing has been recognised.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("", text(screen, R.id.text_ocrresult));
    }

    /** A gallery provider that answers every query with the given cursor. */
    private static ContentProvider gallery(Cursor answer) {
        // Only query matters here; the other abstract methods return empty answers.
        return new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                return answer;
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        };
    }

    @Test
    public void pictureWithoutTextSendsNoRequest() throws Exception {
        // A blank white picture yields no text: a toast appears and neither field gets a value.
        takePhoto(picture());
        waitFor(() -> "没有识别到需翻译的文本！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(screen, R.id.text_ocrresult));
        assertEquals("", text(screen, R.id.text_result));
    }

    @Test
    public void refusedRequestKeepsTheShownTranslation() throws Exception {
        takePhoto(picture("GOOD MORNING"));
        waitForResult("GOOD MORNING");
        // translator repoints baidu.translate.url to this second server, which holds a different
        // key, so later requests go there.
        TranslateServer wrongKey = Screens.translator("another key");
        try {
            pick(screen, R.id.languageSelectTo1, "西班牙语");
            // A fixed wait, because unchanged text cannot be polled for; it gives the request time
            // to finish before the check.
            Thread.sleep(3000);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            // Whatever the second server answered, the earlier translation must still be shown.
            assertEquals("GOOD MORNING", text(screen, R.id.text_result));
        } finally {
            // Only the second server is stopped here; the first is stopped in tearDown.
            wrongKey.stop();
        }
    }

    @Test
    public void eventWithCountTenClosesTheScreen() {
        // An event with count 3 leaves the screen open; only count 10 finishes it.
        EventBus.getDefault().post(new ComEventdate(3));
        assertFalse(screen.isFinishing());
        EventBus.getDefault().post(new ComEventdate(10));
        assertTrue(screen.isFinishing());
    }
}
