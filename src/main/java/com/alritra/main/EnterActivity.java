/*
 * Launch activity that shows a full-screen splash image and then forwards to GameActivity. If
 * READ_PHONE_STATE and both storage permissions are already granted, it forwards either at once
 * or, when the enable_splash resource is "true", after a one-second Timer. Otherwise it requests
 * all three permissions and forwards once any result comes back. goToGameActivity reuses the
 * incoming intent, so its extras reach GameActivity, and then finishes this activity.
 */
package com.alritra.main;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zaltano.buyu.mi.R;
import com.alritra.gamesdk.api.SDKAPI;

import java.util.Timer;
import java.util.TimerTask;

public class EnterActivity extends Activity {
    public static String TAG = "EnterActivity";
    /**
     * onRequestPermissionsResult does not check this code, so any permission result leads on to
     * the game.
     */
    private final int MY_PERMISSIONS_REQUEST_READ_PHONE_STATE = 1007;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, ">>>onCreate");

        splashView_ = new ImageView(this);

        ViewGroup.LayoutParams splashLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        splashView_.setLayoutParams(splashLayoutParams);
        splashView_.setImageResource(R.drawable.splash_alritra);
        splashView_.setScaleType(ImageView.ScaleType.FIT_XY);
        LinearLayout splashLayout = new LinearLayout(this);
        LinearLayout.LayoutParams LLParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        splashLayout.setLayoutParams(LLParams);
        splashLayout.addView(splashView_);
        this.setContentView(splashLayout);

        // 获取电话状态权限
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            //已经获得权限
            String enable_splash = this.getApplicationContext().getString(R.string.enable_splash);
            Log.w("enable_splash", enable_splash);
            // Only the exact string "true" turns on the delay; any other value forwards
            // immediately.
            if (enable_splash != null && enable_splash.equals("true")) {
                myTimer = new Timer();
                // The first run happens after 1000 ms. The cancel inside run stops the repeat, so
                // the forward happens once.
                myTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        myTimer.cancel();
                        goToGameActivity();
                    }
                }, 1000, 1000);
            } else {
                goToGameActivity();
            }
        } else {
            /*
             * 没有获得读取系统信息权限,需要进行请求,用户有权选择允许或拒绝
             */
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST_READ_PHONE_STATE);
        }
    }

    @Override
    protected void onPause() {
        Log.i(TAG, ">>onPause");
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, ">>>onResume");

    }

    @Override
    public void onDestroy() {
        Log.i(TAG, ">>onDestroy");
        if (myTimer != null) {
            // Cancelling here keeps a pending delayed forward from firing after the activity is
            // destroyed.
            myTimer.cancel();
        }
        super.onDestroy();
    }

    private Timer myTimer;

    /**
     * Reuses the launching intent when there is one, so its existing extras are carried over along
     * with the "tuyoofishcmd" value copied below.
     */
    private void goToGameActivity() {
        Intent intent;
        if (getIntent() == null) {
            intent = new Intent();
        } else {
            intent = getIntent();
        }

        Bundle bundle = new Bundle();
        bundle.putString("tuyoofishcmd", getIntent().getStringExtra("tuyoofishcmd"));
        intent.putExtras(bundle);

        setIntent(getIntent());
        // The target class is switched on the same intent object that launched this activity.
        intent.setClass(EnterActivity.this, GameActivity.class);
        EnterActivity.this.startActivity(intent);
        // Finishing removes the splash from the back stack, so pressing Back from the game does
        // not return here.
        EnterActivity.this.finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the newer intent so a later goToGameActivity forwards it and its extras.
        setIntent(intent);
        SDKAPI.getIns().onNewIntent(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to a stopped splash forwards straight away, without the timer.
        goToGameActivity();
    }

    private ImageView splashView_ = null;

    private String[] mPermissions = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards whatever the user chose, because grantResults is not inspected.
        goToGameActivity();
    }
}
