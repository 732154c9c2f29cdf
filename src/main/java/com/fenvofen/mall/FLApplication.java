/*
 * Sets up the app process at startup. onCreate first stores this instance and its context in
 * static fields. It then starts the map and location SDKs, the QQ and WeChat APIs, the image
 * loader, the video item loader, short-video authorisation, logging and QR scanning; all of this
 * runs in every process that starts the application. After that it returns early unless the
 * process name matches the package name, so chat, analytics and crash reporting start only in the
 * main process. Static fields also serve the rest of the app: a page-name-to-activity registry, a
 * shared date formatter, a ten-thread pool, an external cache directory and two image display
 * option sets.
 */
package com.fenvofen.mall;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import com.ab.activity.AbActivity;
import com.baidu.mapapi.SDKInitializer;
import com.duanqu.qupai.upload.AuthService;
import com.duanqu.qupai.upload.QupaiAuthListener;
import com.fenvofen.base.BaseApplication;
import com.fenvofen.jxm_content.chat.utils.DemoHelper;
import com.fenvofen.mall.ebussness.model.entity.BDLocationManager;
import com.fenvofen.mall.model.db.DBSharedPreferences;
import com.fenvofen.mall.utils.utils.ConstantsConfig;
import com.fenvofen.mall.utils.view.CircleBitmapDisplayer;
import com.fenvofen.mall.utils.view.PathUtil;
import com.fenvofen.video.VideoItem;
import com.fenvofen.widget.VideoItemLoader;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.umeng.commonsdk.UMConfigure;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FLApplication extends BaseApplication {

	/**
	 * Size of threadPool: the pool never runs more than ten tasks at once, and extra tasks wait in
	 * its queue.
	 */
	private static final int DEFAULT_THREAD_NUM = 10;

	private static final String TAG = "FLApplication";
	public static FLApplication app;
	public static Context applicationContext;
	public final String PREF_USERNAME = "username";
	private String userName = null;
	private String password = null;
	public String avatar = null;
	public String userNick = null;
	/**
	 * Null until onCreate creates it, and onCreate reads the server address from it only a few
	 * steps after creating it.
	 */
	public static DBSharedPreferences dbsp;
	/**
	 * SimpleDateFormat is not synchronized, so callers of formatDate on different threads share
	 * one unsynchronized formatter.
	 */
	public static SimpleDateFormat formatter = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	/**
	 * Resolved at class load against external storage; onCreate creates the directory only when it
	 * does not exist yet.
	 */
	public static File cache = new File(Environment
			.getExternalStorageDirectory(), "cache");
	public static ExecutorService threadPool = Executors
			.newFixedThreadPool(DEFAULT_THREAD_NUM);
	public Tencent mTencent;
	private IWXAPI api;

	public static final String EXTRA_LAYOUT = "layout";

	/**
	 * Keyed by page name: putting a name that is already present replaces the earlier activity,
	 * and an entry stays until delActivity removes it.
	 */
	public static Map<String, Activity> sActivityMap = new HashMap<>();

	public static void putActivity(String pageName, Activity activity) {
		sActivityMap.put(pageName, activity);
	}

	public static void delActivity(String pageName) {
		sActivityMap.remove(pageName);
	}

	public static Activity getActivity(String pageName) {
		return sActivityMap.get(pageName);
	}

	/**
	 * Builds a new list in HashMap key order, which is unspecified. Each value is cast to
	 * AbActivity, so any other Activity type stored with putActivity makes this throw
	 * ClassCastException.
	 */
	public static List<AbActivity> getAllActivity() {
		List<AbActivity> list = new ArrayList<>();
		Set<String> strings = sActivityMap.keySet();
		for (String s : strings) {
			list.add((AbActivity) sActivityMap.get(s));
		}
		return list;
	}


	public static final Integer CACHE_EXPIRES_TIME = 1000 * 60 * 24;
	/**
	 * Images drawn through CircleBitmapDisplayer come out circular; image_no is shown for an empty
	 * URI and image_error on failure.
	 */
	public static DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
			// 设置图片Uri为空时显示的图片
			.showImageForEmptyUri(R.drawable.image_no)
			// 设置图片加载/解码过程中出错时显示的图片
			.showImageOnFail(R.drawable.image_error)
			// 设置图片在下载期间显示的图片
			.showImageOnLoading(R.drawable.loading)
			// 设置下载的图片是否缓存在内存中
			.imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(true)
			// 设置下载的图片是否缓存在SD卡中
			.cacheOnDisk(true).resetViewBeforeLoading(true)
			// 设置显示风格这里是圆形
			.displayer(new CircleBitmapDisplayer())
			.build();

	/**
	 * Same scaling and caching as imageOptions but with no circle displayer, and video_default is
	 * shown for both an empty URI and a failed load.
	 */
	public static DisplayImageOptions imageVideoOptions = new DisplayImageOptions.Builder()
			// 设置图片Uri为空时显示的图片
			.showImageForEmptyUri(R.drawable.video_default)
			// 设置图片加载/解码过程中出错时显示的图片
			.showImageOnFail(R.drawable.video_default)
			// 设置图片在下载期间显示的图片
			.showImageOnLoading(R.drawable.loading)
			// 设置下载的图片是否缓存在内存中
			.imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(true)
			// 设置下载的图片是否缓存在SD卡中
			.cacheOnDisk(true).resetViewBeforeLoading(true)
			.build();

	@Override
	public void onCreate() {
		super.onCreate();
		Log.d(TAG, "[FLApplication] onCreate");
		// Set before anything else because BDLocationManager.getInstance(app) just below and
		// static users elsewhere read these fields.
		app = this;
		applicationContext = this;

		// Must run before the Logger level is chosen further down, since that choice reads
		// Constant.DEBUG.
		Constant.syncIsDebug(applicationContext);
		Log.d(TAG, "=========\nAfter Constant.syncIsDebug(), "
						+ "Constant.DEBUG: " + Constant.DEBUG
						+ "\n=========");

		// 这里给百度地图设置应用上下文
		SDKInitializer.initialize(this);
		BDLocationManager.getInstance(app).init();

		mTencent = Tencent.createInstance(
				"YOUR_QQ_APP_ID", applicationContext);
		if (!cache.exists()) {
			cache.mkdirs();
		}

		dbsp = new DBSharedPreferences(this);

		// 配置imageLoader
		initImageLoader();
		// 视频封面与点击播放
		VideoItem.setItemLoader(new VideoItemLoader());

		// Reads dbsp, so this has to stay after dbsp is constructed.
		Constant.SERVER_ADDRESS = dbsp.getHostIp();
		// The access token is only stored when the auth listener's completion callback fires, so
		// ConstantsConfig.accessToken keeps its earlier value until then.
		initAuth(this.getApplicationContext(), ConstantsConfig.appkey,
				ConstantsConfig.appsecret, ConstantsConfig.space);

		PathUtil.getInstance().initDirs("cache", "tempfile", this);
		if (Constant.DEBUG) {
			Logger.init().logLevel(LogLevel.FULL);
		}else{
			Logger.init().logLevel(LogLevel.NONE);
		}

		regToWx();

		// 注册zxing
		ZXingLibrary.initDisplayOpinion(this);
		Logger.d("FLApplication start to init jpush");



		// Everything above runs in every process of the app; the code below runs only when the
		// process name equals the package name.
		int pid = android.os.Process.myPid();
		String processAppName = getAppName(pid);
		// 如果APP启用了远程的service，此application:onCreate会被调用2次
		// 为了防止环信SDK被初始化2次，加此判断会保证SDK被初始化1次
		// 默认的APP会在以包名为默认的process name下运行，如果查到的process name不是APP的process name就立即返回

		if (processAppName == null
				|| !processAppName.equalsIgnoreCase(applicationContext.getPackageName())) {
			Log.e(TAG, "enter the service process!");
			// 则此application的onCreate 是被service 调用的，直接返回
			return;
		}
		DemoHelper.getInstance().init(applicationContext);
		UMConfigure.init(this, getUmentAppKeyByPackageName(), "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
		UMConfigure.setLogEnabled(Constant.DEBUG);
		// True unless /proc gives a process name that differs from the package name, so a null
		// name still lets this process upload crash reports.
		boolean pkgFlag = true;
		String packageName = applicationContext.getPackageName();
		String processName = getProcessName(android.os.Process.myPid());
		CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(applicationContext);
		// 只在主进程上报
		if (processName != null && !processName.equals(packageName)) {
			pkgFlag = false;
		}
		strategy.setUploadProcess(pkgFlag);
		CrashReport.initCrashReport(getApplicationContext(), getBuglyAppKeyByPackageName(), Constant.DEBUG, strategy);
	}

	/**
	 * Any unknown package name falls back to the same key as com.fenvofen.mall.
	 */
	private String getUmentAppKeyByPackageName() {
		String Key = "YOUR_UMENG_APP_KEY";
		Logger.d("getUmentAppKeyByPackageName pageName: " + getPackageName());
		// Worked case: com.fenvofen.mall.homework returns the homework key, while
		// com.fenvofen.mall and any other name return the main key.
		switch (getPackageName()) {
			case "com.fenvofen.mall":
				Key = "YOUR_UMENG_APP_KEY";
				break;
			case "com.fenvofen.mall.homework":
				Key = "YOUR_UMENG_HOMEWORK_APP_KEY";
				break;
			default:
				Key = "YOUR_UMENG_APP_KEY";
				break;
		}
		return Key;
	}

	/**
	 * Any unknown package name falls back to the same id as com.fenvofen.mall.
	 */
	private String getBuglyAppKeyByPackageName() {
		String Key = "YOUR_BUGLY_HOMEWORK_APP_ID";
		Logger.d("getUmentAppKeyByPackageName pageName: " + getPackageName());
		// Worked case: com.fenvofen.mall.homework returns the homework id, while com.fenvofen.mall
		// and any other name return the main id.
		switch (getPackageName()) {
			case "com.fenvofen.mall":
				Key = "YOUR_BUGLY_APP_ID";
				break;
			case "com.fenvofen.mall.homework":
				Key = "YOUR_BUGLY_HOMEWORK_APP_ID";
				break;
			default:
				Key = "YOUR_BUGLY_APP_ID";
				break;
		}
		return Key;
	}

	/**
	 * 将应用注册到微信
	 */
	private void regToWx() {
		// Runs before the main-process check, so every process builds its own api; getApi returns
		// null until this has run.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		api.registerApp("YOUR_WECHAT_APP_ID");// 微信后台的AppID
	}

	public IWXAPI getApi() {
		return api;
	}

	// 根据pid 找程序的名字
	private String getAppName(int pID) {
		// Scans the running processes for the given pid and returns that entry's processName.
		// getApplicationInfo treats the process name as a package name, so a process named like
		// com.fenvofen.mall:remote throws, the catch skips it, and null comes back; onCreate
		// treats null as a non-main process.
		String processName = null;
		ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> l = am.getRunningAppProcesses();
		Iterator<ActivityManager.RunningAppProcessInfo> i = l.iterator();
		PackageManager pm = this.getPackageManager();
		while (i.hasNext()) {
			ActivityManager.RunningAppProcessInfo info = i.next();
			try {
				if (info.pid == pID) {
					CharSequence c = pm.getApplicationLabel(pm.getApplicationInfo(info.processName, PackageManager.GET_META_DATA));
					processName = info.processName;
					return processName;
				}
			} catch (Exception e) {
				// 查不到应用信息时继续查找下一个进程
			}
		}
		return processName;
	}

	public String getUserName() {
		// Caches the first non-null value and never re-reads it afterwards; while the preference
		// is missing, userName stays null and every call reads preferences again.
		if (userName == null) {
			userName = PreferenceManager.getDefaultSharedPreferences(applicationContext).getString(PREF_USERNAME, null);
		}
		return userName;
	}

	public static String formatDate(Date date) {
		return formatter.format(date);
	}

	private void initImageLoader() {
		// Used for any display call that passes no options of its own: the loading drawable is
		// shown for an empty URI, a failure and an in-progress load alike.
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.loading)
				.showImageOnFail(R.drawable.loading)
				.showImageOnLoading(R.drawable.loading)
				.imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(true)
				.cacheOnDisk(true).build();

		// Disk cache is 50 * 1024 * 1024 = 52,428,800 bytes, capped at 200 files. Thread priority
		// is NORM_PRIORITY - 2 = 3. LIFO serves the newest request first, and only one decoded
		// size per image is kept in memory.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext())
				.defaultDisplayImageOptions(defaultOptions)
				.diskCacheSize(50 * 1024 * 1024)
				// 50 Mb
				.diskCacheFileCount(200).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory().writeDebugLogs()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		// ImageLoader refuses display calls made before this init, which is why onCreate runs it
		// before setting up the video item loader.
		ImageLoader.getInstance().init(config); // 全局初始化此配置
	}

	/**
	 * 注册AuthService监听并开始授权，授权成功后保存得到的accessToken
	 */
	private void initAuth(Context context, String appKey, String appSecret, String space) {
		AuthService mAuthService = AuthService.getInstance();
		// The listener is set before startAuth so no result is missed. On completion, the string
		// argument becomes ConstantsConfig.accessToken; errors and results are only logged when
		// Constant.DEBUG is true.
		mAuthService.setQupaiAuthListener(new QupaiAuthListener() {
			@Override
			public void onAuthError(int errorCode, String message) {
				if(Constant.DEBUG){
					Log.d(TAG, "onAuthError: errorCode" + errorCode + "message:" + message);
				}
			}

			@Override
			public void onAuthComplte(int i, String s) {
				ConstantsConfig.accessToken = s;
				if(Constant.DEBUG){
					Log.d(TAG, "onAuthError: errorCode" + i + "message:" + s);
				}
			}
		});
		mAuthService.startAuth(context, appKey, appSecret, space);
	}

	/**
	 * Reads the first line of /proc/<pid>/cmdline. trim also strips the trailing NUL bytes, since
	 * it removes every char up to U+0020. Returns null when the file is empty or any Throwable is
	 * thrown, and the reader is closed on every path.
	 */
	private static String getProcessName(int pid) {
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader("/proc/" + pid + "/" + "cmdline"));
			String processName = reader.readLine();
			if (!TextUtils.isEmpty(processName)) {
				processName = processName.trim();
			}
			return processName;
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (IOException exception) {
				exception.printStackTrace();
			}
		}
		return null;
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Runs before onCreate, so classes held in secondary dex files can be loaded once onCreate
		// starts.
		MultiDex.install(this);
	}
}
