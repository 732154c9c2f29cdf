/*
 * Shows one chat image full screen as a page of a pager and offers forward, save and QR
 * recognition through a long-press menu. newInstance packs either a local file uri or the remote
 * url, secret and local path into the arguments, and onCreate unpacks them. onActivityCreated then
 * picks a source: a cached bitmap, a background load task for an uncached local file, a download
 * to a temp file that is renamed on success, or the default drawable. QR results come from
 * analyzeIfQr or from the load task through tellIsQr, and are kept in isQr and qrResult.
 * onActivityResult reads them when the menu returns its choice.
 */
package com.fenvofen.jxm_content.chat;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.fenvofen.jxm_content.Constant;
import com.fenvofen.jxm_content.R;
import com.fenvofen.jxm_content.chat.utils.EaseImageCache;
import com.fenvofen.jxm_content.chat.utils.EaseLoadLocalBigImgTask;
import com.fenvofen.jxm_content.chat.widget.ContextMenuDialog;
import com.fenvofen.jxm_content.model.ImgBodyBean;
import com.fenvofen.jxm_content.widget.photoview.EasePhotoView;
import com.fenvofen.jxm_content.widget.photoview.PhotoViewAttacher;
import com.fenvofen.service.RouterUtils;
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

/**
 * 显示大图和保存图片的Fragment,但没有控制左右滑动逻辑
 */
public class EaseShowBigImageFragment extends Fragment implements EaseLoadLocalBigImgTask.OnIsQrListener {
	private static final String TAG = "ShowBigImage";
	private static final int REQUEST_CODE_CONTEXT_MENU = 101;

	private ProgressBar mLoadLocalPb;
	private EasePhotoView image;
	private int default_res = R.drawable.jxm_content_ease_default_image;
	private boolean isDownloaded;
	private String mLocalUrl;
	private Uri mUri;
	private String mSecret;
	private String mRemotepath;
	private Bitmap bitmap;
	private ProgressDialog pd;
	private String thumbnailUrl;
	private String qrResult;
	private boolean isQr;
	private Context mContext;
	private String mMsgId;

