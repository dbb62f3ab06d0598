/*
 * Builds the bus ticket search form with start city, arrival city and travel date, and a search
 * that records history and opens the results screen. Server work goes through GetTimePeriodUtil,
 * which reports back by sending what codes to the fragment's Handler. The order is fixed:
 * onCreateView asks for start stations, code 6 stores them and runs init, init asks for the
 * presale range, and code 7 sets the default date to the first day of that range. Search state
 * lives in static BaWangFenSearchDetailBean fields, which are shared with the screens this form
 * opens and re-read in onResume. The owning activity must be a BusTicketActivity that also
 * implements OnTransDataListener.
 */
package com.melritix.trip.mode.busticket;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melritix.bawangfen.R;
import com.melritix.trip.TTSActivity;
import com.melritix.trip.mode.busticket.bean.BaWangFenSearchDetailBean;
import com.melritix.trip.mode.busticket.bean.StartStationListBean;
import com.melritix.trip.mode.busticket.dao.OnTransDataListener;
import com.melritix.trip.mode.busticket.db.BaWangFenHistoryData;
import com.melritix.trip.mode.busticket.utils.GetTimePeriodUtil;
import com.melritix.trip.mode.user.bean.Constants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BusTicketFragment extends Fragment {
	private TextView showStartCity, showEndCity, searchDateTv;
	private Button searchBtn;
	/**
	 * Pattern yyyy-MM-dd, created in init; handler codes 3 and 7 and the date listeners parse with
	 * it, so they depend on init having run first.
	 */
	private SimpleDateFormat dateFormat;
	private LinearLayout startCityLin, endCityLin, searchDateLin;
	private DatePickerDialog dialog;
	/**
	 * The date shown in searchDateTv and the date the picker opens on; a valid pick or code 7
	 * updates it.
	 */
	private Calendar currentCalendar;
	private GetTimePeriodUtil timeUtil;
	private Handler handler;
	/**
	 * Start stations from the server; cityNames holds their names at the same indexes, so a popup
	 * row position selects the matching entry here.
	 */
	private List<StartStationListBean.DataEntity> data;

	private String[] cityNames;
	private View view;
	private PopupWindow startPop;
	private BaseAdapter mAdapter;
	private ListView startList;

	// use transDataListener to transdata to Activity
	OnTransDataListener transDataListener;

	/*
	 * ba wang fen fragment instance
	 */
	public static BusTicketFragment getInstance() {
		return new BusTicketFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created in onCreate, before onCreateView starts the first request, so every reply from
		// timeUtil has a handler to reach.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				final BusTicketActivity activity = (BusTicketActivity) getActivity();
				// A reply that arrives after the fragment left its activity has no screen to show on.
				if (activity == null) {
					return;
				}
				super.handleMessage(msg);
				switch (msg.what) {
				case 0:
					activity.showLoadingDialog();
					break;
				case 1:
					activity.cancelLoadingDialog();
					break;
				case 2:
					activity.tip("网络出现问题，请检查");
					break;
				case 3:
					// Code 3 answers a range request made when the date row was tapped with no
					// range known: it stores the presale bounds and opens the picker at
					// currentCalendar.
					String minDate = timeUtil.getResponseBean().getDetail()
							.getMinDay();
					String maxDate = timeUtil.getResponseBean().getDetail()
							.getMaxDay();
					BaWangFenSearchDetailBean.searchMinDate = minDate;
					BaWangFenSearchDetailBean.searchMaxDate = maxDate;
					try {
						dialog = new DatePickerDialog(getActivity(),
								new DatePickerDialog.OnDateSetListener() {

									@Override
									public void onDateSet(DatePicker view,
											int year, int monthOfYear,
											int dayOfMonth) {
										final Calendar c = Calendar
												.getInstance();
										c.set(year, monthOfYear, dayOfMonth);
										Date minDate = null;
										Date maxDate = null;
										try {
											minDate = dateFormat
													.parse(BaWangFenSearchDetailBean.searchMinDate);
											maxDate = dateFormat
													.parse(BaWangFenSearchDetailBean.searchMaxDate);
										} catch (ParseException e) {
											e.printStackTrace();
										}
										// Worked case for a range from min day D to max day M: c
										// is the picked day at the current time of day, while the
										// parsed bounds are at midnight. Picking D puts c after
										// midnight of D, so it is accepted. Picking M puts tempCal
										// on M-1, before M, so it is accepted. Picking M+1 puts
										// tempCal on M at a later hour, not before midnight of M,
										// so it is rejected. Both ends are therefore allowed.
										Calendar tempCal = Calendar
												.getInstance();
										tempCal.setTime(c.getTime());
										tempCal.add(Calendar.DATE, -1);
										if (tempCal.getTime().before(maxDate)
												&& c.getTime().after(minDate)) {
											searchDateTv.setText(dateFormat
													.format(c.getTime()));
											currentCalendar.setTime(c.getTime());
										} else {
											activity.tip("时间不在预售期内");
										}
									}
								}, currentCalendar.get(Calendar.YEAR),
								currentCalendar.get(Calendar.MONTH),
								currentCalendar.get(Calendar.DATE));
					} catch (Exception e) {
					}
					dialog.show();
					break;
				case 4:
					// 出发城市列表失败时还没有请求过售票期，提示取自出发城市的应答
					activity.tip(timeUtil.getResponseBean() != null ? timeUtil.getResponseBean().getMsg() : timeUtil.getBean().getMsg());
					break;
				case 6:
					// The station list has arrived; view is the layout inflated in onCreateView,
					// so init can wire it up.
					data = timeUtil.getBean().getData();
					init(view);

					break;
				case 7:
					// Code 7 answers getTime(2) from init: it stores the presale bounds and
					// preselects the first presale day; if that day cannot be parsed,
					// currentCalendar stays at today.
					String minTime = timeUtil.getResponseBean().getDetail()
							.getMinDay();
					String maxTime = timeUtil.getResponseBean().getDetail()
							.getMaxDay();
					BaWangFenSearchDetailBean.searchMinDate = minTime;
					BaWangFenSearchDetailBean.searchMaxDate = maxTime;
					try {
						currentCalendar.setTime(dateFormat.parse(minTime));
					} catch (ParseException e) {
						e.printStackTrace();
					}
					searchDateTv.setText(dateFormat.format(currentCalendar
							.getTime()));
					break;
				}
			}
		};
		// getActivity() is already set here, because onAttach runs before onCreate.
		timeUtil = new GetTimePeriodUtil(handler, getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_busticket, null);
		// This only starts the station request; the form's views are looked up later in init, when
		// code 6 arrives, so until then the view fields are null.
		timeUtil.getStartStationList();
		return view;
	}

	private void init(View view) {

		// With no stations from the server the form stays empty and no start city is set.
		int cityCount = data.size();
		// Names in data order, used by the popup list adapter; zero stations give an empty array
		// and an empty popup.
		cityNames = new String[cityCount];
		for (int i = 0; i < cityCount; i++) {
			cityNames[i] = data.get(i).getBUSYCITYNAME();
		}
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		showStartCity = (TextView) view.findViewById(R.id.textView1);
		showEndCity = (TextView) view.findViewById(R.id.textView4);
		searchDateTv = (TextView) view.findViewById(R.id.textView2);
		searchBtn = (Button) view.findViewById(R.id.button1);
		startCityLin = (LinearLayout) view.findViewById(R.id.lin1);
		endCityLin = (LinearLayout) view.findViewById(R.id.lin2);
		searchDateLin = (LinearLayout) view.findViewById(R.id.lin3);
		currentCalendar = Calendar.getInstance();
		// Every row gets a click instance, but the start row's listener is replaced below by one
		// that opens the popup, so only button1, lin2 and lin3 reach click.
		searchBtn.setOnClickListener(new click());
		startCityLin.setOnClickListener(new click());
		endCityLin.setOnClickListener(new click());
		searchDateLin.setOnClickListener(new click());
		// Asks for the presale range; its reply is code 7, which sets the default date.
		timeUtil.getTime(2);

		if (cityCount > 0) {
			showStartCity.setText(data.get(0).getBUSYCITYNAME());
			// The first station becomes the default start, both on screen and in the shared search
			// state.
			BaWangFenSearchDetailBean.setStartCity(data.get(0));
		}

		startCityLin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startPop.showAsDropDown(showStartCity, -sp2px(getActivity(), 6), 0);

			}
		});
		View popupView = getActivity().getLayoutInflater().inflate(
				R.layout.popup_startcity, null);
		// The width is 60 sp converted to pixels by sp2px; the height follows the list content.
		startPop = new PopupWindow(popupView, sp2px(getActivity(), 60),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		startPop.setBackgroundDrawable(new BitmapDrawable());
		startPop.setFocusable(true);
		startPop.setOutsideTouchable(false);
		startPop.setAnimationStyle(R.style.popwindow_bus_ticket_search_list_anim);
		startList = (ListView) popupView.findViewById(R.id.startlist);
		mAdapter = new BaseAdapter() {

			@Override
			public View getView(int position, View convertView,
					ViewGroup parent) {
				ViewHolder holder;
				// A new row is inflated only when no old one is offered, and its TextView is
				// cached in a ViewHolder tag, so reused rows skip findViewById.
				if (convertView == null) {
					holder = new ViewHolder();
					convertView = LayoutInflater.from(getActivity()).inflate(
							R.layout.item_startlist, null);
					holder.text = (TextView) convertView.findViewById(R.id.text);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}

				holder.text.setText(cityNames[position]);
				return convertView;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public Object getItem(int position) {
				return cityNames[position];
			}

			@Override
			public int getCount() {
				return cityNames.length;
			}
		};
		startList.setAdapter(mAdapter);
		startList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// setStartCity fills the shared start fields from the chosen entry, and the label
				// is then read back from searchStartName.
				BaWangFenSearchDetailBean.setStartCity(data.get(position));
				showStartCity.setText(BaWangFenSearchDetailBean.searchStartName);
				if (startPop.isShowing()) {
					startPop.dismiss();
				}
			}
		});

	}

	private class ViewHolder {
		private TextView text;
	}

	// owner activity must implement OnTransDataListener
	@Override
	public void onAttach(Activity activity) {
		// Throws ClassCastException during attach if the activity does not implement the
		// interface; the search button later uses it to reach the history database.
		transDataListener = (OnTransDataListener) activity;
		super.onAttach(activity);
	}

	class click implements View.OnClickListener {
		@Override
		@SuppressLint("NewApi")
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.button1:
				// An empty field stops the search with a tip naming it; the checks run start, then
				// end, then date.
				if ("".equals(showStartCity.getText().toString())) {
					((TTSActivity) getActivity()).tip("请选择始发站");
					return;
				}
				if ("".equals(showEndCity.getText().toString())) {
					((TTSActivity) getActivity()).tip("请选择终点站");
					return;
				}
				if ("".equals(searchDateTv.getText().toString())) {
					((TTSActivity) getActivity()).tip("请输入查询日期");
					return;
				}
				// The date text becomes the shared search date. A history record is then built
				// from the shared start and end fields, stamped with the current time as
				// yyyy-MM-dd HH-mm-ss (hyphens in the time part too), and inserted before the
				// results screen opens.
				BaWangFenSearchDetailBean.searchDate = searchDateTv.getText()
						.toString();

				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH-mm-ss");
				BaWangFenHistoryData bean = new BaWangFenHistoryData();
				bean.setCreateTime(sdf.format(new Date()));
				bean.setUserId(Constants.userId);
				bean.setStStationName(BaWangFenSearchDetailBean.searchStartName);
				bean.setStStationId(BaWangFenSearchDetailBean.searchStartId);
				bean.setEnCityName(BaWangFenSearchDetailBean.searchEndName);
				bean.setEnCityId(BaWangFenSearchDetailBean.searchEndId);
				bean.setSearchDate(BaWangFenSearchDetailBean.searchDate);
				bean.setEnCityProvice(BaWangFenSearchDetailBean.searchEndBelong);
				bean.setEnCityAbbr(BaWangFenSearchDetailBean.searchEndPinYin);
				transDataListener.getDatabase().insertHistoryCity(bean);
				Intent intent = new Intent(getActivity(),
						BusTicketStationSearchList.class);
				startActivity(intent);
				break;
			case R.id.lin2:
				// The arrival picker needs both a start name and a start id; flag is set to 2
				// before BusTicketOptionActivity starts, and onResume shows the shared arrival
				// name on return.
				if (!TextUtils.isEmpty(BaWangFenSearchDetailBean.searchStartName)
						&& !TextUtils
								.isEmpty(BaWangFenSearchDetailBean.searchStartId)) {
					Intent intent1 = new Intent(getActivity(),
							BusTicketOptionActivity.class);
					BaWangFenSearchDetailBean.flag = 2;
					startActivity(intent1);
				} else {
					((TTSActivity) getActivity()).tip("请选择始发站");
				}

				break;
			case R.id.lin3:

				// Both bounds empty means no range is known: getTime(1) fetches it, and its reply,
				// code 3, opens the picker instead of this branch.
				if ("".equals(BaWangFenSearchDetailBean.searchMinDate)
						&& "".equals(BaWangFenSearchDetailBean.searchMaxDate)) {
					timeUtil.getTime(1);
					break;
				}

				try {
					dialog = new DatePickerDialog(getActivity(),
							new DatePickerDialog.OnDateSetListener() {

								@Override
								public void onDateSet(DatePicker view,
										int year, int monthOfYear,
										int dayOfMonth) {
									final Calendar c = Calendar.getInstance();
									c.set(year, monthOfYear, dayOfMonth);
									Date minDate = null;
									Date maxDate = null;
									try {
										minDate = dateFormat
												.parse(BaWangFenSearchDetailBean.searchMinDate);
										maxDate = dateFormat
												.parse(BaWangFenSearchDetailBean.searchMaxDate);
									} catch (ParseException e) {
										e.printStackTrace();
									}
									Calendar tempCal = Calendar.getInstance();
									tempCal.setTime(c.getTime());
									tempCal.add(Calendar.DATE, -1);
									if (tempCal.getTime().before(maxDate)
											&& c.getTime().after(minDate)) {
										searchDateTv.setText(dateFormat
												.format(c.getTime()));
										currentCalendar.setTime(c.getTime());
									} else {
										((TTSActivity) getActivity())
												.tip("时间不在预售期内");
									}
								}
							}, currentCalendar.get(Calendar.YEAR),
							currentCalendar.get(Calendar.MONTH),
							currentCalendar.get(Calendar.DATE));
				} catch (Exception e) {
					System.out.println(e.toString());
				}
				dialog.show();
				break;
			}
		}
	}

	private int sp2px(Context context, float spValue) {
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		// Adding 0.5 before truncating rounds to the nearest pixel: 6 sp at scaledDensity 2.75
		// gives 16.5, plus 0.5 is 17.0, so the result is 17.
		return (int) (spValue * fontScale + 0.5f);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The views exist only after init has run, so before that this step is skipped; after it,
		// both labels are refreshed from the shared static fields, which other screens may have
		// changed while this one was hidden.
		if (showStartCity != null && showEndCity != null) {
			showStartCity
					.setText(BaWangFenSearchDetailBean.searchStartName);
			showEndCity.setText(BaWangFenSearchDetailBean.searchEndName);
		}

	}

}
