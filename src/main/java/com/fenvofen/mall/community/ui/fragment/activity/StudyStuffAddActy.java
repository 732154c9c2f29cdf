/*
 * Composes a study-supplies post made of a title, body text, up to nine photos and the target
 * classes picked on ChooseGroupActivity. Each photo is taken with the camera or picked from the
 * gallery through ImageChooserManager, scaled and uploaded at once. The returned server filename
 * goes into filenameList, and the thumbnail is inserted into the grid before the trailing add
 * tile. camIndex tracks where that add tile sits, so it must move in step with mPhotoList and
 * filenameList. On confirm, createhotshare validates the fields and the class choice, then
 * createMesessge posts the payload as JSON with the stored cookie and finishes with RESULT_OK on
 * success.
 */
package com.fenvofen.mall.community.ui.fragment.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.ab.util.AbStrUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenvofen.mall.Constant;
import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.mall.community.model.CommunityFileEntity;
import com.fenvofen.mall.community.model.CommunityMsgRequestLoad;
import com.fenvofen.mall.community.ui.fragment.ChooseGroupActivity;
import com.fenvofen.fulanwidget.imagechooser.api.ChooserType;
import com.fenvofen.fulanwidget.imagechooser.api.ChosenImage;
import com.fenvofen.fulanwidget.imagechooser.api.ImageChooserListener;
import com.fenvofen.fulanwidget.imagechooser.api.ImageChooserManager;
import com.fenvofen.fulanwidget.imagechooser.api.VideoChooserManager;
import com.fenvofen.mall.model.db.DBSharedPreferences;
import com.fenvofen.mall.notify.entity.UploadResult;
import com.fenvofen.mall.utils.utils.ImageUtils;
import com.fenvofen.component.utils.StringUtils;
import com.fenvofen.mall.utils.utils.WindowsUtil;
import com.fenvofen.fulanwidget.ActionSheet;
import com.fenvofen.fulanwidget.scrollView.NoScrollGridView;
import com.fenvofen.fl.pic.ImageShowAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 *         学习用品添加
 */

