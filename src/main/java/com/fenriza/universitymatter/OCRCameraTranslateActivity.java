/*
 * Lets the user photograph or pick an image, recognises its text with the Baidu OCR SDK and
 * translates that text through TransApi. onCreate wires the views and, as its last step, clicks
 * the camera button so the camera opens at once. Either image source returns a path through
 * onActivityResult into recGeneralBasic. The OCR callback writes the joined words into
 * text_ocrresult, and translate reads them back from that view, maps both language labels to codes
 * with getLanguage and calls the API on a worker thread. The worker hands the first translated
 * segment to handler, which wraps it at 30 characters into text_result.
 */
package com.fenriza.universitymatter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.baidu.ocr.sdk.model.WordSimple;
import com.fenriza.universitymatter.BaiduTranslate.TransApi;
import com.fenriza.universitymatter.baidu.ui.camera.CameraActivity;
import com.fenriza.universitymatter.util.BannerUtil;
import com.fenriza.universitymatter.util.FileUtil;
import com.fenriza.universitymatter.util.ComEventdate;
import com.fenriza.universitymatter.util.NavigationBarUtil;
import com.fenriza.universitymatter.util.SwListDialog;
import com.fenriza.universitymatter.util.ToastUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every picture, from either source, ends in recGeneralBasic, and every translation starts from
 * what the OCR step left in text_ocrresult, so that view is the hand-off between the two stages.
 */
