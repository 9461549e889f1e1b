package com.dg.inmathwork.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dg.inmathwork.R;
import com.dg.inmathwork.bean.PersonalBean;
import com.dg.inmathwork.fragment.MyCourseFragment;
import com.dg.inmathwork.utils.AppUtils;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import store.PreferenceStore;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each job of MainActivity from its start, against a MockWebServer where the app's base_url points,
 * answering with the server stand-in's sample data unless a test gives its own answer.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final MockWebServer server = new MockWebServer();
    private final Map<String, MockResponse> answers = new HashMap<>();
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void startServer() throws Exception {
        Logger.getLogger(MockWebServer.class.getName()).setLevel(Level.WARNING);
        answer("device", "{\"code\":0}");
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String name = request.getRequestUrl().encodedPath().substring(1);
                requests.add(name.equals("device") ? request.getBody().readUtf8() : name);
                return answers.containsKey(name) ? answers.get(name) : sample(name);
            }
        });
        server.start(HttpUrl.get(RuntimeEnvironment.getApplication().getString(R.string.base_url)).port());
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    private static MockResponse sample(String call) {
        try {
            return new MockResponse().setBody(new String(Files.readAllBytes(Paths.get("stubs/server/data/" + call + ".json")), "UTF-8"));
        } catch (Exception e) {
            return new MockResponse().setResponseCode(404);
        }
    }

    private void answer(String call, String json) {
        answers.put(call, new MockResponse().setBody(json));
    }

    private void start(Intent intent) {
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
    }

    private void startAndLoad() {
        start(null);
        settle(5);
    }

    private static void await(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Waits until the server has had the given number of calls and their answers are handled. */
    private void settle(int calls) {
        await(() -> requests.stream().filter(r -> !r.endsWith(".png")).count() >= calls);
        for (int i = 0; i < 30; i++) {
            sleep(10);
            shadowOf(getMainLooper()).idle();
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private long count(String call) {
        return requests.stream().filter(call::equals).count();
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private ViewPager banner() {
        return (ViewPager) ((ViewGroup) view(R.id.cb_fragment_my_index)).getChildAt(0);
    }

    private ViewGroup dots() {
        return (ViewGroup) ((ViewGroup) view(R.id.cb_fragment_my_index)).getChildAt(1);
    }

    private AlertDialog dialog(String title) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog instanceof AlertDialog && title.equals(String.valueOf(shadowOf((AlertDialog) dialog).getTitle()))) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    /** The screen the activity started last, which must be in the manifest and open. */
    private Intent opened(Class<?> screen) throws Exception {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        activity.getPackageManager().getActivityInfo(intent.getComponent(), 0);
        Robolectric.buildActivity(screen.asSubclass(android.app.Activity.class), intent).setup();
        return intent;
    }

    private void tap(View view, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void home_loadsBannerPackagesAndCourses_withLoadingDialog() {
        answers.put("device_data", sample("device_data").setBodyDelay(1, TimeUnit.SECONDS));
        start(null);
        Dialog loading = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ProgressDialog).findFirst().get();
        assertTrue(loading.isShowing());
        await(() -> !loading.isShowing());
        assertEquals(3, banner().getAdapter().getCount());
        RecyclerView packages = view(R.id.rv_hot_package);
        assertEquals(2, packages.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) packages.getLayoutManager()).getSpanCount());
        RecyclerView courses = view(R.id.rv_fragment_my_course_course);
        assertEquals(2, courses.getAdapter().getItemCount());
        assertEquals("相似三角形", ((TextView) courses.getChildAt(1).findViewById(R.id.tv_title)).getText());
    }

    @Test
    public void home_errorsShowTheirMessage_andNoAdsShowThePlaceholder() {
        answer("device_data", "{\"code\":1,\"msg\":\"服务器维护中\"}");
        startAndLoad();
        assertEquals("服务器维护中", ShadowToast.getTextOfLatestToast());
        answers.put("device_data", new MockResponse().setResponseCode(500));
        activity.onRefresh();
        await(() -> "Server Error".equals(ShadowToast.getTextOfLatestToast()));
        answer("device_data", "{\"code\":0,\"data\":{\"ad\":[],\"packages\":[],\"hots\":[]}}");
        activity.onRefresh();
        await(() -> banner().getAdapter().getCount() == 1 && banner().getChildCount() == 1);
        assertEquals(View.GONE, dots().getVisibility());
        await(() -> ((ImageView) banner().getChildAt(0)).getDrawable() != null);
    }

    @Test
    public void pullToRefresh_reloadsHomeDataOnly() {
        startAndLoad();
        View refresh = view(R.id.crl_refresh);
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 300, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 300, 0));
        assertEquals(View.VISIBLE, view(R.id.canRefreshHeader).getVisibility());
        await(() -> view(R.id.canRefreshHeader).getVisibility() == View.GONE);
        assertEquals(2, count("device_data"));
        assertEquals(1, count("personal"));
    }

    @Test
    public void banner_turnsAndLoops_stopsOnPause_andEachAdTypeOpensItsScreen() throws Exception {
        startAndLoad();
        for (int page : new int[]{1, 2, 0}) {
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals(page, banner().getCurrentItem());
        }
        assertEquals(View.VISIBLE, dots().getVisibility());
        assertEquals(3, dots().getChildCount());
        controller.pause();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, banner().getCurrentItem());
        controller.resume();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, banner().getCurrentItem());

        answer("device_data", "{\"code\":0,\"data\":{\"packages\":[],\"hots\":[],\"ad\":["
                + "{\"type\":\"chapter\",\"id\":5},{\"type\":\"package\",\"id\":6},"
                + "{\"type\":\"webpage\",\"url\":\"http://example.com/a\"},"
                + "{\"type\":\"webpage\",\"url\":\"{\\\"Android\\\":{\\\"className\\\":\\\"com.dg.inmathwork.activity.WalletActivity\\\"}}\"},"
                + "{\"type\":\"webpage\",\"url\":\"packagedetail/9\"},{\"type\":\"webpage\",\"url\":\"coursedetail/11\"},"
                + "{\"type\":\"webpage\",\"url\":\"other/1\"}]}}");
        activity.onRefresh();
        await(() -> banner().getAdapter().getCount() == 7);
        Object[][] opens = {{VideoDetailActivity.class, "cid", "5"}, {PackageDetailActivity.class, "sid", "6"},
                {WebDisActivity.class, "jump_url", "http://example.com/a"}, {WalletActivity.class, "cid", null},
                {PackageDetailActivity.class, "sid", "9"}, {VideoDetailActivity.class, "cid", "11"}};
        for (int i = 0; i < opens.length; i++) {
            ((View) banner().getAdapter().instantiateItem(banner(), i)).performClick();
            assertEquals(opens[i][2], opened((Class<?>) opens[i][0]).getStringExtra((String) opens[i][1]));
        }
        ((View) banner().getAdapter().instantiateItem(banner(), 6)).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void webDisActivity_showsItsJumpUrl() {
        Intent intent = new Intent().putExtra("jump_url", "http://example.com/a");
        WebDisActivity web = Robolectric.buildActivity(WebDisActivity.class, intent).setup().get();
        View page = ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://example.com/a", shadowOf((android.webkit.WebView) page).getLastLoadedUrl());
    }

    @Test
    public void hotPackageTapAndMoreLinks_openTheirScreens() throws Exception {
        startAndLoad();
        RecyclerView packages = view(R.id.rv_hot_package);
        View second = packages.getChildAt(1);
        tap(packages, second.getLeft() + 5, second.getTop() + 5);
        assertEquals("8", opened(PackageDetailActivity.class).getStringExtra("sid"));
        view(R.id.tv_more_package).performClick();
        Intent list = opened(PackageListActivity.class);
        assertEquals(0, list.getIntExtra("MOUDLE_INDEX", -1));
        assertEquals("全部", list.getStringExtra("PACKAGE_NAME"));
        view(R.id.tv_all_course).performClick();
        assertEquals(2, opened(CourseCenterActivity.class).getIntExtra("subject", 0));
    }

    @Test
    public void updateDialog_onlyWhenVersionCodeDiffers_opensItsUrl() {
        startAndLoad();
        AlertDialog update = dialog("发现新版本 1.1");
        assertEquals("新增错题本；修复已知问题", shadowOf(update).getMessage().toString());
        update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("http://localhost:18453/notice.html", shadowOf(activity).getNextStartedActivity().getDataString());
        ShadowDialog.reset();
        answer("version", "{\"code\":0,\"data\":{\"android\":{\"versionCode\":1,\"versionName\":\"1.0\"}}}");
        startAndLoad();
        assertNull(dialog("发现新版本 1.0"));
    }

    @Test
    public void deviceReport_sentAtStartWithEveryField() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("share_data", 0).edit().putString("CHANNEL_NAME", "store").commit();
        startAndLoad();
        String report = requests.stream().filter(r -> r.startsWith("platform=")).findFirst().get();
        assertEquals("platform=android&device_id=" + AppUtils.getDeviceId(activity) + "&model=" + android.os.Build.MODEL
                + "&channel=store&version_name=1.0&package_name=com.dg.inmathwork&remark=&time=", URLDecoder.decode(report, "UTF-8").substring(0, report.indexOf("&time=") + 6));
    }

    @Test
    public void profile_cachedAtOnce_thenServersStored_taskDialogOncePerDay() {
        PreferenceStore.putObject(RuntimeEnvironment.getApplication(), "USER_DATA",
                new Gson().fromJson("{\"nick\":\"旧昵称\",\"phone\":\"139\"}", PersonalBean.class));
        answers.put("personal", new MockResponse().setBodyDelay(1, TimeUnit.SECONDS).setBody("{\"code\":0,\"data\":"
                + "{\"uid\":\"42\",\"avatar\":\"" + server.url("a.png") + "\",\"task\":{\"count\":\"3\",\"credits\":\"15\"}}}"));
        start(null);
        assertEquals("旧昵称", ((TextView) view(R.id.tv_fragment_my_user_nick)).getText().toString());
        assertEquals("账户：139", ((TextView) view(R.id.tv_fragment_my_account)).getText().toString());
        await(() -> ((TextView) view(R.id.tv_fragment_my_user_nick)).getText().toString().equals("超级学员42"));
        assertEquals("账户：", ((TextView) view(R.id.tv_fragment_my_account)).getText().toString());
        assertEquals("42", ((PersonalBean) PreferenceStore.getObject(activity, "USER_DATA")).getUid());
        await(() -> requests.contains("a.png"));
        assertEquals("已连续签到3天，获得15积分", shadowOf(dialog("签到成功")).getMessage().toString());
        dialog("签到成功").dismiss();
        activity.onActivityResult(5011, 5021, null);
        settle(6);
        assertEquals(2, count("personal"));
        assertNull(dialog("签到成功"));
    }

    @Test
    public void loginTip_fromSplashWithDaysAboveOne_oncePerDay_closesItself() {
        Intent splash = new Intent().putExtra("from", "SplashActivity").putExtra("loginCode", 0).putExtra("days", 5).putExtra("credits", 20);
        start(splash);
        Dialog tip = ShadowDialog.getShownDialogs().get(0);
        assertEquals("5", ((TextView) tip.findViewById(R.id.tv_days)).getText().toString());
        assertEquals("20", ((TextView) tip.findViewById(R.id.tv_cridits)).getText().toString());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(tip.isShowing());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertFalse(tip.isShowing());
        for (Intent intent : new Intent[]{splash, new Intent(splash).putExtra("days", 1), new Intent(splash).putExtra("loginCode", 1)}) {
            PreferenceStore.putInt(activity, "LAST_TIPS_SHOW_TIME", intent == splash ? PreferenceStore.getInt(activity, "LAST_TIPS_SHOW_TIME") : 0);
            ShadowDialog.reset();
            start(intent);
            assertFalse(ShadowDialog.getShownDialogs().get(0).findViewById(R.id.tv_days) != null);
        }
    }

    @Test
    public void lastWatched_snackbarOpensTheVideo_notForPositionZero() throws Exception {
        startAndLoad();
        TextView text = activity.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals("您上次退出时正在观看《一元二次方程的解法》，继续观看?", text.getText().toString());
        View snackbar = (View) text.getParent().getParent();
        assertEquals(activity.getResources().getColor(R.color.snk_bg), ((android.graphics.drawable.ColorDrawable) snackbar.getBackground()).getColor());
        activity.findViewById(android.support.design.R.id.snackbar_action).performClick();
        Intent video = opened(VideoDetailActivity.class);
        assertEquals("12", video.getStringExtra("cid"));
        assertEquals("34", video.getStringExtra("vid"));
        answer("last_video", "{\"code\":0,\"data\":{\"have\":1,\"position\":0}}");
        startAndLoad();
        assertNull(activity.findViewById(android.support.design.R.id.snackbar_text));
    }

    @Test
    public void drawer_slidesContent_andEveryRowOpensItsScreen() throws Exception {
        startAndLoad();
        ((DrawerLayout) view(R.id.dl_drawer)).openDrawer(GravityCompat.START, false);
        View menu = view(R.id.scrollView_drawer);
        assertEquals(menu.getWidth(), view(R.id.crl_refresh).getTranslationX(), 0.5f);
        assertEquals(0, menu.getPaddingLeft());
        Object[][] rows = {{R.id.piv_my_wallet, WalletActivity.class}, {R.id.pivMyOrder, OrderActivity.class},
                {R.id.piv_fragment_my_question_bank, QuestionBankSActivity.class}, {R.id.piv_fragment_my_my_course, MyCourseFragment.class},
                {R.id.piv_shoppingCart, ShoppingCartActivity.class}, {R.id.piv_customer_service, FeedbackActivity.class},
                {R.id.piv_invite_friends, APPShareActivity.class}};
        for (Object[] row : rows) {
            view((Integer) row[0]).performClick();
            Intent intent = opened((Class<?>) row[1]);
            if (row[1] == OrderActivity.class) assertEquals("0", intent.getStringExtra("type"));
            if (row[1] == QuestionBankSActivity.class) assertEquals(1, intent.getIntExtra("subject", 0));
        }
        view(R.id.itv_fragment_my_setting).performClick();
        assertEquals(4100, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        view(R.id.iv_fragment_my_avatar).performClick();
        assertEquals(5011, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        int[] avatar = new int[2];
        view(R.id.iv_fragment_my_avatar).getLocationOnScreen(avatar);
        tap(view(R.id.ll_container), avatar[0] + 5, avatar[1] + 5);
        assertEquals(UserSettingActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void back_twiceWithin2sClosesEveryScreen_onceShowsTheHint() {
        startAndLoad();
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        activity.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        sleep(2100);
        ShadowToast.reset();
        activity.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing() && wallet.isFinishing());
    }

    @Test
    public void stateChangedToTrue_reloadsTheProfile() {
        startAndLoad();
        activity.onStateChanged(false);
        activity.onStateChanged(true);
        settle(6);
        assertEquals(2, count("personal"));
    }
}
