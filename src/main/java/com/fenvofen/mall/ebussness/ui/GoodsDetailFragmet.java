/*
 * Shows one product's detail page and lets the user add it to the cart. onActivityCreated reads
 * the goods id from the arguments and asks GoodsPresenter for the goods data, which comes back
 * through showGoodsDetail to fill the name, the prices and the per-score comment summary. It also
 * asks CommentPresenter for comments and shows the first one in an embedded panel. addCart opens a
 * dialog to choose kinds and a quantity, then posts them through CartsPresenter; on success it
 * either tells the host to refresh its cart count or opens the cart screen. The host must be an
 * AbActivity that implements ICartAddEvent, because onAttach and onActivityCreated cast it to
 * both.
 */
package com.fenvofen.mall.ebussness.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.activity.AbActivity;
import com.fenvofen.mall.Constant;
import com.fenvofen.mall.FLApplication;
import com.fenvofen.mall.R;
import com.fenvofen.mall.ebussness.adapter.GoodsCommentsScoreAdapter;
import com.fenvofen.mall.ebussness.adapter.KindAdatper;
import com.fenvofen.mall.ebussness.model.entity.ECartsEntity;
import com.fenvofen.mall.ebussness.model.entity.ECommentReponse;
import com.fenvofen.mall.ebussness.model.entity.EGoodCommentDTO;
import com.fenvofen.mall.ebussness.model.entity.EGoodsDTO;
import com.fenvofen.mall.ebussness.model.entity.KindDTO;
import com.fenvofen.mall.ebussness.model.entity.NameValuePairDTO;
import com.fenvofen.mall.ebussness.presenter.CartsPresenter;
import com.fenvofen.mall.ebussness.presenter.CommentPresenter;
import com.fenvofen.mall.ebussness.presenter.GoodsPresenter;
import com.fenvofen.mall.ebussness.ui.iview.CartAddView;
import com.fenvofen.mall.ebussness.ui.iview.GoodsCommentVIew;
import com.fenvofen.mall.ebussness.ui.iview.GoodsDetailView;
import com.fenvofen.mall.utils.utils.AccountCore;
import com.fenvofen.fulanwidget.scrollView.NoScrollListView;
import com.fenvofen.mall.utils.view.RatingBar;
import com.fenvofen.mall.view.activity.EBusinessCartAct;
import com.fenvofen.mall.view.activity.EBusinessComment;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GoodsDetailFragmet extends Fragment implements GoodsDetailView {

    private static final String TAG = "GoodsDetailFragmet";

    /**
     * The same key names the goods id in this fragment's arguments and in the bundle passed to the
     * comment list screen.
     */
    public static final String GOODSID = "goodsid";
    private GoodsPresenter goodsPresenter;

    private AbActivity abActivity;

    @BindView(R.id.suggestImage)
    ImageView suggestImage;
    @BindView(R.id.tv_goodsName)
    TextView tvGoodsName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_yunfeiPrice)
    TextView tvYunfeiPrice;
    @BindView(R.id.listview_score)
    NoScrollListView listviewScore;
    @BindView(R.id.tv_voucherprice)
    TextView tvVoucherprice;

    @BindView(R.id.tv_exprencePrice)
    TextView tvExprencePrice;

    @BindView(R.id.voucherTag)
    LinearLayout voucherTag;
    @BindView(R.id.exprenceTag)
    LinearLayout exprenceTag;
    @BindView(R.id.tv_resourepriceTag)
    LinearLayout ResourepriceTitle;
    @BindView(R.id.tv_resoureprice)
    TextView tvResoureprice;
    /**
     * Empty until onActivityCreated reads the id from the arguments.
     */
    private String goodsId = "";
    /**
     * Set only by showGoodsDetail; it stays null until the detail arrives, and addCart hands it to
     * the kind adapter either way.
     */
    private List<KindDTO> kindDTOList;
    GoodsCommentsScoreAdapter goodsCommentsScoreAdapter;
    private KindAdatper kindAdatper;
    /**
     * Total comment count from the comment response; it stays 0 if that response is null, and is
     * forwarded to the comment screen.
     */
    private int count = 0;
    /**
     * Dialog quantity, starting at 1; it keeps the last value the plus and minus buttons produced,
     * so reopening the dialog shows it again.
     */
    private int countCart = 1;
    private String currentKindid = "";
    private ICartAddEvent mICartAddEvent;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement ICartAddEvent, so the null
        // check in refreshCart only matters before attach.
        mICartAddEvent = (ICartAddEvent) context;
    }

    /**
     * Invoked when the comment response arrives and after a successful add with type 0.
     */
    public interface ICartAddEvent {
        void onFreshCartCount();
    }
    /**
     * Storing the id in the arguments keeps it available when the system re-creates the fragment.
     */
    static public GoodsDetailFragmet getInstance(String goodsId) {
        GoodsDetailFragmet goodsDetailFragmet = new GoodsDetailFragmet();
        Bundle bundle = new Bundle();
        bundle.putString(GOODSID, goodsId);
        goodsDetailFragmet.setArguments(bundle);
        return goodsDetailFragmet;
    }

    public View subView;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A null root means the container's layout params are not applied to the inflated view.
        View view = inflater.inflate(R.layout.fragment_gooddetail, null);
        // These lookups search only inside the comment panel, so the five fields point at that
        // panel's own children.
        subView = view.findViewById(R.id.layout_comment);
        userAvatar = (ImageView) subView.findViewById(R.id.userAvatar);
        tvUserName = (TextView) subView.findViewById(R.id.tv_userName);
        tvDate = (TextView) subView.findViewById(R.id.tv_date);
        tvContent = (TextView) subView.findViewById(R.id.tv_content);
        raingbar = (RatingBar) subView.findViewById(R.id.raingbar);
        // Fills the @BindView fields and wires the comments button; it must run before any
        // presenter callback touches those views.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private RatingBar raingbar;
    private ImageView userAvatar;
    private TextView tvUserName;
    private TextView tvDate;
    private TextView tvContent;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        abActivity = (AbActivity) getActivity();
        // The panel stays hidden until a comment actually arrives.
        subView.setVisibility(View.GONE);
        // Requires creation through getInstance; without arguments, getArguments() returns null
        // here.
        goodsId = getArguments().getString(GOODSID);
        if (Constant.DEBUG)
            Log.d(TAG, "onActivityCreated:goodsId " + goodsId);
        goodsPresenter = new GoodsPresenter(getActivity());
        // The result comes back through showGoodsDetail on this fragment.
        goodsPresenter.getGoodsDetail(goodsId, this);
        // addCart returns early while this adapter is still null, that is, before this point.
        kindAdatper = new KindAdatper(abActivity);

        CommentPresenter commentPresenter = new CommentPresenter();


        commentPresenter.getGoodsComments(goodsId, 1, 1, new GoodsCommentVIew() {
            @Override
            public void showGoodsComment(ECommentReponse eCommentReponses) {
                if (Constant.DEBUG)
                    Log.d(TAG, "showGoodsComment: " + eCommentReponses);
                if (eCommentReponses != null)
                    count = eCommentReponses.count;
                // The panel is shown only when the list has at least one entry, and only entry 0
                // is used; a null response or an empty list hides it.
                if (eCommentReponses != null && eCommentReponses.list != null && eCommentReponses.list.size() > 0) {
                    EGoodCommentDTO entity = eCommentReponses.list.get(0);
                    tvContent.setText("" + entity.content);
                    ImageLoader.getInstance().displayImage(entity.userAvatar, userAvatar, FLApplication.imageOptions);
                    tvDate.setText(entity.date);
                    tvUserName.setText(entity.userName);
                    raingbar.setStar(entity.score);
                    subView.setVisibility(View.VISIBLE);
                } else {
                    subView.setVisibility(View.GONE);
                }
                // Runs on every comment response, with or without a comment, so the host refreshes
                // its cart count once the page has loaded.
                refreshCart();
            }

            @Override
            public Context getContext() {
                return getActivity();
            }

            @Override
            public void showProgress() {

            }

            @Override
            public void hiddenProgress() {

            }

            @Override
            public void showError(String error) {

            }
        });
    }

    @Override
    public void showGoodsDetail(EGoodsDTO mEGoodsDTO) {
        if (Constant.DEBUG)
            Log.d(TAG, "showGoodsDetail: " + mEGoodsDTO);
        // Kept for the kind list that addCart shows in its dialog.
        kindDTOList = mEGoodsDTO.kindDTOList;
        fillGoodsdetail(mEGoodsDTO);
        fillGoodsScore(mEGoodsDTO);
    }

    private void fillGoodsdetail(EGoodsDTO mEGoodsDTO) {
        ImageLoader.getInstance().displayImage(mEGoodsDTO.suggestImage, suggestImage);
        tvGoodsName.setText(mEGoodsDTO.goodsName);
        // The main price line shows the discount price.
        tvPrice.setText("￥" + mEGoodsDTO.getDiscountPrice());

        // The original-price row is hidden only when the two prices are exactly equal; otherwise
        // the struck-through original stays visible.
        if (mEGoodsDTO.getDiscountPrice() == mEGoodsDTO.getPrice()) {
            ResourepriceTitle.setVisibility(View.GONE);
        }
        //删除线
        String inner = "￥" + mEGoodsDTO.getPrice();
        if (Constant.DEBUG)
            Log.d(TAG, "fillGoodsdetail: inner.length()" + ""+ inner.length() );
        SpannableString spanString = new SpannableString(inner);
        StrikethroughSpan span = new StrikethroughSpan();
        // The span covers the whole string; for example, if inner is "￥99", which has length 3, it
        // runs from 0 to 3.
        spanString.setSpan(span, 0, inner.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvResoureprice.setText(spanString);

        // The experience row is only ever made visible here, so when experienceOff is 0 the row
        // keeps whatever visibility the layout gives it.
        if (mEGoodsDTO.experienceOff != 0) {
            exprenceTag.setVisibility(View.VISIBLE);
            tvExprencePrice.setText("￥" + mEGoodsDTO.getexperienceOff());
        }
    }

    /**
     * Hands the adapter the total of all summary values along with the entries; for example,
     * values 3, 1 and 0 give a sum of 4. commentSummary must be non-null for the loop.
     */
    private void fillGoodsScore(EGoodsDTO mEGoodsDTO) {
        List<NameValuePairDTO> strings = mEGoodsDTO.commentSummary;
        int sum = 0;
        for (NameValuePairDTO n : strings) {
            sum = sum + n.value;
        }
        goodsCommentsScoreAdapter = new GoodsCommentsScoreAdapter(getActivity());
        goodsCommentsScoreAdapter.setSum(sum);
        listviewScore.setAdapter(goodsCommentsScoreAdapter);
        goodsCommentsScoreAdapter.reFreshItem(strings);
    }

    @Override
    public void showProgress() {
        // Each of these null checks covers calls made before onActivityCreated has set abActivity.
        if (abActivity != null) {
            abActivity.showProgressDialog("加载中");
        }

    }

    @Override
    public void hiddenProgress() {
        if (abActivity != null) {
            abActivity.removeProgressDialog();
        }
    }

    @Override
    public void showError(String error) {
        if (abActivity != null) {
            // Shows a fixed message; the error text passed in is not used.
            abActivity.showCenterToast("网络数据解析失败");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    //全部评论
    @OnClick(R.id.bt_watchComments)
    public void gotoCommentActivity() {
        if (abActivity != null) {
            Bundle pBundle = new Bundle();
            pBundle.putString(GOODSID, goodsId);
            pBundle.putInt("count", count);
            // EBusinessComment receives the goods id under GOODSID and the comment total under
            // "count".
            abActivity.openActivity(EBusinessComment.class,pBundle);
        }
    }

    /**
     * A type of 0 means add and stay, showing a toast and refreshing the host's cart count; any
     * other type opens the cart screen after a successful add. A logged-out user gets the host
     * activity finished instead of a dialog.
     */
    public void addCart(final int type) {

        if (!AccountCore.getInstance(getContext()).isLogin()) {
            getActivity().finish();
        } else {
        if (abActivity == null)
            return;
        // Each call inflates a fresh dialog view, so listeners and the watcher attach to new
        // widgets rather than piling up on old ones.
        View view = View.inflate(getActivity(), R.layout.goods_kindslayout   , null);
        NoScrollListView lv_listView = (NoScrollListView) view.findViewById(R.id.lv_listView);
        if (kindAdatper == null)
            return;
        lv_listView.setAdapter(kindAdatper);
        kindAdatper.reFreshItem(kindDTOList);

            final Button bt_plus = (Button) view.findViewById(R.id.bt_plus);
            final Button bt_sub = (Button) view.findViewById(R.id.bt_sub);
            final EditText et_count = (EditText) view.findViewById(R.id.et_count);

        // Starts from countCart, so the dialog shows the last quantity used in this fragment.
        et_count.setText("" + countCart);
           EditUtll.setRegion(getActivity(), et_count);

            bt_plus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the typed text first so the button steps from what the user typed, not
                    // from a stale countCart; empty or non-digit text leaves countCart unchanged.
                    // For example, if "7" is typed, plus gives 8.
                    String typed = et_count.getText().toString();
                    if (typed.length() > 0 && TextUtils.isDigitsOnly(typed))
                        countCart = Integer.parseInt(typed);
                    // Upper bound 100, the same as MAX_MARK: 99 becomes 100, and 100 stays 100.
                    if (countCart == 100) {
                        countCart = 100;
                    } else
                        countCart++;

                    et_count.setText("" + countCart);
                }
            });
            bt_sub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String typed = et_count.getText().toString();
                    if (typed.length() > 0 && TextUtils.isDigitsOnly(typed))
                        countCart = Integer.parseInt(typed);
                    // Lower bound 0: 1 becomes 0, and 0 stays 0.
                    if (countCart == 0) {
                        countCart = 0;
                    } else
                        countCart--;

                    et_count.setText("" + countCart);
                }
            });


        abActivity.showDialog("选择型号", view, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The selection is read from the adapter at the moment the confirm button is
                // pressed, not when the dialog opens.
                currentKindid = kindAdatper.getSelectedIds();
                //获取选中的型号ID
                CartsPresenter presenter = new CartsPresenter();
                // With no kind selected, only a toast is shown and no request is sent.
                if (TextUtils.isEmpty(currentKindid)) {
                    abActivity.showCenterToast("请选择型号");
                } else {
                    String countText = et_count.getText().toString();
                    // 数量为空时按零处理
                    int finalCount = TextUtils.isEmpty(countText) ? 0 : Integer.valueOf(countText);
                    // A zero quantity also stops here with a toast, before any request is made.
                    if (finalCount == 0) {
                        abActivity.showCenterToast("购买的数量不能为零");
                    } else {
                        if (Constant.DEBUG)
                            Log.d(TAG, "onClick: goodsId" + goodsId + " --currentKindid" + currentKindid + "finalCount--" + finalCount);
                        presenter.addGoodCarts(1, goodsId, currentKindid, finalCount, new CartAddView() {
                            @Override
                            public void showSussess(List<ECartsEntity> lists) {
                                // A null or empty result list does nothing: no toast, no refresh
                                // and no navigation.
                                if (lists != null && lists.size() > 0) {
                                    if (type == 0) {
                                        abActivity.showCenterToast("添加成功~ 可在购物车查看");
                                        refreshCart();
                                    } else {
                                        if (abActivity != null) {
                                            abActivity.openActivity(EBusinessCartAct.class);
                                        }

                                    }
                                }

                            }

                            @Override
                            public Context getContext() {
                                return getActivity();
                            }
                        });
                    }
                }
            }
        });
    }
    }

    /**
     * Forwards to the host only if onAttach has stored it.
     */
    private void refreshCart() {
        if (mICartAddEvent != null)
            mICartAddEvent.onFreshCartCount();
    }


    /**
     * Keeps an EditText's number within MIN_MARK to MAX_MARK, and either bound set to -1 turns the
     * check off.
     */
    public static class EditUtll {
        private static int MIN_MARK = 0;
        private static int MAX_MARK = 100;

        private static void setRegion(final Context context, final EditText et) {

            et.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    //区域数值输入控制
                    if (start > 1) {
                        // Acts only when the edit starts at index 2 or later; for example, typing
                        // "150" reaches the final 0 at start 2, which parses to 150.
                        if (MIN_MARK != -1 && MAX_MARK != -1) {
                            int num = Integer.parseInt(s.toString());
                            if (num > MAX_MARK) {
                                String s1 = String.valueOf(MAX_MARK);
                                // This setText re-enters the watcher with "100", which is not
                                // above MAX_MARK, so the re-entry stops there.
                                et.setText(s1);
                            } else if (num < MIN_MARK) {
                                String s1 = String.valueOf(MIN_MARK);
                            }
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                    if (s == null || s.equals("")) return;
                    if (MIN_MARK == -1 || MAX_MARK == -1)
                        return;              //MIN_MARK或MAX_MARK为-1，不做范围控制
                    // A digit string too long for an int counts as above MAX_MARK; other text that
                    // cannot be parsed leaves markVal at 0, so it is not clamped.
                    int markVal = 0;
                    try {
                        markVal = Integer.parseInt(s.toString());
                    } catch (NumberFormatException e) {
                        if (s.length() > 0 && TextUtils.isDigitsOnly(s))
                            markVal = MAX_MARK + 1;
                    }

                    // For example, "250" shows the toast and is reset to "100"; the reset passes
                    // through this watcher again but is not above MAX_MARK.
                    if (markVal > MAX_MARK) {
                        Toast.makeText(context, " 不能超过" + MAX_MARK, Toast.LENGTH_SHORT).show();
                        et.setText(String.valueOf(MAX_MARK));

                    }
                }
            });
        }
    }
}
