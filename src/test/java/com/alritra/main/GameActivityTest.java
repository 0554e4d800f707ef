/*
 * Tests GameActivity under Robolectric: its lifecycle and the flows that send results back to the
 * game. These cover startup resource extraction and config, the wake lock and foreground flags,
 * push messages, view-mode rotation, the camera, photo pick-and-crop, life-picture upload and
 * hiding the splash. SDK results are set with SDKAPI.reply before the action that uses them.
 * Scripts that reached the game are read back with Game.calls and SDK calls with Game.sdkCalls.
 * Activities started for a result are driven through ShadowActivity: the test takes the next
 * started intent, feeds a result to it, then idles the main looper so posted replies go out.
 */
package com.alritra.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import com.alritra.framework.util.FileManager;
import com.alritra.framework.util.SystemInfo;
import com.alritra.gamesdk.api.SDKAPI;
import com.alritra.libs.sdk.SNSDelegate;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    /**
     * Does the same as Game.start but returns the controller, so a test can step through pause,
     * stop and resume itself.
     */
    private static ActivityController<GameActivity> game() {
        SystemInfo.getInstance().setGameConfigJson(null);
        return Robolectric.buildActivity(GameActivity.class).setup();
    }

    /**
     * Registers a fake activity for the intent, so the package manager reports a handler for it.
     */
    private static void resolve(GameActivity game, Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "other.app";
        info.activityInfo.name = "other.app.Picker";
        shadowOf(game.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    @Test
    public void startExtractsResourcesLoadsConfigAndReportsEnterGame() throws Exception {
        File files = new File(RuntimeEnvironment.getApplication().getFilesDir(), "alritra");
        File stale = new File(files, "resources/stale.txt");
        File lib = new File(files, "libtuyoogame.so");
        // A stale file under resources and a library file are planted before start; both must be
        // gone afterwards while version.txt has appeared, showing that start clears the old tree
        // and extracts the resources again.
        assertTrue(stale.getParentFile().mkdirs() && stale.createNewFile() && lib.createNewFile());
        // Empty login data leads to reportLog[10001, 1]; with one entry, as set further down, the
        // second start reports [10001, 0].
        SDKAPI.reply("getLoginData", 0, "[]");
        GameActivity game = Game.start();
        assertTrue(new File(files, "resources/res/version.txt").isFile());
        assertFalse(stale.exists() || lib.exists());
        // The second argument of onInitSystemInfo is the config JSON.
        JSONObject config = new JSONObject(Game.calls("onInitSystemInfo").get(0).getString(1));
        assertEquals("Android_1.0_tyGuest.weixin.0.mi.mi", config.getString("clientId"));
        assertTrue(Game.sdkCalls().contains("init[6, Android_1.0_tyGuest.weixin.0.mi.mi, http://sdk.example.com/]"));
        assertTrue(Game.sdkCalls().contains("reportLog[10001, 1]"));
        assertEquals("mi", game.getMetaData("UMENG_CHANNEL"));
        // A meta-data key that does not exist gives an empty string, not null.
        assertEquals("", game.getMetaData("NO_SUCH_KEY"));

        SDKAPI.reply("getLoginData", 0, "[{\"userId\":1}]");
        Game.start();
        assertTrue(Game.sdkCalls().contains("reportLog[10001, 0]"));
    }

    @Test
    public void screenLockForegroundAndSdkHooksFollowTheLifecycle() {
        ActivityController<GameActivity> game = game();
        // The latest wake lock is the one the activity acquired during setup.
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld() && FrameworkHelper.isForeGround_ && FrameworkHelper.isGameForeGround_);
        game.pause();
        // Pause releases the lock and clears both foreground flags; after resume, only the lock
        // and isForeGround_ are checked.
        assertFalse(lock.isHeld() || FrameworkHelper.isForeGround_ || FrameworkHelper.isGameForeGround_);
        game.resume();
        assertTrue(lock.isHeld() && FrameworkHelper.isForeGround_);
        game.pause().stop().restart().resume().pause().stop().destroy();
        List<String> hooks = new ArrayList<>();
        for (String call : Game.sdkCalls()) {
            if (call.startsWith("onActivity")) {
                // substring(10) cuts off the 10 letters of "onActivity", and the text from '[' on
                // holds the arguments, so "onActivityResume[...]" becomes "Resume".
                hooks.add(call.substring(10, call.indexOf('[')));
            }
        }
        // Setup yields Start and Resume, then the test's own pause and resume, then the chained
        // steps in order; no Create hook appears.
        assertEquals("[Start, Resume, Pause, Resume, Pause, Stop, Restart, Start, Resume, Pause, Stop, Destroy]",
                hooks.toString());
    }

    @Test
    public void pushMessageReachesTheGame() throws Exception {
        // Even after stop and restart, the observer registered with the SDK must be this activity.
        ActivityController<GameActivity> game = game().pause().stop().restart();
        assertTrue(Game.sdkCalls().contains("setObserver[" + game.get() + "]"));
        // A null message becomes "" and the key gets "|TYPUSH" appended, so a null key becomes
        // just "|TYPUSH"; the arguments reach the game as message, key, third string, number.
        game.get().onReceivePushMsg(null, "k", "", 3);
        game.get().onReceivePushMsg("m", null, "p", 1);
        // The push handling is posted, so nothing reaches the game until the looper idles.
        Game.idle();
        List<JSONArray> calls = Game.calls("onHandleRemoteNotification");
        assertEquals("[\"\",\"k|TYPUSH\",\"\",3]", calls.get(0).toString());
        assertEquals("[\"m\",\"|TYPUSH\",\"p\",1]", calls.get(1).toString());
    }

    private static void rotate(ActivityController<GameActivity> game, int orientation) {
        Configuration config = new Configuration(game.get().getResources().getConfiguration());
        config.orientation = orientation;
        // Passing a changed configuration to the controller delivers the new orientation to the
        // activity.
        game.configurationChange(config);
    }

    @Test
    public void viewModeChangeReachesTheGameAfterRotation() throws Exception {
        ActivityController<GameActivity> game = game();
        game.get().changeViewMode(1);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, game.get().getRequestedOrientation());
        rotate(game, Configuration.ORIENTATION_PORTRAIT);
        // Rotation alone reports nothing until the looper idles, because the report is posted.
        assertTrue(Game.calls("onChangeViewMode").isEmpty());
        Game.idle();
        game.get().changeViewMode(2);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, game.get().getRequestedOrientation());
        rotate(game, Configuration.ORIENTATION_LANDSCAPE);
        Game.idle();
        rotate(game, Configuration.ORIENTATION_PORTRAIT);
        Game.idle();
        // Mode 1 is reported as 0 and mode 2 as 1; the last rotation, with no changeViewMode
        // before it, adds nothing.
        assertEquals("[[0], [1]]", Game.calls("onChangeViewMode").toString());
    }

    @Test
    public void cameraPictureIsSavedAndReported() throws Exception {
        GameActivity game = Game.start();
        ShadowActivity shadow = shadowOf(game);
        // openCamera's capture intent needs a registered handler, which resolve supplies.
        resolve(game, new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
        String dir = game.getCacheDir().getPath();
        game.openCamera(dir);
        Intent shot = shadow.getNextStartedActivityForResult().intent;
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // The thumbnail is returned in the "data" extra of the result intent.
        shadow.receiveResult(shot, Activity.RESULT_OK, new Intent().putExtra("data", bitmap));
        Game.idle();
        JSONArray saved = Game.calls("onFinishOpenCamera").get(0);
        assertTrue(saved.getBoolean(0));
        assertTrue(saved.getString(1).startsWith(dir + "/IMG_"));
        byte[] png = Files.readAllBytes(new File(saved.getString(1)).toPath());
        // Bytes 1 to 3 of a PNG file read "PNG", so this checks that the saved picture is
        // PNG-encoded.
        assertEquals("PNG", new String(png, 1, 3, "US-ASCII"));

        game.openCamera(dir + "/x");
        // A cancelled shot reports false together with the path given to openCamera, and the
        // report appears without idling the looper.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        JSONArray cancelled = Game.calls("onFinishOpenCamera").get(1);
        assertFalse(cancelled.getBoolean(0));
        assertEquals(dir + "/x", cancelled.getString(1));
    }

    /**
     * Answers the pick with a file URI, then writes a real PNG at the crop intent's EXTRA_OUTPUT
     * path before answering the crop, so the code has a cropped image to read there.
     */
    private static void pickAndCrop(GameActivity game) throws Exception {
        ShadowActivity shadow = shadowOf(game);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File photo = new File(game.getFilesDir(), "photo.jpg");
        photo.createNewFile();
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream png = new FileOutputStream(out.getPath())) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent());
        Game.idle();
    }

    @Test
    public void photoIsPickedCroppedAndUploadedOrResaved() throws Exception {
        GameActivity game = Game.start();
        // The purl from the SDK's upload result is copied into the success reply.
        SDKAPI.reply("upLoadNativeHead", 0, "{\"result\":{\"code\":0,\"purl\":\"http://head/1.png\"}}");
        Game.send("{\"cmd\":\"setUserAvatar\"}");
        pickAndCrop(game);
        assertEquals("http://head/1.png", Game.reply("set_user_avatar_success_ret").getString("purl"));

        // On a failed upload, error.info from the SDK reply becomes errorInfo in the failure
        // reply.
        SDKAPI.reply("upLoadNativeHead", 1, "{\"error\":{\"code\":1,\"info\":\"too big\"}}");
        Game.send("{\"cmd\":\"setUserAvatar\"}");
        pickAndCrop(game);
        assertEquals("too big", Game.reply("set_user_avatar_failed_ret").getString("errorInfo"));

        // A directory is created at the head file's own path, so writing the file fails and the
        // failure reply names that file.
        new File(FileManager.getInstance().getWritablePath(true) + "/fish/user_new_head.jpg").mkdirs();
        SNSDelegate.getInstance().setUserAvatarByFile(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        Game.idle();
        assertTrue(Game.reply("set_user_avatar_failed_ret").getString("errorInfo").contains("user_new_head.jpg"));

        // The log is cleared so that the final upLoadNativeHead check sees only calls made by the
        // resave flow.
        ShadowLog.clear();
        // pickAndResavePhoto's pick intent needs a registered handler for image content.
        resolve(game, new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"));
        String dir = game.getCacheDir().getPath();
        game.pickAndResavePhoto(dir);
        pickAndCrop(game);
        JSONArray saved = Game.calls("onFinishPickResave").get(0);
        assertTrue(saved.getBoolean(0));
        assertTrue(saved.getString(1).startsWith(dir + "/IMG_"));
        assertTrue(new File(saved.getString(1)).length() > 0);
        // Resaving keeps the photo locally and makes no upload call.
        assertFalse(Game.sdkCalls().toString().contains("upLoadNativeHead"));
    }

    /**
     * Answers any query with one DATA column holding a path under /sdcard/DCIM/ named after the
     * URI's last segment; "gone.jpg" gets an empty cursor, so the picture has no file path.
     */
    public static class Pictures extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            if (!uri.getLastPathSegment().equals("gone.jpg")) {
                cursor.addRow(new Object[]{"/sdcard/DCIM/" + uri.getLastPathSegment()});
            }
            return cursor;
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
    }

    /**
     * Sends postLifePic, then answers the picker it started with a content URI served by the
     * Pictures provider under the given name.
     */
    private static void postLifePic(GameActivity game, String name) {
        Game.send("{\"cmd\":\"postLifePic\"}");
        ShadowActivity shadow = shadowOf(game);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://pictures/" + name)));
        Game.idle();
    }

    @Test
    public void lifePictureIsPickedAndUploaded() throws Exception {
        GameActivity game = Game.start();
        // Registers the Pictures provider under the "pictures" authority used by postLifePic.
        Robolectric.setupContentProvider(Pictures.class, "pictures");
        SDKAPI.reply("uploadLifePic", 0, "{}");
        postLifePic(game, "a.jpg");
        assertTrue(Game.sdkCalls().contains("uploadLifePic[/sdcard/DCIM/a.jpg]"));
        assertNotNull(Game.reply("post_life_pic_success_ret"));

        SDKAPI.reply("uploadLifePic", 1, "{\"error\":{\"code\":1,\"info\":\"offline\"}}");
        postLifePic(game, "b.jpg");
        assertEquals("offline", Game.reply("post_life_pic_failed_ret").getString("errorInfo"));
        postLifePic(game, "gone.jpg");
        // With an empty cursor, the upload is still called, with a null path.
        assertTrue(Game.sdkCalls().contains("uploadLifePic[null]"));
    }

    @Test
    public void hideSplashViewCommandHidesTheSplash() {
        GameActivity game = Game.start();
        // The splash is taken as the last child of the first view in the content frame.
        ViewGroup frame = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        View splash = frame.getChildAt(frame.getChildCount() - 1);
        assertEquals(View.VISIBLE, splash.getVisibility());
        Game.send("{\"cmd\":\"hideSplashView\"}");
        // Game.send idles the looper, so the splash is already hidden when checked.
        assertEquals(View.INVISIBLE, splash.getVisibility());
    }
}
