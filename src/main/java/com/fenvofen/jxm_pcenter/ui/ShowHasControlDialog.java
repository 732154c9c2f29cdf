/*
 * Dialog-styled screen saying a phone is already controlled by another account. OK closes it. The
 * two names come from string extras when the "fromHomeManager" flag is true, or otherwise from a
 * serialized QrBindBean. They are rendered in two coloured HTML lines.
 */
package com.fenvofen.jxm_pcenter.ui;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.transition.Fade;
import android.view.View;
import android.widget.TextView;

import com.fenvofen.base.BaseActivity;
import com.fenvofen.jxm_pcenter.R;
import com.fenvofen.jxm_pcenter.child.QrBindBean;

public class ShowHasControlDialog extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pcter_dialog_hasbind);
        // Both transitions are 500 ms fades, used only when SDK_INT is above 21.
        if (Build.VERSION.SDK_INT > 21) {
            getWindow().setEnterTransition(new Fade().setDuration(500));
            getWindow().setExitTransition(new Fade().setDuration(500));
        }
        Bundle extras = getIntent().getExtras();
        // Defaults to false, so an intent without the flag takes the QrBindBean path.
        Boolean isFromHomeManager = extras.getBoolean("fromHomeManager", false);
        // These are placeholders. Each branch fills only the source that the later ternaries read
        // for that same flag value.
        QrBindBean bean = new QrBindBean();
        String nickName = "";
        String parentName = "";
        if (isFromHomeManager) {
            nickName = extras.getString("NickName");
            parentName = extras.getString("ParentName");
        } else {
            bean = (QrBindBean) extras.getSerializable("QrBindBean");
        }
        TextView tv1 = (TextView) findViewById(R.id.tv_1);
        TextView tv2 = (TextView) findViewById(R.id.tv_2);
        TextView ok = (TextView) findViewById(R.id.tv_ok);
        // Html.fromHtml turns the font tags into coloured spans: the names in one colour, the
        // surrounding text in another. Both lines pick the parent name with the same ternary, so
        // they always agree.
        String s1 = "<font color = #FB9768 > "+(isFromHomeManager ? nickName : bean.getNickName())+"</font>"+
                "<font color = #535353> 的手机已被 </font>"+
                "<font color = #FB9768 >"+(isFromHomeManager ? parentName : bean.getParentName())+"</font>"+
                "<font color = #535353> 管控 </font>";
        String s2 = "<font color = #535353> 1. 请联系 </font>"+
                "<font color = #FB9768 >"+(isFromHomeManager ? parentName : bean.getParentName())+"</font>"+
                "<font color = #535353> 在“家管控”解除手机管控 </font>";
        tv1.setText(Html.fromHtml(s1));
        tv2.setText(Html.fromHtml(s2));

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