	/**
	 * * 从EaseShowBigImagePagerActivity传过来的ImgBody创建fragment
	 *
	 * @param imgBodyBean 消息中的imgBody
	 */
	public static EaseShowBigImageFragment newInstance(ImgBodyBean imgBodyBean) {
		// The arguments hold the uri only when the local file exists at creation time; otherwise
		// they hold the remote path, secret and local path. The message id is stored in both
		// cases.
		EaseShowBigImageFragment f = new EaseShowBigImageFragment();
		Bundle bundle = new Bundle();
		EMImageMessageBody imgBody = imgBodyBean.getBody();
		File file = new File(imgBody.getLocalUrl());
		if (file.exists()) {//如果文件存在，则设置uri
			Uri uri = Uri.fromFile(file);
			bundle.putParcelable("uri", uri);
		} else {//文件不存在则设置远程url
			bundle.putString("secret", imgBody.getSecret());
			bundle.putString("remotepath", imgBody.getRemoteUrl());
			bundle.putString("localUrl", imgBody.getLocalUrl());
		}
		bundle.putString("msgId", imgBodyBean.getId());
		f.setArguments(bundle);
		return f;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments are null when the fragment is created without newInstance. Every field then
		// stays null, and onActivityCreated falls through to the default image.
		Bundle arg = getArguments();
		if (arg != null) {
			mUri = arg.getParcelable("uri");
			mSecret = arg.getString("secret");
			mRemotepath = arg.getString("remotepath");
			mLocalUrl = arg.getString("localUrl");
			mMsgId = arg.getString("msgId");
			thumbnailUrl = arg.getString("thumbnailUrl");
		} else {
			Logger.d("Error that the getArguments is null !!!");
			if (Constant.DEBUG) {
				Log.d(TAG, "onCreate: Error that the getArguments is null !!!");
			}
		}
		Log.d(TAG, "onCreate: mSecret" + (TextUtils.isEmpty(mSecret) ? "" : "***"));
		Log.d(TAG, "onCreate: mUri" + mUri + "mRemotepath" + mRemotepath + "mLocalUrl :" + mLocalUrl);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.jxm_content_ease_activity_show_big_image, container, false);
		image = (EasePhotoView) view.findViewById(R.id.image);
		mLoadLocalPb = (ProgressBar) view.findViewById(R.id.pb_load_local);
		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mContext = getActivity();
		// The file is checked again because it may have been deleted between newInstance and this
		// call; a missing file falls through to the remote branch.
		if (mUri != null && new File(mUri.getPath()).exists()) {// 本地存在，直接显示本地的图片
			if (Constant.DEBUG) {
				Log.d(TAG, "onActivityCreated: showbigimage file exists. directly show it");
			}
			DisplayMetrics metrics = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

			Logger.d("图片路径:" + mUri.getPath());
			bitmap = EaseImageCache.getInstance().get(mUri.getPath());
			// A cache miss decodes the file on a background task, which later reports its QR
			// result through tellIsQr. A cache hit is shown at once and analysed here.
			if (bitmap == null) {
				EaseLoadLocalBigImgTask task = new EaseLoadLocalBigImgTask(getActivity(), mUri.getPath(), image,
						mLoadLocalPb, 640, 960, this);
				// On SDK levels above 10, the thread pool executor is used so that loads for
				// several pages can run at the same time.
				if (Build.VERSION.SDK_INT > 10) {
					task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					task.execute();
				}
			} else {
				File file = new File(mUri.getPath());
				// The threshold is 2 * 1024 * 1024 = 2,097,152 bytes. A 3 MB file shows the
				// already decoded bitmap, while a 500 KB file is loaded straight from its uri.
				if (file.length() > 2 * 1024 * 1024) {
					image.setImageBitmap(bitmap);
				} else {
					image.setImageURI(mUri);
				}
				analyzeIfQr(mUri.getPath());
			}
		} else if (mRemotepath != null) {  //本地不存在，下载uri
			if (Constant.DEBUG) {
				Log.d(TAG, "download remote image");
			}
			Map<String, String> maps = new HashMap<String, String>();
			// The secret goes into the share-secret header only when it is non-empty; without one,
			// the download is sent with no headers.
			if (!TextUtils.isEmpty(mSecret)) {
				maps.put("share-secret", mSecret);
			}
			downloadImage(mRemotepath, maps);
		} else {   //加载默认图片
			image.setImageResource(default_res);
			analyzeIfQr(mLocalUrl);
		}