public class OCRCameraTranslateActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request codes that onActivityResult tells apart: this one for the gallery pick, the next for
     * the in-app camera screen.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 100;
    private static final int REQUEST_CODE_CAMERA = 106;

    /**
     * Preview of the image most recently passed to recognition.
     */
    private ImageView img_show;
    private RelativeLayout re_back;
    private RelativeLayout re_sharetext;
    /**
     * Shows the wrapped translation, which is also the text the share button sends.
     */
    private TextView text_result;
    private Uri imageUri;
    private Button gallery_button;
    private Button camera_button;

    /**
     * Set to true only when the licence token request in initAccessToken succeeds.
     */
    private boolean hasGotToken = false;
    /**
     * One builder, created in onCreate and reused by alertText for every error dialog.
     */
    private AlertDialog.Builder alertDialog;

    /**
     * Last dst string read from a translation answer, written on the worker thread just before it
     * is posted to handler.
     */
    private String translation;
    /**
     * Holds the recognised source text; translate reads it back as its query, so anything placed
     * here is what gets translated.
     */
    private TextView text_ocrresult;
    /**
     * Text to translate, copied from text_ocrresult at the start of each translate call and read
     * by the worker thread that call starts.
     */
    private String query;
    /**
     * Both are written on the worker thread in translate: root holds the whole parsed answer and
     * transResult its trans_result array, or null when that array is missing.
     */
    public JSONArray transResult;
    public JSONObject root;
    /**
     * Created on the UI thread in onCreate, so its messages are handled there; translate's worker
     * posts each result to it with what set to 10.
     */
    private Handler handler;

    /**
     * Path of the last image passed to recGeneralBasic.
     */
    private String mfilepath;
    public static final int TAKE_PHOTO = 1;
    /**
     * Their displayed text, not any index, is what getLanguage turns into newfrom and newto.
     */
    private TextView languageSelectFrom;
    private TextView languageSelectTo;
    /**
     * Language codes sent with each request; they start as auto and en, and getLanguage overwrites
     * both before every translation.
     */
    private String newfrom = "auto";
    private String newto = "en";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on while this screen is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Window features have to be requested before setContentView, which is why this comes
        // ahead of inflating the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getSupportActionBar().hide();
        // On KitKat and later the status and navigation bars are made translucent, so the layout
        // draws beneath them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        StatusColor(true);
        setContentView(R.layout.activity_ocrcamera_translate);
        img_show = findViewById(R.id.img_show);
        re_back = findViewById(R.id.re_back);
        re_sharetext = findViewById(R.id.re_sharetext);
        text_result = findViewById(R.id.text_result);
        text_ocrresult = findViewById(R.id.text_ocrresult);
        gallery_button = findViewById(R.id.gallery_button);
        if (NavigationBarUtil.hasNavigationBar(this)) {
            NavigationBarUtil.initActivity(findViewById(android.R.id.content));
        }

        // Registered here and unregistered in onDestroy, so onMessageEvent only receives events
        // while the activity exists.
        EventBus.getDefault().register(this);
        // Starts the licence token request before any image is chosen; its outcome arrives later
        // through the callbacks in initAccessToken.
        initAccessToken();
        alertDialog = new AlertDialog.Builder(this);

        FrameLayout express_container = findViewById(R.id.express_container);
        BannerUtil banner = new BannerUtil();
        banner.Bannershow(OCRCameraTranslateActivity.this, express_container, "YOUR_AD_PLACEMENT_ID",
                380, 80);

        // Both labels open the same language list; choosing an entry changes the label's text and
        // translates the current OCR text again.
        languageSelectFrom = findViewById(R.id.languageSelectFrom1);
        // The source code sent to the API is whatever getLanguage maps the label's current text to.
        languageSelectFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectLanguage(languageSelectFrom);
            }
        });

        languageSelectTo = findViewById(R.id.languageSelectTo1);
        languageSelectTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectLanguage(languageSelectTo);
            }
        });

        // On Android 6 and later the gallery opens only once storage read permission is held.
        // Without it the permission is requested with code 1000 and this click ends;
        // onRequestPermissionsResult starts nothing, so the user taps again after granting.
        gallery_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && ActivityCompat.checkSelfPermission(OCRCameraTranslateActivity.this,
                        Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(OCRCameraTranslateActivity.this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1000);
                    return;
                }
                // 启动相册
                Intent intent = new Intent(Intent.ACTION_PICK);
                // ACTION_PICK with an image MIME type lets a gallery app return a content URI,
                // which onActivityResult turns into a file path.
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
            }
        });

        re_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        re_sharetext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the translated text in text_result, not the recognised source text,
                // through a system chooser; an empty result shows a toast instead.
                if (!text_result.getText().toString().isEmpty()) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, text_result.getText().toString());
                    intent = Intent.createChooser(intent, "分享到");
                    startActivity(intent);
                } else {
                    ToastUtils.showToast(OCRCameraTranslateActivity.this, "没有需分享的内容");
                }

            }
        });



        camera_button = findViewById(R.id.camera_button);
        camera_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The camera screen is told to write its photo to FileUtil's save file;
                // onActivityResult asks FileUtil for that file again instead of reading a path
                // from the result, so both calls must resolve to the same file.
                Intent intent = new Intent(OCRCameraTranslateActivity.this, CameraActivity.class);
                intent.putExtra("outputFilePath",
                        FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                intent.putExtra("contentType", "general");
                startActivityForResult(intent, REQUEST_CODE_CAMERA);

            }
        });

        // Runs on the UI thread because it is created there, which is what makes the setText below
        // legal even though the message comes from the worker thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String resultmsg = String.valueOf(msg.obj);
                // Only messages with what 10 are shown; for a 45-character translation the
                // wrapping gives 30 characters, a newline, then 15.
                if (msg.what == 10 && resultmsg != null) {
                    String result = getThirtyCharPerLineString(resultmsg);
                    text_result.setText(result);
                }
            }
        };

        //调用摄像头方法
        camera_button.performClick();
    }

    /**
     * 字符串每30个字符换一行
     */
    public String getThirtyCharPerLineString(String text) {
        // Cuts rows of 30 from the front, each followed by a newline, then appends the remainder.
        // For 65 characters the loop runs twice, giving 30, newline, 30, newline, then 5. Text of
        // exactly 30 gets no newline and empty text returns an empty string. Lengths count Java
        // chars, so a character outside the basic plane counts as two.
        String result = "";
        while (text.length() > 30) {
            result += text.substring(0, 30) + "\n";
            text = text.substring(30);
        }
        result = result + text;
        return result;
    }

    /**
     * Required by View.OnClickListener; the views set up in onCreate are given their own anonymous
     * listeners instead of this one.
     */
    @Override
    public void onClick(View v) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ComEventdate event) {
        Log.i("TAG=", event.count + "");
        // Another screen can close this one by posting a ComEventdate with count 10.
        // ThreadMode.MAIN delivers it on the UI thread, so finish() is called there.
        if (event.count == 10) {
            finish();
        }
    }

    /**
     * Only hands the result to the superclass, so a granted storage permission does not reopen the
     * gallery by itself.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);


    }

    /**
     * 图片路径可以从相册或拍照中获得，并传入recGeneralBasic中，便可进行文字识别
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or capture comes back with another result code and is ignored, leaving
        // the last image and text on screen.
        if (requestCode == REQUEST_CODE_PICK_IMAGE && resultCode == Activity.RESULT_OK) {
            // The picked image arrives as a content URI; it is turned into a file path because the
            // OCR parameters take a File.
            Uri uri = data.getData();
            //从相册中获得图片路径
            String mfilePath = getRealPathFromURI(uri);
            recGeneralBasic(mfilePath);
        }
        // The photo's path is rebuilt from FileUtil, the same save file handed to the camera
        // screen as outputFilePath when it was started.
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {
            //相机拍照取景获得图片
            String mfilePath = FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath();
            recGeneralBasic(mfilePath);
        }
    }

    /*
     * get the real path from uri
     * */
    private String getRealPathFromURI(Uri contentUri) {
        // A null cursor means the resolver returned nothing for this URI, so the URI's own path is
        // used. Otherwise the DATA column of the first row is returned: "" with no row or no such
        // column, null where the provider keeps no file path.
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        String path = "";
        if (cursor == null) {
            path = contentUri.getPath();
        } else {
            // A null projection returns every column, so the DATA column is found by name; a
            // negative index means the provider has no such column.
            int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            if (cursor.moveToFirst() && index >= 0) {
                path = cursor.getString(index);
            }
            cursor.close();
        }
        return path;
    }


    /**
     * 从图像中进行文字识别
     */
    private void recGeneralBasic(String url) {
        // A picture with no file path can't be read, so nothing is recognised and the screen stays.
        if (url == null || url.isEmpty()) {
            return;
        }
        // Sets the image and asks the OCR service to detect text orientation, so a rotated photo
        // can still be read.
        GeneralBasicParams param = new GeneralBasicParams();
        param.setDetectDirection(true);
        param.setImageFile(new File(url));
        // Kept only after the empty check, so it always names a path that was actually sent to
        // recognition.
        mfilepath = url;
        //图像显示
        img_show.setImageBitmap(BitmapFactory.decodeFile(url));
        Log.i("mfilepath==", url);

        // Recognition is asynchronous: words and translation appear only when onResult fires, and
        // a failure is only logged, so the screen keeps its previous text.
        OCR.getInstance(OCRCameraTranslateActivity.this).recognizeGeneralBasic(param, new OnResultListener<GeneralResult>() {
            @Override
            public void onResult(GeneralResult result) {
                StringBuilder sb = new StringBuilder();
                // Lines are joined with a space, so recognized lines "HELLO" and "WORLD" become
                // "HELLO WORLD" before translation.
                for (WordSimple word : result.getWordList()) {
                    if (sb.length() > 0) sb.append(' ');
                    sb.append(word.getWords());
                }
                text_ocrresult.setText(sb);
                // Must follow the setText above, because translate reads its query back from
                // text_ocrresult rather than taking it as an argument.
                translate();
            }

            @Override
            public void onError(OCRError error) {
                // The error is written to the log only; the user sees no message and no
                // translation starts.
                Log.i("Tag=", "" + error.getMessage());
            }
        });
    }

    /**
     * licence方式获取token
     */
    private void initAccessToken() {
        // Token setup is asynchronous; only success sets hasGotToken, and a failure is reported to
        // the user through alertText with the SDK's message.
        OCR.getInstance(getApplicationContext()).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                hasGotToken = true;
            }

            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
                alertText("licence方式获取token失败", error.getMessage());
            }
        }, getApplicationContext());
    }


    private void alertText(final String title, final String message) {
        // A dialog has to be shown on the UI thread, and this is called from an SDK callback, so
        // the work is posted with runOnUiThread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The shared builder keeps the previous title and message, so each call overwrites
                // both before show creates a new dialog.
                alertDialog.setTitle(title)
                        .setMessage(message)
                        .setPositiveButton("确定", null)
                        .show();
            }
        });
    }

    /**
     * Called after each recognition and after each language choice. Steps run in a fixed order:
     * read the query, refresh the codes, check the network, reject empty text, then start the
     * worker. The network check comes first, so an offline user with no text sees only the network
     * toast.
     */
    private void translate() {
        query = text_ocrresult.getText().toString();
        Log.i("query==", query);
        // Runs before the network check, so newfrom and newto are refreshed from the labels even
        // when no request is sent.
        getLanguage();
        if (!isNetworkConnected(this)) {
            Toast.makeText(this, "噢哦，网络没有连接上哦", Toast.LENGTH_LONG).show();
            return;
        }
        // An empty query comes either from an image with no recognised words or from picking a
        // language before any image was read.
        if (query.equals("")) {
            ToastUtils.showToast(OCRCameraTranslateActivity.this, "没有识别到需翻译的文本！");
        } else {
            Log.i("query==", query);
            // The request waits on the network, so it runs on a new thread, and the screen is only
            // updated through handler.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // A new TransApi is built for every request from the app id and key strings.
                    TransApi api = new TransApi("YOUR_BAIDU_APP_ID", "YOUR_BAIDU_SECRET_KEY");
                    try {
                        root = api.getTransResult(query, newfrom, newto);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // A null answer ends the thread without touching the screen, so the previous
                    // translation stays visible.
                    if (root == null) {
                        return;
                    }
                    try {
                        //取出翻译结果
                        transResult = root.getJSONArray("trans_result");
                    } catch (JSONException e) {
                        // An error answer has no array; the last one's must not be shown again.
                        transResult = null;
                        e.printStackTrace();
                    }
                    JSONObject translate = null;

                    try {
                        // Only element 0 is read, so any later segment never reaches the screen;
                        // an empty array makes getJSONObject throw, which is caught and leaves
                        // translate null.
                        if (transResult != null && transResult.getJSONObject(0) != null)
                            translate = transResult.getJSONObject(0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // With no first segment the thread stops here and no message is sent.
                    if (translate == null) {
                        return;
                    }

                    try {
                        // A missing dst key throws and is only logged, so nothing is posted and
                        // the screen keeps its old text.
                        translation = translate.getString("dst");

                        // what is set to 10 because that is the only code the handler displays.
                        Message message = new Message();
                        message.obj = translation;
                        message.what = 10;
                        handler.sendMessage(message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    /**
     * 判断当前是否有网络
     */
    public static boolean isNetworkConnected(Context context) {
        // A null context or no active network gives false; otherwise the active network's
        // isAvailable decides.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus stops delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 沉浸式状态栏
     */
    @SuppressLint("ObsoleteSdkInt")
    private void StatusColor(boolean blackText) {
        // Acts only above API 23, and then sets the decor view's system UI visibility to 0
        // whatever blackText is, clearing any flags set before.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            if (blackText) {
                getWindow().getDecorView().setSystemUiVisibility(0);
            } else {
                getWindow()
                        .getDecorView()
                        .setSystemUiVisibility(0);
            }
        }
    }

    /**
     * These are the display names offered in the target picker. Each must match a branch of
     * getLanguage exactly, or it maps to auto (en as the target). Some names appear twice; both
     * positions map to the same code because matching is by text.
     */
    String[] lang = new String[]{"自动检测","中文","日语","英语","韩语","法语","俄语","西班牙语","葡萄牙语","越南语","中文繁体","印地语","德语","阿拉伯语","印尼语",
            "挪威语","意大利语","匈牙利语","印度语","泰语","马来语",
            "南非荷兰语","波斯尼亚语","保加利亚语","粤语","加泰隆语","克罗地亚语","捷克语","丹麦语","荷兰语","爱沙尼亚语",
            "芬兰语","希腊语","海地语","希伯来语","匈牙利语","斯瓦希里语","克林贡语","拉脱维亚语","立陶宛语","马来语",
            "马耳他语","挪威语","波斯语","波兰语","罗马尼亚语","塞尔维亚语(西里尔文)","塞尔维亚语","斯洛伐克语","斯洛文尼亚语",
            "瑞典语","泰语","土耳其语","乌克兰语","乌尔都语","威尔士语","阿尔巴尼亚语","阿姆哈拉语","亚美尼亚语","阿塞拜疆语",
            "孟加拉语","巴斯克语","白俄罗斯语","宿务语","科西嘉语","世界语","菲律宾语","西弗里斯语","加利西亚语","格鲁吉亚语",
            "古吉拉特语","豪萨语","夏威夷语","冰岛语","伊博语","爱尔兰语","爪哇语","卡纳达语","高棉语","库尔德语","老挝语",
            "拉丁语","卢森堡语","马其顿语","马拉加斯语","马拉雅拉姆语","毛利语","马拉地语","缅甸语","尼泊尔语","齐切瓦语",
            "普什图语","旁遮普语","萨摩亚语","修纳语","信德语","僧伽罗语","索马里语","巽他语","塔吉克语","泰米尔语","泰卢固语",
            "意第绪语","约鲁巴语"};

    /**
     * Builds a fresh list from lang for each dialog, so both pickers offer the same names in the
     * same order. The chosen name is stored only as the label's text; translate then re-reads both
     * labels through getLanguage.
     */
    private void selectLanguage(final TextView languageSelect) {
        List<String> list = new ArrayList<>();
        for (String data : lang) {
            list.add(data);
        }

        SwListDialog dialog = new SwListDialog(this, list);
        dialog.setItemListener(new SwListDialog.ItemListener() {
            @Override
            public void click(int position, String text) {
                languageSelect.setText(text);
                // Translates again at once with the new pair; if no text has been recognised yet
                // this ends in the empty-text toast.
                translate();
            }
        });
        dialog.show();
    }

    /**
     * Maps the two labels' text to the translation API language codes by exact string match. Any
     * text without a branch, including an empty label, falls back to auto, or to en for the
     * target. Adding a language means adding it to lang and to both chains.
     */
    private void getLanguage() {
        // Matching is exact equality, so the order of branches never changes the result; only the
        // label's text decides.
        if (languageSelectFrom.getText().equals("自动检测")) {
            newfrom = "auto";
        } else if (languageSelectFrom.getText().equals("中文")) {
            newfrom = "zh";
        } else if (languageSelectFrom.getText().equals("中文繁体")) {
            newfrom = "cht";
        } else if (languageSelectFrom.getText().equals("日语")) {
            newfrom = "jp";
        } else if (languageSelectFrom.getText().equals("英语")) {
            newfrom = "en";
        } else if (languageSelectFrom.getText().equals("韩语")) {
            newfrom = "kor";
        } else if (languageSelectFrom.getText().equals("法语")) {
            newfrom = "fra";
        } else if (languageSelectFrom.getText().equals("西班牙语")) {
            newfrom = "spa";
        } else if (languageSelectFrom.getText().equals("葡萄牙语")) {
            newfrom = "pt";
        } else if (languageSelectFrom.getText().equals("意大利语")) {
            newfrom = "it";
        } else if (languageSelectFrom.getText().equals("俄语")) {
            newfrom = "ru";
        } else if (languageSelectFrom.getText().equals("越南语")) {
            newfrom = "vie";
        } else if (languageSelectFrom.getText().equals("德语")) {
            newfrom = "de";
        } else if (languageSelectFrom.getText().equals("阿拉伯语")) {
            newfrom = "ara";
        } else if (languageSelectFrom.getText().equals("印尼语")) {
            newfrom = "id";
        } else if (languageSelectFrom.getText().equals("南非荷兰语")) {
            newfrom = "afr";
        } else if (languageSelectFrom.getText().equals("波斯尼亚语")) {
            newfrom = "bos";
        } else if (languageSelectFrom.getText().equals("保加利亚语")) {
            newfrom = "bul";
        } else if (languageSelectFrom.getText().equals("粤语")) {
            newfrom = "yue";
        } else if (languageSelectFrom.getText().equals("加泰隆语")) {
            newfrom = "cat";
        } else if (languageSelectFrom.getText().equals("克罗地亚语")) {
            newfrom = "hrv";
        } else if (languageSelectFrom.getText().equals("捷克语")) {
            newfrom = "cs";
        } else if (languageSelectFrom.getText().equals("丹麦语")) {
            newfrom = "dan";
        } else if (languageSelectFrom.getText().equals("荷兰语")) {
            newfrom = "nl";
        } else if (languageSelectFrom.getText().equals("爱沙尼亚语")) {
            newfrom = "est";
        } else if (languageSelectFrom.getText().equals("芬兰语")) {
            newfrom = "fin";
        } else if (languageSelectFrom.getText().equals("希腊语")) {
            newfrom = "el";
        } else if (languageSelectFrom.getText().equals("海地语")) {
            newfrom = "ht";
        } else if (languageSelectFrom.getText().equals("希伯来语")) {
            newfrom = "heb";
        } else if (languageSelectFrom.getText().equals("印地语")) {
            newfrom = "hi";
        } else if (languageSelectFrom.getText().equals("匈牙利语")) {
            newfrom = "hu";
        } else if (languageSelectFrom.getText().equals("斯瓦希里语")) {
            newfrom = "swa";
        } else if (languageSelectFrom.getText().equals("克林贡语")) {
            newfrom = "kli";
        } else if (languageSelectFrom.getText().equals("拉脱维亚语")) {
            newfrom = "lav";
        } else if (languageSelectFrom.getText().equals("立陶宛语")) {
            newfrom = "lit";
        } else if (languageSelectFrom.getText().equals("马来语")) {
            newfrom = "may";
        } else if (languageSelectFrom.getText().equals("马耳他语")) {
            newfrom = "mlt";
        } else if (languageSelectFrom.getText().equals("挪威语")) {
            newfrom = "nor";
        } else if (languageSelectFrom.getText().equals("波斯语")) {
            newfrom = "per";
        } else if (languageSelectFrom.getText().equals("波兰语")) {
            newfrom = "pl";
        } else if (languageSelectFrom.getText().equals("罗马尼亚语")) {
            newfrom = "rom";
        } else if (languageSelectFrom.getText().equals("塞尔维亚语(西里尔文)")) {
            // The Cyrillic variant has its own code; because the match is exact it never falls
            // into the plain 塞尔维亚语 branch below.
            newfrom = "src";
        } else if (languageSelectFrom.getText().equals("塞尔维亚语")) {
            newfrom = "srp";
        } else if (languageSelectFrom.getText().equals("斯洛伐克语")) {
            newfrom = "sk";
        } else if (languageSelectFrom.getText().equals("斯洛文尼亚语")) {
            newfrom = "slo";
        } else if (languageSelectFrom.getText().equals("瑞典语")) {
            newfrom = "swe";
        } else if (languageSelectFrom.getText().equals("泰语")) {
            newfrom = "th";
        } else if (languageSelectFrom.getText().equals("土耳其语")) {
            newfrom = "tr";
        } else if (languageSelectFrom.getText().equals("乌克兰语")) {
            newfrom = "ukr";
        } else if (languageSelectFrom.getText().equals("乌尔都语")) {
            newfrom = "urd";
        } else if (languageSelectFrom.getText().equals("威尔士语")) {
            newfrom = "wel";
        } else if (languageSelectFrom.getText().equals("阿尔巴尼亚语")) {
            newfrom = "alb";
        } else if (languageSelectFrom.getText().equals("阿姆哈拉语")) {
            newfrom = "amh";
        } else if (languageSelectFrom.getText().equals("亚美尼亚语")) {
            newfrom = "arm";
        } else if (languageSelectFrom.getText().equals("阿塞拜疆语")) {
            newfrom = "aze";
        } else if (languageSelectFrom.getText().equals("孟加拉语")) {
            newfrom = "ben";
        } else if (languageSelectFrom.getText().equals("巴斯克语")) {
            newfrom = "baq";
        } else if (languageSelectFrom.getText().equals("白俄罗斯语")) {
            newfrom = "bel";
        } else if (languageSelectFrom.getText().equals("宿务语")) {
            newfrom = "ceb";
        } else if (languageSelectFrom.getText().equals("科西嘉语")) {
            newfrom = "cos";
        } else if (languageSelectFrom.getText().equals("世界语")) {
            newfrom = "epo";
        } else if (languageSelectFrom.getText().equals("菲律宾语")) {
            newfrom = "fil";
        } else if (languageSelectFrom.getText().equals("西弗里斯语")) {
            newfrom = "fry";
        } else if (languageSelectFrom.getText().equals("加利西亚语")) {
            newfrom = "glg";
        } else if (languageSelectFrom.getText().equals("格鲁吉亚语")) {
            newfrom = "geo";
        } else if (languageSelectFrom.getText().equals("古吉拉特语")) {
            newfrom = "guj";
        } else if (languageSelectFrom.getText().equals("豪萨语")) {
            newfrom = "hau";
        } else if (languageSelectFrom.getText().equals("夏威夷语")) {
            newfrom = "haw";
        } else if (languageSelectFrom.getText().equals("冰岛语")) {
            newfrom = "ice";
        } else if (languageSelectFrom.getText().equals("伊博语")) {
            newfrom = "ibo";
        } else if (languageSelectFrom.getText().equals("爱尔兰语")) {
            newfrom = "gle";
        } else if (languageSelectFrom.getText().equals("爪哇语")) {
            newfrom = "jav";
        } else if (languageSelectFrom.getText().equals("卡纳达语")) {
            newfrom = "kan";
        } else if (languageSelectFrom.getText().equals("高棉语")) {
            newfrom = "hkm";
        } else if (languageSelectFrom.getText().equals("库尔德语")) {
            newfrom = "kur";
        } else if (languageSelectFrom.getText().equals("老挝语")) {
            newfrom = "lao";
        } else if (languageSelectFrom.getText().equals("拉丁语")) {
            newfrom = "lat";
        } else if (languageSelectFrom.getText().equals("卢森堡语")) {
            newfrom = "ltz";
        } else if (languageSelectFrom.getText().equals("马其顿语")) {
            newfrom = "mac";
        } else if (languageSelectFrom.getText().equals("马拉加斯语")) {
            newfrom = "mg";
        } else if (languageSelectFrom.getText().equals("马拉雅拉姆语")) {
            newfrom = "mal";
        } else if (languageSelectFrom.getText().equals("毛利语")) {
            newfrom = "mao";
        } else if (languageSelectFrom.getText().equals("马拉地语")) {
            newfrom = "mar";
        } else if (languageSelectFrom.getText().equals("缅甸语")) {
            newfrom = "bur";
        } else if (languageSelectFrom.getText().equals("尼泊尔语")) {
            newfrom = "nep";
        } else if (languageSelectFrom.getText().equals("齐切瓦语")) {
            newfrom = "nya";
        } else if (languageSelectFrom.getText().equals("普什图语")) {
            newfrom = "pus";
        } else if (languageSelectFrom.getText().equals("旁遮普语")) {
            newfrom = "pan";
        } else if (languageSelectFrom.getText().equals("萨摩亚语")) {
            newfrom = "sm";
        } else if (languageSelectFrom.getText().equals("修纳语")) {
            newfrom = "sna";
        } else if (languageSelectFrom.getText().equals("信德语")) {
            newfrom = "snd";
        } else if (languageSelectFrom.getText().equals("僧伽罗语")) {
            newfrom = "sin";
        } else if (languageSelectFrom.getText().equals("索马里语")) {
            newfrom = "som";
        } else if (languageSelectFrom.getText().equals("巽他语")) {
            newfrom = "sun";
        } else if (languageSelectFrom.getText().equals("塔吉克语")) {
            newfrom = "tgk";
        } else if (languageSelectFrom.getText().equals("泰米尔语")) {
            newfrom = "tam";
        } else if (languageSelectFrom.getText().equals("泰卢固语")) {
            newfrom = "tel";
        } else if (languageSelectFrom.getText().equals("意第绪语")) {
            newfrom = "yid";
        } else if (languageSelectFrom.getText().equals("约鲁巴语")) {
            newfrom = "yor";
        } else {
            // Also reached by 印度语 from lang, which only the target chain matches, so as a source
            // it is sent as auto.
            newfrom = "auto";
        }

        // Mirrors the source chain above, so keep the two in step. The service takes no auto
        // target, so choosing 自动检测 here sends en.
        if (languageSelectTo.getText().equals("自动检测")) {
            newto = "en";
        } else if (languageSelectTo.getText().equals("中文")) {
            newto = "zh";
        } else if (languageSelectTo.getText().equals("中文繁体")) {
            newto = "cht";
        } else if (languageSelectTo.getText().equals("日语")) {
            newto = "jp";
        } else if (languageSelectTo.getText().equals("英语")) {
            newto = "en";
        } else if (languageSelectTo.getText().equals("韩语")) {
            newto = "kor";
        } else if (languageSelectTo.getText().equals("法语")) {
            newto = "fra";
        } else if (languageSelectTo.getText().equals("西班牙语")) {
            newto = "spa";
        } else if (languageSelectTo.getText().equals("葡萄牙语")) {
            newto = "pt";
        } else if (languageSelectTo.getText().equals("意大利语")) {
            newto = "it";
        } else if (languageSelectTo.getText().equals("俄语")) {
            newto = "ru";
        } else if (languageSelectTo.getText().equals("越南语")) {
            newto = "vie";
        } else if (languageSelectTo.getText().equals("德语")) {
            newto = "de";
        } else if (languageSelectTo.getText().equals("阿拉伯语")) {
            newto = "ara";
        } else if (languageSelectTo.getText().equals("印尼语")) {
            newto = "id";
        } else if (languageSelectTo.getText().equals("南非荷兰语")) {
            newto = "afr";
        } else if (languageSelectTo.getText().equals("波斯尼亚语")) {
            newto = "bos";
        } else if (languageSelectTo.getText().equals("保加利亚语")) {
            newto = "bul";
        } else if (languageSelectTo.getText().equals("粤语")) {
            newto = "yue";
        } else if (languageSelectTo.getText().equals("加泰隆语")) {
            newto = "cat";
        } else if (languageSelectTo.getText().equals("克罗地亚语")) {
            newto = "hrv";
        } else if (languageSelectTo.getText().equals("捷克语")) {
            newto = "cs";
        } else if (languageSelectTo.getText().equals("丹麦语")) {
            newto = "dan";
        } else if (languageSelectTo.getText().equals("荷兰语")) {
            newto = "nl";
        } else if (languageSelectTo.getText().equals("爱沙尼亚语")) {
            newto = "est";
        } else if (languageSelectTo.getText().equals("芬兰语")) {
            newto = "fin";
        } else if (languageSelectTo.getText().equals("希腊语")) {
            newto = "el";
        } else if (languageSelectTo.getText().equals("海地语")) {
            newto = "ht";
        } else if (languageSelectTo.getText().equals("希伯来语")) {
            newto = "heb";
        } else if (languageSelectTo.getText().equals("印地语") || languageSelectTo.getText().equals("印度语")) {
            newto = "hi";
        } else if (languageSelectTo.getText().equals("匈牙利语")) {
            newto = "hu";
        } else if (languageSelectTo.getText().equals("斯瓦希里语")) {
            newto = "swa";
        } else if (languageSelectTo.getText().equals("克林贡语")) {
            newto = "kli";
        } else if (languageSelectTo.getText().equals("拉脱维亚语")) {
            newto = "lav";
        } else if (languageSelectTo.getText().equals("立陶宛语")) {
            newto = "lit";
        } else if (languageSelectTo.getText().equals("马来语")) {
            newto = "may";
        } else if (languageSelectTo.getText().equals("马耳他语")) {
            newto = "mlt";
        } else if (languageSelectTo.getText().equals("挪威语")) {
            newto = "nor";
        } else if (languageSelectTo.getText().equals("波斯语")) {
            newto = "per";
        } else if (languageSelectTo.getText().equals("波兰语")) {
            newto = "pl";
        } else if (languageSelectTo.getText().equals("罗马尼亚语")) {
            newto = "rom";
        } else if (languageSelectTo.getText().equals("塞尔维亚语(西里尔文)")) {
            // Kept separate from the plain Serbian entry for the same exact-match reason as in the
            // source chain.
            newto = "src";
        } else if (languageSelectTo.getText().equals("塞尔维亚语")) {
            newto = "srp";
        } else if (languageSelectTo.getText().equals("斯洛伐克语")) {
            newto = "sk";
        } else if (languageSelectTo.getText().equals("斯洛文尼亚语")) {
            newto = "slo";
        } else if (languageSelectTo.getText().equals("瑞典语")) {
            newto = "swe";
        } else if (languageSelectTo.getText().equals("泰语")) {
            newto = "th";
        } else if (languageSelectTo.getText().equals("土耳其语")) {
            newto = "tr";
        } else if (languageSelectTo.getText().equals("乌克兰语")) {
            newto = "ukr";
        } else if (languageSelectTo.getText().equals("乌尔都语")) {
            newto = "urd";
        } else if (languageSelectTo.getText().equals("威尔士语")) {
            newto = "wel";
        } else if (languageSelectTo.getText().equals("阿尔巴尼亚语")) {
            newto = "alb";
        } else if (languageSelectTo.getText().equals("阿姆哈拉语")) {
            newto = "amh";
        } else if (languageSelectTo.getText().equals("亚美尼亚语")) {
            newto = "arm";
        } else if (languageSelectTo.getText().equals("阿塞拜疆语")) {
            newto = "aze";
        } else if (languageSelectTo.getText().equals("孟加拉语")) {
            newto = "ben";
        } else if (languageSelectTo.getText().equals("巴斯克语")) {
            newto = "baq";
        } else if (languageSelectTo.getText().equals("白俄罗斯语")) {
            newto = "bel";
        } else if (languageSelectTo.getText().equals("宿务语")) {
            newto = "ceb";
        } else if (languageSelectTo.getText().equals("科西嘉语")) {
            newto = "cos";
        } else if (languageSelectTo.getText().equals("世界语")) {
            newto = "epo";
        } else if (languageSelectTo.getText().equals("菲律宾语")) {
            newto = "fil";
        } else if (languageSelectTo.getText().equals("西弗里斯语")) {
            newto = "fry";
        } else if (languageSelectTo.getText().equals("加利西亚语")) {
            newto = "glg";
        } else if (languageSelectTo.getText().equals("格鲁吉亚语")) {
            newto = "geo";
        } else if (languageSelectTo.getText().equals("古吉拉特语")) {
            newto = "guj";
        } else if (languageSelectTo.getText().equals("豪萨语")) {
            newto = "hau";
        } else if (languageSelectTo.getText().equals("夏威夷语")) {
            newto = "haw";
        } else if (languageSelectTo.getText().equals("冰岛语")) {
            newto = "ice";
        } else if (languageSelectTo.getText().equals("伊博语")) {
            newto = "ibo";
        } else if (languageSelectTo.getText().equals("爱尔兰语")) {
            newto = "gle";
        } else if (languageSelectTo.getText().equals("爪哇语")) {
            newto = "jav";
        } else if (languageSelectTo.getText().equals("卡纳达语")) {
            newto = "kan";
        } else if (languageSelectTo.getText().equals("高棉语")) {
            newto = "hkm";
        } else if (languageSelectTo.getText().equals("库尔德语")) {
            newto = "kur";
        } else if (languageSelectTo.getText().equals("老挝语")) {
            newto = "lao";
        } else if (languageSelectTo.getText().equals("拉丁语")) {
            newto = "lat";
        } else if (languageSelectTo.getText().equals("卢森堡语")) {
            newto = "ltz";
        } else if (languageSelectTo.getText().equals("马其顿语")) {
            newto = "mac";
        } else if (languageSelectTo.getText().equals("马拉加斯语")) {
            newto = "mg";
        } else if (languageSelectTo.getText().equals("马拉雅拉姆语")) {
            newto = "mal";
        } else if (languageSelectTo.getText().equals("毛利语")) {
            newto = "mao";
        } else if (languageSelectTo.getText().equals("马拉地语")) {
            newto = "mar";
        } else if (languageSelectTo.getText().equals("缅甸语")) {
            newto = "bur";
        } else if (languageSelectTo.getText().equals("尼泊尔语")) {
            newto = "nep";
        } else if (languageSelectTo.getText().equals("齐切瓦语")) {
            newto = "nya";
        } else if (languageSelectTo.getText().equals("普什图语")) {
            newto = "pus";
        } else if (languageSelectTo.getText().equals("旁遮普语")) {
            newto = "pan";
        } else if (languageSelectTo.getText().equals("萨摩亚语")) {
            newto = "sm";
        } else if (languageSelectTo.getText().equals("修纳语")) {
            newto = "sna";
        } else if (languageSelectTo.getText().equals("信德语")) {
            newto = "snd";
        } else if (languageSelectTo.getText().equals("僧伽罗语")) {
            newto = "sin";
        } else if (languageSelectTo.getText().equals("索马里语")) {
            newto = "som";
        } else if (languageSelectTo.getText().equals("巽他语")) {
            newto = "sun";
        } else if (languageSelectTo.getText().equals("塔吉克语")) {
            newto = "tgk";
        } else if (languageSelectTo.getText().equals("泰米尔语")) {
            newto = "tam";
        } else if (languageSelectTo.getText().equals("泰卢固语")) {
            newto = "tel";
        } else if (languageSelectTo.getText().equals("意第绪语")) {
            newto = "yid";
        } else if (languageSelectTo.getText().equals("约鲁巴语")) {
            newto = "yor";
        } else {
            // Unknown target text falls back to en, the same value newto starts with.
            newto = "en";
        }
    }
}
