/*
 * Records speech with the iFlytek recognizer and translates what it hears through TransApi,
 * showing the recognized text and the translation on screen. A tap on the record button clears the
 * collected results, reapplies the recognizer parameters and starts listening. The listener
 * callbacks swap the wave animation with the button and pass each result to printResult.
 * printResult joins all partial results in order, writes them to the result view and calls
 * translate. translate reads that view back, maps the two language labels to codes in getLanguage,
 * and runs the request on a new thread, which posts the first translated string to a main-thread
 * Handler for display. Picking a language in the dialog also calls translate on whatever text the
 * result view holds.
 */
package com.fenriza.universitymatter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.fenriza.universitymatter.BaiduTranslate.TransApi;
import com.fenriza.universitymatter.util.BannerUtil;
import com.fenriza.universitymatter.util.JsonParser;
import com.fenriza.universitymatter.util.SwListDialog;
import com.fenriza.universitymatter.util.ToastUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import me.xfans.lib.voicewaveview.VoiceWaveView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps recognizer, translation and view state in fields that the main thread and the translation
 * worker threads share; root, transResult and translation are written off the main thread and
 * reach the views only through handler.
 */
public class VoiceTranslateActivity extends AppCompatActivity {
    private RelativeLayout re_back,re_rotate,re_trans;
    private TextView text_translate;
    private RelativeLayout re_translate;
    /**
     * Created in onCreate on the main thread, so messages sent from a translation thread are
     * handled on the main thread, where views may be changed.
     */
    private Handler handler;
    /**
     * Written by the background thread in translate(): root holds the last parsed response and
     * transResult holds its "trans_result" array.
     */
    public JSONArray transResult;
    public JSONObject root;
    /**
     * Last translated string, set by a worker thread just before it is sent as the message object.
     */
    private String translation;
    /**
     * Text to translate; translate sets it on the main thread, and a worker thread reads this
     * field, not a copy, when its request runs.
     */
    private String query;
    /**
     * Tap counter for the rotate button; only whether it is odd or even is used.
     */
    private int count = 0;

    /**
     * Collects raw result strings only when resultType is "plain"; each record tap empties it.
     */
    private StringBuffer buffer = new StringBuffer();
    /**
     * Partial recognition texts keyed by each result's sn field. LinkedHashMap keeps
     * first-insertion order, so the joined text follows the order in which new sn values arrived,
     * and a repeated sn replaces its text in place.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<>();
    // 引擎类型
    private String mEngineType = SpeechConstant.TYPE_CLOUD;
    // 语音听写对象
    private SpeechRecognizer mIat;
    //结果形式
    private String resultType = "json";
    private TextView mResultText;
    /**
     * Return code of the last startListening call, compared with ErrorCode.SUCCESS.
     */
    private int ret = 0;
    private Toast mToast;
    private VoiceWaveView voiceWaveView;
    private TextView languageSelectFrom;
    private TextView languageSelectTo;
    private String newfrom="auto";
    private String newto="en";
    private ImageView img_dote;
    /**
     * Static, so all instances of this activity share it and it outlives a recreated activity;
     * onBeginOfSpeech compares it with MIN_CLICK_DELAY_TIME.
     */
    private static long lastClickTime;

    /**
     * 设置点击的时间间隔
     */
    private final static int MIN_CLICK_DELAY_TIME = 500;

    /**
     * Taps are delivered only after onCreate returns, so the language listeners, registered before
     * handler and mResultText are assigned, still find those fields set when they first run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // Runs before setContentView because it only sets a system UI flag on the window's decor
        // view and needs no layout.
        StatusColor(true);
        setContentView(R.layout.activity_voicetranslate);
        re_back=findViewById(R.id.re_back);
        re_rotate=findViewById(R.id.re_rotate);
        text_translate=findViewById(R.id.text_translate);
        re_translate=findViewById(R.id.re_translate);
        img_dote=findViewById(R.id.img_dote);
        re_trans=findViewById(R.id.re_trans);

        /**
         * 初始化讯飞语音识别
         */
        SpeechUtility.createUtility(this, "appid=YOUR_IFLYTEK_APPID");
        FrameLayout expressContainer =findViewById(R.id.express_container);
        BannerUtil bannerUtil = new BannerUtil();
        bannerUtil.Bannershow(this, expressContainer, "YOUR_BANNER_ID", 380, 80);

