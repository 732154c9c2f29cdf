/*
 * Runs the screen for writing a new forum post or editing one, chosen by whether the intent
 * carries a PostDetail extra. On start it loads the topic list into ThemesAdapter for the picker
 * dialog, and in edit mode preloads the post's text, topic and media. Publishing validates the
 * form, then doUpLoad sets aside media that already has remote URLs before the base upload;
 * upPicSuccess and upVideoSuccess merge reused and new URLs and end in doSubmitToServer.
 * isSubmitting and plate_id are shared across these steps to block double submits and carry the
 * chosen topic.
 */
package com.fenvofen.mall.forum.create;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.flupload.entity.UpVideo;
import com.fenvofen.mall.forum.EbusinessService;
import com.fenvofen.mall.forum.R;
import com.fenvofen.mall.forum.adapter.ThemesAdapter;
import com.fenvofen.mall.forum.entity.ForumSectionEntity;
import com.fenvofen.mall.forum.entity.PostDetail;
import com.fenvofen.mall.forum.entity.PostEntity;
import com.fenvofen.mall.forum.entity.Themes;
import com.fenvofen.mall.forum.utils.CommonUtil;
import com.fenvofen.mediaopration.MediaBaseActivity;
import com.fenvofen.retrofit.DataResource;
import com.fenvofen.widget.toast.SingleToast;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateActivity extends MediaBaseActivity<CreateRequestLoad> {

    @BindView(R.id.title)
    EditText title;

    @BindView(R.id.content)
    EditText content;


    @BindView(R.id.ll_send)
    LinearLayout mLl_send;
    @BindView(R.id.tv_type_choosed)
    TextView tvTypeChoosed;
    @BindView(R.id.tv_send)
    TextView sendGroup;

    private List<FLGroup> mGroups = new ArrayList<>();
    private FLGroup mSelectGroups;
    /**
     * Set in the request's onStart and cleared on success or error; vertifySubmit and
     * doSubmitToServer both stop while it is true.
     */
    private boolean isSubmitting = false;

    @Override
    public void initView() {
        setContentView(R.layout.forum_acty_addhotshare_commuty);
        ButterKnife.bind(this);


        // The PostDetail extra alone decides edit mode; initData still returns early if the
        // PostEntity extra is missing.
        if (getIntent().getSerializableExtra("edit_card_postdeatil") == null) {

            isNewForumCard = true;
        } else {

            isNewForumCard = false;

        }

        initToolbar(R.id.toolbar, true);
        mLl_send.setVisibility(View.GONE);
        TextView center_title = (TextView) mToolbar.findViewById(R.id.center_title);
        center_title.setText(getTitle());


        if (!isNewForumCard) {
            initData();
        } else {
            tv_creat_title.setText("新建贴子");
        }
        // Created before getfSection so its callback has an adapter to refresh; the topic dialog
        // reuses it.
        themesAdapter = new ThemesAdapter(this);

        getfSection();

    }

    /**
     * Id of the chosen topic section; empty means none chosen, which doSubmitToServer rejects.
     * Filled from the picker or, when editing, from the post.
     */
    private String plate_id = "";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getGridImageAdapter().setList(getSelectMediaList());
        getGridImageAdapter().notifyDataSetChanged();
    }

    // 是否为新建帖子（否则为编辑已有帖子）
    private boolean isNewForumCard;
    /**
     * Post being edited, read from intent extras; mPostDetail also supplies the post id at submit.
     */
    private PostDetail mPostDetail;
    private PostEntity mPostEntity;

    private void initData() {
        tv_creat_title.setText("编辑帖子");
        mPostDetail = (PostDetail) getIntent().getSerializableExtra("edit_card_postdeatil");
        mPostEntity = (PostEntity) getIntent().getSerializableExtra("edit_card_postentity");
        if (mPostEntity == null || mPostDetail == null)
            return;

        List<VideoBean> videoBeans = mPostEntity.videoList;
        img_list = mPostEntity.getImageList();

        // Each remote image URL becomes a checked LocalMedia with an image MIME type, so it shows
        // as selected; doUpLoad later matches these paths to skip re-uploading them.
        if (img_list != null && img_list.size() > 0) {
            ArrayList<LocalMedia> tempList = new ArrayList<>();
            for (String str : img_list) {
                LocalMedia tempMedia = new LocalMedia();
                tempMedia.setPath(str);
                tempMedia.setChecked(true);
                tempMedia.setMimeType(PictureMimeType.ofImage());
                tempList.add(tempMedia);
            }

            setSelectType("图片");
            setSelectMediaList(tempList);
        }


        // Only the first video enters the selection, with its URL as the path doUpLoad later
        // compares against.
        if (videoBeans != null && videoBeans.size() > 0) {
            ArrayList<LocalMedia> tempList = new ArrayList<>();
            video_list = mPostEntity.getVideoList();
            LocalMedia tempMedia = new LocalMedia();
            tempMedia.setPath(video_list.get(0).getVideoUrl());
            tempMedia.setMimeType(PictureMimeType.ofVideo());
            tempList.add(tempMedia);

            setSelectType("视频");
            setSelectMediaList(tempList);

        }
        try {
            tvTypeChoosed.setText(mPostEntity.postSectionName);
            title.setText(mPostDetail.postTitle);
            content.setText(mPostDetail.plainText);
            plate_id = mPostEntity.postSectionId;

        } catch (Exception e) {

        }
    }

    private ThemesAdapter themesAdapter;


    /**
     * Shows a progress dialog until the topic call answers; each section's id and name become a
     * Themes entry for the picker. A non-success response leaves the adapter unchanged silently,
     * while a network failure shows a toast.
     */
    private void getfSection() {
        //获取所有话题列表
        showProgressDialog("请稍后");
        EbusinessService service = DataResource.createService(EbusinessService.class);
        Call<List<ForumSectionEntity>> listCall = service.fSection(); //获取话题列表

        listCall.enqueue(new Callback<List<ForumSectionEntity>>() {
            @Override
            public void onResponse(Call<List<ForumSectionEntity>> call, Response<List<ForumSectionEntity>> response) {
                removeProgressDialog();
                if (!response.isSuccessful()) {
                    return;
                }
                try {
                    List<ForumSectionEntity> list = response.body();
                    List<Themes> themeEntityList = new ArrayList<>();
                    for (ForumSectionEntity forumSectionEntiy : list) {
                        Themes themes = new Themes();
                        themes.id = forumSectionEntiy.fSectionId;
                        themes.themedsc = forumSectionEntiy.name;
                        themeEntityList.add(themes);
                    }
                    themesAdapter.reFreshItem(themeEntityList);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(Call<List<ForumSectionEntity>> call, Throwable t) {
                removeProgressDialog();
                showToast("获取主题列表失败，请检查网络");

            }
        });


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.forum_menu_create, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Publish validates first; only a valid form opens the progress display and starts
        // uploads. Either way the method returns here, so the base handler never sees this item.
        if (item.getItemId() == R.id.publish) {
            if (!vertifySubmit()) {

                showProgress("正在上传", null, 0);

                doUpLoad();

            }
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Remote image URLs of the edited post; img_list1 collects those still selected at publish so
     * they are sent again without uploading.
     */
    private List<String> img_list = new ArrayList<>();
    private List<String> img_list1 = new ArrayList<>();
    /**
     * Same pairing for video: video_list holds the edited post's video, video_list1 the one reused
     * at publish.
     */
    private List<VideoBean> video_list = new ArrayList<>();
    private List<VideoBean> video_list1 = new ArrayList<>();

    /**
     * 校验发布内容，不通过时返回true
     */
    private boolean vertifySubmit() {


        // Rules run in order: media or body text, then a title, then no submit in progress; only
        // the first failing rule is toasted. Example: no media, empty body and empty title shows
        // only the content message.
        if (getSelectMediaList().size() <= 0 && TextUtils.isEmpty(content.getText().toString().trim())) {
            showToast(R.string.forum_std_content_null);
        } else if (TextUtils.isEmpty(title.getText().toString().trim())) {
            showToast(R.string.forum_std_title_null);
        } else if (isSubmitting) {
            showToast(R.string.forum_std_submiting);
        } else {
            return false;
        }
        return true;
    }


    @OnClick({R.id.ll_send, R.id.theme_layout})
    void onclick(View view) {
        if (view.getId() == R.id.send_layout) {
        }

        if (view.getId() == R.id.theme_layout) {
            //选择主题
            doThemesAction();
        }

    }

    AlertDialog themeAlertDialog;


    Themes mThemes;

    /**
     * Builds a new dialog on each tap around the shared ThemesAdapter; picking a row sets the
     * shown topic name and plate_id, then closes the dialog, which is kept in a field so the
     * listener can dismiss it.
     */
    private void doThemesAction() {
        View view = View.inflate(this, R.layout.forum_center_diagloglistview, null);
        ListView listView = (ListView) view.findViewById(R.id.lv_menu);
        //设置listview的item的点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                mThemes = (Themes) themesAdapter.getItem(position);
                tvTypeChoosed.setText(mThemes.themedsc);
                plate_id = mThemes.id;
                themeAlertDialog.dismiss();
            }
        });
        listView.setAdapter(themesAdapter);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        themeAlertDialog = builder.create();
        themeAlertDialog.show();
    }


    @NonNull
    @Override
    public int getMediaRecyclerView() {
        return R.id.recycler;
    }

    @Override
    protected String[] setBottomSheetItems() {
        // Media type labels; they match the strings initData passes to setSelectType.
        return new String[]{"图片", "视频"};
    }

    @Override
    public void upPicSuccess(List<String> messageBeanList) {
        List<ImageBean> imageBeans = new ArrayList<>();
        List<String> urls = new ArrayList<>(img_list1);
        if (messageBeanList != null && messageBeanList.size() > 0) {
            urls.addAll(messageBeanList);
        }
        for (String urlStr : urls) {
            ImageBean imageBean = new ImageBean();
            imageBean.setUrl(urlStr);
            imageBeans.add(imageBean);
        }
        CreateRequestLoad notify = getSubmitBean();
        notify.setImages(imageBeans);
        doSubmitToServer(notify);
    }

    @Override
    public void upVideoSuccess(UpVideo messageBeanList) {


        // A reused video from video_list1 wins over the upload result; only when none was reused
        // does a null result end without submitting.
        List<VideoBean> videoBeanList = new ArrayList<>();
        VideoBean videoEntity = new VideoBean();
        if (video_list1 != null && video_list1.size() > 0) {
            videoEntity.setVideoUrl(video_list1.get(0).getVideoUrl());
            videoEntity.setImageUrl(video_list1.get(0).getImageUrl());
            videoEntity.setVideoId(video_list1.get(0).getVideoId());

        } else {
            if (messageBeanList == null) {
                return;
            }

            if (messageBeanList.getVideoInfo() != null && !messageBeanList.getVideoInfo().equals("")) {

                videoEntity.setVideoUrl(messageBeanList.getVideoInfo().getUrl());
                videoEntity.setImageUrl(messageBeanList.getVideoInfo().getImageUrl());
                videoEntity.setVideoId(messageBeanList.getVideoInfo().getId());

            }
        }
        // Added even when the result has no video info, leaving the entry's fields unset.
        videoBeanList.add(videoEntity);

        CreateRequestLoad notify = getSubmitBean();
        notify.setVideoDTOs(videoBeanList);
        doSubmitToServer(notify);
    }

    @Override
    public void onUploadProgress(int progress) {
        // Zero or negative progress leaves the dialog text unchanged.
        if (progress <= 0) return;
        setProgressDialog("正在上传:" + progress + "%");
    }


    @Override
    public CreateRequestLoad getSubmitBean() {
        //提交bean转换

        CreateRequestLoad notify = new CreateRequestLoad();

        notify.setTitle(title.getText().toString().trim());
        notify.setContent(content.getText().toString().trim());
        notify.setTheme(tvTypeChoosed.getText().toString().trim());

        return notify;
    }

    @Override
    public void doSubmitToServer(CreateRequestLoad notify) {

        // Guards direct calls from the upload callbacks, which do not pass through vertifySubmit.
        if (isSubmitting) {
            return;
        }

        // Hiding the progress display lets the user pick a topic and publish again.
        if (plate_id == null || plate_id.equals("")) {
            showToast("请先选择主题");
            hideProgress();
            return;
        }
        // 图片地址以逗号分隔；视频为 id@url@imageUrl，以逗号分隔
        StringBuilder imagestrs = new StringBuilder();
        StringBuilder videostrs = new StringBuilder();

        // Example: URLs a and b give "a,b"; the last entry gets no comma.
        if (notify.getImages() != null && notify.getImages().size() > 0) {
            for (int i = 0; i < notify.getImages().size(); i++) {
                if (i == notify.getImages().size() - 1) {
                    imagestrs.append(notify.getImages().get(i).getUrl());
                } else {
                    imagestrs.append(notify.getImages().get(i).getUrl() + ",");
                }
            }
        }

        if (notify.getVideoDTOs() != null && notify.getVideoDTOs().size() > 0) {
            for (VideoBean videoEntity : notify.getVideoDTOs()) {

                // Every video entry ends with a comma, so one video gives "id@url@image,".
                videostrs.append(videoEntity.getVideoId() + "@" + videoEntity.getVideoUrl() + "@" + videoEntity.getImageUrl() + ",");
            }
        }

        // Empty when creating; when editing, the loaded post's id is sent, with null mapped to
        // empty.
        String postid = "";
        if (mPostDetail != null) {
            postid = mPostDetail.postId;
            postid = postid == null ? "" : postid;
        }

        HttpManager.post("forum/addFPost.do")
                .params("classify", "-1")
                .params("comment", "")
                .params("postId", postid)
                .params("plainText", notify.getContent())
                .params("draught", "1")
                .params("postSectionId", plate_id)
                .params("postTitle", notify.getTitle())
                .params("imageStr", imagestrs.toString())
                .params("videoStr", videostrs.toString()).execute(new CustomCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                // Error code 500 shows a posting-ban message, any other error its own message; the
                // flag is reset either way so publish can be retried.
                if (e != null) {
                    if (e.getCode() == 500) {
                        showToast("你已被禁言");
                    } else {
                        showToast(e.getMessage());
                    }
                }
                isSubmitting = false;
                hideProgress();
            }

            @Override
            public void onSuccess(String s) {
                isSubmitting = false;
                CommonUtil.ISREFRESH = true;
                SingleToast.shortToast("创建成功");
                hideProgress();
                finish();

            }

            @Override
            public void onStart() {
                super.onStart();
                isSubmitting = true;
            }
        });
    }

    /**
     * Before the base upload, removes selections whose paths match the edited post's remote URLs
     * and moves them to img_list1 or video_list1, so only new local files get uploaded. When
     * nothing new remains, setIsEdit is called; super.doUpLoad runs in every case.
     */
    @Override
    protected void doUpLoad() {

        if (img_list != null && img_list.size() > 0) {
            List<LocalMedia> list = getSelectMediaList();
            Iterator<LocalMedia> it = list.iterator();
            while (it.hasNext()) {
                LocalMedia localMedia = it.next();
                // Each selected path is compared with every original image URL; a match is kept as
                // already uploaded.
                for (String url : img_list) {
                    if (url.equals(localMedia.getPath())) {
                        img_list1.add(url);
                        it.remove();
                    }
                }
            }

            setSelectMediaList(list);

            if (list == null || list.size() == 0) {
                setIsEdit();

            }

        }

        if (video_list != null && video_list.size() > 0) {
            List<LocalMedia> list = getSelectMediaList();
            Iterator<LocalMedia> it = list.iterator();

            VideoBean localMedia = new VideoBean();
            if (list != null && list.size() > 0) {
                // Only the first selection is compared with the post's video URL; a different path
                // means a new video, which goes through upload.
                if (list.get(0).getPath().equals(video_list.get(0).getVideoUrl())) {

                    setSelectMediaList(list);
                    // 已上传过的视频直接复用，不再重新上传
                    video_list1.add(video_list.get(0));
                    list.remove(0);
                    if (list == null || list.size() == 0) {
                        if (video_list != null && video_list.size() > 0) {
                            setIsEdit();
                        }

                    }

                }
            }

        }


        super.doUpLoad();
    }


    /**
     * Header title, set to the new or edit heading in initView and initData.
     */
    @BindView(R.id.tv_creat_title)
    TextView tv_creat_title;


}
