/*
 * Hosts a four-tab home screen: a TabHost inside this ActivityGroup runs one activity per tab from
 * cls, while four footer LinearLayouts switch tabs through onClick and take their pressed
 * background from ids. init also requests the notice list through ProclamationListHttpUtil, whose
 * reply comes back on handler to refreshUI; refreshUI records the notice total in proNum and the
 * first notice in ProStoreToMain. noticeImg is shown whenever proNum exceeds the count stored
 * under the "proNum" preference, and refreshUI, onResume and onClick each apply that check. init
 * also starts an update check and restores saved user fields into Constants.
 */
package com.melritix.trip;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.Toast;

import com.example.tts.useraction.util.PreferencesUtil;
import com.melritix.bawangfen.R;
import com.melritix.trip.mode.busticket.BusTicketActivity;
import com.melritix.trip.mode.more.activity.MoreActivity;
import com.melritix.trip.mode.mycenter.activity.MyCenterMainActivity;
import com.melritix.trip.mode.proclamation.activity.ProclamationActivity;
import com.melritix.trip.mode.proclamation.bean.ProStoreToMain;
import com.melritix.trip.mode.proclamation.utils.ProclamationListHttpUtil;
import com.melritix.trip.mode.user.bean.Constants;
import com.melritix.trip.mode.user.utils.InitUser;
import com.melritix.trip.utils.HandlerCASE;
import com.melritix.trip.utils.manager.UpdateManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The Class HomeActivity.
 */
public class HomeActivity extends ActivityGroup implements View.OnClickListener {

    /** 各个模式 */
    private LinearLayout btn_tab_info, btn_tab_award, btn_tab_luck,
            btn_tab_mine;
    /**
     * Badge image; it is visible only while proNum is greater than the stored "proNum" preference
     * value.
     */
    private ImageView noticeImg;
    /** 切换不同的tab */
    private TabHost tabHost;
    /** 每个 tab 对应的内容 */
    private Class<?>[] cls;
    /**
     * Kept as a field because refreshUI reads getProListBean from it after the handler message
     * arrives.
     */
    ProclamationListHttpUtil proclamation;//公告、声明请求

    /** 公告数量 */
    private int proNum = 0;
    private final List<HashMap<String, Object>> cps = new ArrayList<HashMap<String, Object>>();
    /** 各个选项按钮 */
    private final ArrayList<LinearLayout> imageButtons = new ArrayList<LinearLayout>();

    /** 每个 tab 的标签 */
    private final String[] tags = new String[] { "主页",
            "个人中心", "公告", "更多" };

    /** 每个 tab 的 图片 id */
    private final int[][] ids = {
            { R.drawable.bwf_footer_btn_pressed, R.drawable.bwf_footer_btn_pressed, R.drawable.bwf_footer_btn_pressed,
                    R.drawable.bwf_footer_btn_pressed },
            { R.color.transparent, R.color.transparent, R.color.transparent,
                    R.color.transparent } };
    /**
     * Created in init on the main thread, so handleMessage runs there and refreshUI can touch
     * views directly.
     */
    Handler handler;

    /**
     * Instantiates a new home activity.
     */
    public HomeActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置标题栏格式
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // requestWindowFeature above must run before this call, because Android rejects feature
        // requests once content has been set.
        setContentView(R.layout.activity_home);

        // init looks up views, so it has to follow setContentView.
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // proNum stays 0 until refreshUI handles a successful list, so a resume before the reply
        // compares 0 with the stored count.
        if (proNum > PreferencesUtil.getSharedIntData(getApplicationContext(),
                "proNum")) {
            noticeImg.setVisibility(View.VISIBLE);
        } else {
            noticeImg.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 加载数据，初始化按钮事件
     */
    @SuppressWarnings("unchecked")
    private void init() {

        // The order here must match tags and the tab indexes used in onClick, because the loop
        // below pairs cls[i] with tags[i].
        cls = new Class[] { BusTicketActivity.class,
                MyCenterMainActivity.class,
                ProclamationActivity.class, MoreActivity.class };

        btn_tab_info = (LinearLayout) findViewById(R.id.btn_tab_info);
        btn_tab_award = (LinearLayout) findViewById(R.id.btn_tab_award);
        btn_tab_luck = (LinearLayout) findViewById(R.id.btn_tab_luck);
        btn_tab_mine = (LinearLayout) findViewById(R.id.btn_tab_mine);
        noticeImg = (ImageView) findViewById(R.id.notice_img);
        // Hidden until the notice total is known.
        noticeImg.setVisibility(View.GONE);



        btn_tab_info.setClickable(true);
        btn_tab_award.setClickable(true);
        btn_tab_luck.setClickable(true);
        btn_tab_mine.setClickable(true);

        btn_tab_info.setOnClickListener(this);
        btn_tab_award.setOnClickListener(this);
        btn_tab_luck.setOnClickListener(this);
        btn_tab_mine.setOnClickListener(this);

        // The list position doubles as the tab index: onClick gives imageButtons[i] the background
        // ids[0][i] when it is selected and ids[1][i] otherwise.
        imageButtons.add(btn_tab_info);
        imageButtons.add(btn_tab_award);
        imageButtons.add(btn_tab_luck);
        imageButtons.add(btn_tab_mine);

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                refreshUI(msg);
            }
        };

