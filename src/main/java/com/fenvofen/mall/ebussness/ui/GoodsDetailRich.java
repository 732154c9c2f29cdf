/*
 * Shows a product's rich HTML description in a CustWebView. onActivityCreated reads the goods id
 * from the arguments and requests the goods detail from GoodsPresenter, passing this fragment as
 * the view. showGoodsDetail then puts a CSS rule in front of the markup that makes every image
 * full-width and loads the result. The progress and error callbacks do nothing.
 */
package com.fenvofen.mall.ebussness.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.fenvofen.mall.Constant;
import com.fenvofen.mall.R;
import com.fenvofen.mall.ebussness.model.entity.EGoodsDTO;
import com.fenvofen.mall.ebussness.presenter.GoodsPresenter;
import com.fenvofen.mall.ebussness.ui.iview.CustWebView;
import com.fenvofen.mall.ebussness.ui.iview.GoodsDetailView;

public class GoodsDetailRich extends Fragment implements GoodsDetailView {

    private static final String TAG = "GoodsDetailRich";

    public static final String GOODSID = "goodsid";
    private GoodsPresenter goodsPresenter;

    private AbActivity abActivity;

    @BindView(R.id.webview)
    CustWebView webview;

    /**
     * Stores the id in the arguments under the same "goodsid" key that GoodsDetailFragmet uses.
     */
    static public GoodsDetailRich getInstance(String goodsId) {
        GoodsDetailRich goodsDetailFragmet = new GoodsDetailRich();
        Bundle bundle = new Bundle();
        bundle.putString(GOODSID, goodsId);
        goodsDetailFragmet.setArguments(bundle);
        return goodsDetailFragmet;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ebusirich_layout, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        abActivity = (AbActivity) getActivity();
        // Requires creation through getInstance, because otherwise getArguments() is null.
        String goodsId = getArguments().getString(GOODSID);
        if (Constant.DEBUG)
            Log.d(TAG, "onActivityCreated:goodsId " + goodsId);
        goodsPresenter = new GoodsPresenter(getActivity());
        // showProgress is empty in this class, so this call has no visible effect.
        showProgress();
        goodsPresenter.getGoodsDetail(goodsId, this);
    }


    @Override
    public void showGoodsDetail(EGoodsDTO mEGoodsDTO) {
        String html = mEGoodsDTO.html;
        StringBuffer sb = new StringBuffer();
        // Makes every image a full-width block element, so wide images scale to the web view's
        // width instead of overflowing it.
        sb.append("<style type=\"text/css\">\n" +
                "img{\n" +
                " width:100%;\n" +
                " display:block;\n" +
                "}\n" +
                "</style>");
        // If html is null, StringBuffer appends the four characters "null".
        sb.append(html);

        String s = sb.toString();
        if (Constant.DEBUG)
            Log.d(TAG, "GoodsDetailRich html: " + s );
        // The charset in the MIME type tells the WebView to decode the markup as UTF-8.
        webview.loadData(s, "text/html; charset=utf-8", "utf-8");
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
