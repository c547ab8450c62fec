/*
 * Robolectric tests of the main screen against a local HTTP server. setUp starts BackendStub,
 * points Constants.BASE_URL at it, seeds the "config" preferences with a logged-in user and store
 * S001, starts MainActivity and waits for both tabs' badges to read 3. The helpers drive the main
 * looper by hand: awaitBadges polls, refresh rewrites the stub's data and posts a refresh event,
 * click drains queued work, and next checks the next started activity.
 */
package cn.lanletor.toolsproject.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import backend.BackendStub;
import cn.lanletor.toolsproject.Constants;
import cn.lanletor.toolsproject.MyWebViewActivity2;
import cn.lanletor.toolsproject.R;
import cn.lanletor.toolsproject.utils.sizetransform.SpUtils;
import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private HttpServer server;
    private SpUtils sp;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Port 0 picks a free port; BASE_URL must change before the activity's first request.
        server = BackendStub.start(0);
        Constants.BASE_URL = "http://localhost:" + server.getAddress().getPort() + "/";
        // Seeded before setupActivity so the screen reads these values at start.
        sp = SpUtils.getInstace(RuntimeEnvironment.getApplication());
        sp.save("is_login", true);
        sp.save("nickName", "张三");
        sp.save("store_name", "一号店");
        sp.save("store_no", "S001");
        activity = Robolectric.setupActivity(MainActivity.class);
        awaitBadges("3");
    }

    @After
    public void tearDown() {
        server.stop(0);
        // DATA is static, so the path that one test swaps out is put back here.
        BackendStub.DATA = Path.of("stubs/store_in.json");
    }

    private void awaitBadges(String want) throws InterruptedException {
        // Each tab gets up to 500 rounds of a 10 ms sleep plus a looper drain, about 5 s; a GONE
        // badge reads as "hidden".
        for (Fragment tab : new Fragment[]{activity.homeFrag, activity.meFrag}) {
            TextView badge = tab.getView().findViewById(R.id.tv_un_store_in_num);
            String seen = null;
            for (int i = 0; i < 500 && !want.equals(seen); i++) {
                // The sleep lets a reply arrive off the main thread; idle() then runs what that
                // reply posted.
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
                seen = badge.getVisibility() == View.GONE ? "hidden" : badge.getText().toString();
            }
            assertEquals(want, seen);
        }
    }

    private void refresh(String data, String want) throws Exception {
        // The stub rereads this file on each request; DATA must already point at a writable file.
        Files.writeString(BackendStub.DATA, data);
        EventBus.getDefault().post(0, "refresh_quick_store");
        awaitBadges(want);
    }

    private void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent next(Class<?> screen) {
        // With no start queued, intent is null and the next line throws.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private void assertTab(Fragment tab, String title) {
        View view = tab.getView();
        ViewGroup topBar = view.findViewById(R.id.top_bar);
        assertTrue(tab.isVisible());
        // Per TopBar, child 0 is the back arrow and child 1 the title.
        assertEquals(View.GONE, topBar.getChildAt(0).getVisibility());
        assertEquals(title, ((TextView) topBar.getChildAt(1)).getText());
        assertEquals("张三", ((TextView) view.findViewById(R.id.tv_name)).getText());
        assertEquals("一号店", ((TextView) view.findViewById(R.id.tv_store_name)).getText());
    }

    @Test
    public void startShowsWorkTabWithStoredNamesAndBadgeOfItsStore() {
        assertTab(activity.homeFrag, "工作台");
        assertTrue(activity.meFrag.isHidden());
    }

    @Test
    public void refreshPostReloadsBadgesAndHidesThemOnZeroOrFailure() throws Exception {
        BackendStub.DATA = Files.createTempFile("store_in", ".json");
        // Only records matching the sent store S001 count: two of three, so the badges read 2.
        refresh("[{receivedStoreNo:S001},{receivedStoreNo:S001},{receivedStoreNo:S002}]", "2");
        // No S001 record gives a total of 0, which must hide the badges rather than show 0.
        refresh("[{receivedStoreNo:S002}]", "hidden");
        refresh("[{receivedStoreNo:S001}]", "1");
        // With the server down the request fails, and the error path must hide the badges.
        server.stop(0);
        refresh("[]", "hidden");
    }

    @Test
    public void itemsOnBothTabsOpenTheirScreensAndOrderSelfScans() {
        // Parallel arrays: items[i] must open screens[i]. meFrag's items are clicked while it is
        // hidden, since performClick ignores visibility.
        int[] items = {R.id.mLlCreatGoods, R.id.mLlStoreIn, R.id.mLlOrderCash, R.id.mLlStoreOut, R.id.mLlStockTool};
        Class<?>[] screens = {GoodsAddActivity.class, GoodInStockRecordAct.class, OrderCashAct.class,
                GoodOutStockRecordAct.class, GoodsToolAct.class};
        for (Fragment tab : new Fragment[]{activity.homeFrag, activity.meFrag}) {
            for (int i = 0; i < items.length; i++) {
                click(tab.getView().findViewById(items[i]));
                next(screens[i]);
            }
        }
        click(activity.homeFrag.getView().findViewById(R.id.mLlOrderSelf));
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.google.zxing.client.android.SCAN", scan.getAction());
        // A cancelled scan with null data must not show a toast, matching MainActivity's RESULT_OK
        // check.
        shadowOf(activity).receiveResult(scan, Activity.RESULT_CANCELED, null);
        assertNull(ShadowToast.getLatestToast());
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "A-42"));
        assertEquals("A-42", ShadowToast.getTextOfLatestToast());
    }

    private void exitAndPress(int button) {
        click(activity.meFrag.getView().findViewById(R.id.mBtnExit));
        click(((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button));
    }

    @Test
    public void profileTabOpensPrivacyPageAndLogsOutOnlyAfterConfirm() {
        click(activity.findViewById(R.id.tab_me));
        assertTab(activity.meFrag, "我的");
        assertTrue(activity.homeFrag.isHidden());

        click(activity.meFrag.getView().findViewById(R.id.xieyi));
        Intent privacy = next(MyWebViewActivity2.class);
        WebView webView = (WebView) Robolectric.buildActivity(MyWebViewActivity2.class, privacy).setup().get()
                .<ViewGroup>findViewById(android.R.id.content).getChildAt(0);
        assertEquals(privacy.getStringExtra("url"), shadowOf(webView).getLastLoadedUrl());

        // Cancelling keeps the stored data and the activity running.
        exitAndPress(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("S001", sp.getString("store_no", ""));
        assertFalse(activity.isFinishing());
        exitAndPress(AlertDialog.BUTTON_POSITIVE);
        // Each read falls back to "x" if its key is absent, so the result is empty only if both
        // keys hold empty strings.
        assertEquals("", sp.getString("nickName", "x") + sp.getString("store_no", "x"));
        // Reads the file directly; the default of true means is_login must be stored as false.
        assertFalse(activity.getSharedPreferences("config", 0).getBoolean("is_login", true));
        next(LoginActivity.class);
        assertTrue(activity.isFinishing());
    }
}
