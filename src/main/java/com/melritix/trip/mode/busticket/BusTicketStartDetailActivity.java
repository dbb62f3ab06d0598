/*
 * Destination picker with two modes. An empty filter shows local history (kind 2); text sends a
 * server search through GetStationDataUtil. Search results arrive in Handler case 3 and replace
 * rows. rows holds either history beans or EndStation objects, so the tap listener, the adapter
 * and letter all branch on the row's type. A tap copies four fields into
 * BaWangFenSearchDetailBean's static searchEnd* fields and closes the screen.
 */
package com.melritix.trip.mode.busticket;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melritix.bawangfen.R;
import com.melritix.trip.TTSActivity;
import com.melritix.trip.mode.busticket.bean.BaWangFenHistoryEndBean;
import com.melritix.trip.mode.busticket.bean.BaWangFenSearchDetailBean;
import com.melritix.trip.mode.busticket.bean.ResponseGetEndBean;
import com.melritix.trip.mode.busticket.utils.ClearEditText;
import com.melritix.trip.mode.busticket.utils.GetStationDataUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择到达城市：输入框为空时列出查过的到达城市，输入简拼或名称时向服务器检索当前出发城市可到的站点。
 * 选中后写入 BaWangFenSearchDetailBean.searchEnd*，返回查询页。
 */
public class BusTicketStartDetailActivity extends TTSActivity {
	private ClearEditText filterEdit;
	private ListView stopList;
	private TextView historyTitle;
	private GetStationDataUtil stationUtil;
	/** 列表当前显示的内容：BaWangFenHistoryEndBean（历史）或 ResponseGetEndBean.EndStation（检索结果） */
	private List<Object> rows = new ArrayList<Object>();
	/**
	 * StopAdapter reads the rows field on every call. Swapping rows and calling
	 * notifyDataSetChanged is enough to redraw the list.
	 */
	private BaseAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bus_ticket_start_detail);
		initTitleBarBack();
		setTitleBarText("选择到达城市");
		filterEdit = (ClearEditText) findViewById(R.id.filter_edit);
		stopList = (ListView) findViewById(R.id.country_lvcountry);
		historyTitle = (TextView) findViewById(R.id.tv_history);
		// Only codes 2–4 are handled here, so no loading dialog is shown during searches.
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 2:
					tip("网络出现问题，请检查");
					break;
				case 3:
					// 输入已被清空时，迟到的检索结果不再覆盖历史记录
					if (keyword().length() > 0) {
						List<ResponseGetEndBean.EndStation> stops = stationUtil
								.getResponseEndBean().getDetail().getList();
						// The results are copied into a List<Object> because rows mixes history
						// and search types.
						showRows(new ArrayList<Object>(stops), false);
						// An empty result still replaces the list, leaving it blank, and then
						// shows the tip.
						if (stops.isEmpty()) {
							tip("没有找到相关的到达城市");
						}
					}
					break;
				case 4:
					tip(stationUtil.getResponseEndBean().getMsg());
					break;
				}
			}
		};
		stationUtil = new GetStationDataUtil(handler, this);
		adapter = new StopAdapter();
		stopList.setAdapter(adapter);
		stopList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Both branches fill the same four fields, so the query page sees one shape
				// whichever list the pick came from.
				Object row = rows.get(position);
				if (row instanceof BaWangFenHistoryEndBean) {
					BaWangFenHistoryEndBean history = (BaWangFenHistoryEndBean) row;
					BaWangFenSearchDetailBean.searchEndName = history.getEnStationName();
					BaWangFenSearchDetailBean.searchEndId = history.getEnStationId();
					BaWangFenSearchDetailBean.searchEndBelong = history.getEnProvinceName();
					BaWangFenSearchDetailBean.searchEndPinYin = history.getEnStationAbbr();
				} else {
					ResponseGetEndBean.EndStation stop = (ResponseGetEndBean.EndStation) row;
					BaWangFenSearchDetailBean.searchEndName = stop.getStopName();
					BaWangFenSearchDetailBean.searchEndId = stop.getStopId();
					BaWangFenSearchDetailBean.searchEndBelong = stop.getProvinceName();
					BaWangFenSearchDetailBean.searchEndPinYin = stop.getStopAbbr();
				}
				// 查询页在 onResume 里从 BaWangFenSearchDetailBean 读取到达城市
				finish();
			}
		});
		filterEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Runs on every edit and sends one request per non-blank change. Because of the
				// trim, typing only spaces counts as empty and shows history again.
				if (keyword().length() > 0) {
					stationUtil.getEndStationData(keyword());
				} else {
					showHistory();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// Fills the list before any typing, since the watcher fires only on edits.
		showHistory();
	}

	private String keyword() {
		return filterEdit.getText().toString().trim();
	}

	private void showHistory() {
		showRows(databaseManager.selectAllHistoryCityName(2), true);
	}

	/**
	 * The heading appears only for non-empty history. Search results, and history with no rows,
	 * hide it.
	 */
	private void showRows(List<Object> newRows, boolean history) {
		rows = newRows;
		historyTitle.setVisibility(history && !rows.isEmpty() ? View.VISIBLE : View.GONE);
		adapter.notifyDataSetChanged();
	}

	/** 首字母：检索结果按简拼排好，同一字母的第一行显示字母标题 */
	private String letter(int position) {
		// History rows give "" and so never get a letter heading. Example: abbreviation "bj" gives
		// "B"; null or "" gives "".
		Object row = rows.get(position);
		if (!(row instanceof ResponseGetEndBean.EndStation)) {
			return "";
		}
		String abbr = ((ResponseGetEndBean.EndStation) row).getStopAbbr();
		return abbr == null || abbr.length() == 0 ? "" : abbr.substring(0, 1).toUpperCase();
	}

	private class StopAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return rows.size();
		}

		@Override
		public Object getItem(int position) {
			return rows.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Views are looked up on every bind. Both catalog text and visibility are reset each
			// time, so a recycled row does not keep an old heading.
			if (convertView == null) {
				convertView = LayoutInflater.from(BusTicketStartDetailActivity.this)
						.inflate(R.layout.activity_bus_ticket_start_detail_item, parent, false);
			}
			TextView catalog = (TextView) convertView.findViewById(R.id.catalog);
			TextView title = (TextView) convertView.findViewById(R.id.title);
			Object row = rows.get(position);
			if (row instanceof BaWangFenHistoryEndBean) {
				title.setText(((BaWangFenHistoryEndBean) row).getEnStationName());
			} else {
				ResponseGetEndBean.EndStation stop = (ResponseGetEndBean.EndStation) row;
				// Example: name "Hefei" and province "Anhui" show as "Hefei（Anhui）".
				title.setText(stop.getStopName() + "（" + stop.getProvinceName() + "）");
			}
			String letter = letter(position);
			// A heading shows only where the letter differs from the row above. Example:
			// abbreviations "bj", "bd", "cd" give B at 0, none at 1 and C at 2. Upper-casing puts
			// "bj" and "Bd" in one group.
			boolean first = letter.length() > 0
					&& (position == 0 || !letter.equals(letter(position - 1)));
			catalog.setText(letter);
			catalog.setVisibility(first ? View.VISIBLE : View.GONE);
			return convertView;
		}
	}
}
