/*
 * Shows the bus trips found between the two stops held in BaWangFenSearchDetailBean, one page of
 * rows at a time, and lets the user change the travel date or open a trip for ordering. Every
 * search goes through getSearchListUtil.getSearchPlanList with the static start id, end id and
 * date. Results and status come back as messages to refreshUIHandler, and handleMsg turns them
 * into list, pager and button updates. The selling period (searchMinDate, searchMaxDate) is also
 * static; it is filled from timeUtil's response, then used to bound the date pickers and to enable
 * the previous and next day buttons. Each date change first resets currentPage to 1 and empties
 * the rows, so the next result message starts a fresh list.
 */
package com.melritix.trip.mode.busticket;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingRightInAnimationAdapter;
import com.melritix.bawangfen.R;
import com.melritix.trip.TTSActivity;
import com.melritix.trip.mode.busticket.adapter.SearchPlanListAdapter;
import com.melritix.trip.mode.busticket.bean.BaWangFenSearchDetailBean;
import com.melritix.trip.mode.busticket.bean.ResponseBusTicketSearchBean.TicketSearchDetail;
import com.melritix.trip.mode.busticket.utils.GetSearchResultUtil;
import com.melritix.trip.mode.busticket.utils.GetTimePeriodUtil;
import com.melritix.trip.mode.order.activity.CreateOrderActivity;
import com.melritix.trip.utils.view.PullToRefreshView;
import com.melritix.trip.utils.view.PullToRefreshView.OnFooterRefreshListener;
import com.melritix.trip.utils.view.PullToRefreshView.OnHeaderRefreshListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 汽车票-查询列表
 */
