/*
 * Shows the user's saved travellers in a list that works in one of two modes, chosen by the
 * integer "type" extra. With type 1 the list is for managing entries: tapping opens the edit
 * screen and a per-row control reveals a delete action. With any other type the list is for
 * picking travellers, capped by a ticket limit, and the picked beans are returned to the caller.
 * SelectorChangeUtil does the loading and deleting and reports back by posting numbered messages
 * to the handler, which updates the shared selectors list, the adapter and the pull-to-refresh
 * view.
 */
package com.melritix.trip.mode.order.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.melritix.bawangfen.R;
import com.melritix.trip.TTSActivity;
import com.melritix.trip.mode.order.adapter.SelectorAdapter;
import com.melritix.trip.mode.order.bean.SelectorBean;
import com.melritix.trip.mode.order.utils.SelectorChangeUtil;
import com.melritix.trip.utils.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class SelectorActivity extends TTSActivity {

    /**
     * Number of rows currently picked in pick mode; it is reset to 0 whenever the list is
     * reloaded, because every load replaces the beans it was counting.
     */
    private int tickets = 0;
    private int type;

    /**
     * Pick limit, 3 until a message with code 6 supplies another value.
     */
    private int maxTickets=3;
    private TextView tv;
    private TextView tv_empty;
    private ListView list;
    private Button submit;
    /**
     * The adapter and all click listeners read this field on each call, so replacing it with a new
     * list from the handler is enough for them to see the new data.
     */
    private List<SelectorBean> selectors;
    private PullToRefreshView pullView;
    private SelectorAdapter adapter;
    private SelectorChangeUtil selectorChangeUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selector_main);
        init();
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    showLoadingDialog();
                    break;
                case 1:
                    cancelLoadingDialog();
                    break;
                case 2:
                    tip("网络出现问题，请检查");
                    pullView.onHeaderRefreshComplete();
                    pullView.onFooterRefreshComplete();
                    break;
                case 3: //获取出行人的回调／，然后更新界面
                    // The loaded list replaces the old one, and any picks made before this load
                    // are dropped from the count.
                    selectors=(List<SelectorBean>) msg.obj;
                    tickets=0;
                    adapter.update(selectors);
                    pullView.onHeaderRefreshComplete();
                    pullView.onFooterRefreshComplete();
                    // An empty result hides the pull view, leaving the list's empty view to show.
                    if(selectors.size()==0){
                        pullView.setVisibility(View.GONE);
                    }else{
                        pullView.setVisibility(View.VISIBLE);
                    }
                    break;
                // Code 7 has no break: after asking for a fresh list it falls through to code 4,
                // which shows the message in msg.obj and ends both refresh animations.
                case 7:
                    selectorChangeUtil.getSelectorList();
                    // reload the list, then also show the message like case 4
                case 4:
                    tip(msg.obj.toString());
                    pullView.onHeaderRefreshComplete();
                    pullView.onFooterRefreshComplete();
                    break;
                case 6:
                    // msg.obj must be an Integer here; the cast unboxes it, so a null or any other
                    // type would throw.
                    maxTickets = (int) msg.obj;
                    break;
            }

        };

    };

    private void init(){
        initTitleBarBack();
        // Defaults to 1, the manage mode, when the caller passes no type.
        type=getIntent().getIntExtra("type", 1);

        tv=(TextView) findViewById(R.id.selector_add);
        tv_empty = (TextView) findViewById(R.id.empty);
        list=(ListView) findViewById(R.id.selector_list);
        list.setEmptyView(tv_empty);
        submit=(Button) findViewById(R.id.submit);
        selectors=new ArrayList<SelectorBean>();
        pullView=(PullToRefreshView) findViewById(R.id.pullToRefreshView1);
        // The adapter gets the same list object that the click listeners change, and each change
        // is followed by adapter.update so the rows redraw.
        adapter=new SelectorAdapter(this, selectors, type,false);
        list.setAdapter(adapter);

        if(type==1){
            setTitleBarText("常用旅客");
            submit.setVisibility(View.GONE);
            adapter.setOnListClick(new SelectorAdapter.OnListClick() {

                @Override
                public void onClickImage(int position) {
                    // Marks the row as revealed; the next plain tap on that row hides it again
                    // instead of opening the editor.
                    selectors.get(position).setIsShow(true);
                    adapter.update(selectors);
                }

                @Override
                public void onClickDelet(int position) {
                    selectorChangeUtil.deleteSelector(selectors.get(position).getContactId());
                }

                @Override
                public void onClickInsurance(int position) {

                }

                @Override
                public void onClickContent(int position) {

                }
            });
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // A tap on an unrevealed row opens the editor in edit mode, with the bean
                    // under "body"; a tap on a revealed row only hides it.
                    if(!selectors.get(position).getIsShow())
                    {
                        Intent intent=new Intent(SelectorActivity.this, SelectorEditActivity.class);
                        intent.putExtra("body", selectors.get(position));
                        intent.putExtra("type", true);
                        startActivity(intent);
                    }else{
                        selectors.get(position).setIsShow(false);
                        adapter.update(selectors);
                    }
                }
            });
        }else {
            setTitleBarText("选择常用旅客");
            submit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent=new Intent();
                    ArrayList<SelectorBean> selects=new ArrayList<SelectorBean>();
                    // Only rows whose isShow flag is set are returned, under the "selector" extra
                    // with result code 0.
                    for(SelectorBean select:selectors)
                    {
                        if(select.getIsShow()){
                            selects.add(select);
                        }
                    }
                    intent.putExtra("selector", selects);
                    setResult(0, intent);
                    SelectorActivity.this.finish();
                }
            });
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // The count is changed before the limit check. For example, with maxTickets 3
                    // and tickets 3, tapping an unpicked row raises tickets to 4, which is clamped
                    // back to 3, and the row stays unpicked while the dialog shows. Tapping a
                    // picked row always lowers the count and unpicks it.
                    if(selectors.get(position).getIsShow()){
                        tickets--;
                    }else{
                        tickets++;
                    }
                    if(tickets>maxTickets){
                        tickets=maxTickets;
                        ShowDoubleChooseDialog("已达到最大购票限制，无法继续增加购票数", "", "确定", new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }else{
                        selectors.get(position).setIsShow(!selectors.get(position).getIsShow());
                    }

                    adapter.update(selectors);
                }
            });
        }
        tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent=new Intent(SelectorActivity.this, SelectorEditActivity.class);
                intent.putExtra("type", false);
                startActivity(intent);
            }
        });
        // Created after the listeners that use it, which is fine because they only run after init
        // returns; onResume depends on this being set in onCreate.
        selectorChangeUtil=new SelectorChangeUtil(SelectorActivity.this, handler);
        pullView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                selectorChangeUtil.getSelectorList();
            }
        });
        pullView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

            // There is no paging, so a footer pull only shows a tip and stops the animation.
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                tip("已到尾页");
                pullView.onFooterRefreshComplete();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means the list shows changes saved in the edit screen as soon
        // as it closes.
        selectorChangeUtil.getSelectorList();
        tickets=0;
    }

}