public class StudyStuffAddActy extends BaseActivity implements
		ImageChooserListener, ActionSheet.ActionSheetListener{
	private static final String TAG = "StudyStuffAddActy";
	/**
	 * Request code of the chooser most recently started, either capture or pick.
	 */
	private int chooserType;
	/**
	 * Value returned by choose() when the camera chooser starts.
	 */
	private String filePath;
	
	/**
	 * Intent extra key whose value is read into cId in onCreate.
	 */
	public static final String COMMUNITY_ID = "COMMUNITY_ID";
	@BindView(R.id.et_title) EditText etTitle;
	@BindView(R.id.et_content) EditText etContent;
	@BindView(R.id.myGrid) NoScrollGridView myGrid;
	@BindView(R.id.add_choose_group_layout) LinearLayout mLl_choose_group;
	@BindView(R.id.send) TextView mTv_send;
	@BindView(R.id.ll_title) LinearLayout ll_title;
	
	private ImageChooserManager mImageChooserManager;
	/**
	 * Grid position last tapped; the delete dialog's confirm handler reads it after the tap, so it
	 * must not change while the dialog is open.
	 */
	private int selectIndex = 0;// 选择的位置
	/**
	 * Grid position of the add tile, which equals the number of photos counted so far. The list
	 * starts with only the add tile, so this starts at 0; it rises when an image is chosen and
	 * falls on a failed upload or a deletion.
	 */
	private int camIndex = 0;
	/**
	 * Thumbnail path of the latest chosen image, added to the grid only once its upload succeeds.
	 */
	private String imagePath;
	
	String cId;
	
	private Context context = null;
	private ImageShowAdapter mImagePathAdapter = null;
	private ArrayList<String> mPhotoList = new ArrayList<String>();
	/**
	 * Kept in the same order as the photo entries of mPhotoList, so index i in both lists refers
	 * to the same photo; deletion removes the same index from each.
	 */
	private List<String> filenameList = new ArrayList<String>();// 上传后图片的filename
	/**
	 * Comma-free text from the class chooser's "classIds" extra; createhotshare refuses to post
	 * while this is null or empty.
	 */
	private String mSelectedClassIds;
	private int mSelectedClassCount;
	/**
	 * Request code that marks the class-choice result in onActivityResult.
	 */
	private static final int STUFF_CODE_CHOOSE_CLASS = 121;
	
	/**
	 * Upload endpoint used by uploadPic for every photo.
	 */
	String picUrl = Constant.SERVER_ADDRESS + "forum/uploadImage.do?";
	 VideoChooserManager videoChooserManager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.acty_addhotshare_commuty);
		ButterKnife.bind(this);
		context = this;

		cId = getIntent().getStringExtra(COMMUNITY_ID);

		WindowsUtil.initDisplayDefaultTitle(this, "新建学习用品");
		WindowsUtil.setDefaultTextRightView(this, R.string.ok, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				createhotshare();
			}
		});
		// The same limits are checked again in createhotshare before posting.
		StringUtils.addTextLimit(etContent, 1000, this, "正文只支持500中文或1000英文的长度");
		StringUtils.addTextLimit(etTitle, 48, this, "标题只支持24中文或48英文的长度");
		mLl_choose_group.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(StudyStuffAddActy.this,ChooseGroupActivity.class);
				intent.putExtra("activity","学习用品发送给");
				startActivityForResult(intent, STUFF_CODE_CHOOSE_CLASS);
			}
		});
		initPicAdapter();
		initBottomViewLisenter();
	}

	public void initPicAdapter() {
		// Seeds the list with the add tile, a drawable id stored as a string; it stays last
		// because uploads insert at getCount() - 1.
		mPhotoList.add(String.valueOf(R.drawable.icon_addpic_focused));
		int weidth = getGridWeight();
		mImagePathAdapter = new ImageShowAdapter(this, mPhotoList, weidth, weidth);
		myGrid.setAdapter(mImagePathAdapter);
	}

	/**
	 * Grid cells are square at a quarter of the screen width, e.g. a 1080 px wide screen gives 270
	 * px cells.
	 */
	private int getGridWeight() {
		int width = WindowsUtil.getScreenWH(this)[0];
		return width / 4;
	}

	public void showActionSheet() {
		// The sheet's theme is applied before it is built.
		setTheme(R.style.ActionSheetStyleIOS7);
		// The buttons map to onOtherButtonClick indices: 0 takes a photo, 1 picks from the
		// gallery.
		ActionSheet.createBuilder(this, getSupportFragmentManager(),
				hasSoftKeys(getWindowManager()))
				.setCancelButtonTitle("取消")
				.setOtherButtonTitles("拍照", "从相册中选")
				.setCancelableOnTouchOutside(true).setListener(this).show();
	}

	private void initBottomViewLisenter() {

		myGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> a, View v, int position, long id) {
				selectIndex = position;
				// Tapping the add tile opens the source sheet; tapping any photo asks whether to
				// delete it.
				if (selectIndex == camIndex) {
					closeKeyBorad(etContent);
					showActionSheet();
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(StudyStuffAddActy.this);
					builder.setMessage("是否删除照片");
					builder.setTitle(null);
					builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							try {
								// Both lists lose the same index to stay aligned, and the add tile
								// shifts one place left, so camIndex drops by one. Errors are only
								// logged, and the finally block still refreshes the grid.
								mPhotoList.remove(selectIndex);
								filenameList.remove(selectIndex);
								mImagePathAdapter.notifyDataSetChanged();
								camIndex = camIndex - 1;
							} catch (Exception e) {
								e.printStackTrace();
							} finally {
								mImagePathAdapter.notifyDataSetChanged();
							}
						}
					});
					builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.create().show();
				}
			}
		});
	}

	private void doPickPhotoAction() {
		// The camera capture is started only when external storage is mounted; otherwise a
		// no-storage-card toast is shown.
		String status = Environment.getExternalStorageState();
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			doTakePhoto();
		} else {
			showToast("没有可用的存储卡");
		}
	}

	protected void doTakePhoto() {
		try {
			chooserType = ChooserType.REQUEST_CAPTURE_PICTURE;
			mImageChooserManager = new ImageChooserManager(StudyStuffAddActy.this,
					ChooserType.REQUEST_CAPTURE_PICTURE, "myfolder", true);
			mImageChooserManager.setImageChooserListener(this);
			// Launches the camera; the result comes back through onActivityResult, which submits
			// it so onImageChosen runs.
			filePath = mImageChooserManager.choose();
		} catch (Exception e) {
			showToast("未找到系统相机程序");
		}
	}

	private boolean limitPicCountNine() {
		boolean b = false;
		// A count of 10 means nine photos plus the add tile, so a tenth photo is refused.
		if (mImagePathAdapter.getCount() == 10) {
			Toast.makeText(context, "最多只能上传九张图片。", Toast.LENGTH_SHORT).show();
			b = true;
		}
		return b;
	}

	@Override
	public void onImageChosen(final ChosenImage image) {
		if(Constant.DEBUG){
			Log.d(TAG, "IMagePath:"+image.getFilePathOriginal());
		}
		// Posted to the UI thread because the grid, the toasts and the shared counters are touched
		// here.
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if (image != null) {
					imagePath = image.getFileThumbnail();
					// Counted before the upload finishes; the failure paths in uploadPic undo it.
					// Example: with two photos camIndex is 2, a third pick makes it 3, and a
					// failed upload returns it to 2.
					camIndex++;
					// The scaled copy is the file that gets uploaded; only the thumbnail is shown
					// in the grid.
					String actualOriginalFilePath = ImageUtils.getScaledImage(getApplicationContext(), image.getFilePathOriginal());
					File newFile=new File(actualOriginalFilePath);
					if(Constant.DEBUG){
						Log.d(getClass().getSimpleName(), "===== thumbnail is : " +image.getFileThumbnail()+", and the original is : "+image.getFilePathOriginal());
					}
					uploadPic(newFile);

				}
			}
		});

	}

	@Override
	public void onError(String reason) {

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent mIntent) {
		super.onActivityResult(requestCode, resultCode,mIntent);
		if (resultCode == RESULT_OK) {
			// Hands camera or gallery results to the active chooser manager, which then calls
			// onImageChosen.
			if (((requestCode == ChooserType.REQUEST_PICK_PICTURE) ||( requestCode== ChooserType.REQUEST_CAPTURE_PICTURE)) && mImageChooserManager != null) {
				mImageChooserManager.submit(requestCode, mIntent);
			}
		}
		// Stores the chosen class ids and count, and shows their names on the send label when any
		// are given.
		if (resultCode == RESULT_OK && requestCode == STUFF_CODE_CHOOSE_CLASS) {
			mSelectedClassIds = mIntent.getStringExtra("classIds");
			mSelectedClassCount = mIntent.getIntExtra("classCount", 0);
			String names = mIntent.getStringExtra("classNames");
			if (names != null && !names.equals("")) {
				mTv_send.setText(names);
			}

		}
		
		if(resultCode==RESULT_OK){
			if(requestCode==ChooserType.REQUEST_PICK_VIDEO && videoChooserManager!=null ){
				showProgressDialog("视频解析中...");
				videoChooserManager.submit(requestCode, mIntent);
			}
		}
		
		Log.d(TAG,"requestCode: "+mIntent);
		
	}

	/**
	 * Posts the file as multipart field "file", adding the saved cookie as a header when one
	 * exists.
	 */
	public void uploadPic(File file) {
		AbRequestParams params = new AbRequestParams();
		params.put("file", file);
		DBSharedPreferences db = new DBSharedPreferences(this);
		String cookie = db.getString("cookie");
		if(cookie!=null){
			params.putHeader("Cookie", cookie);
		}
		AbHttpUtil.getInstance(context).post(picUrl, params,
				new AbStringHttpResponseListener() {
					@Override
					public void onSuccess(int statusCode, String content) {
						try {
							Log.d(TAG, content);
							UploadResult result = JSON.parseObject(content, UploadResult.class);
							if (result.result) {
								// The first returned path is kept as this photo's server filename.
								String filename = result.path[0];
								filenameList.add(filename);
								// Inserts before the add tile: with two photos plus the tile the
								// count is 3, so the thumbnail goes to position 2.
								mImagePathAdapter.addItem(mImagePathAdapter.getCount() - 1, imagePath);
							} else {
								showToast("上传失败");
								if (camIndex != 0) {
									camIndex -= 1;
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							showToast("上传失败");
							// If the filename was already stored before the exception, the list
							// size equals camIndex, so that last entry is dropped. Example:
							// camIndex 3 and size 3 removes index 2.
							if (camIndex != 0 && filenameList.size() == camIndex) {
								filenameList.remove(camIndex - 1);
							}
							if (camIndex != 0) {
								camIndex -= 1;
							}
						}
					}

					@Override
					public void onStart() {
						showProgressDialog("图片上传中...");
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						showToast("上传失败");
						// Rolls back the increment made in onImageChosen, never going below zero.
						if (camIndex != 0) {
							camIndex -= 1;
						}
					}

					@Override
					public void onFinish() {
						removeProgressDialog();
					}
				});
	}

	/**
	 * Checks run in order: title present, title length at most 48, body present, body length at
	 * most 1000, class chosen. The first failure shows a toast and stops.
	 */
	public void createhotshare() {
		String content = etContent.getText().toString();
		String title = etTitle.getText().toString();

		if (TextUtils.isEmpty(title)) {
			showToast("请输入标题");
			return;
		}
		if(StringUtils.calculateLength(title)>48){
			showToast("标题只支持24中文或48英文的长度.");
			return;
		}

		if (TextUtils.isEmpty(content)) {
			showToast("请输入正文");
			return;
		}
		if(StringUtils.calculateLength(content)>1000){
			showToast("正文只支持500中文或1000英文的长度");
			return;
		}

		CommunityMsgRequestLoad mCommunityMsgRequestLoad = new CommunityMsgRequestLoad();
		// Each uploaded filename becomes an image entry with an empty second field, in upload
		// order.
		for (int i = 0; i < filenameList.size(); i++) {
			mCommunityMsgRequestLoad.images.add(new CommunityFileEntity(filenameList.get(i),""));
		}
		mCommunityMsgRequestLoad.title = title;
		mCommunityMsgRequestLoad.content = content;
		mCommunityMsgRequestLoad.type = 6;//学习用品消息类型
	
		// The chosen class ids serve as the target community id; without them nothing is sent.
		if (mSelectedClassIds != null && !mSelectedClassIds.equals("")) {
			mCommunityMsgRequestLoad.communityId = mSelectedClassIds;
		} else {
			showToast("请选择一个发送的对象");
			return;
		}
		
		createMesessge(mCommunityMsgRequestLoad);
	}

	public void createMesessge(CommunityMsgRequestLoad mCommunityMsgRequestLoad) {
		Log.d(TAG, "createMessage:mCommunityMsgRequestLoad " + mCommunityMsgRequestLoad);
		// The payload goes as a JSON string body rather than as form fields.
		String url = Constant.SERVER_ADDRESS + "community/newMessage.do";
		AbRequestParams params = new AbRequestParams();
		String requestload = JSONObject
				.toJSONString(mCommunityMsgRequestLoad);
		if(Constant.DEBUG){
			Log.d(TAG, "createMessage:requestload " + requestload);
		}
		DBSharedPreferences db = new DBSharedPreferences(this);
		String cookie = db.getString("cookie");
		if(cookie!=null){
			params.putHeader("Cookie", cookie);
		}
		AbHttpUtil.getInstance(context).post(url, params, requestload,
				new AbStringHttpResponseListener() {
					@Override
					public void onStart() {
						super.onStart();
						showProgressDialog(AbStrUtil.getString(
								StudyStuffAddActy.this, R.string.wait));
					}

					@Override
					public void onFinish() {
						super.onFinish();
						removeProgressDialog();
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						if(Constant.DEBUG){
							Log.d(TAG, "onSuccess:content " + content);
						}
						showToast("发布成功");
						// Tells the caller a post was created before this screen closes.
						setResult(RESULT_OK);
						finish();
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						super.onFailure(statusCode, content, error);
						if(Constant.DEBUG){
							Log.d(TAG, "onFailure:content " + content + "statusCode" + statusCode);
						}
						showToast("发布失败");
					}
				});
	}

	

	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
		
	}

	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index) {
		// Both options first enforce the nine-photo limit; index 0 captures with the camera, index
		// 1 opens the gallery.
		switch (index) {
		case 0:
			if (true == this.limitPicCountNine()) {
				return;
			}
			this.doPickPhotoAction();
			break;
		case 1:
			if (true == this.limitPicCountNine()) {
				return;
			}
										
			// The inner catch handles any failure while launching the gallery; the outer one
			// handles ActivityNotFoundException from the rest of the setup. Both show the same
			// no-photos toast.
			try {
				chooserType = ChooserType.REQUEST_PICK_PICTURE;
				mImageChooserManager = new ImageChooserManager(this,
						ChooserType.REQUEST_PICK_PICTURE, "myfolder", true);
				mImageChooserManager.setImageChooserListener(this);
				try {
					mImageChooserManager.choose();
				} catch (Exception e) {
					e.printStackTrace();
					showToast("没有找到照片");
				}

			} catch (ActivityNotFoundException e) {
				showToast("没有找到照片");
			}
			break;
		}
	}
}