public class BusTicketStationSearchList extends TTSActivity implements
        OnFooterRefreshListener, OnHeaderRefreshListener
{
    /**
     * Summary bar, hidden in init and made visible by the first result message in handleMsg case
     * 7.
     */
    private LinearLayout popLayout;
    /**
     * Rows backing the list. handleMsg case 7 either appends a page to it or, when it is empty,
     * replaces it with the response's row list, and clearRows empties it before each new search.
     */
    private List<TicketSearchDetail> adapterData;
    private ListView contentList;
    PullToRefreshView pullview;
    private TextView timeText, summaryText;
    private ImageView lastDate, currentDate, nextDate;
    /**
     * Created on the main thread in init, so the messages both util classes post are handled on
     * that thread, where handleMsg may touch views.
     */
    private Handler refreshUIHandler;
    private GetTimePeriodUtil timeUtil;
    /**
     * currentPage is the last page received and pagesNum the server's page count. Both are set
     * from each result message and start at 1, so a footer pull made before any answer reports the
     * last page.
     */
    private int currentPage, pagesNum;
    /**
     * Page size, sent as a string with each search request.
     */
    private String rowNum = "10";
    private GetSearchResultUtil getSearchListUtil;
    /**
     * Shown date as yyyy-MM-dd. It is kept equal to BaWangFenSearchDetailBean.searchDate after
     * every date change, and the day buttons step from it.
     */
    private String currentDateTime;
    private SearchPlanListAdapter adapter = null;
    private TextView noDataTextView;
    /**
     * Scratch calendar shared by the day buttons and the pickers. Each use sets it first, so its
     * value between calls is not relied on.
     */
    private Calendar calendar;
    /**
     * Parses and prints the plain date form used by the static search date, currentDateTime and
     * the period bounds.
     */
    SimpleDateFormat format;
    /**
     * Header form: two-digit month and day with 月 and 日, then the day of the week in the default
     * locale.
     */
    SimpleDateFormat formatToWeekend;
    /**
     * Notice shown before ordering a sellable trip. It is kept as a field so its button listener
     * can dismiss it.
     */
    public Dialog noticeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_ticket_search_list);
        // All setup and the first search happen here. onResume does not search again, so returning
        // to this screen keeps the rows already loaded.
        init();
    }

    @Override
    protected void onResume(){
        super.onResume();

    }

    /**
     * 初始化页面
     */
    private void init()
    {
        // Both counters start at 1, so the first request asks for page 1.
        currentPage = 1;
        pagesNum = 1;
        initTitleBarBack();
        setTitleBarText(BaWangFenSearchDetailBean.searchStartName + "到"
                + BaWangFenSearchDetailBean.searchEndName);
        adapterData = new ArrayList<TicketSearchDetail>();
        popLayout = (LinearLayout) findViewById(R.id.linearlayout1);
        // Hidden until handleMsg case 7 shows it with the first result count.
        popLayout.setVisibility(View.GONE);
        pullview = (PullToRefreshView) findViewById(R.id.pullToRefreshView1);
        // This activity listens for both pulls: a header pull restarts at page 1, and a footer
        // pull asks for the next page.
        pullview.setOnHeaderRefreshListener(this);
        pullview.setOnFooterRefreshListener(this);
        contentList = (ListView) findViewById(R.id.listView1);
        contentList.setOnItemClickListener(new OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int position, long id)
            {
                // Only an isCanSell value of exactly "1" starts the order flow. Any other value,
                // null included, shows the not-available dialog instead.
                if ("1".equals(adapterData.get(position).getIsCanSell()))
                {
                    // A new notice dialog is built on every tap of a sellable row, and its button
                    // is the only route to CreateOrderActivity here.
                    noticeDialog=new Dialog(context, R.style.HintDialog);
                    View dialogChooseView= LayoutInflater.from(context).inflate(R.layout.activity_notice, null);
                    noticeDialog.setContentView(dialogChooseView);
                    // 天津出发时显示专用的提示内容
                    if (BaWangFenSearchDetailBean.searchStartId
                            .equals(BaWangFenSearchDetailBean.StartCity.TIANJING
                                    .getStartCityId())) {
                        ((TextView) dialogChooseView.findViewById(R.id.TextView04)).setText(R.string.tj_notic_frist);
                        ((TextView) dialogChooseView.findViewById(R.id.TextView03)).setText(R.string.tj_notic_second);
                        // With those two lines hidden, a Tianjin start shows only the two replaced
                        // texts.
                        dialogChooseView.findViewById(R.id.TextView02).setVisibility(View.GONE);
                        dialogChooseView.findViewById(R.id.TextView01).setVisibility(View.GONE);
                    }
                    Button btn = (Button) dialogChooseView.findViewById(R.id.btn);
                    btn.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The row is read from adapterData again at position when the button
                            // is pressed. It is sent as extra "detail", with the end stop id as
                            // "endCityId".
                            Intent detailIntent = new Intent(BusTicketStationSearchList.this,CreateOrderActivity.class);
                            detailIntent.putExtra("detail", adapterData.get(position));
                            detailIntent.putExtra("endCityId", BaWangFenSearchDetailBean.searchEndId);
                            startActivity(detailIntent);
                            noticeDialog.dismiss();
                        }
                    });
                    noticeDialog.show();
                } else
                {
                    // Uses only the confirm text of the inherited double-choose dialog. Its
                    // listener just closes it through the inherited dialog field.
                    ShowDoubleChooseDialog("当前车次暂不支持购票，请选择其他班次。", "", "知道了", new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            dialog.dismiss();
                        }
                    });
                }
            }
        });
        timeText = (TextView) findViewById(R.id.textView1);
        summaryText = (TextView) findViewById(R.id.textView2);
        format = new SimpleDateFormat("yyyy-MM-dd");
        formatToWeekend = new SimpleDateFormat("MM月dd日  E");
        calendar = Calendar.getInstance();
        // An unparsable search date leaves the header text unset, but the search at the end of
        // init still sends the date as it is.
        currentDateTime = BaWangFenSearchDetailBean.searchDate;
        try
        {
            timeText.setText(formatToWeekend.format(format
                    .parse(currentDateTime)));
        } catch (ParseException e)
        {
            e.printStackTrace();
        }
        noDataTextView = (TextView) findViewById(R.id.search_nodata);
        lastDate = (ImageView) findViewById(R.id.button1);
        currentDate = (ImageView) findViewById(R.id.button2);
        nextDate = (ImageView) findViewById(R.id.button3);
        // Each day control gets its own click instance. All three share the switch in
        // click.onClick, keyed by view id.
        lastDate.setOnClickListener(new click());
        currentDate.setOnClickListener(new click());
        nextDate.setOnClickListener(new click());

        refreshUIHandler = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                super.handleMessage(msg);
                handleMsg(msg);
            }
        };
        // Both utils get the same handler, so their message codes share one switch in handleMsg:
        // cases 3 and 4 read timeUtil's response, and cases 7 and 8 read getSearchListUtil's.
        getSearchListUtil = new GetSearchResultUtil(refreshUIHandler, this);
        timeUtil = new GetTimePeriodUtil(refreshUIHandler, this);

        // First search: page 1 of rowNum rows for the static start, end and date.
        getSearchListUtil.getSearchPlanList(
                BaWangFenSearchDetailBean.searchStartId,
                BaWangFenSearchDetailBean.searchEndId,
                BaWangFenSearchDetailBean.searchDate,
                currentPage + "", rowNum);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view)
    {
        // Pull-down resets to page 1 and clears the rows first, so case 7 takes its replace branch
        // instead of appending.
        currentPage = 1;
        clearRows();
        getSearchListUtil.getSearchPlanList(
                BaWangFenSearchDetailBean.searchStartId,
                BaWangFenSearchDetailBean.searchEndId,
                BaWangFenSearchDetailBean.searchDate,
                currentPage + "", rowNum);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view)
    {
        // With page 3 of 3 shown, the footer only ends its spinner and shows a tip. With page 2 of
        // 3, it asks for page 3.
        if (currentPage >= pagesNum)
        {
            pullview.onFooterRefreshComplete();
            tip("已到尾页");
        } else
        {
            // The next page is asked for, but the page counter is only advanced by message 7 from
            // the server's answer, so a failed request is asked for again on the next pull.
            getSearchListUtil.getSearchPlanList(
                    BaWangFenSearchDetailBean.searchStartId,
                    BaWangFenSearchDetailBean.searchEndId,
                    BaWangFenSearchDetailBean.searchDate,
                    (currentPage + 1) + "", rowNum);
        }
    }

    /**
     * Empties the shown rows before a new search, and tells the list, so no row is left on screen
     * without its data while the request runs.
     */
    private void clearRows()
    {
        adapterData.clear();
        // Before the first result with rows no adapter exists, so there is nothing to notify.
        if (adapter != null)
        {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 消息处理
     *
     * @param msg 工具类发来的界面消息
     */
    @SuppressLint("NewApi")
    private void handleMsg(Message msg)
    {
        // Codes 0 and 1 toggle the loading dialog, and 2 is a network failure. 3 and 4 use
        // timeUtil's period response, and 7 and 8 use getSearchListUtil's search response.
        switch (msg.what)
        {
            case 0:
                showLoadingDialog();
                break;
            case 1:
                cancelLoadingDialog();
                break;
            case 2:
                // Passes 0, the value of View.VISIBLE, where case 7 passes View.GONE. Both pull
                // spinners are ended because either pull may be waiting.
                setErrorDisplay(0);
                tip("网络出现问题，请检查");
                pullview.onHeaderRefreshComplete();
                pullview.onFooterRefreshComplete();
                break;
            case 3:
                // The period from timeUtil is stored in the static bean, so the range checks in
                // the pickers and the day-button states in case 7 use it afterwards.
                String minDate = timeUtil.getResponseBean().getDetail().getMinDay();
                String maxDate = timeUtil.getResponseBean().getDetail().getMaxDay();
                BaWangFenSearchDetailBean.searchMinDate = minDate;
                BaWangFenSearchDetailBean.searchMaxDate = maxDate;
                try
                {
                    // calendar is reset to now, so the picker's starting year, month and day are
                    // today's.
                    calendar = Calendar.getInstance();
                    dialog = new DatePickerDialog(this, new OnDateSetListener()
                    {
                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth)
                        {
                            // Acts only while the picker view is still shown. Otherwise the
                            // callback does nothing.
                            if (view.isShown())
                            {
                                java.util.Calendar calendar = java.util.Calendar
                                        .getInstance();
                                // DatePicker months are zero-based like Calendar's, so they pass
                                // straight through. The hour and minute stay those of now, and the
                                // range test below depends on that.
                                calendar.set(year, monthOfYear, dayOfMonth);
                                // 开始时间和最近销售期
                                Date startTime = null;
                                Date endTime = null;
                                try
                                {
                                    startTime = format
                                            .parse(BaWangFenSearchDetailBean.searchMinDate);
                                    endTime = format
                                            .parse(BaWangFenSearchDetailBean.searchMaxDate);
                                } catch (ParseException e)
                                {
                                    e.printStackTrace();
                                }
                                Calendar ca = java.util.Calendar.getInstance();
                                ca.setTime(calendar.getTime());
                                ca.add(Calendar.DAY_OF_MONTH, -1);
                                // ca is the picked day minus one. The bounds parse as midnight of
                                // the first and last sale day. With a pick made at 14:30, the
                                // first day passes because 14:30 is after its midnight. The last
                                // day passes because ca is the day before it. The day after the
                                // last fails because ca is then the last day at 14:30, which is
                                // not before its midnight. So both ends are included.
                                if (ca.getTime().before(endTime)
                                        && calendar.getTime().after(startTime))
                                {
                                    // Reset and clear before storing the new date, so the answer
                                    // is taken as a fresh page 1.
                                    currentPage = 1;
                                    clearRows();
                                    BusTicketStationSearchList.this.calendar
                                            .setTime(calendar.getTime());
                                    timeText.setText(formatToWeekend
                                            .format(BusTicketStationSearchList.this.calendar
                                                    .getTime()));
                                    // Both the shown date and the static search date are set, so
                                    // later day steps and pulls use the picked day.
                                    currentDateTime = format
                                            .format(BusTicketStationSearchList.this.calendar
                                                    .getTime());
                                    BaWangFenSearchDetailBean.searchDate = format
                                            .format(BusTicketStationSearchList.this.calendar
                                                    .getTime());
                                    getSearchListUtil.getSearchPlanList(
                                            BaWangFenSearchDetailBean.searchStartId,
                                            BaWangFenSearchDetailBean.searchEndId,
                                            BaWangFenSearchDetailBean.searchDate,
                                            currentPage + "", rowNum);
                                } else
                                {
                                    tip("时间不在预售期内");
                                }
                            }

                        }
                    }, calendar.get(java.util.Calendar.YEAR), calendar
                            .get(java.util.Calendar.MONTH), calendar
                            .get(java.util.Calendar.DAY_OF_MONTH));
                } catch (Exception e)
                {
                }
                dialog.show();
                break;
            case 4:
                // Shows the period util's own message. No picker is opened for this code.
                tip(timeUtil.getResponseBean().getMsg());
                break;
            case 7:
                try
                {
                    // Page and page count arrive as strings and replace the local counters, so
                    // currentPage advances only here.
                    currentPage = Integer.parseInt(getSearchListUtil
                            .getResponseBean().getPage());
                    pagesNum = Integer.parseInt(getSearchListUtil
                            .getResponseBean().getTotalPage());
                    // Non-empty rows mean a following page, and its rows are appended. Empty rows
                    // mean the first search or page 1 after a clear, and the response's list
                    // becomes adapterData itself.
                    if (adapterData.size() > 0)
                    {
                        for (TicketSearchDetail bean : getSearchListUtil
                                .getResponseBean().getDetail())
                        {
                            adapterData.add(bean);
                        }
                        adapter.notifyDataSetChanged();
                    } else
                    {
                        adapterData = getSearchListUtil.getResponseBean()
                                .getDetail();
                    }

                    popLayout.setVisibility(View.VISIBLE);
                    setErrorDisplay(View.GONE);
                    // The count is the rows held so far. For example, after two pages of 10 it
                    // reads 20个结果.
                    summaryText.setText(adapterData.size() + "个结果");
                    if (adapterData.size() > 0)
                    {
                        noDataTextView.setVisibility(View.GONE);
                        // A fresh adapter and animation wrapper are set on every answer with rows,
                        // appended pages included, so the list is rebuilt from the whole
                        // adapterData.
                        adapter = new SearchPlanListAdapter(adapterData, this);
                        SwingRightInAnimationAdapter animationAdapter = new SwingRightInAnimationAdapter(
                                adapter);
                        animationAdapter.setAbsListView(contentList);
                        contentList.setAdapter(animationAdapter);
                    } else
                    {
                        // With no rows, the adapter is removed, and the no-data text is shown and
                        // made the list's empty view.
                        contentList.setAdapter(null);
                        findViewById(R.id.search_nodata).setVisibility(View.VISIBLE);
                        contentList.setEmptyView(noDataTextView);
                    }

                    // Day buttons are updated only once both period bounds are non-empty strings.
                    if (!"".equals(BaWangFenSearchDetailBean.searchMaxDate)
                            && !"".equals(BaWangFenSearchDetailBean.searchMinDate))
                    {
                        try
                        {
                            // Next day stays enabled while the shown date is strictly before the
                            // last sale day. On the last day it is greyed out and made not
                            // clickable.
                            if (format.parse(currentDateTime).before(format.parse(BaWangFenSearchDetailBean.searchMaxDate)))
                            {
                                nextDate.setClickable(true);
                                nextDate.setImageResource(R.drawable.bwf_ticket_search_after);
                            } else
                            {
                                nextDate.setClickable(false);
                                nextDate.setImageResource(R.drawable.bwf_ticket_search_after_unclicked);
                            }
                            // Previous day likewise needs the shown date strictly after the first
                            // sale day. On that first day it is greyed out and made not clickable.
                            if (format.parse(currentDateTime).after(format.parse(BaWangFenSearchDetailBean.searchMinDate)))
                            {
                                lastDate.setClickable(true);
                                lastDate.setImageResource(R.drawable.bwf_ticket_search_before);
                            } else
                            {
                                lastDate.setClickable(false);
                                lastDate.setImageResource(R.drawable.bwf_ticket_search_before_unclicked);
                            }
                        } catch (ParseException e)
                        {
                            e.printStackTrace();
                        }
                    }
                    // Both pull spinners end here, after the list and buttons are updated.
                    pullview.onHeaderRefreshComplete();
                    pullview.onFooterRefreshComplete();
                }catch(Exception e){}
                break;
            case 8:
                // Shows the search util's own message and ends both pulls. Page counters and
                // stored dates are left as they were.
                tip(getSearchListUtil.getResponseBean().getMsg());
                pullview.onHeaderRefreshComplete();
                pullview.onFooterRefreshComplete();
                break;
        }
    }

    /**
     * Click handler shared by the three day controls: previous day, date picker and next day.
     */
    class click implements OnClickListener
    {
        @SuppressLint("NewApi")
        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                case R.id.button1:
                    // Previous day is refused only when the shown date equals today's date text.
                    // For example, with tomorrow shown it steps back to today, and the next press
                    // shows 已到今天. The period's first day is not compared here.
                    if (!format.format(new Date()).equals(currentDateTime))
                    {

                        // Rows are cleared and the page is reset before the request, so its answer
                        // replaces the list.
                        clearRows();
                        currentPage = 1;
                        try
                        {
                            // If parsing fails, calendar keeps its previous value, and the step is
                            // taken from that.
                            calendar.setTime(format.parse(currentDateTime));
                        } catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                        // Steps back one calendar day, crossing month and year ends as
                        // Calendar.add does.
                        calendar.add(Calendar.DATE, -1);
                        timeText.setText(formatToWeekend.format(calendar
                                .getTime()));
                        currentDateTime = format.format(calendar.getTime());
                        BaWangFenSearchDetailBean.searchDate = currentDateTime;
                        getSearchListUtil.getSearchPlanList(
                                BaWangFenSearchDetailBean.searchStartId,
                                BaWangFenSearchDetailBean.searchEndId,
                                BaWangFenSearchDetailBean.searchDate,
                                currentPage + "", rowNum);
                    } else
                    {
                        tip("已到今天");
                    }
                    break;
                case R.id.button2:
                    // With both period bounds still empty strings, the period is requested through
                    // timeUtil.getTime(1) instead of opening a picker. handleMsg case 3 builds a
                    // picker from that util's response.
                    if ("".equals(BaWangFenSearchDetailBean.searchMinDate) && "".equals(BaWangFenSearchDetailBean.searchMaxDate))
                    {
                        timeUtil.getTime(1);
                        break;
                    }
                    try
                    {
                        // The list is cleared only once a day inside the period is picked, so
                        // cancelling the picker keeps the rows and their data.
                        // This picker opens on the currently shown date, unlike the one in case 3,
                        // which opens on today.
                        calendar.setTime(format.parse(currentDateTime));
                        // Uses the same range test and reset as the picker in handleMsg case 3. A
                        // picked day counts from the first to the last sale day, both included,
                        // and then becomes the shown and static search date, with page 1
                        // requested.
                        dialog = new DatePickerDialog(BusTicketStationSearchList.this,
                                new OnDateSetListener()
                                {
                                    @Override
                                    public void onDateSet(
                                            DatePicker view, int year,
                                            int monthOfYear,
                                            int dayOfMonth)
                                    {
                                        if (view.isShown())
                                        {
                                            Calendar calendar = Calendar
                                                    .getInstance();
                                            calendar.set(year,
                                                    monthOfYear,
                                                    dayOfMonth);
                                            // 开始时间和最近销售期
                                            Date startTime = null;
                                            Date endTime = null;
                                            try
                                            {
                                                startTime = format
                                                        .parse(BaWangFenSearchDetailBean.searchMinDate);
                                                endTime = format
                                                        .parse(BaWangFenSearchDetailBean.searchMaxDate);
                                            } catch (ParseException e)
                                            {
                                                e.printStackTrace();
                                            }
                                            Calendar ca = Calendar
                                                    .getInstance();
                                            ca.setTime(calendar.getTime());
                                            ca.add(Calendar.DAY_OF_MONTH, -1);
                                            if (ca.getTime().before(endTime) && calendar.getTime().after(startTime))
                                            {
                                                currentPage = 1;
                                                clearRows();
                                                BusTicketStationSearchList.this.calendar
                                                        .setTime(calendar
                                                                .getTime());
                                                timeText.setText(formatToWeekend
                                                        .format(BusTicketStationSearchList.this.calendar
                                                                .getTime()));
                                                currentDateTime = format
                                                        .format(BusTicketStationSearchList.this.calendar
                                                                .getTime());
                                                BaWangFenSearchDetailBean.searchDate = format
                                                        .format(BusTicketStationSearchList.this.calendar
                                                                .getTime());
                                                getSearchListUtil
                                                        .getSearchPlanList(
                                                                BaWangFenSearchDetailBean.searchStartId,
                                                                BaWangFenSearchDetailBean.searchEndId,
                                                                BaWangFenSearchDetailBean.searchDate,
                                                                currentPage
                                                                        + "",
                                                                rowNum);
                                            } else
                                            {
                                                // Days outside the period only show a tip. The date,
                                                // rows and page stay unchanged.
                                                tip("时间不在预售期内");
                                            }
                                        }

                                    }
                                },
                                calendar.get(java.util.Calendar.YEAR),
                                calendar.get(java.util.Calendar.MONTH),
                                calendar.get(java.util.Calendar.DAY_OF_MONTH));
                        dialog.show();
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    break;
                case R.id.button3:
                    try
                    {
                        // Next day has no bound check of its own. Stepping past the last sale day
                        // is held back only by the nextDate clickability set in handleMsg case 7.
                        currentPage = 1;
                        clearRows();
                        // Reparsing currentDateTime first makes the step start from the shown
                        // date, whatever calendar last held. For example, from the last day of a
                        // month it moves to the 1st of the next.
                        calendar.setTime(format.parse(currentDateTime));
                        calendar.add(Calendar.DATE, 1);
                        timeText.setText(formatToWeekend.format(calendar
                                .getTime()));
                        currentDateTime = format.format(calendar.getTime());
                        BaWangFenSearchDetailBean.searchDate = currentDateTime;
                        getSearchListUtil.getSearchPlanList(
                                BaWangFenSearchDetailBean.searchStartId,
                                BaWangFenSearchDetailBean.searchEndId,
                                BaWangFenSearchDetailBean.searchDate,
                                currentPage + "", rowNum);
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }
}
