/*
 * Hosts the Cocos2d-x game. Before the engine starts, it clears or unpacks 7z archives of the
 * native library and the resources from the assets, then loads the library from the unpacked path
 * or the packaged one. A full-screen splash image stays up until the game hides it. Lifecycle
 * callbacks are forwarded to SDKAPI, the analytics agent, the screen lock and FrameworkHelper's
 * foreground flags. Public methods start camera capture, a gallery pick followed by a square crop,
 * and a life-picture pick; onActivityResult tells these apart by request code and by
 * pickImagePurpose_, and game callbacks are delivered on the GL thread. Orientation changes asked
 * for through changeViewMode are reported back to the game once the configuration change settles.
 */
package com.alritra.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.zaltano.buyu.mi.R;
import com.hu.andun7z.AndUn7z;
import com.alritra.framework.util.FileManager;
import com.alritra.framework.util.PicUriUtil;
import com.alritra.framework.util.ScreenLock;
import com.alritra.framework.util.SystemInfo;
import com.alritra.framework.util.Validator;
import com.alritra.gamesdk.api.LightModeHelper;
import com.alritra.gamesdk.api.SDKAPI;
import com.alritra.gamesdk.log.LogManager;
import com.alritra.gamesdk.push.TYPushManager;
import com.alritra.libs.sdk.SDKDelegate;
import com.alritra.libs.sdk.SNSDelegate;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONArray;
import org.json.JSONException;

