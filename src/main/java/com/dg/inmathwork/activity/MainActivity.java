/*
 * Main home screen with a banner carousel, a two-column grid of hot packages and a list of hot
 * courses, plus a side drawer of personal menu entries headed by the user's nick, phone and
 * avatar. On start it reads sign-in extras, checks the app version, posts device info, and fires
 * three requests in parallel: personal data, home content (banner, packages, courses) and the last
 * watched video. Pull-to-refresh reloads only the home content, while a settings result code of
 * 5021 or a state change reloads personal data. The banner list adList is shared by the loader,
 * the click router and BannerViewHolder, so all three read the list from the latest successful
 * load. Pressing back twice within two seconds exits the app.
 */
package com.dg.inmathwork.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.cjktloading.CjktRefreshView;
import com.dg.inmathwork.R;
import com.dg.inmathwork.adapter.RvIndexHotPackageAdapter;
import com.dg.inmathwork.adapter.RvModuleCourseAdapter;
import com.dg.inmathwork.application.MyApplication;
import com.dg.inmathwork.baseclass.BaseActivity;
import com.dg.inmathwork.baseclass.BaseResponse;
import com.dg.inmathwork.bean.CheckVersionData;
import com.dg.inmathwork.bean.DeviceDataBean;
import com.dg.inmathwork.bean.LastVideoSeeData;
import com.dg.inmathwork.bean.PersonalBean;
import com.dg.inmathwork.callback.HttpCallback;
import com.dg.inmathwork.fragment.MyCourseFragment;
import com.dg.inmathwork.utils.SpUtils;
import com.dg.inmathwork.utils.dialog.DialogHelper;
import com.dg.inmathwork.utils.TimeUtils;
import com.dg.inmathwork.utils.AppUtils;
import com.dg.inmathwork.utils.ViewTouchUtils;
import com.dg.inmathwork.view.IconTextView;
import com.dg.inmathwork.view.PersonalItemView;
import com.umeng.analytics.MobclickAgent;

import recycler.RecyclerItemClickListener;
import state.StateChangeListener;
import store.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Implements OnRefreshListener so pull-to-refresh on crlRefresh lands in onRefresh, and
 * StateChangeListener so onStateChanged can trigger a personal data reload.
 */
public class MainActivity extends BaseActivity implements CanRefreshLayout.OnRefreshListener,StateChangeListener{

