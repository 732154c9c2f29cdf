/*
 * Runs a screen for composing a community activity post with a title, a body, a target group
 * picked on another screen, and either pictures or videos, never both. Each picture or video is
 * uploaded as soon as it is picked, and the server's file names and URLs are collected in
 * filenameList and videoList. An action sheet starts the camera, gallery, recorder or video
 * chooser; results return through onActivityResult to the chooser managers, which call
 * onImageChosen or onVideoChosen, and these start the uploads. The title-bar confirm button runs
 * createHotShare, which validates the input, builds the payload from the collected lists and posts
 * it through createMesessge; on success the screen finishes with RESULT_OK.
 */
package com.fenvofen.mall.community.ui.fragment.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbAppUtil;
import com.ab.util.AbStrUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.duanqu.qupai.android.app.QupaiDraftManager;
import com.duanqu.qupai.android.app.QupaiServiceImpl;
import com.duanqu.qupai.editor.EditorResult;
import com.duanqu.qupai.recorder.EditorCreateInfo;
import com.fenvofen.mall.Constant;
import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.mall.community.model.CommunityFileEntity;
import com.fenvofen.mall.community.model.CommunityMsgRequestLoad;
import com.fenvofen.mall.community.model.VideoDTO;
import com.fenvofen.mall.community.ui.fragment.ChooseGroupActivity;
import com.fenvofen.fulanwidget.imagechooser.api.ChooserType;
import com.fenvofen.fulanwidget.imagechooser.api.ChosenImage;
import com.fenvofen.fulanwidget.imagechooser.api.ChosenVideo;
import com.fenvofen.fulanwidget.imagechooser.api.ImageChooserListener;
import com.fenvofen.fulanwidget.imagechooser.api.ImageChooserManager;
import com.fenvofen.fulanwidget.imagechooser.api.VideoChooserListener;
import com.fenvofen.fulanwidget.imagechooser.api.VideoChooserManager;
import com.fenvofen.mall.forum.entity.VideoEntity;
import com.fenvofen.mall.model.db.DBSharedPreferences;
import com.fenvofen.mall.forum.entity.ResultVideo;
import com.fenvofen.mall.notify.entity.UploadResult;
import com.fenvofen.mall.utils.utils.ImageUtils;
import com.fenvofen.component.utils.StringUtils;
import com.fenvofen.fl.video.VideoConfig;
import com.fenvofen.mall.utils.utils.WindowsUtil;
import com.fenvofen.fulanwidget.ActionSheet;
import com.fenvofen.fulanwidget.scrollView.NoScrollGridView;
import com.fenvofen.fl.doc.UpLoadFileProgressDialog;
import com.fenvofen.fl.video.VideoCloudPortPlayActivity;
import com.fenvofen.fl.pic.ImageShowAdapter;
import com.fenvofen.mall.forum.adapter.VideoGridAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ActivtyAddActy extends BaseActivity implements ImageChooserListener, ActionSheet.ActionSheetListener,
		VideoChooserListener {
	private static final String TAG = "HotShareAddActy";
	/**
	 * Grid position of the last tapped picture cell; it is kept in a field because the delete
	 * dialog's confirm handler reads it later.
	 */
	private int selectIndex=0;
	/**
	 * Grid position of the add-picture placeholder. It starts at 0 because the placeholder is the
	 * only cell. It rises by one when a picture is chosen and drops back when that upload fails or
	 * a picture is deleted.
	 */
	private int camIndex = 0;
	@BindView(R.id.et_title) EditText etTitle;

	/**
	 * 消息内容
	 */
	@BindView(R.id.et_content) EditText etContent;

	@BindView(R.id.send) TextView mTv_send;

	/**
	 * 显示图片的列表
	 */
	@BindView(R.id.myGrid) NoScrollGridView myGrid;
	@BindView(R.id.lv_video) NoScrollGridView lv_video;
	@BindView(R.id.add_choose_group_layout) LinearLayout mLl_groud_name;
	private VideoGridAdapter videoAdapter;
	/**
	 * 上下文对象
	 */
	private Context mContext = null;

	/**
	 * 图片适配器
	 */
	private ImageShowAdapter mImagePathAdapter = null;

	/**
	 * Backs the picture grid. initPicAdapter seeds it with the placeholder drawable id, and
	 * uploaded thumbnails are inserted before that entry.
	 */
	private ArrayList<String> mPhotoList = new ArrayList<String>();
	/**
	 * Server file names of uploaded pictures, in the same order as the picture cells, so a delete
	 * at selectIndex removes the matching entry from both lists.
	 */
	private List<String> filenameList = new ArrayList<String>();
	private int mSelectedClassCount;
	/**
	 * Group ids returned by ChooseGroupActivity; createHotShare sends them as communityId and
	 * refuses to post while they are null or empty.
	 */
	private String mSelectedClassIds;
	public static final String COMMUNITY_ID = "COMMUNITY_ID";
	/**
	 * Request code for the group chooser; its result is read in onActivityResult.
	 */
	private final static  int ACTIVITYJOIN_CODE_CHOOSE_CLASS = 120;
	String cId ;

	/**
	 * 录制视频请求码
	 */
	private static final int REQUEST_PICKUP_VIDEO = 788;
	/**
	 * Created only in chooseLocalVideo, so it stays null until the user picks a local video;
	 * onActivityResult checks for that.
	 */
	VideoChooserManager videoChooserManager;
	/**
	 * Uploaded videos with server id, URLs and local path; backs lv_video through reFreshItem, and
	 * only the first entry is sent when posting.
	 */
	private List<VideoEntity> videoList = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.acty_addhotshare_commuty);
		ButterKnife.bind(this);
		this.mContext = this;
		// Community id handed in by the caller under COMMUNITY_ID.
		cId = getIntent().getStringExtra(COMMUNITY_ID);
		WindowsUtil.initDisplayDefaultTitle(this, "组织活动报名");
		WindowsUtil.setDefaultTextRightView(this, R.string.ok, new View.OnClickListener() {
			@Override public void onClick(View v) {
				createHotShare();
			}
		});
		// createHotShare checks these same limits (1000 for the body, 48 for the title) again
		// before posting.
		StringUtils.addTextLimit(etContent, 1000, this,
				"正文只支持500中文或1000英文的长度");
		StringUtils.addTextLimit(etTitle, 48, this,
				"标题只支持24中文或48英文的长度");

		mLl_groud_name.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				Intent intent = new Intent(ActivtyAddActy.this, ChooseGroupActivity.class);
				intent.putExtra("activity","活动发送给");
				// The chosen groups come back in onActivityResult as classIds, classCount and
				// classNames extras.
				startActivityForResult(intent, ACTIVITYJOIN_CODE_CHOOSE_CLASS);
			}
		});
		initPicAdapter();
		initVideoAdapter();
		initBottomViewListener();
	}

	/**
	 * 初始化显示图片列表
	 *
	 */
	public void initPicAdapter() {
		// The placeholder goes in first, so the grid starts with one tile at position 0, matching
		// camIndex, and hasPic counts pictures only when the count exceeds one.
		mPhotoList.add(String.valueOf(R.drawable.icon_addpic_focused));
		// Cells are square, a quarter of the screen width wide.
		int picWidth = getGridWeight();
		this.mImagePathAdapter = new ImageShowAdapter(this, mPhotoList, picWidth, picWidth);
		this.myGrid.setAdapter(this.mImagePathAdapter);
	}

	public void initVideoAdapter(){
		videoAdapter = new VideoGridAdapter(mContext);
		lv_video.setAdapter(videoAdapter);
	}

	/**
	 * 获取图片宽度
	 *
	 * @return 宽度值
	 */
	private int getGridWeight() {
		/* 获取屏幕分辨率 */
		int screenWidth = WindowsUtil.getScreenWH(this)[0];
		/* 每个图片的宽度 */
		int result = screenWidth / 4;
		// For example, a 1080-pixel-wide screen gives 1080 / 4 = 270 pixels per cell.
		return result;
	}

	public void showActionSheet() {
		// The chosen option comes back through onOtherButtonClick with an index from 0 to 3.
		ActionSheet.createBuilder(this, getSupportFragmentManager(),hasSoftKeys(getWindowManager()))
				.showPhotoVideoDefault(this);
	}

	/***
	 * 图片列表、视频列表点击监听
	 */
	private void initBottomViewListener() {
		this.myGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectIndex = position;
				// A tap on the placeholder opens the picker; a tap on any other cell offers to
				// delete that picture.
				if (selectIndex == camIndex) {
					closeKeyBorad(etContent);
					showActionSheet();
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(ActivtyAddActy.this);
					builder.setMessage("是否删除照片");
					builder.setTitle(null);
					builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
						@Override public void onClick(DialogInterface dialog, int which) {
							try {
								// The same index is removed from both lists to keep them aligned,
								// and camIndex moves back one because the placeholder shifts left.
								mPhotoList.remove(selectIndex);
								filenameList.remove(selectIndex);
								mImagePathAdapter.notifyDataSetChanged();
								camIndex--;

							} catch (Exception e) {
								e.printStackTrace();
							} finally{
								// Refreshes the grid even when a removal throws, so the view
								// matches whatever was removed.
								mImagePathAdapter.notifyDataSetChanged();
							}
						}
					});
					builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
						@Override public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.create().show();
				}
			}
		});

		lv_video.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(mContext, VideoCloudPortPlayActivity.class);
				// Plays the local copy of the tapped video through its stored local path.
				intent.putExtra("videoUrl",videoList.get(position).videoLocalUrl);
				mContext.startActivity(intent);
			}
		});

		videoAdapter.setLisenter(new VideoGridAdapter.OnDeleteVideoLisenter() {
			@Override public void deleteVideo(final int position) {
				new android.support.v7.app.AlertDialog.Builder(mContext).setMessage("确认删除该视频?")
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							@Override public void onClick(DialogInterface dialog, int which) {
								// The bounds check covers a position that no longer exists because
								// the list changed while the dialog was open.
								if (videoList != null && videoList.size() > position) {
									videoList.remove(position);
									videoAdapter.reFreshItem(videoList);
								}
							}
						}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
							@Override public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).setCancelable(false).show();
			}
		});
	}

	/**
	 * 拍照
	 */
	private void doPickPhotoAction() {
		String status = Environment.getExternalStorageState();
		// The camera capture is only started when external storage is mounted.
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			doTakePhoto();
		} else {
			showToast("没有可用的存储卡");
		}
	}

	/**
	 * 拍照获取图片
	 *
	 */
	private String filePath;
	protected void doTakePhoto() {
		try {
			/* 294: 拍照请求码 */
			chooserType = ChooserType.REQUEST_CAPTURE_PICTURE;
			mImageChooserManager = new ImageChooserManager(this, ChooserType.REQUEST_CAPTURE_PICTURE, "myfolder", true);
			mImageChooserManager.setImageChooserListener(this);
			// choose() launches the camera; the picture comes back through onActivityResult and
			// then onImageChosen.
			filePath = mImageChooserManager.choose();
		} catch (Exception e) {
			showToast("未找到系统相机程序");
		}
	}

	private boolean limitPicCountNine() {
		boolean limited = false;
		// The adapter count includes the placeholder, so 10 means nine pictures are already in the
		// grid.
		if (mImagePathAdapter.getCount() == 10) {
			Toast.makeText(mContext, "最多只能上传九张图片。", Toast.LENGTH_SHORT).show();
			limited = true;
		}
		return limited;
	}
	/**********
	 * 回调处理
	 **********/
	private int chooserType;
	private ImageChooserManager mImageChooserManager;

	@Override
	public void onImageChosen(final ChosenImage image) {
		if (Constant.DEBUG) Log.d(TAG,"IMagePath:"+image.getFilePathOriginal());

		// The work runs on the UI thread because it changes fields and the grid and starts the
		// upload.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (null != image) {
					// The thumbnail path is kept in a field; uploadPic inserts that path into the
					// grid when the server accepts the picture.
					imagePath = image.getFileThumbnail();
					// camIndex is raised before the upload finishes; uploadPic lowers it again if
					// the upload is rejected or fails.
					camIndex++;
					// A scaled copy of the original is uploaded, not the original file.
					String path = ImageUtils.getScaledImage(getApplicationContext(), image.getFilePathOriginal());
					File pic = new File(path);
					if (Constant.DEBUG) Log.d(getClass().getSimpleName(), "===== thumbnail is : "
							+ image.getFileThumbnail() + ", and the original is : "
							+ image.getFilePathOriginal());
					uploadPic(pic);
				}
			}
		});
	}

	@Override
	public void onError(String reason) {
		/**选择图片失败*/
	}

	/**
	 * 选中图片的缩略图路径
	 */
	private String imagePath;

	@Override
	public void onVideoChosen(final ChosenVideo video) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Closes the parsing progress dialog that onActivityResult opened before
				// submitting the video.
				removeProgressDialog();
				if(video != null && video.getVideoFilePath()!=null){
					final File videoFile = new File(video.getVideoFilePath());
					// Size in whole megabytes, truncated: 5,500,000 bytes is about 5.24 MB, so
					// size is 5.
					int size = (int) (videoFile.length() / 1024.0 / 1024.0);
					if(Constant.DEBUG) Log.d(TAG,"video.getVideoFilePath(): "+video.getVideoFilePath()
							+"video.getsize"+videoFile.length() / 1024.0 / 1024.0+"M");
					// Oversized files stop here. After that, no network shows a toast, Wi-Fi
					// uploads at once, and any other connection first asks for confirmation and
					// shows the size.
					if(300 < size){
						showToast("视频大小不能超过400M!");
						return;
					}else if(!AbAppUtil.isNetworkAvailable(mContext)){//无网络
						showToast("未连接网络");
					}else if(AbAppUtil.isWifi(mContext)){
						if(videoFile.exists()){
							uploadVideo(videoFile);
						}
					}else{
						//网络情况是2G/3G/4G/GPRS
						new android.support.v7.app.AlertDialog.Builder(mContext).setTitle("提示").setMessage("您当前网络是3G/4G,这将耗费一些流量,是否要继续上传该视频?(文件大小"+size+"M)")
								.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
									@Override public void onClick(DialogInterface dialogInterface, int i) {
										if(videoFile.exists()){
											uploadVideo(videoFile);
										}
									}
								}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
							@Override public void onClick(DialogInterface dialogInterface, int i) {

							}
						}).show();
					}

				}
			}
		});
	}


	/**********
	 * 回调处理
	 **********/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The checks below are separate ifs, not else-ifs, so each request code is matched on its
		// own.
		super.onActivityResult(requestCode, resultCode, data);
		/* 291: 相册选图, 294: 拍照 */
		if (resultCode == RESULT_OK && (requestCode == ChooserType.REQUEST_PICK_PICTURE || requestCode == ChooserType.REQUEST_CAPTURE_PICTURE) && mImageChooserManager != null) {
			// submit passes the result to the manager, which then calls onImageChosen.
			mImageChooserManager.submit(requestCode, data);
		}

		/* 295: 本地选视频 */
		if (resultCode == RESULT_OK && requestCode == ChooserType.REQUEST_PICK_VIDEO
				&& videoChooserManager != null) {
			// The dialog stays open until onVideoChosen removes it.
			showProgressDialog("视频解析中...");
			videoChooserManager.submit(requestCode, data);
		}
		// -1 is the value of RESULT_OK; this branch reads the group selection from the returned
		// extras.
		if (resultCode == -1 && requestCode ==ACTIVITYJOIN_CODE_CHOOSE_CLASS) {
			mSelectedClassIds = data.getStringExtra("classIds");

			mSelectedClassCount = data.getIntExtra("classCount", 0);
			String classNames = data.getStringExtra("classNames");
			Log.d("====error",classNames);
			// The label changes only when the returned names are non-empty.
			if(classNames != null && !classNames.equals("")) {
				this.mTv_send.setText(classNames);
			}
		}
		if(Constant.DEBUG) Log.d(TAG, "===== requestCode: " + requestCode);
		if(Constant.DEBUG) Log.d(TAG, "===== mIntent: " + data);
		// The recorder branch runs whenever data is non-null, whatever the resultCode. It reads
		// the path through EditorResult, deletes the recorder draft, and uploads the file if it
		// exists.
		if(null != data) {
			switch (requestCode) {

				case REQUEST_PICKUP_VIDEO:
					EditorResult result = new EditorResult(data);
					String path = result.getPath();
					result.getThumbnail();
					result.getDuration();
					//删除草稿
					QupaiDraftManager manager = new QupaiDraftManager();
					manager.deleteDraft(data);
					if(path != null){
						File videoFile = new File(path);
						if(videoFile.exists()){
							uploadVideo(videoFile);
						}
					}

					break;
			}
		}
	}

	/**
	 * Endpoint for picture uploads, used by uploadPic.
	 */
	String picUrl = Constant.SERVER_ADDRESS + "forum/uploadImage.do?";
	/**
	 * 上传图片
	 *
	 * @param pic
	 */
	public void uploadPic(final File pic) {
		AbRequestParams params = new AbRequestParams();

		// The picture goes in the multipart field "file", and the stored cookie, if any, is sent
		// as a header to attach the session.
		params.put("file", pic);
		String cookie = new DBSharedPreferences(this).getString("cookie");
		if (cookie != null) {
			params.putHeader("Cookie", cookie);
		}
		AbHttpUtil.getInstance(mContext).post(picUrl, params, new AbStringHttpResponseListener() {
			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					Log.d(TAG,content);
					// With result true, the first returned path becomes the server file name, and
					// the thumbnail is inserted just before the placeholder: with [pic, add] and a
					// count of 2 it goes in at 1, giving [pic, new, add].
					UploadResult mUploadResult = JSON.parseObject(content, UploadResult.class);
					if(mUploadResult.result) {
						String filename = mUploadResult.path[0];
						filenameList.add(filename);
						mImagePathAdapter.addItem(mImagePathAdapter.getCount() - 1, imagePath);
					} else {
						// A rejected upload or a response that cannot be parsed undoes the
						// increment made in onImageChosen.
						camIndex--;
					}
				} catch (Exception e) {
					e.printStackTrace();
					camIndex--;
				}

			}

			@Override public void onStart() {
				showProgressDialog("图片上传中...");
			}

			// 获取数据失败
			@Override public void onFailure(int statusCode, String content, Throwable error) {
				showToast("上传失败");
				// This guard keeps camIndex from dropping below zero.
				if (camIndex != 0) {
					camIndex--;
				}
			}

			@Override public void onFinish() {
				removeProgressDialog();
			}
		});
	}


	public void uploadVideo(File file){
		final File videoFile = file;
		String url = Constant.SERVER_ADDRESS + "commonupload/video.do?";
		AbHttpUtil abHttpUtil = AbHttpUtil.getInstance(this);
		AbRequestParams params = new AbRequestParams();
		// Videos use a different endpoint and the multipart field "Filedata".
		params.put("Filedata",videoFile);
		String cookie = new DBSharedPreferences(mContext).getString("cookie");
		if (cookie != null) {
			params.putHeader("Cookie", cookie);
		}
		abHttpUtil.post(url, params, new AbStringHttpResponseListener() {

			// The dialog is created in onStart and used by onProgress and onFinish, so those
			// callbacks rely on onStart running first.
			UpLoadFileProgressDialog pd;
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				if(Constant.DEBUG) Log.d(TAG,"uploadVideo"+content);
				try {
					ResultVideo resultVideo = JSON.parseObject(content, ResultVideo.class);
					VideoEntity videoEntity = new VideoEntity();
					// The entry combines the server's video id and URLs with the local path, which
					// the video grid's click handler plays.
					videoEntity.setVideoId(resultVideo.getVideoInfo().getId());
					videoEntity.setVideoUrl(resultVideo.getVideoInfo().getUrl());
					videoEntity.setImageUrl(resultVideo.getVideoInfo().getImageUrl());
					videoEntity.setVideoLocalUrl(Uri.parse(videoFile.getAbsolutePath()).toString());
					videoList.add(videoEntity);
					videoAdapter.reFreshItem(videoList);
                }catch (Exception e){
					// A response that cannot be parsed adds no entry and reports failure.
					removeProgressDialog();
					showToast("视频上传失败,请稍后再试!");
                }
			}

			@Override public void onProgress(int bytesWritten, int totalSize) {
				super.onProgress(bytesWritten, totalSize);
				// Percentage of bytes sent: 2,500,000 of 10,000,000 gives 25.
				int progress = (int) ((bytesWritten*1.0/totalSize)*100);
				if(Constant.DEBUG) Log.d(TAG,"bytesWritten"+bytesWritten +" totalSize:"+totalSize);
				if(Constant.DEBUG) Log.d(TAG,"progress"+progress);
				pd.setProgress(progress);
			}

			@Override public void onStart() {
				pd = new UpLoadFileProgressDialog(mContext);
				pd.show();
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				showToast(error.getMessage());
				if(Constant.DEBUG)  Log.d("cacaca",statusCode+"statuscode"+content+error.getMessage());
			}


			@Override public void onFinish() {
				pd.dismiss();
			}
		});
	}


	/**
	 * 创建活动
	 *
	 */
	public void createHotShare() {
		String content = etContent.getText().toString();
		String title = etTitle.getText().toString();
		// The checks run in order (empty title, title over 48, empty body, body over 1000), and
		// only the first failing one shows its toast.
		if(TextUtils.isEmpty(title)){
			showToast("请输入标题");
		}else if(StringUtils.calculateLength(title) > 48){
			showToast("标题只支持24中文或48英文的长度.");
		}else if(TextUtils.isEmpty(content)){
			showToast("请输入正文");
		}else if (StringUtils.calculateLength(content) > 1000) {
			showToast("正文只支持500中文或1000英文的长度");
		} else {
		CommunityMsgRequestLoad mCommunityMsgRequestLoad = new CommunityMsgRequestLoad();
			// Each uploaded picture is sent by its server file name, with an empty second field.
			for(int i=0;i<filenameList.size();i++){
				mCommunityMsgRequestLoad.images.add(new CommunityFileEntity(filenameList.get(i),""));
			}
		// Only the first uploaded video is sent, even when more are listed.
		if(videoAdapter.getCount()>0){
			mCommunityMsgRequestLoad.videoDTOs.add(new VideoDTO(videoList.get(0).videoUrl,videoList.get(0).imageUrl,"",""));
		}
		mCommunityMsgRequestLoad.title = title;

		mCommunityMsgRequestLoad.content = content;
		// The post type is fixed at 2 for this screen.
		mCommunityMsgRequestLoad.type = 2;
		// Without a chosen group nothing is posted.
		if(mSelectedClassIds!=null&&!mSelectedClassIds.equals("")){
			mCommunityMsgRequestLoad.communityId = mSelectedClassIds;
			createMesessge(mCommunityMsgRequestLoad);
		}else{
			showToast("请选择一个发送的对象");
		}
		}
	}
	/**
	 * 发布新消息,并添加到指定社区中
	 *
	 */
	public void createMesessge(CommunityMsgRequestLoad mCommunityMsgRequestLoad) {
		Log.d(TAG, "createMessage:mCommunityMsgRequestLoad " + mCommunityMsgRequestLoad);
		String url = Constant.SERVER_ADDRESS + "community/newMessage.do";
		AbRequestParams params = new AbRequestParams();

		// The payload is posted as a JSON body; params carry only the cookie header.
		String requestload = JSONObject.toJSONString(mCommunityMsgRequestLoad);
		if (Constant.DEBUG) Log.d(TAG, "createMessage:requestload " + requestload);
		String cookie = new DBSharedPreferences(this).getString("cookie");
		if (cookie != null) {
			params.putHeader("Cookie", cookie);
		}
		AbHttpUtil.getInstance(mContext).post(url, params, requestload,
				new AbStringHttpResponseListener() {

					/**
					 * 开始执行前
					 *
					 */
					@Override
					public void onStart() {
						super.onStart();
						ActivtyAddActy.this.showProgressDialog(AbStrUtil.getString(ActivtyAddActy.this,
								R.string.wait));

					}

					/**
					 * 执行结束,关闭进度框
					 *
					 */
					@Override
					public void onFinish() {
						super.onFinish();
						removeProgressDialog();
					}

					/**
					 * 发布成功回调
					 *
					 * @param content
					 *      服务器端返回的数据
					 */
					@Override public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						if (Constant.DEBUG) Log.d(TAG, "onSuccess:content " + content);
						showToast("发布成功");
						// RESULT_OK tells the calling screen that a post was published.
						ActivtyAddActy.this.setResult(RESULT_OK);
						ActivtyAddActy.this.finish();
					}

					/**
					 * 请求失败回调
					 *
					 * @param statusCode
					 *      返回的状态码
					 * @param content
					 *      服务器返回的数据
					 */
					@Override
					public void onFailure(int statusCode, String content, Throwable error) {
						super.onFailure(statusCode, content, error);
						if (Constant.DEBUG) Log.d(TAG, "onFailure:content " + content+"statusCode"+statusCode);
						showToast("发布失败");

					}
				});
	}

	@Override public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

	}

	@Override public void onOtherButtonClick(ActionSheet actionSheet, int index) {
		// The nine-picture limit is checked before every option, including the two video ones.
		if (limitPicCountNine()) return;
		// Pictures and videos exclude each other: the photo options are refused when a video
		// exists, and the video options when a picture exists.
		switch (index){
			case 0: // 拍照
				if(hasVideo()){
					showToast("抱歉，图片或视频只能上传一种类型");
					return;
				}
				doPickPhotoAction();
				break;
			case 1: // 相册选图
				if(hasVideo()){
					showToast("抱歉，图片或视频只能上传一种类型");
					return;
				}
				chooseLocalPhoto();
				break;
			case 2: // 录制视频
				if(hasPic()){
					showToast("抱歉，图片或视频只能上传一种类型");
					return;
				}
				takeVideo();
				break;
			case 3: // 本地视频
				if(hasPic()){
					showToast("抱歉，图片或视频只能上传一种类型");
					return;
				}
				chooseLocalVideo();
				break;
		}
	}

	/**
	 * 从相册选图
	 *
	 */
	public void chooseLocalPhoto() {
		try {
			// This replaces any earlier manager; the picture returns through onActivityResult
			// under REQUEST_PICK_PICTURE.
			mImageChooserManager = new ImageChooserManager(this, ChooserType.REQUEST_PICK_PICTURE, "myfolder", true);
			mImageChooserManager.setImageChooserListener(this);
			try {
				mImageChooserManager.choose();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (ActivityNotFoundException e) {
			showToast("没有找到照片");
		}
	}

	private void takeVideo() {
		// The adapter's own limit check can stop the recording from starting.
		if( videoAdapter.limitVideoCountNine())
			return;
	    VideoConfig config = new VideoConfig();
        EditorCreateInfo createInfo = config.createVideoInfo(mContext);
        QupaiServiceImpl qupaiService = new QupaiServiceImpl.Builder()
                .setEditorCreateInfo(createInfo)
                .build();

        // The recording comes back in onActivityResult under REQUEST_PICKUP_VIDEO.
        qupaiService.showRecordPage(ActivtyAddActy.this, REQUEST_PICKUP_VIDEO);
	}

	private void chooseLocalVideo() {
		if(videoAdapter.limitVideoCountNine())
			return;
		// The result goes to onActivityResult under REQUEST_PICK_VIDEO, which submits it to this
		// manager.
		videoChooserManager = new VideoChooserManager(ActivtyAddActy.this, ChooserType.REQUEST_PICK_VIDEO, "myfolder", true);
		videoChooserManager.setVideoChooserListener(this);
		try {
			videoChooserManager.choose();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean hasPic(){
		// Greater than one because the placeholder always takes one cell.
		return mImagePathAdapter.getCount()>1;
	}

	public boolean hasVideo(){
		return videoAdapter.getCount() > 0;
	}
}
