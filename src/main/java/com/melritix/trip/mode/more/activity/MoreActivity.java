/*
 * Builds the More screen: it shows the installed app version under a prefix and fills a list with
 * five fixed entries through MoreAdapter. Everything runs once from onCreate, with no network
 * work.
 */
package com.melritix.trip.mode.more.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.melritix.bawangfen.R;
import com.melritix.trip.TTSPlusActitivy;
import com.melritix.trip.mode.more.adapter.MoreAdapter;
import com.melritix.trip.mode.mycenter.bean.AdapterBean;

import java.util.ArrayList;

/**
 * 更多
 * 
 */
public class MoreActivity extends TTSPlusActitivy {

	ListView lv;
	private TextView versionText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_more);
		init();
	}

	/**
	 * 初始化方法
	 * 
	 */
	public void init() {
		this.HideTitleBarBack("更     多");
		lv=(ListView)findViewById(R.id.listView1);
		//版本信息
		versionText=(TextView)findViewById(R.id.textView2);
		// On either caught exception the version line keeps its layout text, and the menu list is
		// still set up below.
		try {
			// versionName is shown as written, so "1.2.3" and "1.10" keep every part.
			versionText.setText("版本号"+getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// The adapter is built fresh from getMoreAdapter on each init, so the list order is fixed
		// there.
		lv.setAdapter(getMoreAdapter());
		
	}
	
	/**
	 * 获取适配器对象方法
	 * 
	 * @return
	 */
	private MoreAdapter getMoreAdapter(){
		// Order of adding sets display order, so MoreAdapter's click positions depend on it:
		// about, feedback, share, disclaimer, then update.
		ArrayList<AdapterBean> adapterData=new ArrayList<AdapterBean>();
		// Each entry is a title with an empty second value.
		AdapterBean about=new AdapterBean("关于我们", "");
		AdapterBean advice=new AdapterBean("意见反馈", "");
		AdapterBean share=new AdapterBean("分享", "");
		AdapterBean disclaimer=new AdapterBean("免责声明", "");
		AdapterBean update=new AdapterBean("版本更新", "");
		adapterData.add(about);
		adapterData.add(advice);
		adapterData.add(share);
		adapterData.add(disclaimer);
		adapterData.add(update);
		return new MoreAdapter(this, adapterData);
	}
}