    @BindView(R.id.cb_fragment_my_index)
    ConvenientBanner cbFragmentMyIndex;
    @BindView(R.id.rv_hot_package)
    RecyclerView rvHotPackage;
    @BindView(R.id.rv_fragment_my_course_course)
    RecyclerView rvCourse;
    @BindView(R.id.tv_more_package)
    TextView tvMorePackage;
    @BindView(R.id.pivMyOrder)
    PersonalItemView pivMyOrder;
    @BindView(R.id.iv_fragment_my_avatar)
    ImageView ivAvatar;
    @BindView(R.id.piv_my_wallet)
    PersonalItemView pivMyWallet;
    @BindView(R.id.piv_fragment_my_my_course)
    PersonalItemView pivMyCourse;
    @BindView(R.id.piv_fragment_my_question_bank)
    PersonalItemView pivQuestionBank;
    @BindView(R.id.piv_shoppingCart)
    PersonalItemView pivShoppingCart;
    @BindView(R.id.piv_customer_service)
    PersonalItemView pivCustomerService;
    @BindView(R.id.piv_invite_friends)
    PersonalItemView pivInvite;
    @BindView(R.id.itv_fragment_my_setting)
    IconTextView itvSetting;
    @BindView(R.id.tv_all_course)
    TextView tvAllCourse;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.tv_fragment_my_user_nick)
    TextView tvUserNick;
    @BindView(R.id.tv_fragment_my_account)
    TextView tvAccount;
    @BindView(R.id.canRefreshHeader)
    CjktRefreshView canRefreshHeader;
    @BindView(R.id.canContentView)
    NestedScrollView canContentView;
    @BindView(R.id.crl_refresh)
    CanRefreshLayout crlRefresh;
    @BindView(R.id.dl_drawer)
    DrawerLayout drawerLayout;
    @BindView(R.id.scrollView_drawer)
    ScrollView svMenu;
    @BindView(R.id.cl_snackbar)
    CoordinatorLayout clSnackbar;




    /**
     * Time in milliseconds of the last back press that showed the exit toast. Starting at 0 makes
     * the first press always look older than two seconds.
     */
    private long lastBackPressTime=0;

    //轮播广告
    private List<DeviceDataBean.AdBean> adList = new ArrayList<>();
    /**
     * Built once in initView and reused by every setPages call, so each banner page gets a fresh
     * BannerViewHolder.
     */
    private CBViewHolderCreator bannerHolderCreator;


    //科目标签列表
    private List<TabItem> tabList = new ArrayList<>();





    //热门课程套餐列表
    private List<DeviceDataBean.PackagesBean> packageList = new ArrayList<>();

    /**
     * Holds packageList by the same reference, and loadDeviceData refills that list in place
     * before calling setData.
     */
    private RvIndexHotPackageAdapter hotPackageAdapter;


    //热门课程列表
    private List<DeviceDataBean.HotsBean> hotList = new ArrayList<>();

    /**
     * Fed from hotList the same way as the package adapter: the list is cleared and refilled on
     * each load, then passed back through setData.
     */
    private RvModuleCourseAdapter courseAdapter;

    private int selectedIndex=-1;
    private int lastSelectedIndex=-1;
    private int sliderIndex=0;



    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        //轮播图片初始化
        cbFragmentMyIndex.setPointViewVisible(true)
                .startTurning(3000L)//修改滑动间隔时间
                .setPageIndicator(new int[]{R.drawable.dot_white, R.drawable.dot_blue})//修改小圆点图标
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);//修改轮播图标方向

        bannerHolderCreator = new CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return new BannerViewHolder();
            }
        };

        DisplayMetrics dm=getResources().getDisplayMetrics();
        // Banner height follows screen width by a fixed factor, and the (int) cast truncates. For
        // example, a width of 1080 px gives 1080 × 0.37116563 ≈ 400.86, which becomes 400 px.
        int height = (int) (dm.widthPixels * 0.37116563f);
        LinearLayout.LayoutParams lmp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        // The params are LinearLayout ones, so the banner's parent must be a LinearLayout for this
        // height to apply.
        cbFragmentMyIndex.setLayoutParams(lmp);

        //先用默认的轮播对象
        cbFragmentMyIndex.setPages(bannerHolderCreator, adList);

        crlRefresh.setOnRefreshListener(this);


        //初始化科目标签列表
        tabList.add(new TabItem("数学", 1));
        tabList.add(new TabItem("语文", 2));
        tabList.add(new TabItem("英语", 3));
        tabList.add(new TabItem("状元", 4));

        //初始化热门课程套餐列表
        hotPackageAdapter = new RvIndexHotPackageAdapter(mContext, packageList);
        // Nested scrolling is turned off so the grid scrolls together with the surrounding scroll
        // container rather than on its own.
        rvHotPackage.setNestedScrollingEnabled(false);
        // Two columns, vertical; the grid lays its items out row by row.
        rvHotPackage.setLayoutManager(new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false));
        rvHotPackage.setAdapter(hotPackageAdapter);

        //初始化热门课程列表
        courseAdapter = new RvModuleCourseAdapter(mContext, hotList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rvCourse.setNestedScrollingEnabled(false);
        rvCourse.setLayoutManager(linearLayoutManager);
        rvCourse.setAdapter(courseAdapter);

    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();

        // Only extras whose "from" equals "SplashActivity" are read. loginCode defaults to -1 when
        // absent, and only code 0 carries days and credits.
        if (bundle!=null&&bundle.getString("from")!=null){
            String fromStr = bundle.getString("from");
            if (fromStr!=null&&fromStr.equals("SplashActivity")){
                int loginCode = bundle.getInt("loginCode", -1);
                int days;
                int credits;
                switch (loginCode){
                    case 0:
                        days = bundle.getInt("days");
                        credits = bundle.getInt("credits");
                        // A days value of 1 or less never shows the tip. This LAST_TIPS_SHOW_TIME
                        // key is separate from the SHOW_TASKSUC_DIALOG_LASTDAY key used in
                        // loadPersonalData, so each popup has its own once-a-day limit.
                        if (days>1){//显示签到成功提醒
                            // The whole date (yyyyMMdd) is stored and compared: the tip shows once
                            // a day, and the new day is saved right after showing it.
                            int lastDay = PreferenceStore.getInt(mContext,"LAST_TIPS_SHOW_TIME");
                            int day = TimeUtils.getToday();
                            if (day!=lastDay){
                                showLoginTip(days,credits);
                                PreferenceStore.putInt(mContext,"LAST_TIPS_SHOW_TIME",day);
                            }

                        }
                        break;
                    default:
                        break;
                }

            }
        }


         //获取版本并检测版本更新
        apiService.getVersion(1, "android", 453).enqueue(new HttpCallback<BaseResponse<CheckVersionData>>() {
            @Override
            public void onSuccess(Call<BaseResponse<CheckVersionData>> call, BaseResponse<CheckVersionData> response) {
                // Any difference between the server version code and the installed one, higher or
                // lower, opens the update dialog. Equal codes show nothing, and errors are
                // ignored.
                if (response.getData().getAndroid().getVersionCode() != AppUtils.getVersionCode(mContext)) {
                    CheckVersionData.AndroidBean androidBean = response.getData().getAndroid();
                    new DialogHelper(mContext).showUpdateDialog(androidBean.getChangeLog(), androidBean.getVersionName(), androidBean.getUrl());
                }
            }

            @Override
            public void onError(int code, String message) {

            }
        });

        //提交设备信息
        apiService.commitDeviceInfo(
                "android",
                AppUtils.getDeviceId(mContext),
                Build.MODEL,
                (String) SpUtils.get(this, "CHANNEL_NAME", ""),
                AppUtils.getVersionName(mContext),
                getPackageName(),
                "",
                TimeUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss")
        ).enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {

            }

            @Override
            public void onError(int code, String message) {

            }
        });


        //本地读取个人信息并显示个人信息
        PersonalBean resultBean = (PersonalBean) PreferenceStore.getObject(mContext, "USER_DATA");
        // Shows the cached user at once, before the network reply arrives, using the same nick and
        // phone rules that loadPersonalData applies to fresh data. A nick or phone equal to the
        // text "null" is treated like a missing value.
        if (resultBean!=null){
            if (resultBean.getNick()!=null&&(!resultBean.getNick().equals("null"))){//显示昵称
                tvUserNick.setText(resultBean.getNick());
            }else {
                tvUserNick.setText("超级学员"+resultBean.getUid());
            }
            if (resultBean.getPhone()!=null&&!(resultBean.getPhone().equals("null"))){//显示手机号码
                tvAccount.setText("账户："+resultBean.getPhone());
            }else {
                tvAccount.setText("账户：");
            }
            //显示头像
            imageLoader.displayImage(resultBean.getAvatar(),ivAvatar,-1);
        }

        //进入界面时加载各项数据
        showLoading("正在加载中....");
        loadPersonalData();
        loadDeviceData(true);
        loadLastVideoSee();

    }

    @Override
    public void initListener() {

        //侧边栏构造
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                int width = drawerView.getWidth();
                // Moves the whole refresh layout right by the drawer's width times the slide
                // fraction, so the content travels with the opening drawer instead of being
                // covered.
                crlRefresh.setTranslationX(width * slideOffset);

                // Left padding of the menu shrinks from 30% of the drawer width to zero as it
                // opens. For width 600: offset 0 gives (int)(600 × 0.3 × 1) = 180 px, offset 0.5
                // gives 90 px, and fully open gives 0.
                svMenu.setPadding((int) (width*(1-0.7)*(1-slideOffset)),0,0,0);
            }
        });

        //轮播条的点击跳转
        cbFragmentMyIndex.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent();
                Bundle bundle;
                // Routes a banner tap by the ad's type string. "chapter" opens a video detail with
                // cid, "package" opens a package detail with sid, and "webpage" goes through URL
                // parsing below. Any other type does nothing.
                switch (adList.get(position).getType()){
                    case "chapter":
                        intent.setClass(mContext,VideoDetailActivity.class);
                        bundle = new Bundle();
                        bundle.putString("cid",String.valueOf(adList.get(position).getId()));
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    case "package":
                        intent.setClass(mContext,PackageDetailActivity.class);
                        bundle = new Bundle();
                        bundle.putString("sid",String.valueOf(adList.get(position).getId()));
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    case "webpage":
                        String link = adList.get(position).getUrl();

                        // A link counts as a web address if either URLUtil or the WEB_URL pattern
                        // accepts it, and it then opens in WebDisActivity. Otherwise it is tried
                        // first as JSON, then as a "kind/id" path.
                        if (!URLUtil.isValidUrl(link)&&
                                !Patterns.WEB_URL.matcher(adList.get(position).getUrl()).matches()
                                ){//不是网址
                            try {
                                // Expects JSON like {"Android":{"className":...}} and starts that
                                // activity class by name. A string that is not JSON, or lacks
                                // either key, throws JSONException and falls to the path form. An
                                // unknown class name starts nothing.
                                JSONObject jsonObject = new JSONObject(adList.get(position).getUrl()).getJSONObject("Android");
                                intent.setClass(mContext,Class.forName(jsonObject.getString("className")));
                                startActivity(intent);
                            } catch (JSONException e) {
                                // Path fallback: "packagedetail/12" splits into
                                // ["packagedetail","12"] and opens PackageDetailActivity with sid
                                // "12". "coursedetail/7" opens VideoDetailActivity with cid "7".
                                // Any other prefix, or a split that is not exactly two parts (such
                                // as "a/b/c"), does nothing.
                                String[] s = adList.get(position).getUrl().split("/");
                                if (s.length==2){
                                    if (s[0].equals("packagedetail")){
                                        intent.setClass(mContext,PackageDetailActivity.class);
                                        bundle = new Bundle();
                                        bundle.putString("sid",s[1]);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    }else if (s[0].equals("coursedetail")){
                                        intent.setClass(mContext,VideoDetailActivity.class);
                                        bundle = new Bundle();
                                        bundle.putString("cid",s[1]);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    }
                                }
                            } catch (ClassNotFoundException e) {

                            }
                        }else {
                            intent.setClass(mContext,WebDisActivity.class);
                            bundle = new Bundle();
                            bundle.putString("jump_url",adList.get(position).getUrl());
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        //查看更多套餐的点击跳转
        tvMorePackage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,PackageListActivity.class);
                Bundle bundle = new Bundle();
                // Opens the package list with module index 0 and the matching name, so the two
                // extras must stay in step.
                bundle.putInt("MOUDLE_INDEX",0);//全部
                bundle.putString("PACKAGE_NAME","全部");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        tvAllCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,CourseCenterActivity.class);
                intent.putExtra("subject",2);
                startActivity(intent);
            }
        });

        //套餐的点击事件
        rvHotPackage.addOnItemTouchListener(new RecyclerItemClickListener(rvHotPackage) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                // Reads from packageList, the same list the adapter shows, so the position maps
                // straight to the tapped package.
                DeviceDataBean.PackagesBean entity = packageList.get(holder.getAdapterPosition());
                Intent intent = new Intent(mContext,PackageDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("sid",entity.getId());
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });

        //钱包跳转
        pivMyWallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,WalletActivity.class);
                startActivity(intent);
            }
        });

        //订单页面跳转
        pivMyOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Records an analytics event before opening the order screen. The order type "0"
                // is passed as a string, not an int.
                MobclickAgent.onEvent(mContext,"personal_waitpay");

                Intent intent = new Intent(mContext,OrderActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("type","0");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        //题库
        pivQuestionBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MobclickAgent.onEvent(mContext,"personal_testbank");

                Intent intent = new Intent(mContext, QuestionBankSActivity.class);
                intent.putExtra("subject",1);
                startActivity(intent);
            }
        });

        //课程
        pivMyCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MyCourseFragment.class);
                startActivity(intent);
            }
        });

        //购物车
        pivShoppingCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext,"personal_shoppingcart");
                Intent intent = new Intent(mContext,ShoppingCartActivity.class);
                startActivity(intent);
            }
        });

        //反馈信息
        pivCustomerService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, FeedbackActivity.class);
                startActivity(intent);
            }
        });

        //APP分享
        pivInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext,"index_app_share");
                Intent intent = new Intent(mContext, APPShareActivity.class);
                startActivity(intent);
            }
        });

        //设置
        itvSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //友盟数据统计
                MobclickAgent.onEvent(mContext,"personal_seeting");

                Intent intent = new Intent(mContext, SettingActivity.class);
                // Passes the PersonalBean cached under USER_DATA, the one last saved by
                // loadPersonalData, or null if none was ever saved. Request code 4100 is not
                // checked in onActivityResult, which reacts only to result code 5021.
                intent.putExtra("UserData", (PersonalBean) PreferenceStore.getObject(mContext, "USER_DATA"));
                startActivityForResult(intent,4100);
            }

        });

        //用户头像跳转用户设置界面
        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //友盟数据统计
                MobclickAgent.onEvent(mContext,"personal_avatar");

                Intent intent = new Intent(mContext, UserSettingActivity.class);
                // Opens user settings with request code 5011. A result code of 5021 from there
                // makes onActivityResult reload personal data, so a changed avatar is shown.
                startActivityForResult(intent,5011);
            }
        });

        //分发ivAvatar的事件
        llContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches on the container are checked against the avatar's on-screen bounds using
                // raw screen coordinates. Hits are forwarded to the avatar so its click listener
                // fires, and anything else returns false, leaving the event unconsumed.
                if (ViewTouchUtils.isTouchPointInView(ivAvatar, (int) event.getRawX(), (int) event.getRawY())) {
                    return ivAvatar.dispatchTouchEvent(event);
                } else {
                    return false;
                }
            }
        });

    }

    /**
     * Kept in a field so the delayed runnable can reach the dialog that was shown.
     */
    private AlertDialog loginTipDialog;
    private void showLoginTip(int days, int credits){

        // show() runs before setContentView because showing an AlertDialog installs its own
        // content view, which would replace a layout set earlier. The text views can only be found
        // after the custom layout is in place.
        loginTipDialog = new AlertDialog.Builder(this, R.style.dialog_center).create();
        Window window = loginTipDialog.getWindow();
        loginTipDialog.show();
        window.setContentView(R.layout.alertdialog_logintip);

        TextView tvDays = window.findViewById(R.id.tv_days);
        TextView tvCredits = window.findViewById(R.id.tv_cridits);

        // Concatenating with "" turns the ints into text. Passing a bare int to setText would be
        // read as a string resource id instead.
        tvDays.setText(""+days);
        tvCredits.setText(""+credits);

        // The Handler is created on the calling thread, here the main thread, so dismiss runs on
        // the UI thread about 3.5 seconds after the dialog appears.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loginTipDialog.dismiss();
            }
        }, 3500);
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh reloads only banner, packages and hot courses. Personal data and the
        // last watched video are not fetched again.
        loadDeviceData(false);
    }

    private void loadDeviceData(boolean isFirst) {
        apiService.getDeviceData(453).enqueue(new HttpCallback<BaseResponse<DeviceDataBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<DeviceDataBean>> call, BaseResponse<DeviceDataBean> response) {
                DeviceDataBean ddb = response.getData();

                // adList is replaced by the server's list object, not copied. An empty list gets
                // one placeholder entry with a drawable resId, and a single entry also disables
                // looping and the dots. So only two or more ads rotate with indicators.
                adList = ddb.getAd();
                if (adList.size()==0){//为空
                    DeviceDataBean.AdBean adBean = new DeviceDataBean.AdBean();
                    adBean.setResId(R.drawable.img_holder_rect);
                    adList.add(adBean);
                    cbFragmentMyIndex.setCanLoop(false);
                    cbFragmentMyIndex.setPointViewVisible(false);
                }else  if (adList.size()==1){//只有一个
                    cbFragmentMyIndex.setCanLoop(false);
                    cbFragmentMyIndex.setPointViewVisible(false);
                }else {
                    cbFragmentMyIndex.setCanLoop(true);
                    cbFragmentMyIndex.setPointViewVisible(true);
                }
                // Resetting pages with the same holder creator makes the banner rebuild from the
                // new adList.
                cbFragmentMyIndex.setPages(bannerHolderCreator,adList);


                //套餐
                packageList.clear();
                hotList.clear();
                packageList.addAll(ddb.getPackages());
                hotPackageAdapter.setData(packageList);

                //热门课程
                hotList.addAll(ddb.getHots());
                courseAdapter.setData(hotList);

                // Ends the refresh animation and hides the loading overlay on both success and
                // error, covering the first load from initData as well as pull-to-refresh.
                crlRefresh.refreshComplete();
                hideLoading();

            }

            @Override
            public void onError(int code, String message) {
                crlRefresh.refreshComplete();
                hideLoading();
                // On error the lists keep their previous items, and the server message is shown in
                // a toast.
                Toast.makeText(mContext,message,Toast.LENGTH_SHORT).show();
            }
        });

    }




    @Override
    public void onStateChanged(boolean isCLoading) {
        // Only a true state reloads personal data; false is ignored.
        if (isCLoading) {
            loadPersonalData();
        }
    }

    /**
     * 获取个人信息
     */
    private void loadPersonalData() {
        apiService.getPersonal().enqueue(new HttpCallback<BaseResponse<PersonalBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<PersonalBean>> call, BaseResponse<PersonalBean> response) {

                PersonalBean personalBean = response.getData();
                //本地信息保存
                PreferenceStore.putObject(mContext, "USER_DATA", personalBean);

                //每日签到判断
                PersonalBean.TaskBean taskBeanResult = personalBean.getTask();
                if (taskBeanResult!=null){
                    // Count and credits arrive as strings and are parsed as ints. The task dialog
                    // needs a count above 1 and a stored day different from today, and today is
                    // saved right after showing, so it appears at most once a day.
                    if (Integer.parseInt(taskBeanResult.getCount())>1){
                        if (TimeUtils.getToday()!=PreferenceStore.getInt(mContext,"SHOW_TASKSUC_DIALOG_LASTDAY")){
                            new DialogHelper(mContext).showTaskDialog(Integer.parseInt(taskBeanResult.getCount()),Integer.parseInt(taskBeanResult.getCredits()));
                            PreferenceStore.putInt(mContext,"SHOW_TASKSUC_DIALOG_LASTDAY",TimeUtils.getToday());
                        }
                    }
                }


                //界面更新用户信息
                if (personalBean.getNick()!=null&&(!personalBean.getNick().equals("null"))){//显示昵称
                    tvUserNick.setText(personalBean.getNick());
                }else {
                    tvUserNick.setText("超级学员"+personalBean.getUid());
                }
                if (personalBean.getPhone()!=null&&!(personalBean.getPhone().equals("null"))){//显示手机号码
                    tvAccount.setText("账户："+personalBean.getPhone());
                }else {
                    tvAccount.setText("账户：");
                }

                //显示头像
                imageLoader.displayImage(personalBean.getAvatar(),ivAvatar,-1);
            }

            @Override
            public void onError(int code, String message) {

            }
        });
    }


    /**
     * 加载上一次退出时的观看信息等
     */
    private void loadLastVideoSee(){
        apiService.getLastVideoSee().enqueue(new HttpCallback<BaseResponse<LastVideoSeeData>>() {
            @Override
            public void onSuccess(Call<BaseResponse<LastVideoSeeData>> call, BaseResponse<LastVideoSeeData> response) {
                final LastVideoSeeData data = response.getData();
                // A have value of 0 shows no resume prompt. Otherwise a snackbar is shown only
                // when the saved position is not 0, meaning the video was already started.
                if (data.getHave()==0){
                    LastVideoSeeData.AdBean ad = data.getAd();
                    if (ad!=null&&ad.getImg()!=null&&ad.getLinkurl()!=null){
                    }
                }else {
                    if (data.getPosition()!=0){//非初始状态
                        //显示snackbar
                        Snackbar snackbar = Snackbar.make(clSnackbar, "您上次退出时正在观看《" + data.getVideo_title() + "》，继续观看?", Snackbar.LENGTH_LONG)
                                .setAction("继续", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The action reopens the same chapter and video, passing
                                        // both ids as strings. data is final so this listener can
                                        // read it.
                                        Intent intent = new Intent(mContext,VideoDetailActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("cid",String.valueOf(data.getChapter_id()));
                                        bundle.putString("vid",String.valueOf(data.getVideo_id()));
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    }
                                });
                        snackbar.getView().setBackgroundResource(R.color.snk_bg);
                        snackbar.show();
                    }

                }
            }

            @Override
            public void onError(int code, String message) {

            }
        });
    }

    /**
     * Each holder owns one ImageView made in createView and refilled in UpdateUI for whichever ad
     * lands on that page.
     */
    private class BannerViewHolder implements Holder<DeviceDataBean.AdBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            // FIT_XY stretches the image to the banner's fixed height from initView, without
            // keeping the aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, DeviceDataBean.AdBean data) {
            // A resId of -1 means a network ad, loaded from img at the banner's current pixel
            // size. Any other value is a local drawable, such as the placeholder added for an
            // empty ad list.
            if (data.getResId()==-1){
                imageLoader.displaySizedImage(data.getImg(), imageView,cbFragmentMyIndex.getWidth(),cbFragmentMyIndex.getHeight());
            }else {
                imageLoader.displayResource(data.getResId(),imageView);
            }

        }
    }

    /**
     * Pairs a subject name with a numeric id; initView fills tabList with four of these.
     */
    public class TabItem{
        private String name;//科目名称
        private int id;//标识

        public TabItem(String name, int id) {
            this.name = name;
            this.id = id;
        }

        public String getName() {
            return name;
        }

    }

    @Override
    public void onBackPressed() {
        // Exits only if the previous toast press was within 2000 ms. For example, a press at
        // t=10000 shows the toast, a second at t=11500 (1500 ms later) exits, and one at t=12500
        // would just show the toast again and reset the time.
        if (System.currentTimeMillis()-lastBackPressTime>2000){
            Toast.makeText(mContext,"再按一次退出程序",Toast.LENGTH_SHORT).show();
            lastBackPressTime=System.currentTimeMillis();
        }else {
            MyApplication.getInstance().exitApp();
        }
    }



    @Override
    public void onPause() {
        // Banner rotation stops while the screen is not visible. The isTurning checks keep stop
        // and start from repeating when the banner is already in that state.
        super.onPause();
        //停止滑动
        if (cbFragmentMyIndex.isTurning()) {
            cbFragmentMyIndex.stopTurning();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //开始滑动
        if (!cbFragmentMyIndex.isTurning()) {
            // Restarts with the same 3000 ms interval set in initView.
            cbFragmentMyIndex.startTurning(3000L);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
       // Only the result code is checked; requestCode is ignored. So a 5021 from either the
       // settings screen or the user settings screen reloads personal data, and any other result
       // does nothing.
       if (resultCode==5021){//更新头像信息
           loadPersonalData();
       }
    }




}
