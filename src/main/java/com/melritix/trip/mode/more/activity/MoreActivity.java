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
	private TextView versionCode;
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
		versionCode=(TextView)findViewById(R.id.textView2);
		try {
			// versionName is shown as written, so "1.2.3" and "1.10" keep every part.
			versionCode.setText("版本号"+getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		lv.setAdapter(getMoreAdapter());
		
	}
	
	/**
	 * 获取适配器对象方法
	 * 
	 * @return
	 */
	private MoreAdapter getMoreAdapter(){
		// Order of adding sets display order, so MoreAdapter's click positions depend on it:
		// about, feedback, share, disclaimer, then update. The variable numbering does not match
		// this order.
		ArrayList<AdapterBean> adapterData=new ArrayList<AdapterBean>();
		AdapterBean data1=new AdapterBean("关于我们", "");
		AdapterBean data2=new AdapterBean("意见反馈", "");
		AdapterBean data4=new AdapterBean("分享", "");
		AdapterBean data5=new AdapterBean("免责声明", "");
		AdapterBean data3=new AdapterBean("版本更新", "");
		adapterData.add(data1);
		adapterData.add(data2);
		adapterData.add(data4);
		adapterData.add(data5);
		adapterData.add(data3);
		MoreAdapter moreAdapter=new MoreAdapter(this, adapterData);
		return moreAdapter;
	}
}