		image.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
			@Override
			public void onPhotoTap(View view, float x, float y) {
				if (getActivity() != null) {
					getActivity().finish();
				}
			}
		});

		image.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				startActivityForResult(new Intent(mContext, ContextMenuDialog.class).putExtra("qr_judge", true)
						.putExtra("msgId", mMsgId), REQUEST_CODE_CONTEXT_MENU);
				// Returning false leaves the long press unconsumed.
				return false;
			}
		});
	}

	/**
	 * A null or empty path skips analysis, so isQr and Constant.IS_QR keep their previous values.
	 * On success, both flags are set and the decoded text is kept for the analyze menu choice.
	 */
	private void analyzeIfQr(String path) {
		if(Constant.DEBUG) Log.d(getClass().getSimpleName(), "===== EaseShowBigImageFragment path: " + path);
		if (!TextUtils.isEmpty(path)) {
			CodeUtils.analyzeBitmap(path, new CodeUtils.AnalyzeCallback() {
				@Override
				public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
					isQr = true;
					Constant.IS_QR=true;
					qrResult = result;
				}
				@Override
				public void onAnalyzeFailed() {
					isQr = false;
					Constant.IS_QR=false;
				}
			});
		}
	}

	/**
	 * download image
	 */
	@SuppressLint("NewApi")
	private void downloadImage(String remoteFilePath, Map<String, String> headers) {
		String downloadingMessage = getResources().getString(R.string.jxm_content_Download_the_pictures);
		try {
			pd = new ProgressDialog(getActivity());
			pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pd.setCanceledOnTouchOutside(false);
			pd.setMessage(downloadingMessage);
			pd.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// mLocalUrl comes from the same argument branch as mRemotepath, so it is set whenever this
		// method runs.
		final File temp = new File(mLocalUrl);
		// The download goes to a sibling temp file: "/x/y/img.jpg" becomes "/x/y/temp_img.jpg".
		// The real path therefore only ever holds a finished file.
		final String tempPath = temp.getParent() + "/temp_" + temp.getName();
		final EMCallBack callback = new EMCallBack() {
			@Override
			public void onSuccess() {
				// The callbacks post their view work with runOnUiThread. Each runnable checks the
				// activity again, because the page may have been detached while the download ran.
				if (getActivity() != null) {
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (getActivity() == null) {
								return;
							}

							File temp1 = new File(tempPath);
							// The rename has to happen before decoding, because both the decode
							// and the cache key use the final mLocalUrl path.
							temp1.renameTo(new File(mLocalUrl));

							DisplayMetrics metrics = new DisplayMetrics();
							getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
							int screenWidth = metrics.widthPixels;
							int screenHeight = metrics.heightPixels;

							// The image is scaled to the screen's pixel size. A null result, such
							// as an undecodable file, shows the default drawable instead.
							bitmap = ImageUtils.decodeScaleImage(mLocalUrl, screenWidth, screenHeight);
							if (bitmap == null) {
								image.setImageResource(default_res);
								analyzeIfQr(null);
							} else {
								File file = new File(mLocalUrl);
								if (file.length() > 2 * 1024 * 1024) {
									image.setImageBitmap(bitmap);
								} else {
									image.setImageURI(Uri.fromFile(file));
								}
								// Caching under mLocalUrl lets a later page for the same message
								// hit the cache at the start of onActivityCreated instead of
								// downloading again.
								EaseImageCache.getInstance().put(mLocalUrl, bitmap);
								isDownloaded = true;
								analyzeIfQr(mLocalUrl);
							}
							// The dialog is dismissed only while the activity is still alive,
							// because dismissing after it has gone can throw.
							if (!getActivity().isFinishing() && !getActivity().isDestroyed() &&
									pd!=null) {
								pd.dismiss();
							}
						}

					});
				}
			}

			@Override
			public void onError(int error, String msg) {
				if (Constant.DEBUG) {
					Log.d(TAG, "offline file transfer error:" + msg);
				}
				// The partial temp file is removed so that a failed download leaves nothing behind
				// under the temp name.
				File file = new File(tempPath);
				if (file.exists() && file.isFile()) {
					file.delete();
				}

				if (getActivity() != null) {
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()
									) {
								image.setImageResource(default_res);
								pd.dismiss();
							}
						}

					});
				}
			}

			@Override
			public void onProgress(final int progress, String status) {
				EMLog.d(TAG, "Progress: " + progress);
				final Activity activity = getActivity();
				if (activity != null) {
					final String downloadingText = activity.getResources().getString(R.string.jxm_content_Download_the_pictures_new);
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
								// The progress text is the string resource followed by the
								// percentage, for example the prefix plus "45%".
								pd.setMessage(downloadingText + progress + "%");
							}
						}
					});
				}
			}

		};
		EMClient.getInstance().chatManager().downloadFile(remoteFilePath, tempPath, headers, callback);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case REQUEST_CODE_CONTEXT_MENU:
				switch (resultCode) {
					case ContextMenuDialog.RESULT_CODE_FORWARD:
						// With an empty msgId, a toast is shown and nothing is forwarded.
						String msgId = data.getStringExtra("msgId");
						if (TextUtils.isEmpty(msgId)) {
							Toast.makeText(getActivity(), "抱歉,无法转发", Toast.LENGTH_SHORT).show();
							return;
						}
						Intent intent = new Intent(getActivity(), ForwardMessageActy.class);
						intent.putExtra("forward_msg_id", msgId);
						startActivity(intent);
						break;
					case ContextMenuDialog.RESULT_CODE_SAVE:// 保存接口
						// The file name is the current millisecond timestamp plus ".png", so
						// repeated saves do not overwrite each other.
						saveBitmap(image, Environment.getExternalStorageDirectory().getAbsolutePath() + "/download/cache_images/",
								String.valueOf(System.currentTimeMillis()) + ".png", mContext);
						break;

					case ContextMenuDialog.RESULT_CODE_ANALYZE://识别二维码接口
						// isQr reflects the last analysis of this page's image; if no analysis has
						// finished yet, the user gets the "cannot recognise" toast.
						if (!isQr) {
							Toast.makeText(getActivity(), "抱歉,无法识别", Toast.LENGTH_SHORT).show();
						} else {
							Intent intent1 = new Intent();
							Bundle bundle = new Bundle();
							bundle.putString("result_string", qrResult);
							bundle.putInt("result_type", 1);
							intent1.putExtras(bundle);
							(RouterUtils.getInstance()).dealQrResult(mContext, intent1);
						}
						break;
				}
				break;
		}
	}

	@Override
	public void tellIsQr(boolean isQr, String result) {
		// Unlike analyzeIfQr, this callback from the load task leaves Constant.IS_QR untouched.
		this.isQr = isQr;
		this.qrResult = result;
	}

	/**
	 * 保存bitmap
	 * 保存bitmap类型文件时,filePath为不包含文件名的文件目录文件夹路径,
	 * fileName为文件名.例如保存路径为"aa/bb/cc/hello.png",则filePath为"aa/bb/cc/",
	 * fileName为"hello.png"
	 *
	 * @param filePath 例如"aa/bb/cc/hello.png",则filePath为"aa/bb/cc/
	 * @param fileName 例如"aa/bb/cc/hello.png",则fileName为"hello.png"
	 */
	public static void saveBitmap(ImageView view, String filePath, String fileName, Context context) {
		// A view with no drawable writes nothing. Only an IOException is caught, with a toast.
		FileOutputStream outStream = null;
		Drawable drawable = view.getDrawable();
		if(drawable != null){
			File fileDir = new File(filePath);
			if (!fileDir.exists()) {
				boolean isMkdirs = fileDir.mkdirs();
				Logger.d("saveBitmap fileDir.exists(): "+fileDir.exists()+"fileDir.mkdirs(): "+isMkdirs);
			}
			File file = new File(fileDir, fileName);
			try {
				outStream = new FileOutputStream(file);
				// The drawable is copied before compressing, so recycling the copy afterwards does
				// not free the bitmap the view is still showing. The cast assumes the view holds a
				// BitmapDrawable.
				Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap().copy(Bitmap.Config.ARGB_8888, false);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
				outStream.flush();
				bitmap.recycle();
				Toast.makeText(context, "图片已保存至: " + Environment.getExternalStorageDirectory().getAbsolutePath() + "/download/cache_images/ ", Toast.LENGTH_SHORT).show();
				//保存图片后发送广播通知更新数据库
				Intent intent = new Intent(
						Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				Uri uri = Uri.fromFile(file);
				intent.setData(uri);
				// The media scanner broadcast makes gallery apps index the new file.
				context.sendBroadcast(intent);
			} catch (IOException e) {
				Toast.makeText(context, "图片保存失败", Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			} finally {
				if (outStream != null) {
					try {
						outStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The shared QR flag is cleared so that a later screen does not see this page's result.
		Constant.IS_QR=false;
		isQr=false;
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}
	}
}
