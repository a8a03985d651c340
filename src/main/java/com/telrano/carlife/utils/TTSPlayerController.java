/*
 * Sets up a cloud text-to-speech SDK and a player for it, then offers start, stop, pause, resume
 * and a state query. The constructor runs the setup in a fixed order. It reads key=value account
 * settings from an asset, builds system init parameters from them, calls hciInit, checks or renews
 * the authorisation, and only then creates the player. If any step fails, mTtsPlayer stays null,
 * and every public playback method then does nothing. destroy releases both the player and the
 * SDK.
 */
package com.telrano.carlife.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.sinovoice.hcicloudsdk.android.tts.player.TTSPlayer;
import com.sinovoice.hcicloudsdk.api.HciCloudSys;
import com.sinovoice.hcicloudsdk.common.AuthExpireTime;
import com.sinovoice.hcicloudsdk.common.InitParam;
import com.sinovoice.hcicloudsdk.common.tts.TtsConfig;
import com.sinovoice.hcicloudsdk.common.tts.TtsInitParam;
import com.sinovoice.hcicloudsdk.player.TTSPlayerListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class TTSPlayerController {


    public static final String TAG = "TTSPlayerExampleActivity";

    private static final String FOLDER_SEP = File.separator;
    private static final String COMPONEY_FOLDER = "HciCloudTtsPlayerExample";
    private static final String APP_FOLDER = "HciCloudTtsPlayerExample";
    private static final String LOG_FOLDER = "log";

    /**
     * These are values for ttsPlayState, which records the last command issued through this class.
     * They are not the player's own state codes, which this class treats as 1 for initialised, 2
     * for playing and 3 for paused.
     */
    public int TTSPLAY_DEFAULT = 0;
    public int TTSPLAY_NORMAL = 1;
    public int TTSPLAY_PAUSE = 2;
    public int TTSPLAY_STOP = 3;

    private int ttsPlayState = TTSPLAY_DEFAULT;

    private TtsConfig ttsConfig = null;
    private TTSPlayer mTtsPlayer = null;
    /**
     * loadAccountInfo fills this map. Other methods read cloudUrl, developerKey, appKey and capKey
     * from it, and get returns null for any key the asset lacks.
     */
    private Map<String, String> mAccountInfo = null;

    public final String SDCARD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();

    public TTSPlayerController(Context context, TTSPlayerListener player) {
        Log.i(TAG, "jdoe start");
        mAccountInfo = new HashMap<String, String>();

        // 读取账号信息，如果失败，返回值会是false
        boolean isRet = GetAccountInfo(context);
        if (isRet) {
            // 加载
            InitParam initParam = getInitParam(context);
            String strConfig = initParam.getStringConfig();
            Log.i(TAG, "strConfig value:" + strConfig);

            // A nonzero code ends setup with nothing to release, so mTtsPlayer stays null.
            int nRet = HciCloudSys.hciInit(strConfig, context);
            if (nRet != 0) {
                Log.e(TAG, "hciInit error: " + nRet);
            } else {
                Log.i(TAG, "hciInit success");
                // 验证系统授权，如果失败，返回值会是false
                boolean checkAuthSuccess = checkAuth();
                if (!checkAuthSuccess) {
                    // hciInit succeeded but authorisation failed, so the SDK is released here.
                    // destroy will not release it again, because mTtsPlayer stays null.
                    HciCloudSys.hciRelease();
                } else {
                    // 授权成功

                    // 初始化tts播放器
                    initPlayer(context, player);
                }
            }
        }
    }

    public void destroy() {
        // The player exists only when hciInit and checkAuth both succeeded. On every other path
        // the SDK was either never initialised or was already released in the constructor.
        if (mTtsPlayer != null) {
            mTtsPlayer.release();

            // 系统逆初始化
            HciCloudSys.hciRelease();
        }
    }

    private boolean initPlayer(Context context, TTSPlayerListener player) {
        mTtsPlayer = new TTSPlayer();

        ttsConfig = new TtsConfig();

        // If init leaves the player in any state other than 1, synth later skips play, so every
        // start request is ignored.
        mTtsPlayer.init(getTtsInitParam(context).getStringConfig(), player);
        // 状态1表示播放器已初始化
        return mTtsPlayer.getPlayerState() == 1;
    }

    private TtsInitParam getTtsInitParam(Context context) {
        TtsInitParam ttsInitParam = new TtsInitParam();

        // 设置tts实例空间
        String dataPath = context.getFilesDir().getAbsolutePath().replace("files", "lib");
        ttsInitParam.addParam("dataPath", dataPath);
        ttsInitParam.addParam("initCapKeys", mAccountInfo.get("capKey"));
        ttsInitParam.addParam("fileFlag", "android_so");

        return ttsInitParam;
    }

    /**
     * 读取使用的云服务的账号信息
     *
     * @param context
     * @return true表示读取成功
     */
    private boolean GetAccountInfo(Context context) {
        boolean ret = false;

        try {
            // Any IOException, including a missing asset, becomes false, and the constructor then
            // skips all SDK setup.
            loadAccountInfo("AccountInfo.txt", context);
            ret = true;
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "load account info error");
            ret = false;
        }

        return ret;
    }

    /**
     * 验证系统授权
     *
     * @return true表示验证授权成功，false表示验证授权失败。
     */
    private boolean checkAuth() {

        boolean ret = true;

        // 获取授权文件过期时间
        AuthExpireTime objExpireTime = new AuthExpireTime();
        int nRet = HciCloudSys.hciGetAuthExpireTime(objExpireTime);

        // A result of 0 means the expiry time was read, and 111 is handled as an invalid
        // authorisation file. Any other code fails the check without trying hciCheckAuth.
        if (nRet == 0) {
            // 获得到过期时间
            Date date = new Date(objExpireTime.getExpireTime() * 1000L);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            Log.i(TAG, "expire time: " + sdf.format(date));

            // 判断授权是否将在一周内过期
            if (objExpireTime.getExpireTime() - System.currentTimeMillis() / 1000 < 60 * 60 * 24 * 7) {
                Log.i(TAG, "expired date");
                // 调用在线授权接口获取新的授权文件
                nRet = HciCloudSys.hciCheckAuth();
                if (nRet == 0) {
                    // 成功
                    Log.i(TAG, "checkAuth success");
                } else {
                    // 打印错误码，并返回
                    Log.e(TAG, "checkAuth failed: " + nRet);
                    ret = false;
                }
            } else {
                Log.i(TAG, "checkAuth success");
            }
        } else if (nRet == 111) {
            Log.i(TAG, "authfile invalid");
            // 调用在线授权接口获取新的授权文件
            nRet = HciCloudSys.hciCheckAuth();
            if (nRet == 0) {
                // 成功
                Log.i(TAG, "checkAuth success");
            } else {
                // 打印错误码，并返回
                Log.e(TAG, "checkAuth failed: " + nRet);
                ret = false;
            }
        } else {
            Log.e(TAG, "getAuthExpireTime AAAAA:" + nRet);
            ret = false;
        }

        return ret;
    }

    /**
     * 获取系统初始化参数
     *
     * @param context 应用上下文
     * @return 初始化参数
     */
    private InitParam getInitParam(Context context) {
        String authDirPath = context.getFilesDir().getAbsolutePath();

        File fileDir = new File(authDirPath, "test");
        InitParam initparam = new InitParam();

        // 将应用的授权文件所在路径传给SDK
        initparam.addParam("authPath", authDirPath);
        // With this setting, renewal happens only where checkAuth calls hciCheckAuth itself.
        initparam.addParam("autoCloudAuth", "no");

        // 从AccountInfo.txt获取开发者Key
        initparam.addParam("cloudUrl", mAccountInfo.get("cloudUrl"));
        initparam.addParam("developerKey", mAccountInfo.get("developerKey"));
        initparam.addParam("appKey", mAccountInfo.get("appKey"));

        // 日志的路径
        String sdcardState = Environment.getExternalStorageState();
        // Log settings are added only when external storage is mounted. Both folder constants hold
        // the same name, so the path ends in
        // HciCloudTtsPlayerExample/HciCloudTtsPlayerExample/log.
        if (Environment.MEDIA_MOUNTED.equals(sdcardState)) {

            String logDirPath = SDCARD_PATH + FOLDER_SEP + APP_FOLDER + FOLDER_SEP + COMPONEY_FOLDER + FOLDER_SEP
                    + LOG_FOLDER;
            // 日志目录
            fileDir = new File(logDirPath);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            initparam.addParam("logFilePath", logDirPath);
            // 日志文件的数量
            initparam.addParam("logFileCount", "5");
            // 日志文件的大小
            initparam.addParam("logFileSize", "1024");
            // 日志的等级
            initparam.addParam("logLevel", "5");
        }

        return initparam;
    }

    /**
     * 读取assets文件中的账号文件信息内容。
     *
     * @param fileName assets文件夹下面的文件名
     * @throws java.io.IOException 读取文件错误
     */
    private void loadAccountInfo(String fileName, Context context) throws IOException {
        InputStream in = context.getResources().getAssets().open(fileName);
        // The asset is decoded as GBK, so non-ASCII values read correctly only if the file is
        // saved in that encoding.
        InputStreamReader inputStreamReader = new InputStreamReader(in, "gbk");

        BufferedReader br = new BufferedReader(inputStreamReader);

        try {
            String temp = br.readLine();
            while (temp != null) {
                // 不是井号开始的，不是空行
                if (!temp.startsWith("#") && !temp.equalsIgnoreCase("")) {
                    String[] sInfo = temp.split("=");

                    // 信息格式必须是param=value
                    if (sInfo.length == 2) {
                        mAccountInfo.put(sInfo[0], sInfo[1]);
                    }
                }
                temp = br.readLine();
            }
        } finally {
            br.close();
        }
    }

    // 开始播放
    public boolean TTSPlayerStart(String voiceString) {
        // If setup failed or synth throws IllegalStateException, this returns false and leaves
        // ttsPlayState as it was. Otherwise the state becomes TTSPLAY_NORMAL, even when synth
        // skipped play.
        if (mTtsPlayer != null) {
            try {
                synth(voiceString);
                ttsPlayState = TTSPLAY_NORMAL;
                return true;
            } catch (IllegalStateException e) {
            }
        }
        return false;
    }

    // 停止播放
    public void TTSPlayerStop() {
        if (mTtsPlayer != null) {
            try {
                // The state is set before stop, so it reads TTSPLAY_STOP even if stop throws.
                ttsPlayState = TTSPLAY_STOP;
                mTtsPlayer.stop();
            } catch (IllegalStateException e) {
            }
        }
    }

    // 暂停播放
    public void TTSPlayerPause() {
        if (mTtsPlayer != null) {
            try {
                if (mTtsPlayer.getPlayerState() == 2) {
                    ttsPlayState = TTSPLAY_PAUSE;
                    mTtsPlayer.pause();
                }
            } catch (IllegalStateException e) {
            }
        }
    }

    // 恢复播放
    public void TTSPlayerResum() {
        if (mTtsPlayer != null) {
            try {
                if (mTtsPlayer.getPlayerState() == 3) {
                    // The state changes only after resume returns, so an exception leaves it at
                    // TTSPLAY_PAUSE.
                    mTtsPlayer.resume();
                    ttsPlayState = TTSPLAY_NORMAL;
                }
            } catch (IllegalStateException e) {
            }
        }
    }

    // 获取播放器的播放状态
    public int TTSPlayerGetState() {
        return ttsPlayState;
    }

    /**
     * 播放合成流程
     *
     * @param text 待合成的文本
     */
    private void synth(String text) {
        // A fresh config is built for every request, so no parameter carries over between
        // requests. capKey comes from the same account entry that getTtsInitParam passed as
        // initCapKeys.
        ttsConfig = new TtsConfig();
        ttsConfig.addParam("audioFormat", "pcm16k16bit");
        ttsConfig.addParam("capKey", mAccountInfo.get("capKey"));
        ttsConfig.addParam("speed", "5");
        // 播放器处于播放或暂停状态时，先停止当前播放
        if (mTtsPlayer.getPlayerState() == 2
                || mTtsPlayer.getPlayerState() == 3) {
            // 停止播放
            mTtsPlayer.stop();
        }
        // 若播放器已经初始化，开始播放。
        if (mTtsPlayer.getPlayerState() == 1) {
            // If stop did not bring the player back to state 1, the text is dropped without any
            // exception reaching TTSPlayerStart.
            mTtsPlayer.play(text, ttsConfig.getStringConfig());
        }
    }
}
