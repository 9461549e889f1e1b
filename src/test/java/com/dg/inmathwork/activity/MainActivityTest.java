/*
 * Runs Robolectric tests of MainActivity against a MockWebServer bound to the port of base_url.
 * The dispatcher answers each path from the answers map and logs it in requests. The helpers poll
 * with real sleeps plus main-looper idling, so Retrofit callbacks from background threads get
 * delivered. Tests then drive views, dialogs and the lifecycle, and check the intents MainActivity
 * starts. Logged requests accumulate across every start within one test.
 */
package com.dg.inmathwork.activity;

import android.app.*;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.*;
import android.view.*;
import android.widget.*;

import com.dg.inmathwork.R;
import com.dg.inmathwork.bean.PersonalBean;
import com.dg.inmathwork.fragment.MyCourseFragment;
import com.google.gson.Gson;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.nio.file.*;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.BooleanSupplier;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.*;
import store.PreferenceStore;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final MockWebServer server = new MockWebServer();
    private final Map<String, MockResponse> answers = new HashMap<>();
    /**
     * A concurrent list, because the dispatcher adds from a server thread while the test thread
     * reads.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private Activity screen;

    /** The stand-in's sample data, unless a test answers otherwise. */
    @Before
    public void startServer() throws Exception {
        for (String call : new String[]{"version", "device_data", "personal", "last_video"}) {
            answers.put(call, new MockResponse().setBody(new String(Files.readAllBytes(Paths.get("stubs/server/data", call + ".json")), "UTF-8")));
        }
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Drops the leading slash, so /device_data becomes device_data and matches the
                // answers keys.
                String call = request.getRequestUrl().encodedPath().substring(1);
                // The device POST is logged as its form body so tests can match its fields; every
                // other call is logged by path.
                requests.add(call.equals("device") ? request.getBody().readUtf8() : call);
                // Paths without an answer, such as avatar images, get a 404 but are still logged.
                return answers.getOrDefault(call, new MockResponse().setResponseCode(404));
            }
        });
        // Listening on the app's own base_url port lets the real Retrofit client reach this server
        // unchanged.
        server.start(HttpUrl.get(RuntimeEnvironment.getApplication().getString(R.string.base_url)).port());
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    private void answer(String call, String data) {
        // Wraps data in an envelope with code 0, which HttpCallback routes to onSuccess.
        answers.put(call, new MockResponse().setBody("{\"code\":0,\"data\":" + data + "}"));
    }

    /** Starts MainActivity, then waits until that many calls are answered and handled. */
    private void start(Intent intent, int calls) {
        // setup() takes the activity through create, start, resume and visible, so the requests
        // made in onCreate are already sent.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        settle(calls);
    }

    private void settle(int calls) {
        // A normal start makes five API calls (version, device, device_data, personal,
        // last_video); image fetches end in .png and are left out of the count.
        await(() -> requests.stream().filter(r -> !r.endsWith(".png")).count() >= calls);
        // Thirty more rounds let callbacks that arrive after the last request run.
        for (int i = 0; i < 30; i++) {
            idleFor(0);
        }
    }

    private static void await(BooleanSupplier done) {
        // Up to 500 rounds of 10 ms real sleep, about 5 s, before the assertion fails.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idleFor(0);
        }
        assertTrue(done.getAsBoolean());
    }

    private static void idleFor(long millis) {
        try {
            // The real sleep gives network threads time to work; idling the looper then runs what
            // they posted and advances the clock by millis.
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private View banner(int child) {
        return ((ViewGroup) view(R.id.cb_fragment_my_index)).getChildAt(child);
    }

    private AlertDialog dialog(String title) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && title.equals(String.valueOf(shadowOf(dialog).getTitle()))) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    /** An extra of the screen MainActivity started last, which opens from the manifest as Android would. */
    private Object extra(Class<?> opened, String key) throws Exception {
        // Takes and removes the next started intent, so each call sees a fresh one.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // getActivityInfo throws if the component is not in the manifest, which fails the test.
        activity.getPackageManager().getActivityInfo(intent.getComponent(), 0);
        assertEquals(opened.getName(), intent.getComponent().getClassName());
        // Building the opened screen proves it starts with these extras; it is kept in screen for
        // later checks.
        screen = Robolectric.buildActivity(opened.asSubclass(Activity.class), intent).setup().get();
        return intent.getExtras() == null ? null : intent.getExtras().get(key);
    }

    private static void drag(View.OnTouchListener view, float x, float fromY, float y) {
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // DOWN at fromY, then MOVE and UP at y; equal values make a tap, and different ones a
            // vertical drag.
            view.onTouch(null, MotionEvent.obtain(0, 0, action, x, action == MotionEvent.ACTION_DOWN ? fromY : y, 0));
        }
    }

    @Test
    public void home_loadsBannerPackagesAndCourses_underALoadingDialog() {
        // The 1 s delay keeps the loading dialog up long enough to be found.
        answers.get("device_data").setBodyDelay(1, TimeUnit.SECONDS);
        // Zero calls, so the dialog is looked for before any answer arrives.
        start(null, 0);
        Dialog loading = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ProgressDialog).findFirst().get();
        await(() -> !loading.isShowing());
        // Six children are expected in the banner's second child from the sample ads.
        assertEquals(6, ((ViewGroup) banner(1)).getChildCount());
        RecyclerView packages = view(R.id.rv_hot_package);
        assertEquals(2, ((GridLayoutManager) packages.getLayoutManager()).getSpanCount());
        assertEquals("中考数学冲刺套餐", ((TextView) packages.getChildAt(1).findViewById(R.id.tv_title)).getText());
        assertEquals(2, ((ViewGroup) view(R.id.rv_fragment_my_course_course)).getChildCount());
    }

    @Test
    public void home_errorsToastTheirMessage_noAdsShowThePlaceholder() {
        // With envelope code 1, the toast must show the server's msg.
        answers.put("device_data", new MockResponse().setBody("{\"code\":1,\"msg\":\"服务器维护中\"}"));
        start(null, 5);
        assertEquals("服务器维护中", ShadowToast.getTextOfLatestToast());
        // A 500 has no body, so the toast shows the HTTP reason phrase instead.
        answers.put("device_data", new MockResponse().setResponseCode(500));
        activity.onRefresh();
        await(() -> "Server Error".equals(ShadowToast.getTextOfLatestToast()));
        // With empty lists, the banner's first child must show a placeholder image and its second
        // child must be hidden.
        answer("device_data", "{\"ad\":[],\"packages\":[],\"hots\":[]}");
        activity.onRefresh();
        await(() -> banner(0) instanceof ImageView && ((ImageView) banner(0)).getDrawable() != null);
        assertEquals(View.GONE, banner(1).getVisibility());
    }

    @Test
    public void pullDown_showsHeaderAndReloadsHomeDataOnly() {
        start(null, 5);
        // Drags from y 10 to 300 on the refresh layout to pull it down.
        drag((v, event) -> view(R.id.crl_refresh).dispatchTouchEvent(event), 10, 10, 300);
        assertEquals(View.VISIBLE, view(R.id.canRefreshHeader).getVisibility());
        await(() -> view(R.id.canRefreshHeader).getVisibility() == View.GONE);
        // Two device_data requests but only one personal, so a refresh reloads the home data and
        // not the profile.
        assertEquals(2, Collections.frequency(requests, "device_data"));
        assertEquals(1, Collections.frequency(requests, "personal"));
    }

    @Test
    public void banner_turnsAndLoops_pausesWithTheScreen_eachAdOpensItsScreen() throws Exception {
        start(null, 5);
        // Each row gives the expected screen, extra key and value for one banner click in turn;
        // the seventh repeats the first, which shows the six ads loop.
        Object[][] opens = {{VideoDetailActivity.class, "cid", "12"}, {PackageDetailActivity.class, "sid", "7"},
                {WebDisActivity.class, "jump_url", "http://localhost:18453/notice.html"}, {WalletActivity.class, "sid", null},
                {PackageDetailActivity.class, "sid", "8"}, {VideoDetailActivity.class, "cid", "13"}, {VideoDetailActivity.class, "cid", "12"}};
        for (Object[] open : opens) {
            banner(0).performClick();
            assertEquals(open[2], extra((Class<?>) open[0], (String) open[1]));
            // Three seconds of looper time moves the banner to its next ad.
            idleFor(3000);
        }
        // Trace: after the seventh click and turn, the banner shows ad two; had it kept turning
        // while paused it would show ad three, not sid 7.
        controller.pause();
        idleFor(3000);
        controller.resume();
        banner(0).performClick();
        assertEquals("7", extra(PackageDetailActivity.class, "sid"));
    }

    @Test
    public void hotPackageAndMoreLinks_openTheirScreens() throws Exception {
        start(null, 5);
        RecyclerView packages = view(R.id.rv_hot_package);
        View second = packages.getChildAt(1);
        // A tap, down and up at the same point, inside the second row.
        drag((v, event) -> packages.dispatchTouchEvent(event), second.getLeft() + 5, second.getTop() + 5, second.getTop() + 5);
        assertEquals("8", extra(PackageDetailActivity.class, "sid"));
        view(R.id.tv_more_package).performClick();
        // The more link passes its list name, and the all-courses link passes an int subject.
        assertEquals("全部", extra(PackageListActivity.class, "PACKAGE_NAME"));
        view(R.id.tv_all_course).performClick();
        assertEquals(2, extra(CourseCenterActivity.class, "subject"));
    }

    @Test
    public void updateDialog_onlyForAnotherVersionCode_opensItsUrl() {
        start(null, 5);
        // The sample version differs from the app's, so the dialog appears; its confirm button
        // must start an intent carrying the download URL as data.
        dialog("发现新版本 1.1").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleFor(0);
        assertEquals("http://localhost:18453/notice.html", shadowOf(activity).getNextStartedActivity().getDataString());
        // versionCode 1, the app's own, must bring no dialog; start waits for ten calls because
        // the first start's five are still logged.
        answer("version", "{\"android\":{\"versionCode\":1,\"versionName\":\"1.0\"}}");
        start(null, 10);
        assertNull(dialog("发现新版本 1.0"));
    }

    @Test
    public void deviceReport_sentAtStartWithEveryField() {
        // SpUtils reads the channel from this share_data key.
        RuntimeEnvironment.getApplication().getSharedPreferences("share_data", 0).edit().putString("CHANNEL_NAME", "store").commit();
        start(null, 5);
        // Every field in form order: a 36-character UUID device id, an empty remark, and the time
        // as yyyy-MM-dd HH:mm:ss with the space and colons URL-encoded.
        assertTrue(requests.stream().anyMatch(r -> r.matches("platform=android&device_id=[-0-9a-f]{36}&model=" + android.os.Build.MODEL
                + "&channel=store&version_name=1.0&package_name=com.dg.inmathwork&remark=&time=\\d{4}-\\d\\d-\\d\\d%20\\d\\d%3A\\d\\d%3A\\d\\d")));
    }

    @Test
    public void profile_cachedAtOnceThenTheServersStored_taskDialogOncePerDay() {
        // A cached profile holding only a nick, which must show before the server answers.
        PreferenceStore.putObject(RuntimeEnvironment.getApplication(), "USER_DATA", new Gson().fromJson("{\"nick\":\"旧昵称\"}", PersonalBean.class));
        answer("personal", "{\"uid\":\"42\",\"avatar\":\"" + server.url("a.png") + "\",\"task\":{\"count\":\"3\",\"credits\":\"15\"}}");
        // Delaying the answer makes the cached nick observable first.
        answers.get("personal").setBodyDelay(1, TimeUnit.SECONDS);
        start(null, 0);
        assertEquals("旧昵称", text(R.id.tv_fragment_my_user_nick));
        // The answer has uid 42 and no nick; the expected nick is built from the uid, and the
        // avatar URL must be fetched.
        await(() -> text(R.id.tv_fragment_my_user_nick).equals("超级学员42") && requests.contains("a.png"));
        assertEquals("账户：", text(R.id.tv_fragment_my_account));
        // The fresh profile replaces the cached one under USER_DATA.
        assertEquals("42", ((PersonalBean) PreferenceStore.getObject(activity, "USER_DATA")).getUid());
        assertEquals("已连续签到3天，获得15积分", shadowOf(dialog("签到成功")).getMessage());
        dialog("签到成功").dismiss();
        // This result reloads the profile as the sixth call, yet the sign-in dialog must not show
        // a second time that day.
        activity.onActivityResult(5011, 5021, null);
        settle(6);
        assertEquals(2, Collections.frequency(requests, "personal"));
        assertNull(dialog("签到成功"));
    }

    @Test
    public void loginTip_fromSplashWithDaysAboveOne_oncePerDay_closesItself() {
        // Arrives from the splash screen with loginCode 0 and 5 days, so the login tip is due.
        Intent splash = new Intent().putExtra("from", "SplashActivity").putExtra("loginCode", 0).putExtra("days", 5).putExtra("credits", 20);
        start(splash, 0);
        Dialog tip = ShadowDialog.getShownDialogs().get(0);
        assertEquals("5", ((TextView) tip.findViewById(R.id.tv_days)).getText());
        assertEquals("20", ((TextView) tip.findViewById(R.id.tv_cridits)).getText());
        // Still showing at 2 s and gone by 4 s, so it closes itself between the two.
        idleFor(2000);
        assertTrue(tip.isShowing());
        idleFor(2000);
        assertFalse(tip.isShowing());
        // Three repeats that must show no tip: the same day again, days of only 1, and loginCode
        // 1.
        for (Intent again : new Intent[]{splash, new Intent(splash).putExtra("days", 1), new Intent(splash).putExtra("loginCode", 1)}) {
            ShadowDialog.reset();
            start(again, 0);
            // Under these conditions the first shown dialog has no tip views.
            assertNull(ShadowDialog.getShownDialogs().get(0).findViewById(R.id.tv_days));
            // Clears the stored time after each repeat, so the next case can fail only because of
            // its own extras.
            PreferenceStore.putInt(activity, "LAST_TIPS_SHOW_TIME", 0);
        }
    }

    @Test
    public void lastWatched_snackbarOpensTheVideo_notForPositionZero() throws Exception {
        start(null, 5);
        TextView text = view(android.support.design.R.id.snackbar_text);
        assertEquals("您上次退出时正在观看《一元二次方程的解法》，继续观看?", text.getText().toString());
        view(android.support.design.R.id.snackbar_action).performClick();
        // The snackbar action opens the video with chapter 12 and video 34 as string extras.
        assertEquals("12", extra(VideoDetailActivity.class, "cid"));
        assertEquals("34", screen.getIntent().getStringExtra("vid"));
        // Position 0 means there is nothing to resume, so no snackbar appears.
        answer("last_video", "{\"have\":1,\"position\":0}");
        start(null, 10);
        assertNull(view(android.support.design.R.id.snackbar_text));
    }

    @Test
    public void drawer_slidesContent_rowsAvatarAndSettingsOpenTheirScreens() throws Exception {
        start(null, 5);
        ((DrawerLayout) view(R.id.dl_drawer)).openDrawer(Gravity.START, false);
        // Opened without animation so positions are final at once; the content must then be
        // shifted right by the drawer's full width.
        assertEquals(view(R.id.scrollView_drawer).getWidth(), view(R.id.crl_refresh).getTranslationX(), 0.5f);
        assertEquals(0, view(R.id.scrollView_drawer).getPaddingLeft());
        // Each row gives a row id, the screen it opens, and the expected extra; a String value is
        // read under type, anything else under subject.
        Object[][] rows = {{R.id.piv_my_wallet, WalletActivity.class, null}, {R.id.pivMyOrder, OrderActivity.class, "0"},
                {R.id.piv_fragment_my_question_bank, QuestionBankSActivity.class, 1}, {R.id.piv_fragment_my_my_course, MyCourseFragment.class, null},
                {R.id.piv_shoppingCart, ShoppingCartActivity.class, null}, {R.id.piv_customer_service, FeedbackActivity.class, null},
                {R.id.piv_invite_friends, APPShareActivity.class, null}};
        for (Object[] row : rows) {
            view((Integer) row[0]).performClick();
            assertEquals(row[2], extra((Class<?>) row[1], row[2] instanceof String ? "type" : "subject"));
        }
        view(R.id.itv_fragment_my_setting).performClick();
        // Settings open for a result with request code 4100, carrying the profile as a
        // Serializable extra.
        ShadowActivity.IntentForResult setting = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(4100, setting.requestCode);
        assertNotNull(setting.intent.getSerializableExtra("UserData"));
        int[] avatar = new int[2];
        view(R.id.iv_fragment_my_avatar).getLocationOnScreen(avatar);
        // A tap at the avatar's screen position goes through the container's touch listener and
        // must open a screen for result 5011.
        drag(shadowOf((View) view(R.id.ll_container)).getOnTouchListener(), avatar[0] + 5, avatar[1] + 5, avatar[1] + 5);
        idleFor(0);
        assertEquals(5011, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void back_onceShowsTheHint_twiceWithin2sClosesEveryScreen() throws Exception {
        start(null, 5);
        // A second live activity, to show that exiting finishes every tracked screen.
        Activity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        activity.onBackPressed();
        // Waiting 2.1 s makes the next press count as a first press again, so it shows the hint
        // without finishing.
        Thread.sleep(2100);
        activity.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Pressed within 2 s of the hint, so both screens must finish.
        activity.onBackPressed();
        assertTrue(activity.isFinishing() && wallet.isFinishing());
    }

    @Test
    public void stateChangedToTrue_reloadsTheProfile() {
        start(null, 5);
        // false must not reload; only true adds the sixth call, a second personal request.
        activity.onStateChanged(false);
        activity.onStateChanged(true);
        settle(6);
        assertEquals(2, Collections.frequency(requests, "personal"));
    }
}
