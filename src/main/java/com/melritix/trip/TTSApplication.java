/*
 * Sets up the whole process. onCreate publishes the instance for getInstance, creates and
 * initialises a static BMapManager with the map key, and configures the ImageLoader singleton.
 * MyGeneralListener reports map engine network and key errors as toasts and clears m_bKeyRight
 * when the key is rejected. getInstance returns null until onCreate has run, and the listener's
 * toasts rely on it being set.
 */
package com.melritix.trip;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class TTSApplication extends Application {
	private static TTSApplication mInstance = null;
	/**
	 * Starts true and is set to false only by onGetPermissionState with error 300.
	 */
	public boolean m_bKeyRight = true;
	/**
	 * Static, so a second initEngineManager call reuses the same manager; init is still called
	 * again each time.
	 */
	public static BMapManager mBMapManager = null;
	// 百度地图MAP KEY
	public static final String strKey = "YOUR_BAIDU_MAP_KEY";
	/**
	 * Kept in memory only; setMember_id replaces it for the life of the process.
	 */
	private String member_id = "151022420";

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before initEngineManager, whose failure toast reaches the context through
		// getInstance.
		this.mInstance = this;
		initEngineManager(this);
		initImageLoader();

	}

	/**
	 * Must run before any ImageLoader display call. LIFO loads the most recently requested image
	 * first, and the thread priority works out to NORM_PRIORITY 5 minus 2, which is 3.
	 */
	private void initImageLoader() {
		// 使用UIL框架必须要进行配置
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext())
		// 设置线程的优先级
				.threadPriority(Thread.NORM_PRIORITY - 2)
				// 解码图像的大尺寸将在内存中缓存先前解码图像下采样后的图像。
				.denyCacheImageMultipleSizesInMemory()
				// 你可以通过自己的或者之前已经创建过的HashCodeFileNameGenerator来修改默认的对于Disc缓存的Key名字
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				// 设置加载图片顺序，默认为Fifo（先进先出）
				.tasksProcessingOrder(QueueProcessingType.LIFO).enableLogging()
				.build();
		// 注意需要在AndroidManifet.xml文件中"
		// <uses-permission android:name="android.permission.WRITE_EXTERNAL_STORAGE"/>
		// <uses-permission android:name="android.permission.INTERNET"/>
		// 开启权限
		// 创建配置好的ImageLoaderConfiguration
		ImageLoader.getInstance().init(config);
	}

	// 创建引用管理者
	public void initEngineManager(Context context) {
		if (mBMapManager == null) {
			mBMapManager = new BMapManager(context);
		}

		if (!mBMapManager.init(strKey, new MyGeneralListener())) {
			Toast.makeText(TTSApplication.getInstance()
					.getApplicationContext(), "BMapManager  初始化错误!",
					Toast.LENGTH_LONG).show();
		}
	}

	public static TTSApplication getInstance() {
		return mInstance;
	}

	// 常用事件监听，用来处理通常的网络错误，授权验证错误等
	public static class MyGeneralListener implements MKGeneralListener {
		@Override
		public void onGetNetworkState(int iError) {
			// 2: 网络连接错误, 3: 网络数据错误
			if (iError == 2) {
				Toast.makeText(TTSApplication.getInstance()
						.getApplicationContext(), "您的网络出错啦！",
						Toast.LENGTH_LONG).show();
			} else if (iError == 3) {
				Toast.makeText(TTSApplication.getInstance()
						.getApplicationContext(), "输入正确的检索条件！",
						Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void onGetPermissionState(int iError) {
			if (iError == 300) {
				// 授权Key错误：
				Toast.makeText(
						TTSApplication.getInstance().getApplicationContext(),
						"请在 SQLYApplication.java文件输入正确的授权Key！", Toast.LENGTH_LONG)
						.show();
				TTSApplication.getInstance().m_bKeyRight = false;
			}
		}
	}

	public String getMember_id() {
		return member_id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}
}