public class GameActivity extends Cocos2dxActivity implements
        TYPushManager.TYPushObserver {

    /**
     * Request codes told apart in onActivityResult: 1001 for camera capture, 10010 for the gallery
     * pick, 10011 for the crop and 10012 for the life-picture pick. Any other code is passed on to
     * SDKAPI.
     */
    private final int OPEN_CAMERA_CODE = 1001;
    /**
     * Tracks the orientation last requested by changeViewMode; it starts true to match the default
     * landscape mode 0.
     */
    private boolean isLandscape_ = true;
    private int viewModeID_ = 0; //0：横屏，1：竖屏,2：正反切换(默认是横屏)
    /**
     * Set by changeViewMode and cleared on the GL thread after the next configuration change, so
     * only orientation changes the game asked for are reported to FrameworkHelper.
     */
    boolean gameChangeViewModeFlag_ = false;
    /**
     * Acquired in onResume and released in onPause, so the lock is held only while the activity is
     * in the foreground.
     */
    ScreenLock screenLock_;

    private static final int IMAGE_REQUEST_CODE = 10010;
    private static final int CUTIMAGE_REQUEST_CODE = 10011;

    /**
     * Event id reported once per onCreate, with "1" for a new user and "0" otherwise.
     */
    private final String BI_EVENT_ID_ENTER_GAME = "10001";

    /**
     * Directory given to openCamera; the captured Bitmap is re-saved into it as a PNG.
     */
    private String imgFilePath_ = null;
    /**
     * Directory given to pickAndResavePhoto; the cropped image is re-saved into it when the
     * purpose is resave.
     */
    private String pickSavePath_ = null;
    boolean isPause_ = false;
    private static String TAG = GameActivity.class.getSimpleName();
    private ImageView splashView_ = null;

    /**
     * Random file name fixed for the life of this instance; getTempDir appends it to the crop
     * directory.
     */
    private String cropPicPath_ = UUID.randomUUID().toString() + ".jpg";

    /**
     * Chooses what the crop result is used for. It defaults to 0, the SDK avatar path, and is set
     * by pickAndResavePhoto or setUserCustomAvatar before the pick starts.
     */
    private int pickImagePurpose_;
    private final int PICK_IMG_SDK_CUSTOM_AVATAR = 0;
    private final int PICK_IMG_RESAVE = 1;
    private static final int USER_POST_LIFE_PIC = 10012;
    /**
     * Application info with meta-data, loaded at the end of onCreate. It stays null if the lookup
     * fails, and getMetaData then returns empty strings.
     */
    private ApplicationInfo info_  = null;

    @Override
    public void onCreate(Bundle savedInstanceState){
        // 客户端默认的bi地址
        LogManager.getInstance().setBiServer("http://bi.example/");
        // The archives are cleared and unpacked before super.onCreate because the Cocos2dxActivity
        // base loads the native library during its onCreate through onLoadNativeLibraries, which
        // may read the unpacked file.
        this.do7zClean();
        this.un7zGameRes();
        super.onCreate(savedInstanceState);
        hideNavigationBar();

        // The splash is added only after super.onCreate, since the base class creates mFrameLayout
        // there. It covers the game view until hideSplashView is called.
        splashView_ = new ImageView(this);
        ViewGroup.LayoutParams splashLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        splashView_.setLayoutParams(splashLayoutParams);
        splashView_.setImageResource(R.drawable.splash_alritra);
        splashView_.setScaleType(ImageView.ScaleType.FIT_XY); // 缩放图片，以填满容器
        mFrameLayout.addView(splashView_);

        screenLock_ = new ScreenLock(this);

        FrameworkHelper.init();
        FrameworkHelper.setIsForeGround(true);
        FrameworkHelper.setIsGameForeGround(true);
        // Scheme data and boot parameters are read from the launching intent here, and again from
        // each new intent in onNewIntent.
        ParseSchemeUrl(getIntent());
        ParseBootParams(getIntent());

        SDKDelegate.initSdk("default", 1);

        // A user counts as new only when the stored login data parses as an empty JSON array. For
        // example "[]" reports "1" and a one-element array reports "0"; data that fails to parse
        // leaves isNewUser false.
        boolean isNewUser = false;
        String loginDataStr = LightModeHelper.getInstance().getLoginData();

        try {
            JSONArray ja = new JSONArray(loginDataStr);
            if(ja.length() == 0) {
                isNewUser = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Reporting is switched on or off from the system info flag before the enter-game event is
        // sent.
        LogManager.getInstance().setEnable(SystemInfo.getInstance().isBIOpen());
        LogManager.getInstance().reportLog(BI_EVENT_ID_ENTER_GAME, isNewUser ? "1" : "0");// 新用户
        Log.d("BI_EVENT_ID_ENTER_GAME", isNewUser ? "true" : "false");

        getApplicationXml();
    }

    protected void do7zClean() {
         FrameworkHelper.setContext(this);
        // If either archive is absent from the assets, both unpacked directories are deleted, so a
        // build without the archives never loads a library or resources left by an earlier unpack.
        // When both archives exist, nothing is removed.
        if (!FileManager.getInstance().isAssetsFileExist(this, "libtuyoogame.so.7z") ||
            !FileManager.getInstance().isAssetsFileExist(this, "resources.7z")
        ) {
            // 7zip文件不存在，说明如果之前执行过并已经解压，则需要将其清掉
            File file = new File(FileManager.getInstance().getGameLibPath(this));
            if(file.exists()){
                FileManager.getInstance().deleteAllFile(file);
            }

            file = new File(FileManager.getInstance().getGameResourcesPath(this));
            if(file.exists()){
                FileManager.getInstance().deleteAllFile(file);
            }
        }
    }

    protected void un7zGameRes() {
        // Each archive is unpacked into the game files directory only when its target path is
        // missing and the archive is in the assets, so an existing unpacked copy is kept as it is.
        String dir = FileManager.getInstance().getGameFilesPath(this);
        File lib = new File(FileManager.getInstance().getGameLibPath(this));
        if (!lib.exists() && FileManager.getInstance().isAssetsFileExist(this, "libtuyoogame.so.7z")) {
            com.alritra.framework.util.Log.d(TAG, "unzip libtuyoogame.so.7z");
            AndUn7z.extractAssets(this, "libtuyoogame.so.7z", dir);
        }

        File resources = new File(FileManager.getInstance().getGameResourcesPath(this));
        if (!resources.exists() && FileManager.getInstance().isAssetsFileExist(this, "resources.7z")) {
            com.alritra.framework.util.Log.d(TAG, "unzip resources.7z");
            AndUn7z.extractAssets(this, "resources.7z", dir);
        }
    }

    @Override
    protected void onLoadNativeLibraries(){
        // Loads by absolute path from the unpacked copy when the archive ships in the assets,
        // otherwise by library name from the app's native library directory. This choice must
        // agree with un7zGameRes so that the path exists when it is loaded.
        if (FileManager.getInstance().isAssetsFileExist(this, "libtuyoogame.so.7z")) {
            com.alritra.framework.util.Log.d(TAG, "load " + FileManager.getInstance().getGameLibPath(this));
            System.load(FileManager.getInstance().getGameLibPath(this));
        } else {
            com.alritra.framework.util.Log.d(TAG, "load tuyoogame");
            System.loadLibrary("tuyoogame");
        }
    }

    // 隐藏虚拟按键，并且全屏
    @SuppressLint("NewApi")
    private void hideNavigationBar() {
        // API 19 and above get sticky immersive full screen with a hidden navigation bar; API 14
        // to 18 only hide the navigation bar; older versions are left unchanged. onResume applies
        // this again each time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            WindowManager.LayoutParams params = window.getAttributes();
            params.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION ;
            window.setAttributes(params);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            WindowManager.LayoutParams params = window.getAttributes();
            params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION; //for new api >= 14
            window.setAttributes(params);
        }
    }

    private void ParseSchemeUrl(Intent intent) {
        FrameworkHelper.setSchemeData(intent.getData());
    }

    private void ParseBootParams(Intent intent) {
        // Boot parameters come from a string extra and are null when that extra is absent.
        FrameworkHelper.setBootParams(intent.getStringExtra("tuyoofishcmd"));
    }

    public void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // setIntent replaces the stored intent, so the getIntent calls below read the new intent
        // rather than the launching one.
        setIntent(intent);
        SDKAPI.getIns().onNewIntent(intent);
        ParseSchemeUrl(getIntent());
        ParseBootParams(getIntent());
    }

    @Override
    protected void onPause(){
        com.alritra.framework.util.Log.d(TAG, ">>onPause");
        super.onPause();
        MobclickAgent.onPause(this);
        screenLock_.releaseLock();
        // The paused state and FrameworkHelper's foreground flags are cleared before the SDK is
        // told of the pause.
        isPause_ = true;
        FrameworkHelper.setIsForeGround(false);
        FrameworkHelper.setIsGameForeGround(false);
        SDKAPI.getIns().onActivityPause(this);
    }

    @Override
    protected void onResume(){
        com.alritra.framework.util.Log.d(TAG, ">>>onResume");
        super.onResume();
        MobclickAgent.onResume(this);
        screenLock_.acquireLock();

        hideNavigationBar();
        isPause_ = false;
        FrameworkHelper.setIsForeGround(true);
        SDKAPI.getIns().onActivityResume(this);

    }

    @Override
    protected void onDestroy(){
        com.alritra.framework.util.Log.d(TAG, ">>>onDestroy");
        super.onDestroy();
        SDKAPI.getIns().onActivityDestroy(this);
    }

    @Override
    public void onStart()
    {
        com.alritra.framework.util.Log.d(TAG, ">>>onStart");
        super.onStart();
        SDKAPI.getIns().onActivityStart(this);
    }

    @Override
    public void onStop()
    {
        com.alritra.framework.util.Log.d(TAG, ">>>onStop");
        super.onStop();
        SDKAPI.getIns().onActivityStop(this);
    }

    @Override
    public void onRestart()
    {
        com.alritra.framework.util.Log.d(TAG, ">>>onRestart");
        super.onRestart();
        SDKAPI.getIns().onActivityRestart(this);
        // The push observer is registered again on each restart.
        TYPushManager.getInstance().setObserver(this);

    }

    @Override
    public void onReceivePushMsg(String msg,String key,String payLoad,int state) {
        // Invalid strings become empty, and the values are copied into finals so the runnable can
        // use them on the GL thread. For example, key "abc" is delivered as "abc|TYPUSH" and a
        // null key as "|TYPUSH".
        final String fstrMsg = Validator.isValidString(msg) ? msg : "";
        final String fstrKey = Validator.isValidString(key) ? key : "";
        final String fPayLoad = Validator.isValidString(payLoad) ? payLoad : "";
        this.runOnGLThread(new Runnable() {
            @Override
            public void run() {

                final String  key = fstrKey + "|TYPUSH";
                FrameworkHelper.onHandleRemoteNotification(fstrMsg,key,fPayLoad,state);
            }
        });
    }

    //获取cocos的场景模式值，默认是0(横屏)
    public int getViewModeID(){
        return viewModeID_;
    }
    public void setViewModeID(int viewModeID) {
        viewModeID_ = viewModeID;
    }

    //切换cocos场景模式：横屏，竖屏，正反切换(横屏切换竖屏，竖屏切换横屏)
    public void changeViewMode(int viewModeID){
        // The flag is set on every call, even when no orientation change follows. Mode 2 flips:
        // landscape becomes portrait with mode id 1, and portrait becomes landscape with id 0.
        // Modes 0 and 1 act only when the current orientation differs, and any other value changes
        // nothing.
        gameChangeViewModeFlag_ = true;
        if(viewModeID == 2 ){
            if(!isLandscape_){
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                isLandscape_ = true;
                setViewModeID(0);
            }
            else{
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                isLandscape_ = false;
                setViewModeID(1);
            }
        }
        else {
            if(viewModeID==0 && !isLandscape_){
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                isLandscape_ = true;
                setViewModeID(0);
            }
            if(viewModeID==1 && isLandscape_){
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                isLandscape_ = false;
                setViewModeID(1);
            }
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SDKAPI.getIns().onConfigurationChanged(newConfig);

        com.alritra.framework.util.Log.d(TAG, "onConfigurationChanged====================");
        // Waits 100 ms on the main thread, then onFinishViewChanged hops to the GL thread. Every
        // configuration change passes through here, but only one flagged by changeViewMode reaches
        // the game.
        new Handler().postDelayed(new Runnable(){
            public void run() {
                onFinishViewChanged();
            }
        }, 100);
    }

    public void onFinishViewChanged()
    {
        com.alritra.framework.util.Log.d(TAG, "onFinishViewChanged====================");
        this.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                int viewModeID = isLandscape_ ? 1 : 0;
                if(gameChangeViewModeFlag_){
                    FrameworkHelper.onChangeViewMode(viewModeID);
                }

                // Cleared after every configuration change, flagged or not, so a later change the
                // game did not ask for is not reported.
                gameChangeViewModeFlag_ = false;
            }
        });
    }

    public void pickAndResavePhoto(String path)
    {
        // Flow: the gallery pick returns under IMAGE_REQUEST_CODE to getSelectedPicUri and
        // startPhotoZoom. The crop then returns under CUTIMAGE_REQUEST_CODE, is re-saved into this
        // path and is reported through finishPickSave.
        pickSavePath_ = path;
        pickImagePurpose_ = PICK_IMG_RESAVE;
        Intent intentFromGallery = new Intent();
        // 设置文件类型
        intentFromGallery.setType("image/*");
        intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
        // If no app handles the gallery intent, nothing starts and no completion callback is sent.
        if (intentFromGallery.resolveActivity(this.getPackageManager()) != null) {
            startActivityForResult(intentFromGallery, IMAGE_REQUEST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        com.alritra.framework.util.Log.d(TAG, "onActivityResult requestCode = " + requestCode + ", resultCode is " + resultCode);
        // A camera failure reports false with the original directory. On success the Bitmap from
        // the result's "data" extra is re-saved, since no output file was requested, and success
        // means a non-empty saved path.
        if (requestCode == OPEN_CAMERA_CODE) {
            if (resultCode != RESULT_OK) {
                 FrameworkHelper.onFinishOpenCamera(false, imgFilePath_);
            }
            else {
                Bitmap imageBitmap = (Bitmap) data.getExtras().get("data");
                String fp = resaveBitmap(imgFilePath_, imageBitmap);
                finishOpenCamera(fp.length() > 0, fp);
            }
        }
        else if (requestCode == USER_POST_LIFE_PIC && resultCode == RESULT_OK) {
            if (data != null) {
                Uri selectedImage = data.getData();
                String[] filePath = {MediaStore.Images.Media.DATA};
                // Resolves the picked URI to a file path through the DATA column and hands that
                // path to SNSDelegate; with no cursor, row or DATA column the path is null.
                Cursor cursor = getContentResolver().query(selectedImage, filePath, null, null, null);
                String picPath = null;
                if (cursor != null) {
                    try {
                        int columnIndex = cursor.getColumnIndex(filePath[0]);
                        if (cursor.moveToFirst() && columnIndex >= 0) {
                            picPath = cursor.getString(columnIndex);
                        }
                    } finally {
                        cursor.close();
                    }
                }
                SNSDelegate.getInstance().postLifePicByPath(picPath);
            }
        }
        else if (requestCode == IMAGE_REQUEST_CODE && resultCode == RESULT_OK) {
            // A null URI from getSelectedPicUri is only logged, so the pick ends without any
            // callback to the game.
            Uri uriZoom = getSelectedPicUri(data);
            if(null != uriZoom){
                startPhotoZoom(uriZoom);
            }else{
                com.alritra.framework.util.Log.e(TAG,"the uri is null!!!");
            }
        }
        else if(requestCode == CUTIMAGE_REQUEST_CODE && resultCode == RESULT_OK){
            if (data != null) {
                // On API 23+ the crop writes to the temp file set through EXTRA_OUTPUT, so the
                // image is read from that file; older versions read the Bitmap returned in the
                // "data" extra.
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                    String strPath = getTempDir() + "user_new_head.jpg";
                    File savedFile = new File(strPath);
                    // If the temp file is missing, nothing is reported to the game or the SDK.
                    if(savedFile.exists()){
                        if(pickImagePurpose_ == PICK_IMG_SDK_CUSTOM_AVATAR){
                            SNSDelegate.getInstance().setUserAvatarByDir(strPath);
                        }else{
                            String fp = resaveBitmap(pickSavePath_, BitmapFactory.decodeFile(strPath));
                            finishPickSave(fp.length() > 0, fp);
                        }
                    }
                }else{
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        Bitmap photo = extras.getParcelable("data");
                        if(null != photo){
                            // pickAndResavePhoto sets the resave purpose; setUserCustomAvatar
                            // sets the avatar one.
                            if(pickImagePurpose_ == PICK_IMG_SDK_CUSTOM_AVATAR){//设置SDK用户头像
                                SNSDelegate.getInstance().setUserAvatarByFile(photo);
                            }else{
                                String fp = resaveBitmap(pickSavePath_, photo);
                                finishPickSave(fp.length() > 0, fp);
                            }
                        }else{
                            com.alritra.framework.util.Log.e(TAG,"获取自定义图片数据有误");
                            Toast.makeText(this,R.string.cut_image_error,Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }else{
                // A null result intent is treated as a cancelled crop and shown to the user as a
                // toast.
                com.alritra.framework.util.Log.e(TAG, "剪裁图片有误");
                Toast.makeText(this,R.string.cut_image_cancel,Toast.LENGTH_SHORT).show();
            }
        }else{
            // Any other request code, or a known one whose result is not RESULT_OK, goes to the
            // SDK.
            SDKAPI.getIns().onActivityResult(requestCode, resultCode, data);
        }
    }

    public void openCamera(String savePath)
    {
        com.alritra.framework.util.Log.d(TAG, "open camera in game activity");
        // savePath is the directory for the re-saved PNG, not a file name; the capture returns a
        // Bitmap extra instead of writing a file.
        imgFilePath_ = savePath;
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(this.getPackageManager()) != null) {
            startActivityForResult(takePictureIntent, OPEN_CAMERA_CODE);
        }
    }

    /**
     * Delivers the pick result to FrameworkHelper through runOnGLThread.
     */
    private  void finishPickSaveInternal(final boolean success, final  String savePath)
    {
        this.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                FrameworkHelper.onFinishPickResave(success, savePath);
            }
        });
    }

    /**
     * Posts with a 100 ms delay on a Handler bound to the calling thread's looper, which is the
     * main thread when called from onActivityResult, then hands off to the GL thread.
     */
    private void finishPickSave(final boolean success, final  String savePath)
    {
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                finishPickSaveInternal(success, savePath);
            }
        }, 100);
    }

    private  void finishOpenCameraInternal(final boolean success, final String savePath)
    {
        this.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                FrameworkHelper.onFinishOpenCamera(success, savePath);
            }
        });
    }

    /**
     * Same two-step delivery as finishPickSave, for camera results.
     */
    private void finishOpenCamera(final boolean success, final  String savePath)
    {
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                finishOpenCameraInternal(success, savePath);
            }
        }, 100);
    }

    /**
     * Writes bmp as a PNG to dir/IMG_<yyyyMMdd_HHmmss>.png and returns that path. It returns an
     * empty string when the file cannot be created or the write throws, including for a null
     * bitmap, for example when BitmapFactory cannot decode the temp file. Callers treat a
     * non-empty result as success.
     */
    private String resaveBitmap(String dir, Bitmap bmp) {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        String filepath = dir + File.separator + "IMG_" + timeStamp + ".png";
        FileManager fileOperator = FileManager.getInstance();
        fileOperator.setContext(this);
        boolean success = fileOperator.createFile(filepath);
        if (!success) {
            filepath = "";
        }
        else {
            FileOutputStream fo = null;
            try {
                fo = new FileOutputStream(filepath);
                // PNG is lossless, so the quality value 90 has no effect on the output.
                bmp.compress(Bitmap.CompressFormat.PNG, 90, fo);
                try {
                    // A failed flush is only logged, and the path is still returned.
                    fo.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                filepath = "";
            } finally {
                if (fo != null) {
                    try {
                        fo.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return filepath;
    }

    public void postLifePic()
    {
        // Unlike pickAndResavePhoto, this starts the intent without checking that an app can
        // handle it. The picked image is resolved in onActivityResult under USER_POST_LIFE_PIC.
        Intent intentFromGallery = new Intent();
        // 设置文件类型
        intentFromGallery.setType("image/*");
        intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intentFromGallery, USER_POST_LIFE_PIC);
    }

    //设置用户自定义头像
    public void setUserCustomAvatar(){
        // The avatar purpose sends the crop result to SNSDelegate instead of re-saving it.
        pickImagePurpose_ = PICK_IMG_SDK_CUSTOM_AVATAR;
        Intent intentFromGallery = new Intent();
        // 设置文件类型
        intentFromGallery.setType("image/*");
        intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intentFromGallery, IMAGE_REQUEST_CODE);
    }

    //隐藏splash视图
    public void hideSplashView(){
        // INVISIBLE keeps the splash in the layout but stops it being drawn.
        splashView_.setVisibility(View.INVISIBLE);
    }

    /**
     * 获取选择的原始图片uri 然后发送至裁切
     */
    private Uri getSelectedPicUri(Intent data) {
        // Before API 19 the picked URI is returned unchanged. From API 19 a valid path to an
        // existing file becomes a FileProvider URI with authority packageName + ".fileProvider" on
        // API 24+, or a file URI below that. A valid path to a missing file keeps the original
        // URI, and an invalid path returns null.
        Uri uri = data.getData();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            String strZoomPath = PicUriUtil.getPath(this, uri);
            if(Validator.isValidString(strZoomPath)){
                com.alritra.framework.util.Log.d(TAG, "In Android 4.4, photo(upload) real path is " + strZoomPath);
                File picFile = new File(strZoomPath);
                if(picFile.exists()){
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        String authority = getPackageName() + ".fileProvider";
                        uri = FileProvider.getUriForFile(this, authority, picFile);
                    }
                    else{
                        uri = Uri.fromFile(picFile);
                    }
                }else{
                    com.alritra.framework.util.Log.e(TAG, "In Android 4.4, photo(upload)'s real path is not right!!!!!");
                }
            }else{
                com.alritra.framework.util.Log.e(TAG, "In Android 4.4, photo(upload)'s real path is null");
                uri = null;
            }
        }
        return uri;
    }

    public void startPhotoZoom(Uri uri){
        com.alritra.framework.util.Log.d(TAG,"startPhotoZoom: pic uri is " + uri.toString());
        // Requests a 1:1 crop scaled to 128 by 128 pixels and returned as data. On API 24+ read
        // permission is granted for the FileProvider URI, and on API 23+ onActivityResult reads
        // the crop from the temp file rather than the returned data.
        Intent intent = new Intent("com.android.camera.action.CROP");
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "image/*");
        }else{
            intent.setDataAndType(uri, "image/*");
        }
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 128);
        intent.putExtra("outputY", 128);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", true);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            // 裁剪结果输出到临时文件
            intent.putExtra(MediaStore.EXTRA_OUTPUT, getTempUri());
        }
        startActivityForResult(intent, CUTIMAGE_REQUEST_CODE);
    }

    /**
     * Builds the writable path plus a subdirectory and creates it. When the directory exists, it
     * appends the separator and cropPicPath_; otherwise it returns the subdirectory path itself.
     * getTempUri and the crop handler append the same fixed name to this result, so they agree on
     * the temp file.
     */
    private String getTempDir() {
        SystemInfo.getInstance().getGameConfigJson();
        String dir = FileManager.getInstance().getWritablePath(true);

        dir += "/fish/";
        boolean isSuccess = FileManager.getInstance().createDir(dir);
        if (isSuccess || new File(dir).isDirectory()) {
            dir = dir + File.separator + cropPicPath_;
        }
        return dir;
    }

    private Uri getTempUri() {
        // The crop output file URI; this path must match the one built in onActivityResult.
        String dir = getTempDir() + "user_new_head.jpg";
        return Uri.fromFile(new File(dir));
    }

    private void getApplicationXml(){
        try {
            // GET_META_DATA is needed for metaData to be filled in; without it, metaData is null.
            info_ = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
        } catch (Exception e) {
            info_ = null;
            e.printStackTrace();
        }
    }

    public String getMetaData(String key){
        // Returns the string form of the manifest meta-data value, so an integer value 5 comes
        // back as "5". A missing key, absent meta-data or a failed lookup gives an empty string.
        String value = "";
        if(info_ != null && info_.metaData != null){
            Object obj = info_.metaData.get(key);
            if (obj != null) {
                value  = obj.toString();
            }
        }
        return value;
    }
}