        languageSelectFrom = findViewById(R.id.languageSelectFrom1);
        //选择语言
        languageSelectFrom .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectLanguage(languageSelectFrom);
            }
        });
        languageSelectTo = findViewById(R.id.languageSelectTo1);
        languageSelectTo .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectLanguage(languageSelectTo);
            }
        });

        // Only what == 10 changes the view, and that is the single code the translation thread
        // sends; any other message is ignored.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String resultmsg = String.valueOf(msg.obj);
                switch (msg.what) {
                    case 10:
                        if (resultmsg != null) {
                            text_translate.setText(resultmsg);
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        // 初始化识别对象
        mIat = SpeechRecognizer.createRecognizer(this, mInitListener);
        mToast = Toast.makeText(this,"",Toast.LENGTH_SHORT);
        mResultText = findViewById(R.id.text_iat);
        // The wave animation starts here and keeps running; the recognizer callbacks only toggle
        // its visibility, and onDestroy stops it.
        voicestar();

        re_trans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // mIat is null when createRecognizer could not build the recognizer; it relies on
                // the SpeechUtility setup done earlier in onCreate.
                if( null == mIat ){
                    // 创建单例失败，与 21001 错误为同样原因
                    Toast.makeText( VoiceTranslateActivity.this, "创建对象失败，请确认 libmsc.so 放置正确，且有调用 createUtility 进行初始化", Toast.LENGTH_SHORT).show();
                    return;

                }
                // Clears the previous utterance first; without this, printResult would join the
                // new results onto the old text and translate both together.
                buffer.setLength(0);
                mResultText.setText(null);// 清空显示内容
                mIatResults.clear();
                // 设置参数
                setParam();
                // setParam runs before each session, so each recording gets a fresh audio file
                // name; a non-success code only shows a toast with the code.
                ret = mIat.startListening(mRecognizeListener);
                if (ret != ErrorCode.SUCCESS) {
                    Toast.makeText(VoiceTranslateActivity.this, "听写失败,错误码：" + ret + ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案", Toast.LENGTH_SHORT).show();
                }

            }
        });
        re_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        re_rotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setRotation is absolute, not cumulative. Odd taps set 180°, even taps 360°, which
                // looks like 0°. Each tap therefore flips re_translate upside down and back.
                count++;
                if(count%2!=0){
                    re_translate.setRotation(180f);
                }else{
                    re_translate.setRotation(360f);
                }



            }
        });

    }

    /**
     * With blackText, the status bar is put in light mode, which draws dark icons on it; otherwise
     * the flags are reset to SYSTEM_UI_FLAG_VISIBLE. The check is strictly greater than M, so on
     * API 23 itself nothing is set.
     */
    private void StatusColor(boolean blackText) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            if (blackText) {//黑色字体
                this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }
    }


    /**
     * 参数设置
     */
    private void setParam() {
        // 清空参数
        mIat.setParameter(SpeechConstant.PARAMS, null);

        // 设置听写引擎
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, mEngineType);
        // 设置返回结果格式
        mIat.setParameter(SpeechConstant.RESULT_TYPE, resultType);

        // 设置前端点静音超时，单位ms
        mIat.setParameter(SpeechConstant.VAD_BOS,"2000");

        // 设置语音后端点:后端点静音检测时间，单位ms，即用户停止说话多长时间内即认为不再输入，自动停止录音
        mIat.setParameter(SpeechConstant.VAD_EOS,"600");

        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter(SpeechConstant.ASR_PTT,"1");

        // 设置音频保存格式与路径
        mIat.setParameter(SpeechConstant.AUDIO_FORMAT,"wav");
        // setParam first clears every parameter by passing null for PARAMS, then sets the cloud
        // engine, JSON results, 2000 ms of leading silence, 600 ms of trailing silence before
        // recording ends, and punctuation on. The file name adds the current time in milliseconds,
        // so each session writes a new .wav file in the external cache directory instead of
        // overwriting the last one.
        mIat.setParameter(SpeechConstant.ASR_AUDIO_PATH, this.getApplicationContext().getExternalCacheDir()+ File.separator+System.currentTimeMillis() + ".wav");

    }
    //声波
    private void voicestar() {

        // Builds the wave shape once: seven ascending header entries, a body made of an
        // eleven-value sequence starting at 27 repeated four times (44 entries), and eight
        // descending footer entries.
        voiceWaveView = findViewById(R.id.voiceWaveView);
        voiceWaveView.addHeader(3);
        voiceWaveView.addHeader(4);
        voiceWaveView.addHeader(5);
        voiceWaveView.addHeader(6);
        voiceWaveView.addHeader(7);
        voiceWaveView.addHeader(8);
        voiceWaveView.addHeader(14);
        voiceWaveView.addBody(27);
        voiceWaveView.addBody(17);
        voiceWaveView.addBody(38);
        voiceWaveView.addBody(91);
        voiceWaveView.addBody(38);
        voiceWaveView.addBody(24);
        voiceWaveView.addBody(8);
        voiceWaveView.addBody(60);
        voiceWaveView.addBody(38);
        voiceWaveView.addBody(14);
        voiceWaveView.addBody(8);

        // Second of the four identical runs of the body sequence.
        voiceWaveView.addBody(27);
        voiceWaveView.addBody(17);
        voiceWaveView.addBody(38);
        voiceWaveView.addBody(91);
        voiceWaveView.addBody(38);
        voiceWaveView.addBody(24);
        voiceWaveView.addBody(8);
        voiceWaveView.addBody(60);
        voiceWaveView.addBody(38);
        voiceWaveView.addBody(14);
        voiceWaveView.addBody(8);
        voiceWaveView.addBody(27);
        voiceWaveView.addBody(17);
        voiceWaveView.addBody(38);
        voiceWaveView.addBody(91);
        voiceWaveView.addBody(38);
        voiceWaveView.addBody(24);
        voiceWaveView.addBody(8);
        voiceWaveView.addBody(60);
        voiceWaveView.addBody(38);
        voiceWaveView.addBody(14);
        voiceWaveView.addBody(8);
        voiceWaveView.addBody(27);
        voiceWaveView.addBody(17);
        voiceWaveView.addBody(38);
        voiceWaveView.addBody(91);
        voiceWaveView.addBody(38);
        voiceWaveView.addBody(24);
        voiceWaveView.addBody(8);
        voiceWaveView.addBody(60);
        voiceWaveView.addBody(38);
        voiceWaveView.addBody(14);
        voiceWaveView.addBody(8);


        voiceWaveView.addFooter(14);
        voiceWaveView.addFooter(8);
        voiceWaveView.addFooter(7);
        voiceWaveView.addFooter(6);
        voiceWaveView.addFooter(5);
        voiceWaveView.addFooter(4);
        voiceWaveView.addFooter(3);
        voiceWaveView.addFooter(2);
        // Starts the animation; onDestroy calls stop() on this same view.
        voiceWaveView.start();
    }

    /**
     * 初始化监听。
     */
    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            // Runs when the recognizer finishes initializing; the code is logged every time and
            // shown in a toast only on failure.
            Log.e("TAG", "SpeechRecognizer init() code = " + code);
            if (code != ErrorCode.SUCCESS) {
                Toast.makeText(VoiceTranslateActivity.this, "初始化失败，错误码：" + code, Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * 听写监听器。
     */
    private RecognizerListener mRecognizeListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
            // Shows the wave only if at least 500 ms have passed since it was last shown. Example:
            // shown at t=10000 ms, a new begin at 10300 gives 300 < 500 and is ignored; at 10600
            // it gives 600, the wave shows, and 10600 is stored.
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME){
                lastClickTime = currentTime;
                // 此回调表示：sdk内部录音机已经准备好了，用户可以开始语音输入
                voiceWaveView.setVisibility(View.VISIBLE);
            }
        }

        // No speech before the front end point, or a failed session: the wave goes and the record
        // button and dot that onVolumeChanged hid come back, so listening can start again.
        @Override
        public void onError(SpeechError error) {
            voiceWaveView.setVisibility(View.GONE);
            re_trans.setVisibility(View.VISIBLE);
            img_dote.setVisibility(View.VISIBLE);
        }

        @Override
        public void onEndOfSpeech() {
            // 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入
            voiceWaveView.setVisibility(View.GONE);
            // Removes the speaking notice from the translation view; mResultText keeps its notice
            // until printResult overwrites it with recognized text.
            text_translate.setText("");
            re_trans.setVisibility(View.VISIBLE);
            img_dote.setVisibility(View.VISIBLE);

            // Ends recording at once; recognition results still arrive afterwards through
            // onResult.
            mIat.stopListening();
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            Log.i("TAG==", results.getResultString());
            // resultType is fixed to "json" in its field and setParam passes it to the engine, so
            // results go through printResult. Each result is handled the same way whether or not
            // isLast is set, so every partial result leads to a translation.
            if (resultType.equals("json"))
            {
                printResult(results);
            }else if (resultType.equals("plain"))
            {
                buffer.append(results.getResultString());
                mResultText.setText(buffer.toString());
            }
        }

        // Called repeatedly while recording. Each call overwrites both text views with the
        // speaking notice and hides the button and dot until onEndOfSpeech or onError shows them
        // again.
        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            mResultText.setText("正在说话中....");
            text_translate.setText("正在说话中....");
            img_dote.setVisibility(View.GONE);
            re_trans.setVisibility(View.GONE);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    private void printResult(RecognizerResult results) {
        // JsonParser extracts the words from this result's JSON; the same string is parsed again
        // below only to read sn.
        String text = JsonParser.parseIatResult(results.getResultString());

        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            // If the JSON does not parse, sn stays null and the text is stored under the null key,
            // which LinkedHashMap accepts.
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mIatResults.put(sn, text);

        // Rebuilds the full text from every stored part in key order. Example: results with sn 1
        // "今天" then sn 2 "天气好" give "今天天气好"; a later result with sn 2 replaces only the second
        // part.
        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }

        // The view passes the text on to translate, which reads it back from the view rather than
        // taking it as a parameter.
        mResultText.setText(resultBuffer.toString());

        //实现翻译
        translate();
    }

    /**
     * Checks the network and empty text on the main thread before any thread is started. It is
     * reached from printResult after every partial result and from each language pick, so one
     * utterance can start several requests; each thread posts its own answer, and the last message
     * handled decides what the view shows.
     */
    private void translate() {
        //获取语音识别出来的文本
        query = mResultText.getText().toString();
        Log.i("query==", query);
        // Refreshes newfrom and newto from the current labels before the request is built.
        getLanguage();

        // With no network, only a toast is shown; the result view keeps its text and nothing is
        // sent.
        if(!isNetworkConnected(this)){
            Toast.makeText(this, "噢哦，网络没有连接上哦", Toast.LENGTH_LONG).show();
        }else{


                // Empty text is caught here, before a thread is made, so no request is sent for
                // it.
                if(query.equals("")){
                    ToastUtils.showToast(VoiceTranslateActivity.this,"没有识别到需翻译的文本！");
                }else{
                    Log.i("query==", query);

                    // getTransResult returns the parsed response directly, so the network call
                    // runs on its own thread; this thread changes no views and reaches the screen
                    // only through handler.
                    new Thread(new Runnable() {
                        public void run() {
                            String appid = "YOUR_BAIDU_APPID";//你的appid
                            String securityKey = "YOUR_BAIDU_SECRET_KEY";//你的密钥
                            TransApi api = new TransApi(appid, securityKey);

                            try {
                                root = api.getTransResult(query, newfrom, newto);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            // A failed request or an error answer posts nothing.
                            if (root == null) {
                                return;
                            }
                            try {
                                // getJSONArray throws when the response has no trans_result, so
                                // transResult is reset to null and the thread ends below without
                                // posting.
                                transResult = root.getJSONArray("trans_result");
                            } catch (JSONException e) {
                                transResult = null;
                                e.printStackTrace();
                            }
                            // Only element 0 of trans_result is read; any later elements are
                            // ignored.
                            JSONObject translate = null;
                            try {
                                if (transResult != null)
                                    translate = transResult.getJSONObject(0);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (translate == null) {
                                return;
                            }
                            try {
                                // The dst string of that first entry is sent with what = 10, the
                                // one code the handler acts on, and the handler writes it to
                                // text_translate on the main thread.
                                translation = translate.getString("dst");
                                Message m = new Message();
                                m.obj = translation;
                                m.what = 10;
                                handler.sendMessage(m);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        }
                    }).start();

                }
            }


    }

    /**
     * 检查网络是否连接
     */
    public static boolean isNetworkConnected(Context context) {
        // Returns false for a null context and when there is no active network; otherwise it
        // returns isAvailable of the active network. It is static and uses only the context it is
        // given.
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

    /**
     * cancel ends any running session before destroy releases the recognizer; the wave animation
     * is stopped last.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mIat) {
            // 退出时释放连接
            mIat.cancel();
            mIat.destroy();
        }
        voiceWaveView.stop();
    }

    /**
     * Labels shown in the language dialog, in this order. getLanguage matches them by exact text,
     * so a label with no identical string there is sent as "auto", or as "en" for the target.
     */
    String[] lang = {
            "自动检测",
            "中文",
            "日语",
            "英语",
            "韩语",
            "法语",
            "俄语",
            "西班牙语",
            "葡萄牙语",
            "越南语",
            "中文繁体",
            "印地语",
            "德语",
            "阿拉伯语",
            "印尼语",
            "挪威语",
            "意大利语",
            "匈牙利语",
            "印度语",
            "泰语",
            "马来语",
            "南非荷兰语",
            "波斯尼亚语",
            "保加利亚语",
            "粤语",
            "加泰隆语",
            "克罗地亚语",
            "捷克语",
            "丹麦语",
            "荷兰语",
            "爱沙尼亚语",
            "芬兰语",
            "希腊语",
            "海地语",
            "希伯来语",
            "匈牙利语",
            "斯瓦希里语",
            "克林贡语",
            "拉脱维亚语",
            "立陶宛语",
            "马来语",
            "马耳他语",
            "挪威语",
            "波斯语",
            "波兰语",
            "罗马尼亚语",
            "塞尔维亚语(西里尔文)",
            "塞尔维亚语",
            "斯洛伐克语",
            "斯洛文尼亚语",
            "瑞典语",
            "泰语",
            "土耳其语",
            "乌克兰语",
            "乌尔都语",
            "威尔士语",
            "阿尔巴尼亚语",
            "阿姆哈拉语",
            "亚美尼亚语",
            "阿塞拜疆语",
            "孟加拉语",
            "巴斯克语",
            "白俄罗斯语",
            "宿务语",
            "科西嘉语",
            "世界语",
            "菲律宾语",
            "西弗里斯语",
            "加利西亚语",
            "格鲁吉亚语",
            "古吉拉特语",
            "豪萨语",
            "夏威夷语",
            "冰岛语",
            "伊博语",
            "爱尔兰语",
            "爪哇语",
            "卡纳达语",
            "高棉语",
            "库尔德语",
            "老挝语",
            "拉丁语",
            "卢森堡语",
            "马其顿语",
            "马拉加斯语",
            "马拉雅拉姆语",
            "毛利语",
            "马拉地语",
            "缅甸语",
            "尼泊尔语",
            "齐切瓦语",
            "普什图语",
            "旁遮普语",
            "萨摩亚语",
            "修纳语",
            "信德语",
            "僧伽罗语",
            "索马里语",
            "巽他语",
            "塔吉克语",
            "泰米尔语",
            "泰卢固语",
            "意第绪语",
            "约鲁巴语"

    };

    /**
     * Opens the list dialog over every label in lang, duplicates included. On a pick, it writes
     * the label to the tapped selector and translates the current text at once; getLanguage later
     * decides the code from the label text alone.
     */
    private void selectLanguage(TextView languageSelect) {
        // A fresh list is built from the lang array on each call.
        List<String> languages = new ArrayList<>();
        for (String language : lang) {
            languages.add(language);
        }
        SwListDialog dlg =new SwListDialog(this,languages);
        dlg.setItemListener(new SwListDialog.ItemListener() {
            @Override
            public void click(int pos, String language) {
                languageSelect.setText(language);
                // Re-translates whatever mResultText holds with the new language pair; with an
                // empty view this only shows the no-text toast, and with no network only the
                // network toast.
                translate();
            }
        });
        dlg.show();
    }

    /**
     * Maps the two selector labels to service codes by exact text. In each chain the first match
     * wins. Any label not listed, including the layout's initial text if it matches none, becomes
     * "auto". The service takes no "auto" target, so 自动检测 or an unlisted target becomes "en".
     */
    private void getLanguage() {
        // Each test reads the label again from the view. Example: source 日语 and target 中文 give
        // newfrom "jp" and newto "zh".
        if(languageSelectFrom.getText().equals("自动检测")){
            newfrom = "auto";
        }else if(languageSelectFrom.getText().equals("中文")){
            newfrom = "zh";
        }else if(languageSelectFrom.getText().equals("中文繁体")){
            newfrom = "cht";
        }else if(languageSelectFrom.getText().equals("日语")){
            newfrom = "jp";
        }else if(languageSelectFrom.getText().equals("英语")) {
                newfrom = "en";
        }else if(languageSelectFrom.getText().equals("韩语")){
            newfrom = "kor";
        }else if(languageSelectFrom.getText().equals("法语")){
            newfrom = "fra";
        }else if(languageSelectFrom.getText().equals("西班牙语")){
            newfrom = "spa";
        }else if(languageSelectFrom.getText().equals("葡萄牙语")){
            newfrom = "pt";
        }else if(languageSelectFrom.getText().equals("意大利语")){
            newfrom = "it";
        }else if(languageSelectFrom.getText().equals("俄语")){
            newfrom = "ru";
        }else if(languageSelectFrom.getText().equals("越南语")){
            newfrom = "vie";
        }else if(languageSelectFrom.getText().equals("德语")){
            newfrom = "de";
        }else if(languageSelectFrom.getText().equals("阿拉伯语")){
            newfrom = "ara";
        }else if(languageSelectFrom.getText().equals("印尼语")){
            newfrom = "id";
        }else if(languageSelectFrom.getText().equals("南非荷兰语")){
            newfrom = "afr";
        }else if(languageSelectFrom.getText().equals("波斯尼亚语")){
            newfrom = "bos";
        }else if(languageSelectFrom.getText().equals("保加利亚语")){
            newfrom = "bul";
        }else if(languageSelectFrom.getText().equals("粤语")){
            newfrom = "yue";
        }else if(languageSelectFrom.getText().equals("加泰隆语")){
            newfrom = "cat";
        }else if(languageSelectFrom.getText().equals("克罗地亚语")){
            newfrom = "hrv";
        }else if(languageSelectFrom.getText().equals("捷克语")){
            newfrom = "cs";
        }else if(languageSelectFrom.getText().equals("丹麦语")){
            newfrom = "dan";
        }else if(languageSelectFrom.getText().equals("荷兰语")){
            newfrom = "nl";
        }else if(languageSelectFrom.getText().equals("爱沙尼亚语")){
            newfrom = "est";
        }else if(languageSelectFrom.getText().equals("芬兰语")){
            newfrom = "fin";
        }else if(languageSelectFrom.getText().equals("希腊语")){
            newfrom = "el";
        }else if(languageSelectFrom.getText().equals("海地语")){
            newfrom = "ht";
        }else if(languageSelectFrom.getText().equals("希伯来语")){
            newfrom = "heb";
        }else if(languageSelectFrom.getText().equals("印地语")){
            newfrom = "hi";
        }else if(languageSelectFrom.getText().equals("匈牙利语")){
            newfrom = "hu";
        }else if(languageSelectFrom.getText().equals("斯瓦希里语")){
            newfrom = "swa";
        }else if(languageSelectFrom.getText().equals("克林贡语")){
            newfrom = "kli";
        }else if(languageSelectFrom.getText().equals("拉脱维亚语")){
            newfrom = "lav";
        }else if(languageSelectFrom.getText().equals("立陶宛语")){
            newfrom = "lit";
        }else if(languageSelectFrom.getText().equals("马来语")){
            newfrom = "may";
        }else if(languageSelectFrom.getText().equals("马耳他语")){
            newfrom = "mlt";
        }else if(languageSelectFrom.getText().equals("挪威语")){
            newfrom = "nor";
        }else if(languageSelectFrom.getText().equals("波斯语")){
            newfrom = "per";
        }else if(languageSelectFrom.getText().equals("波兰语")){
            newfrom = "pl";
        }else if(languageSelectFrom.getText().equals("罗马尼亚语")){
            newfrom = "rom";
        }else if(languageSelectFrom.getText().equals("塞尔维亚语(西里尔文)")){
            newfrom = "src";
        }else if(languageSelectFrom.getText().equals("塞尔维亚语")){
            newfrom = "srp";
        }else if(languageSelectFrom.getText().equals("斯洛伐克语")){
            newfrom = "sk";
        }else if(languageSelectFrom.getText().equals("斯洛文尼亚语")){
            newfrom = "slo";
        }else if(languageSelectFrom.getText().equals("瑞典语")){
            newfrom = "swe";
        }else if(languageSelectFrom.getText().equals("泰语")){
            newfrom = "th";
        }else if(languageSelectFrom.getText().equals("土耳其语")){
            newfrom = "tr";
        }else if(languageSelectFrom.getText().equals("乌克兰语")){
            newfrom = "ukr";
        }else if(languageSelectFrom.getText().equals("乌尔都语")){
            newfrom = "urd";
        }else if(languageSelectFrom.getText().equals("威尔士语")){
            newfrom = "wel";
        }else if(languageSelectFrom.getText().equals("阿尔巴尼亚语")){
            newfrom = "alb";
        }else if(languageSelectFrom.getText().equals("阿姆哈拉语")){
            newfrom = "amh";
        }else if(languageSelectFrom.getText().equals("亚美尼亚语")){
            newfrom = "arm";
        }else if(languageSelectFrom.getText().equals("阿塞拜疆语")){
            newfrom = "aze";
        }else if(languageSelectFrom.getText().equals("孟加拉语")){
            newfrom = "ben";
        }else if(languageSelectFrom.getText().equals("巴斯克语")){
            newfrom = "baq";
        }else if(languageSelectFrom.getText().equals("白俄罗斯语")){
            newfrom = "bel";
        }else if(languageSelectFrom.getText().equals("宿务语")){
            newfrom = "ceb";
        }else if(languageSelectFrom.getText().equals("科西嘉语")){
            newfrom = "cos";
        }else if(languageSelectFrom.getText().equals("世界语")){
            newfrom = "epo";
        }else if(languageSelectFrom.getText().equals("菲律宾语")){
            newfrom = "fil";
        }else if(languageSelectFrom.getText().equals("西弗里斯语")){
            newfrom = "fry";
        }else if(languageSelectFrom.getText().equals("加利西亚语")){
            newfrom = "glg";
        }else if(languageSelectFrom.getText().equals("格鲁吉亚语")){
            newfrom = "geo";
        }else if(languageSelectFrom.getText().equals("古吉拉特语")){
            newfrom = "guj";
        }else if(languageSelectFrom.getText().equals("豪萨语")){
            newfrom = "hau";
        }else if(languageSelectFrom.getText().equals("夏威夷语")){
            newfrom = "haw";
        }else if(languageSelectFrom.getText().equals("冰岛语")){
            newfrom = "ice";
        }else if(languageSelectFrom.getText().equals("伊博语")){
            newfrom = "ibo";
        }else if(languageSelectFrom.getText().equals("爱尔兰语")){
            newfrom = "gle";
        }else if(languageSelectFrom.getText().equals("爪哇语")){
            newfrom = "jav";
        }else if(languageSelectFrom.getText().equals("卡纳达语")){
            newfrom = "kan";
        }else if(languageSelectFrom.getText().equals("高棉语")){
            newfrom = "hkm";
        }else if(languageSelectFrom.getText().equals("库尔德语")){
            newfrom = "kur";
        }else if(languageSelectFrom.getText().equals("老挝语")){
            newfrom = "lao";
        }else if(languageSelectFrom.getText().equals("拉丁语")){
            newfrom = "lat";
        }else if(languageSelectFrom.getText().equals("卢森堡语")){
            newfrom = "ltz";
        }else if(languageSelectFrom.getText().equals("马其顿语")){
            newfrom = "mac";
        }else if(languageSelectFrom.getText().equals("马拉加斯语")){
            newfrom = "mg";
        }else if(languageSelectFrom.getText().equals("马拉雅拉姆语")){
            newfrom = "mal";
        }else if(languageSelectFrom.getText().equals("毛利语")){
            newfrom = "mao";
        }else if(languageSelectFrom.getText().equals("马拉地语")){
            newfrom = "mar";
        }else if(languageSelectFrom.getText().equals("缅甸语")){
            newfrom = "bur";
        }else if(languageSelectFrom.getText().equals("尼泊尔语")){
            newfrom = "nep";
        }else if(languageSelectFrom.getText().equals("齐切瓦语")){
            newfrom = "nya";
        }else if(languageSelectFrom.getText().equals("普什图语")){
            newfrom = "pus";
        }else if(languageSelectFrom.getText().equals("旁遮普语")){
            newfrom = "pan";
        }else if(languageSelectFrom.getText().equals("萨摩亚语")){
            newfrom = "sm";
        }else if(languageSelectFrom.getText().equals("修纳语")){
            newfrom = "sna";
        }else if(languageSelectFrom.getText().equals("信德语")){
            newfrom = "snd";
        }else if(languageSelectFrom.getText().equals("僧伽罗语")){
            newfrom = "sin";
        }else if(languageSelectFrom.getText().equals("索马里语")){
            newfrom = "som";
        }else if(languageSelectFrom.getText().equals("巽他语")){
            newfrom = "sun";
        }else if(languageSelectFrom.getText().equals("塔吉克语")){
            newfrom = "tgk";
        }else if(languageSelectFrom.getText().equals("泰米尔语")){
            newfrom = "tam";
        }else if(languageSelectFrom.getText().equals("泰卢固语")){
            newfrom = "tel";
        }else if(languageSelectFrom.getText().equals("意第绪语")){
            newfrom = "yid";
        }else if(languageSelectFrom.getText().equals("约鲁巴语")){
            newfrom = "yor";
        }else {
            // Also reached by 印度语: the target chain maps it to "hi", but this chain lists it
            // nowhere, so as a source it is detected automatically.
            newfrom = "auto";
        }

        // The target chain repeats the source mapping with two differences: 自动检测 maps to "en", and
        // 印度语 shares the "hi" branch with 印地语.
        if(languageSelectTo.getText().equals("自动检测")){
            newto = "en";
        }else if(languageSelectTo.getText().equals("中文")){
            newto = "zh";
        }else if(languageSelectTo.getText().equals("中文繁体")){
            newto = "cht";
        }else if(languageSelectTo.getText().equals("日语")){
            newto = "jp";
        }else if(languageSelectTo.getText().equals("英语")) {
                newto = "en";
        }else if(languageSelectTo.getText().equals("韩语")){
            newto = "kor";
        }else if(languageSelectTo.getText().equals("法语")){
            newto = "fra";
        }else if(languageSelectTo.getText().equals("西班牙语")){
            newto = "spa";
        }else if(languageSelectTo.getText().equals("葡萄牙语")){
            newto = "pt";
        }else if(languageSelectTo.getText().equals("意大利语")){
            newto = "it";
        }else if(languageSelectTo.getText().equals("俄语")){
            newto = "ru";
        }else if(languageSelectTo.getText().equals("越南语")){
            newto = "vie";
        }else if(languageSelectTo.getText().equals("德语")){
            newto = "de";
        }else if(languageSelectTo.getText().equals("阿拉伯语")){
            newto = "ara";
        }else if(languageSelectTo.getText().equals("印尼语")){
            newto = "id";
        }else if(languageSelectTo.getText().equals("南非荷兰语")){
            newto = "afr";
        }else if(languageSelectTo.getText().equals("波斯尼亚语")){
            newto = "bos";
        }else if(languageSelectTo.getText().equals("保加利亚语")){
            newto = "bul";
        }else if(languageSelectTo.getText().equals("粤语")){
            newto = "yue";
        }else if(languageSelectTo.getText().equals("加泰隆语")){
            newto = "cat";
        }else if(languageSelectTo.getText().equals("克罗地亚语")){
            newto = "hrv";
        }else if(languageSelectTo.getText().equals("捷克语")){
            newto = "cs";
        }else if(languageSelectTo.getText().equals("丹麦语")){
            newto = "dan";
        }else if(languageSelectTo.getText().equals("荷兰语")){
            newto = "nl";
        }else if(languageSelectTo.getText().equals("爱沙尼亚语")){
            newto = "est";
        }else if(languageSelectTo.getText().equals("芬兰语")){
            newto = "fin";
        }else if(languageSelectTo.getText().equals("希腊语")){
            newto = "el";
        }else if(languageSelectTo.getText().equals("海地语")){
            newto = "ht";
        }else if(languageSelectTo.getText().equals("希伯来语")){
            newto = "heb";
        }else if(languageSelectTo.getText().equals("印地语") || languageSelectTo.getText().equals("印度语")){
            newto = "hi";
        }else if(languageSelectTo.getText().equals("匈牙利语")){
            newto = "hu";
        }else if(languageSelectTo.getText().equals("斯瓦希里语")){
            newto = "swa";
        }else if(languageSelectTo.getText().equals("克林贡语")){
            newto = "kli";
        }else if(languageSelectTo.getText().equals("拉脱维亚语")){
            newto = "lav";
        }else if(languageSelectTo.getText().equals("立陶宛语")){
            newto = "lit";
        }else if(languageSelectTo.getText().equals("马来语")){
            newto = "may";
        }else if(languageSelectTo.getText().equals("马耳他语")){
            newto = "mlt";
        }else if(languageSelectTo.getText().equals("挪威语")){
            newto = "nor";
        }else if(languageSelectTo.getText().equals("波斯语")){
            newto = "per";
        }else if(languageSelectTo.getText().equals("波兰语")){
            newto = "pl";
        }else if(languageSelectTo.getText().equals("罗马尼亚语")){
            newto = "rom";
        }else if(languageSelectTo.getText().equals("塞尔维亚语(西里尔文)")){
            newto = "src";
        }else if(languageSelectTo.getText().equals("塞尔维亚语")){
            newto = "srp";
        }else if(languageSelectTo.getText().equals("斯洛伐克语")){
            newto = "sk";
        }else if(languageSelectTo.getText().equals("斯洛文尼亚语")){
            newto = "slo";
        }else if(languageSelectTo.getText().equals("瑞典语")){
            newto = "swe";
        }else if(languageSelectTo.getText().equals("泰语")){
            newto = "th";
        }else if(languageSelectTo.getText().equals("土耳其语")){
            newto = "tr";
        }else if(languageSelectTo.getText().equals("乌克兰语")){
            newto = "ukr";
        }else if(languageSelectTo.getText().equals("乌尔都语")){
            newto = "urd";
        }else if(languageSelectTo.getText().equals("威尔士语")){
            newto = "wel";
        }else if(languageSelectTo.getText().equals("阿尔巴尼亚语")){
            newto = "alb";
        }else if(languageSelectTo.getText().equals("阿姆哈拉语")){
            newto = "amh";
        }else if(languageSelectTo.getText().equals("亚美尼亚语")){
            newto = "arm";
        }else if(languageSelectTo.getText().equals("阿塞拜疆语")){
            newto = "aze";
        }else if(languageSelectTo.getText().equals("孟加拉语")){
            newto = "ben";
        }else if(languageSelectTo.getText().equals("巴斯克语")){
            newto = "baq";
        }else if(languageSelectTo.getText().equals("白俄罗斯语")){
            newto = "bel";
        }else if(languageSelectTo.getText().equals("宿务语")){
            newto = "ceb";
        }else if(languageSelectTo.getText().equals("科西嘉语")){
            newto = "cos";
        }else if(languageSelectTo.getText().equals("世界语")){
            newto = "epo";
        }else if(languageSelectTo.getText().equals("菲律宾语")){
            newto = "fil";
        }else if(languageSelectTo.getText().equals("西弗里斯语")){
            newto = "fry";
        }else if(languageSelectTo.getText().equals("加利西亚语")){
            newto = "glg";
        }else if(languageSelectTo.getText().equals("格鲁吉亚语")){
            newto = "geo";
        }else if(languageSelectTo.getText().equals("古吉拉特语")){
            newto = "guj";
        }else if(languageSelectTo.getText().equals("豪萨语")){
            newto = "hau";
        }else if(languageSelectTo.getText().equals("夏威夷语")){
            newto = "haw";
        }else if(languageSelectTo.getText().equals("冰岛语")){
            newto = "ice";
        }else if(languageSelectTo.getText().equals("伊博语")){
            newto = "ibo";
        }else if(languageSelectTo.getText().equals("爱尔兰语")){
            newto = "gle";
        }else if(languageSelectTo.getText().equals("爪哇语")){
            newto = "jav";
        }else if(languageSelectTo.getText().equals("卡纳达语")){
            newto = "kan";
        }else if(languageSelectTo.getText().equals("高棉语")){
            newto = "hkm";
        }else if(languageSelectTo.getText().equals("库尔德语")){
            newto = "kur";
        }else if(languageSelectTo.getText().equals("老挝语")){
            newto = "lao";
        }else if(languageSelectTo.getText().equals("拉丁语")){
            newto = "lat";
        }else if(languageSelectTo.getText().equals("卢森堡语")){
            newto = "ltz";
        }else if(languageSelectTo.getText().equals("马其顿语")){
            newto = "mac";
        }else if(languageSelectTo.getText().equals("马拉加斯语")){
            newto = "mg";
        }else if(languageSelectTo.getText().equals("马拉雅拉姆语")){
            newto = "mal";
        }else if(languageSelectTo.getText().equals("毛利语")){
            newto = "mao";
        }else if(languageSelectTo.getText().equals("马拉地语")){
            newto = "mar";
        }else if(languageSelectTo.getText().equals("缅甸语")){
            newto = "bur";
        }else if(languageSelectTo.getText().equals("尼泊尔语")){
            newto = "nep";
        }else if(languageSelectTo.getText().equals("齐切瓦语")){
            newto = "nya";
        }else if(languageSelectTo.getText().equals("普什图语")){
            newto = "pus";
        }else if(languageSelectTo.getText().equals("旁遮普语")){
            newto = "pan";
        }else if(languageSelectTo.getText().equals("萨摩亚语")){
            newto = "sm";
        }else if(languageSelectTo.getText().equals("修纳语")){
            newto = "sna";
        }else if(languageSelectTo.getText().equals("信德语")){
            newto = "snd";
        }else if(languageSelectTo.getText().equals("僧伽罗语")){
            newto = "sin";
        }else if(languageSelectTo.getText().equals("索马里语")){
            newto = "som";
        }else if(languageSelectTo.getText().equals("巽他语")){
            newto = "sun";
        }else if(languageSelectTo.getText().equals("塔吉克语")){
            newto = "tgk";
        }else if(languageSelectTo.getText().equals("泰米尔语")){
            newto = "tam";
        }else if(languageSelectTo.getText().equals("泰卢固语")){
            newto = "tel";
        }else if(languageSelectTo.getText().equals("意第绪语")){
            newto = "yid";
        }else if(languageSelectTo.getText().equals("约鲁巴语")){
            newto = "yor";
        }else {
            newto = "en";
        }

    }

}