        proclamation = new ProclamationListHttpUtil(getApplicationContext(),
                handler);
        // The reply arrives later through handler; until then proNum is 0 and the badge stays
        // hidden.
        proclamation.doGetProclamationList("1");

        tabHost = (TabHost) findViewById(R.id.tab_BinHaiBureau);
        // A TabHost whose tab content is an Intent needs this activity manager to host the
        // launched activities.
        tabHost.setup(getLocalActivityManager());

        for (int i = 0; i < tags.length; i++) {

            // getIndicator ignores both arguments and inflates the same layout, so every indicator
            // looks the same and the footer buttons show the selection.
            tabHost.addTab(tabHost
                    .newTabSpec(tags[i])
                    .setIndicator(
                            getIndicator(0,
                                    tags[i]))
                    .setContent(new Intent(this, cls[i])));
        }
        tabHost.setCurrentTab(0);
        // Runs the click logic once, so the first footer button gets the pressed background and
        // the badge rule is applied at start.
        onClick(btn_tab_info);

        UpdateManager um = new UpdateManager(HomeActivity.this);
        um.checkUpdate(false);

        // 检查本地是否有用户信息，如有，则加载
        new InitUser(getApplicationContext()).doIsLogin();
        // The five user strings are copied into the static Constants fields only when "isSave" is
        // set; otherwise those fields keep their current values.
        if (PreferencesUtil.getSharedBooleanData(getApplicationContext(),
                "isSave")) {
            Constants.userId = PreferencesUtil.getSharedStringData(getApplicationContext(),
                    "userId");
            Constants.cardName = PreferencesUtil.getSharedStringData(getApplicationContext(),
                    "cardName");
            Constants.cardNum = PreferencesUtil.getSharedStringData(getApplicationContext(),
                    "cardNum");
            Constants.mobile = PreferencesUtil.getSharedStringData(getApplicationContext(),
                    "mobile");
            Constants.username = PreferencesUtil.getSharedStringData(getApplicationContext(),
                    "username");
        }
    }

    @Override
    public void onClick(View v) {

        // An unknown view id matches no case, so the tab stays as it is; the loop below then gives
        // every button the transparent background.
        switch (v.getId()) {
        case R.id.btn_tab_info:

            tabHost.setCurrentTab(0);
            break;
        case R.id.btn_tab_award:

            tabHost.setCurrentTab(1);
            break;
        case R.id.btn_tab_luck:

            tabHost.setCurrentTab(2);
            break;
        case R.id.btn_tab_mine:

            tabHost.setCurrentTab(3);
            break;
        }

        // Example: tapping btn_tab_luck (index 2) sets ids[0][2] on it and the transparent
        // ids[1][i] on the other three.
        for (int i = 0; i < imageButtons.size(); i++) {
            if (v.getId() == imageButtons.get(i).getId()) {
                imageButtons.get(i).setBackgroundResource(ids[0][i]);
            } else {
                imageButtons.get(i).setBackgroundResource(ids[1][i]);
            }
        }
        // A tab switch doesn't resume this activity, so the badge rule of onResume is applied
        // here too: once the notice list has stored the total, the badge goes on the next switch.
        noticeImg.setVisibility(proNum > PreferencesUtil.getSharedIntData(getApplicationContext(), "proNum") ? View.VISIBLE : View.GONE);
    }

    /**
     * 点击切换tab显现
     */
    private View getIndicator(int imgID, String textID) {

        // The null root means the layout's own parameters are not applied until the TabHost
        // attaches the view.
        return LayoutInflater.from(this).inflate(
                R.layout.indicator_tab_home, null);
    }

    /**
     * Time of the last back press that showed the exit toast. Because it starts at 0, the first
     * press always shows the toast.
     */
    private long exitTime = 0;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: a press at t shows the toast; a second press at t+1500 ms is within 2000 ms
            // and exits the process, while one at t+2500 ms shows the toast again and restarts the
            // window.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(HomeActivity.this, "再按一次退出易巴士",
                        Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            // Consuming the key stops the default back handling from finishing the activity after
            // a single press.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @SuppressWarnings("unchecked")
    public void refreshUI(Message msg) {


        switch (msg.what) {
            // 公告列表获取成功
            case HandlerCASE.MSG_DONE:
                // Example: a total of "3" sets proNum to 3 and takes the title and id from the
                // first list entry. A total that is not numeric throws NumberFormatException here.
                if(Integer.parseInt(proclamation.getProListBean().getTotal()) > 0) {
                    proNum = Integer.parseInt(proclamation.getProListBean().getTotal());
                    ProStoreToMain.proTitle = proclamation.getProListBean().getDetail().getList().get(0).getTitle();
                    ProStoreToMain.proId = proclamation.getProListBean().getDetail().getList().get(0).getId();
                } else {
                    // When the total is 0, proNum and ProStoreToMain.proId keep their previous
                    // values and only the title is cleared.
                    ProStoreToMain.proTitle = "";
                }

                // Example: with proNum 3 the badge shows if the stored count is 2 and hides if it
                // is 3.
                if (proNum > PreferencesUtil.getSharedIntData(getApplicationContext(), "proNum")) {
                    noticeImg.setVisibility(View.VISIBLE);
                } else {
                    noticeImg.setVisibility(View.GONE);
                }
                break;
        }
    }
}
