/*
 * Shows one study-supplies post with the links users shared under it, and lets a signed-in user
 * post a new link or like one. onCreate reads the detail id, community id and forum name from the
 * intent. It requests the post for the list header through getHotShareDetailById and loads the
 * first page of shared links through fetchPartInContent. The pull list's refresh and load-more
 * callbacks and the upload reply all change the shared page, isloadMore and total fields, and each
 * page response uses isloadMore to decide whether to replace or append the adapter's rows. Failed
 * page loads go through onPageFailed, and failed likes go through revertZan.
 */
package com.fenvofen.mall.community.ui.fragment.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.view.listener.AbPtrListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.FLApplication;
import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.mall.community.api.MainService;
import com.fenvofen.mall.community.model.CommunityFileEntity;
import com.fenvofen.mall.community.model.CommunityShareEntity;
import com.fenvofen.mall.community.model.PartInContentDto;
import com.fenvofen.mall.community.model.PartinContentResponse;
import com.fenvofen.mall.community.model.PartincontentPageinfo;
import com.fenvofen.mall.community.model.ShareDetailResponse;
import com.fenvofen.mall.model.HttpStateModel;
import com.fenvofen.mall.model.HttpStateModels;
import com.fenvofen.boxcom.WeiboFileEntity;
import com.fenvofen.mall.utils.utils.AccountCore;
import com.fenvofen.mall.utils.utils.ImageUtils;
import com.fenvofen.component.utils.StringUtils;
import com.fenvofen.mall.utils.utils.WindowsUtil;
import com.fenvofen.boxcom.BoxCommonImageLayout;
import com.fenvofen.boxcom.ChildWeiboImageNineGridViewAdapter;
import com.fenvofen.base.FLBaseAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.orhanobut.logger.Logger;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StudyStuffDetailActy extends BaseActivity {

    private static final String TAG = "StudyStuffDetailActy";
    /**
     * These are the intent extra keys read in onCreate. The detail id feeds the header request,
     * the page requests and the upload. The community id is used only by the upload. The forum
     * name is shown in the header only when present.
     */
    public static final String HOTSHARE_DETAIL_ID = "detail_id";
    public static final String HOTSHARE_Commnunity_ID = "Commnunity_id";
    public static final String HOTSHARE_FORUM_NAME = "Commnunity_name";

    /**
     * These header views are found by hand in onCreate from the inflated hotshare_headview layout,
     * not bound by ButterKnife.
     */
    ImageView hotshare__avtar;
    TextView hotshare__userName;
    TextView hotshare__time;
    TextView hot_share__title;
    TextView hotshare__content;
    BoxCommonImageLayout hotshare_gv_photo;
    @BindView(R.id.mListView)
    AbPullListView mListView;
    StudyDetailListAdapter mStudyDetailListAdapter;
    /**
     * This paging state is shared by the pull-list callbacks, sendContent, fetchPartInContent and
     * onPageFailed. page starts at 1, total holds totalCount from the last valid response, and
     * isloadMore tells the next response to append rather than replace.
     */
    public boolean isloadMore;
    public int page = 1;
    public int pageSize = 10;
    public int total = 0;  //参与内容总数
    MainService service;

    TextView tv_join_count_hint;
    @BindView(R.id.bt_send)
    Button btSend;
    @BindView(R.id.et_link)
    EditText etLink;
    private String comDetailId;
    private String communityId;
    private String forumName;

    TextView mForum_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.studystudff_detail);
        WindowsUtil.initDisplayDefaultTitle(this, "学习用品详情");
        // ButterKnife.bind runs after the layout is set so that mListView, btSend and etLink can
        // be found, and it throws if any of them is missing.
        ButterKnife.bind(this);
        service = DataResource.createService(MainService.class);
        comDetailId = getIntent().getStringExtra(HOTSHARE_DETAIL_ID);
        communityId = getIntent().getStringExtra(HOTSHARE_Commnunity_ID);
        forumName = getIntent().getStringExtra(HOTSHARE_FORUM_NAME);
        // The request is asynchronous, and its callback fills the header fields that are looked up
        // below.
        getHotShareDetailById(comDetailId);

        View headview = View.inflate(this, R.layout.hotshare_headview, null);
        hotshare__avtar = (ImageView) headview.findViewById(R.id.hotshare__avtar);
        hotshare__userName = (TextView) headview.findViewById(R.id.hotshare__userName);
        hotshare__time = (TextView) headview.findViewById(R.id.hotshare__time);
        hot_share__title = (TextView)headview.findViewById(R.id.hot_share__title) ;
        hotshare__content = (TextView)headview.findViewById(R.id.hotshare__content);
        hotshare_gv_photo = (BoxCommonImageLayout) headview.findViewById(R.id.hotshare_gv_photo);
        tv_join_count_hint = (TextView) headview.findViewById(R.id.tv_join_count_hint);
        mForum_name = (TextView) headview.findViewById(R.id.hotshare__forumname);
        // forumName is null when the extra is absent, and the label then keeps its layout text.
        if (forumName!= null){
            mForum_name.setText(forumName);
        }
        tv_join_count_hint.setText("分享的购物链接");

        mStudyDetailListAdapter = new StudyDetailListAdapter(this);
        mListView.setAdapter(mStudyDetailListAdapter);
        mListView.addHeaderView(headview);
        //调用刷新数据接口
        mListView.setAbPtrListViewListener(new AbPtrListViewListener() {
            @Override
            public void onRefresh() {
                // A refresh goes back to page 1 and clears isloadMore so that the response
                // replaces every row.
                page = 1;
                isloadMore = false;
                fetchPartInContent(comDetailId, page, pageSize);
            }

            @Override
            public void onLoadMore() {

                isloadMore = true;

                // This checks for more rows on the server. For example, with pageSize 10 and total
                // 25, page 1 gives 10 < 25 and moves to page 2. Page 2 gives 20 < 25 and moves to
                // page 3. Page 3 gives 30 < 25, which is false, so only the footer is stopped.
                if (page * pageSize < total) {
                    page++;

                    fetchPartInContent(comDetailId, page, pageSize);
                } else {
                    mListView.stopLoadMore();
                }
            }
        });

        //刷新数据
        fetchPartInContent(comDetailId, page, pageSize);

        btSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the user is not logged in, the click does nothing and shows no message.
                if (AccountCore.getInstance(StudyStuffDetailActy.this).isLogin()){

                    String txtcontent = etLink.getText().toString();

                    if (TextUtils.isEmpty(txtcontent)){
                        showToast("请输入文字内容");
                    }else {
                        // Text with no URL in it is rejected before any request is made. When
                        // several URLs are found, only the first one is sent.
                        List<String> urlList = StringUtils.checkIsUrlExisted(txtcontent);
                        if (urlList.size()==0){
                            showToast("输入的分享链接不合法,请重新输入");
                            return;
                        }
                        Logger.d("Get Url from shareLink: \n" + urlList);
                        sendContent(communityId, comDetailId, urlList.get(0));
                    }
                }
            }
        });

        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the list still scroll and handle clicks after the keyboard
                // is hidden.
                hideKeyboard();
                return false;
            }
        });

        //item点击事件
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d(TAG, "onItemClick: position" + position);

                if (position > 0)
                    position = position - 1;//包括了首个元素

                // Any exception in this block is caught and only printed, so the click has no
                // effect. For example, substring throws on a null shareUrl or one shorter than
                // three characters.
                try {
                    PartInContentDto item = mStudyDetailListAdapter.getItem(position - 1); /*需要在平排除首个元素*/

                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    String url;
                    if (item.shareUrl.substring(0, 3).equals("www")) {
                        url = "http://" + item.shareUrl;
                    } else {
                        url = item.shareUrl;
                    }
                    Uri content_url = Uri.parse("" + url);
                    intent.setData(content_url);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 发送分享链接
     *
     * @param communityId 社区id
     * @param comDetailid 详情id
     * @param url         分享链接
     */
    private void sendContent(String communityId, final String comDetailid, String url) {
        // The dialog is removed in both callbacks.
        showProgressDialog("请稍候...");
        Call<HttpStateModels> httpStateModelsCall = service.shareUrls(communityId, comDetailid, url);
        httpStateModelsCall.enqueue(new Callback<HttpStateModels>() {
            @Override
            public void onResponse(Call<HttpStateModels> call, Response<HttpStateModels> response) {
                removeProgressDialog();
                HttpStateModels body = response.body();
                // On a valid reply the list is reloaded from page 1 in replace mode so the new
                // link shows, and the input is cleared. A null or invalid body only shows the
                // parse-failure toast and keeps the typed text.
                if (body != null && body.isValid()) {
                    isloadMore = false;
                    page = 1;
                    fetchPartInContent(comDetailid, page, pageSize);
                    showToast("提交成功");
                    etLink.setText("");
                } else {
                    showToast("链接解析失败");
                }
                hideKeyboard();//隐藏键盘
            }

            @Override
            public void onFailure(Call<HttpStateModels> call, Throwable t) {
                // On a network failure the typed text is kept so the user can send it again.
                removeProgressDialog();
                showToast("提交失败");
            }
        });
    }

    /**
     * Holds the row views for one shared link, filled by ButterKnife.bind through
     * StudyStuffDetailActy$ViewHolder_ViewBinding. A row layout missing any of these ids makes the
     * constructor throw.
     */
    static class ViewHolder {
        @BindView(R.id.studystuffitem_avtar)
        ImageView studystuffitemAvtar;
        @BindView(R.id.studystuffitem_username)
        TextView studystuffitemUsername;
        @BindView(R.id.studystuffitem_time)
        TextView studystuffitemTime;
        @BindView(R.id.studystuff_item_imageview)
        ImageView studystuffItemImageview;
        @BindView(R.id.studystuff_itemtitle)
        TextView studystuffItemtitle;

        @BindView(R.id.iv_star_btn)
        ImageView iv_star_btn;
        @BindView(R.id.tv_starcount)
        TextView tv_starcount;
        @BindView(R.id.ll_content_star)
        LinearLayout ll_content_star;

        @BindView(R.id.tv_study_stuff_item_only_url)
        TextView tv_only_url;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * 参与内容列表适配器
     */
    public class StudyDetailListAdapter extends FLBaseAdapter<PartInContentDto> {
        public StudyDetailListAdapter(Context context) {
            super(context);
        }

        /**
         * Reuses convertView and its tagged ViewHolder when the list passes one back. Because of
         * that, every field shown here is set again on each call so that no value from a previous
         * row remains.
         */
        @Override
        public View getXView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = mInflater
                        .inflate(R.layout.studystuff_detaillistitem, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final PartInContentDto item = getItem(position);

            ImageLoader.getInstance().displayImage(item.avator, holder.studystuffitemAvtar, FLApplication.imageOptions);
            try {
                // getTimeFormat can throw ParseException, and then the time is left blank instead
                // of breaking the row.
                holder.studystuffitemTime.setText(item.getTimeFormat());
            } catch (ParseException e) {
                e.printStackTrace();
                holder.studystuffitemTime.setText("");
            }
            holder.studystuffitemUsername.setText(item.nickName);
            //显示图片
            if (TextUtils.isEmpty(item.shareImage)) {
                //未解析出图片
                holder.studystuffItemImageview.setVisibility(View.GONE);
                holder.studystuffItemtitle.setVisibility(View.GONE);

                // With a null or empty shareImage, only the raw shareUrl text is shown; otherwise
                // the image and shareTitle replace it. Both branches set all three visibilities
                // because a recycled row may come from the other case.
                holder.tv_only_url.setVisibility(View.VISIBLE);
                holder.tv_only_url.setText(item.shareUrl);
            } else {
                //可以解析出图片
                holder.studystuffItemImageview.setVisibility(View.VISIBLE);
                holder.studystuffItemtitle.setVisibility(View.VISIBLE);
                holder.tv_only_url.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(item.shareImage, holder.studystuffItemImageview);
                holder.studystuffItemtitle.setText(item.shareTitle);
            }
            holder.iv_star_btn.setVisibility(View.VISIBLE);
            // The like count is shown in parentheses, so a zan of 3 displays as "(3)".
            holder.tv_starcount.setText("(" + item.zan + ")");

            // ownerZan 1 means the current user has already liked the row, and any other value
            // shows the empty icon.
            if (item.ownerZan == 1) {
                holder.iv_star_btn.setImageResource(R.drawable.zan_ed);

            } else {
                holder.iv_star_btn.setImageResource(R.drawable.zan);
            }
            // The listener is replaced on every bind so that it captures this row's item and not
            // the item the recycled view showed before.
            holder.ll_content_star.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    starStudyStuff(item);
                }
            });


            return convertView;
        }
    }

    private void hideKeyboard() {
        // Hides the soft keyboard tied to etLink. It is called on list touches and after upload
        // and like replies.
        closeKeyBorad(etLink);
    }


    public Context getContext() {
        // This returns the activity itself for use inside anonymous callbacks, where this refers
        // to the callback.
        return this;
    }

    public void getHotShareDetailById(String id) {
        // Only a successful response with a valid body fills the header. Any exception, such as a
        // null body or a null images list, is printed and can leave the header partly filled.
        // onFailure does nothing, so after a network error the header stays as inflated.
        Call<ShareDetailResponse> shareDetailResponseCall = service.messageDetail(id);
        shareDetailResponseCall.enqueue(new Callback<ShareDetailResponse>() {
            @Override
            public void onResponse(Call<ShareDetailResponse> call, final Response<ShareDetailResponse> response) {
                try {
                    if (response != null && response.isSuccessful()) {
                        ShareDetailResponse body = response.body();
                        if (body.isValid()) {
                            final CommunityShareEntity item = body.message;
                            ImageLoader.getInstance().displayImage(item.imageUrl, hotshare__avtar, FLApplication.imageOptions);
                            hotshare__userName.setText(item.nickName);
                            hotshare__time.setText(item.getTimeFormat());
                            hot_share__title.setText(item.title);
                            hotshare__content.setText(item.content);

                            // Each attachment is copied into a WeiboFileEntity with only its url
                            // set, which is the form the nine-grid adapter takes.
                            List<WeiboFileEntity> strings = new ArrayList<>();
                            for (CommunityFileEntity image : item.images) {
                                WeiboFileEntity info = new WeiboFileEntity();
                                info.imageUrl = image.url;
                                strings.add(info);
                            }

                            //显示图片内容
                            ChildWeiboImageNineGridViewAdapter mImageNineAdapter = new ChildWeiboImageNineGridViewAdapter(getContext(), strings);
                            hotshare_gv_photo.setAdapter(mImageNineAdapter);
                            hotshare_gv_photo.setOnItemClickListener(new BoxCommonImageLayout.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position, int type) {
                                    // On a tap, the plain URL list is rebuilt from the same item,
                                    // and position is passed as the index of the image to open in
                                    // the browser.
                                    List<CommunityFileEntity> images = item.images;
                                    List<String> strings = new ArrayList<String>();
                                    for (CommunityFileEntity image : images) {
                                        strings.add(image.url);
                                    }
                                    ImageUtils.imageBrower(getContext(), position, strings);
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ShareDetailResponse> call, Throwable t) {

            }
        });
    }


    public void fetchPartInContent(String id, int page, int pageSize) {
        // The page and pageSize parameters shadow the fields. requestedPage is kept so that a
        // failure can tell onPageFailed which page was asked for. isloadMore is read when the
        // response arrives, not when the request was sent.
        final int requestedPage = page;
        Call<PartinContentResponse> shareDetailResponseCall = service.partInContent(id, page, pageSize);
        shareDetailResponseCall.enqueue(new Callback<PartinContentResponse>() {
            @Override
            public void onResponse(Call<PartinContentResponse> call, final Response<PartinContentResponse> response) {
                Log.d(TAG, "onResponse: PartinContentResponse" + "response.body()" + response.body());
                try {
                    // A successful response with a null body makes body.isValid throw, and that
                    // case also ends in onPageFailed.
                    if (response != null && response.isSuccessful()) {
                        PartinContentResponse body = response.body();
                        if (body.isValid()) {
                            PartincontentPageinfo message = body.message;

                            Log.d(TAG, "onResponse: PartinContentResponse" + message);
                            // total is updated on every valid response and is what onLoadMore
                            // compares page * pageSize against.
                            total = message.totalCount;

                            if (!isloadMore) {
                                mStudyDetailListAdapter.reFreshItem(message.result);
                            } else {
                                mStudyDetailListAdapter.appendList(message.result);
                            }
                            // Both indicators are stopped whichever mode ran, since the same
                            // method serves refresh and load-more.
                            mListView.stopLoadMore();
                            mListView.stopRefresh();

                        } else {
                            onPageFailed(requestedPage);
                        }
                    } else {
                        onPageFailed(requestedPage);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onPageFailed(requestedPage);
                }
            }

            @Override
            public void onFailure(Call<PartinContentResponse> call, Throwable t) {
                Log.d(TAG, "onResponse: PartinContentResponse" + t);
                onPageFailed(requestedPage);
            }
        });
    }



    private void onPageFailed(int failedPage) {
        // Rolls back a failed load-more so the next pull asks for the same page again. For
        // example, if load-more moved page from 2 to 3 and page 3 fails, page goes back to 2. If a
        // refresh has since reset page to 1, page no longer equals failedPage and is left alone,
        // and page > 1 keeps it from dropping below 1.
        if (isloadMore && page == failedPage && page > 1) {
            page--;
        }
        mListView.stopLoadMore();
        mListView.stopRefresh();
    }

    private void revertZan(PartInContentDto item) {
        // Undoes the optimistic like by clearing ownerZan, lowering zan by one and redrawing the
        // list.
        item.ownerZan = 0;
        item.zan--;
        mStudyDetailListAdapter.notifyDataSetChanged();
    }

   public void starStudyStuff(PartInContentDto item){

       // Applies the like optimistically: the icon and count change at once and are rolled back if
       // the reply is unsuccessful, the body is invalid or null, or the call fails. An item that
       // is already liked only gets a toast and sends no request, and nothing happens when the
       // user is not logged in.
       if (AccountCore.getInstance(this).isLogin()){
           int actionZan;
           if (item.ownerZan == 0) {
               item.ownerZan = 1;
               item.zan++;
               actionZan = 1;
           } else {
               showToast("你已点赞");
               return;
           }
           final PartInContentDto likedItem = item;
           // actionZan is 1 on the only path that reaches this request.
           Call<HttpStateModels> httpStateModelCall = service.zanToPartInContent(item.partInContentId, actionZan);
           httpStateModelCall.enqueue(new Callback<HttpStateModels>() {
               @Override
               public void onResponse(Call<HttpStateModels> call, Response<HttpStateModels> response) {
                   hideKeyboard();//隐藏键盘
                   // An unsuccessful HTTP status rolls back without a toast, while an invalid body
                   // and a network failure both show "操作失败".
                   if (response.isSuccessful()) {
                       try {
                           HttpStateModel body = response.body();
                           if (!body.isValid()) {
                               showToast("操作失败");
                               revertZan(likedItem);
                           }
                       } catch (Exception e) {
                           e.printStackTrace();
                           revertZan(likedItem);
                       }
                   } else {
                       revertZan(likedItem);
                   }
               }

               @Override
               public void onFailure(Call<HttpStateModels> call, Throwable t) {
                   showToast("操作失败");
                   revertZan(likedItem);
               }
           });
           // The list is redrawn right away so the liked icon and the higher count show before the
           // server replies.
           mStudyDetailListAdapter.notifyDataSetChanged();
       }
   }



}
