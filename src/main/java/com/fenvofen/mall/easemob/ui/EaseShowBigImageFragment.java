/*
 * Shows one chat image full screen as a page of the image pager, and lets the user save it or act
 * on a QR code found in it. newInstance packs either a file Uri (when the local file already
 * exists) or the secret, remote URL and local path into the arguments, and onCreate unpacks them.
 * onActivityCreated then picks one of three sources: the bitmap cache or a background load task, a
 * download through the chat SDK, or a default drawable. Whichever path finishes records whether
 * the image is a QR code, through analyzeIfQr or the tellIsQr callback, in isQr, qrResult and,
 * from analyzeIfQr, the shared Constant.IS_QR flag. A long press opens a menu activity, and its
 * result code drives onActivityResult.
 */
package com.fenvofen.mall.easemob.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.fenvofen.mall.Constant;
import com.fenvofen.mall.R;
import com.fenvofen.mall.easemob.model.EaseImageCache;
import com.fenvofen.mall.easemob.utils.EaseLoadLocalBigImgTask;
import com.fenvofen.mall.easemob.widget.photoview.EasePhotoView;
import com.fenvofen.mall.easemob.widget.photoview.PhotoViewAttacher;
import com.fenvofen.mall.utils.utils.QrUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.util.EMLog;
import com.hyphenate.util.ImageUtils;
import com.orhanobut.logger.Logger;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class EaseShowBigImageFragment extends Fragment implements EaseLoadLocalBigImgTask.OnIsQrListener{

	private static final String TAG = "ShowBigImage";
	/**
	 * Request code for the long-press menu; onActivityResult acts only on results that carry this
	 * code.
	 */
	private static final int REQUEST_CODE_CONTEXT_MENU = 101;
	private ProgressDialog pd;
	private EasePhotoView image;
	private Bitmap bitmap;
	/**
	 * Set once a downloaded file has been decoded and put in the cache.
	 */
	private boolean isDownloaded;
	// Used to decide if need to display qr result or not
	private boolean isQr;

	/**
	 * Text decoded from the QR code; it only has meaning while isQr is true.
	 */
	private String qrResult;
	private ProgressBar mLoadLocalPb;
	/**
	 * Drawable shown when there is no usable file, or when a download fails or decodes to null.
	 */
	private int default_res = R.drawable.ease_default_image;
	private Context mContext;
	private String mSecret;
	private String mRemotepath;
	private String mLocalUrl;
	/**
	 * When the fragment is built through newInstance, either this is set or the three string
	 * fields above are, never both.
	 */
	private Uri mUri;

	/**
	 * @param imgBody	new item.
	 * @return	new segment fragment.
	 */
	public static EaseShowBigImageFragment newInstance(EMImageMessageBody imgBody) {

		EaseShowBigImageFragment f = new EaseShowBigImageFragment();

		Bundle bundle = new Bundle();

		File file = new File(imgBody.getLocalUrl());
		// An existing local file wins: only its Uri is stored and the remote fields are left out,
		// so onActivityCreated will not download.
		if (file.exists()) {
			Uri uri = Uri.fromFile(file);
			bundle.putParcelable("uri", uri);
		} else {
			bundle.putString("secret", imgBody.getSecret());
			bundle.putString("remotepath", imgBody.getRemoteUrl());
			bundle.putString("localUrl",imgBody.getLocalUrl());
		}
		f.setArguments(bundle);

		return f;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments are absent when the fragment was not built through newInstance; then every
		// source field stays null and onActivityCreated falls through to the default image.
		Bundle arg = getArguments();

		if (arg != null) {
			mUri = arg.getParcelable("uri");
			mSecret = arg.getString("secret");
			mRemotepath = arg.getString("remotepath");
			mLocalUrl = arg.getString("localUrl");
		} else {
			Logger.d("Error that the getArguments is null !!!");
			if (Constant.DEBUG)
				Log.d(TAG, "onCreate: Error that the getArguments is null !!!");
		}

		Log.d(TAG, "onCreate: hasSecret " + !TextUtils.isEmpty(mSecret));

		Log.d(TAG, "onCreate: mUri" + mUri + "mRemotepath" + mRemotepath + "mLocalUrl :" + mLocalUrl);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.ease_activity_show_big_image, container, false);

		image = (EasePhotoView) view.findViewById(R.id.image);
		mLoadLocalPb = (ProgressBar) view.findViewById(R.id.pb_load_local);

		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mContext = getActivity();

		// The file is checked again because it may have been removed after newInstance ran.
		if (mUri != null && new File(mUri.getPath()).exists()) {
			if (Constant.DEBUG)
				Log.d(TAG, "onActivityCreated: showbigimage file exists. directly show it");
			DisplayMetrics metrics = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

			// Cached bitmaps are keyed by file path, the same kind of key downloadImage uses when
			// it caches under mLocalUrl.
			bitmap = EaseImageCache.getInstance().get(mUri.getPath());
			if (bitmap == null) {
				// The task gets the image view, the progress bar, 640 and 960 as size arguments,
				// and this fragment as its listener, so its QR result comes back through tellIsQr.
				EaseLoadLocalBigImgTask task = new EaseLoadLocalBigImgTask(getActivity(), mUri.getPath(), image, mLoadLocalPb, 640, 960, this);
				// From API 11, execute() runs tasks one after another, so the thread-pool executor
				// lets several pages load at the same time.
				if (android.os.Build.VERSION.SDK_INT > 10) {
					task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
				} else {
					task.execute();
				}

			} else {
				image.setImageBitmap(bitmap);
				analyzeIfQr(mUri.getPath()); // 分析当前的图片是否是二维码,然后加以处理
			}

		} else if (mRemotepath != null) {
			if (Constant.DEBUG)
				Log.d(TAG, "download remote image");
			Map<String, String> maps = new HashMap<String, String>();
			// The share-secret header is added only when a secret exists; otherwise an empty map
			// is sent.
			if (!TextUtils.isEmpty(mSecret))
				maps.put("share-secret", mSecret);
			downloadImage(mRemotepath, maps);
		} else {
			// mLocalUrl is null when the arguments were missing, and analyzeIfQr then does
			// nothing.
			image.setImageResource(default_res);
			analyzeIfQr(mLocalUrl); //当点击图片是否是二维码

		}

		image.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

            @Override
            public void onPhotoTap(View view, float x,float y) {
                // A single tap anywhere on the photo closes the whole hosting activity, not just
                // this page.
                getActivity().finish();
            }
        });

		image.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {

				//下载 >>打开二维码 > 默认
				startActivityForResult(new Intent(mContext, ContextMenuDialog.class).
				         	putExtra("qr_judge", true), REQUEST_CODE_CONTEXT_MENU);

				// Returning false leaves the long press unconsumed.
				return false;
			}
		});
	}

	/**
	 * 用于判断当前的图片是否是二维码,因为在这里会加载一次本地图片,所以额外开辟一个接口,方便点击的时候调用
	 * @param path 图片的本地路径
     */
	private void analyzeIfQr(String path) {
		if (Constant.DEBUG)
			Log.d(getClass().getSimpleName(), "===== EaseShowBigImageFragment path: " + path );
		// A null or empty path skips analysis, so isQr and Constant.IS_QR keep their earlier
		// values.
		if (!TextUtils.isEmpty(path)) {
			CodeUtils.analyzeBitmap(path, new CodeUtils.AnalyzeCallback() {
				@Override
				public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
					// Both the per-page flag and the app-wide Constant.IS_QR are set, so the
					// global flag reflects whichever page was analyzed last.
					isQr = true;
					Constant.IS_QR = true;
					qrResult = result;
				}

				@Override
				public void onAnalyzeFailed() {
					isQr = false;
					Constant.IS_QR = false;
				}
			});
		}
	}

	@SuppressLint("NewApi")
	private void downloadImage(final String remoteFilePath, Map<String, String> headers) {

		String st1 = getResources().getString(R.string.Download_the_pictures);
		try {
			// Building the dialog sits in a try block, so a failure here does not stop the
			// download from starting.
			pd = new ProgressDialog(getActivity());
			pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pd.setCanceledOnTouchOutside(false);
			pd.setMessage(st1);
			pd.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// mLocalUrl must be non-null here, and newInstance stores it together with the remote
		// path. The file downloads beside it with a temp_ prefix, for example /x/y/a.jpg downloads
		// to /x/y/temp_a.jpg, so the real path is filled only after a finished transfer.
		final File temp = new File(mLocalUrl);
		final String tempPath = temp.getParent() + "/temp_" + temp.getName();

		final EMCallBack callback = new EMCallBack() {
		    @Override
            public void onSuccess() {

		        // The fragment may have been detached by the time the SDK reports back; in that
		        // case the result is dropped.
		        if (getActivity() == null) {
		            return;
                }
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The finished temp file is renamed onto the real path before decoding, so
						// the cache and the QR analysis both use mLocalUrl.
						new File(tempPath).renameTo(new File(mLocalUrl));
						DisplayMetrics metrics = new DisplayMetrics();
						getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
						int screenWidth = metrics.widthPixels;
						int screenHeight = metrics.heightPixels;

						// Decodes the image scaled to the screen size in pixels; null means the
						// file could not be decoded.
						bitmap = ImageUtils.decodeScaleImage(mLocalUrl, screenWidth, screenHeight);
						if (bitmap == null) {
							image.setImageResource(default_res);
							analyzeIfQr(null);
						} else {
							image.setImageBitmap(bitmap);
							EaseImageCache.getInstance().put(mLocalUrl, bitmap);
							isDownloaded = true;
							analyzeIfQr(mLocalUrl);
						}
						// The dialog is dismissed only while the activity is still alive.
						if (!getActivity().isFinishing() && !getActivity().isDestroyed() && pd != null) {
							pd.dismiss();
						}
					}
				});
			}

			@Override
			public void onError(int error, String msg) {
				if (Constant.DEBUG)
					Log.d(TAG, "offline file transfer error:" + msg);
				File file = new File(tempPath);
				// A partial temp file is deleted, so the real path never holds an incomplete
				// download.
				if (file.exists() && file.isFile())
					file.delete();
				if (getActivity() != null) {
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (!getActivity().isFinishing() && !getActivity().isDestroyed()) {
								image.setImageResource(default_res);
								pd.dismiss();
							}
						}
					});
				}
			}

			@Override
			public void onProgress(final int progress, String status) {
				EMLog.d(TAG, "Progress: "+progress);
				final Context ctx = getActivity();
				if (ctx == null) {
					return;
				}
				// The dialog text becomes this string followed by the percentage; for example,
				// progress 42 shows the string, then 42%.
				final String str2 = ctx.getResources().getString(R.string.Download_the_pictures_new);

				if (getActivity() != null) {
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (!getActivity().isFinishing() && !getActivity().isDestroyed())
								pd.setMessage(str2 + progress + "%");
						}
					});
				}
			}
		};

		// The SDK writes to tempPath and reports through the callback above, sending share-secret
		// in the headers when it is present.
		EMClient.getInstance().chatManager().downloadFile(remoteFilePath, tempPath, headers, callback);
	}



	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 5 means act on the QR code and 4 means save the shown image; any other code
		// is ignored.
		if (requestCode == REQUEST_CODE_CONTEXT_MENU) {
			switch (resultCode) {
				case 5:
					// isQr is set by analyzeIfQr or tellIsQr; until one of them reports, it stays
					// false and the user gets the cannot-recognize toast.
					if (!isQr) {
						Toast.makeText(getActivity(), "抱歉,无法识别", Toast.LENGTH_SHORT).show();
					} else {
						QrUtils.getInstance().dealQrResult(mContext, qrResult);
					}
					break;
				case 4:
					// Each save gets a new file named by the current time in milliseconds, so
					// repeated saves do not overwrite each other.
					saveBitmap(image,  Environment.getExternalStorageDirectory().getAbsolutePath()
							+ "/download/cache_images/" + String.valueOf(System.currentTimeMillis()) + ".png", mContext);
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void tellIsQr(boolean isQr, String result) {
		this.isQr = isQr;
		this.qrResult = result;
	}

	/**
	 * 保存图片到本地,并通知系统图库刷新
	 */
	public static void saveBitmap(ImageView view, String filePath, Context context) {
		// Saves whatever the view currently shows; the drawable is cast to BitmapDrawable, so only
		// bitmap content can be saved.
		Drawable d = view.getDrawable(); //Drawable
		if (d == null) {
			return;
		}

		File file = new File(filePath);
		// A path that names an existing directory is refused without a message.
		if (file.isDirectory()) {//如果是目录不允许保存
			return;
		}
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}


		FileOutputStream outStream = null;
		try {
			outStream = new FileOutputStream(file);
			// A copy is compressed and then recycled, so the bitmap still shown in the view is
			// untouched; PNG is lossless, so quality 100 changes nothing.
			Bitmap bitmap = ((BitmapDrawable) d).getBitmap().copy(Bitmap.Config.ARGB_8888, false);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
			outStream.flush();
			// 使用完成之后,立刻释放
			bitmap.recycle();

			String prompt = "图片已保存至: " + Environment.getExternalStorageDirectory().getAbsolutePath() + "/download/cache_images/ ";
			Toast.makeText(context, prompt, Toast.LENGTH_SHORT).show();

			//通知Android系统刷新圖庫
			Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			Uri contentUri;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				mediaScanIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				contentUri = Uri.fromFile(file);
			} else {
				contentUri = Uri.fromFile(file);
			}
			mediaScanIntent.setData(contentUri);
			context.sendBroadcast(mediaScanIntent);
		} catch (IOException e) {
			Toast.makeText(context, "图片保存失败", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		} finally {
			try {
				// The stream is closed after success and failure alike.
				if (outStream != null) {
					outStream.close();
				}
			} catch (IOException e) {

				e.printStackTrace();
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the app-wide QR flag so it does not outlive this page.
		Constant.IS_QR = false;
	}
}
