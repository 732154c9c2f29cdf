/*
 * Edits a time range for the type passed in WEEKORWORK. It splits the incoming BETWEENTIME
 * "start-end" string across the start and end labels. Tapping the start row builds hour and minute
 * lists and opens a two-column picker, whose choice replaces the start label. Save returns the
 * labels joined as "start-end" under StartTime together with the type; Cancel finishes without
 * setting a result.
 */
package com.fenvofen.managerstudent.parent;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.OptionsPickerView;
import com.fenvofen.base.ab.AbActivity;
import com.fenvofen.base.ab.WindowsUtil;
import com.fenvofen.base.ab.view.AbTitleBar;
import com.fenvofen.component.utils.DensityUtils;
import com.fenvofen.managerstudent.R;

import java.util.ArrayList;

public class SetBetweenTimeActy extends AbActivity implements View.OnClickListener {
    private Context mContext;
    private OptionsPickerView opMy;
    /**
     * Holds the type read from the intent, or -1 when the extra is absent; a value other than
     * WEEKDAY or WORKDAY leaves the hour list empty.
     */
    private int mWeekorwork;
    private String betweenTime;//时间
    /**
     * Hour options for the picker's first column; cardItem2 holds the minute options. Both are
     * refilled on each tap.
     */
    private ArrayList<String> cardItem1=new ArrayList<>();
    private ArrayList<String> cardItem2=new ArrayList<>();
    /**
     * Type codes compared with mWeekorwork to choose the hour range and the weekday rule for 7:00.
     */
    private static int WEEKDAY=1;
    private static int WORKDAY=2;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_end)
    TextView tvEnd;
    @BindView(R.id.rl_start)
    RelativeLayout rlStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.sm_setbetweenacty);
        // Binding fills tvStart, tvEnd and rlStart, and initView reads them, so it must run first.
        ButterKnife.bind(this);
        mContext=this;
        if(getIntent()==null){
            showToast("请稍后再试");
            finish();
        }
        mWeekorwork=getIntent().getIntExtra("WEEKORWORK",-1);
        betweenTime=getIntent().getStringExtra("BETWEENTIME");
        initView();
    }
    private void initView() {
        WindowsUtil.initDisplayDefaultTitle(this, "可用时间范围设置");
        AbTitleBar titleBar = getTitleBar();
        TextView tv = new TextView(mContext);
        tv.setText("取消");
        tv.setTextColor(Color.parseColor("#ffffff"));
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setPadding(DensityUtils.dp2px(mContext, 8), 0, 0, 0);
        titleBar.addLeftView(tv);
        titleBar.setLogo(null);
        titleBar.getTitleTextLayout().setPadding(0, 0, DensityUtils.dp2px(mContext,8), 0);
        //取消按钮
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WindowsUtil.setDefaultTextRightView(this, R.string.sm_save, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With labels "08:00" and "17:30", the result carries StartTime "08:00-17:30".
                setResult(RESULT_OK, new Intent().putExtra("StartTime",tvStart.getText().toString()+"-"+tvEnd.getText().toString()).putExtra("type",mWeekorwork));
                finish();
            }
        });
        rlStart.setOnClickListener(this);
        try {
            if(TextUtils.isEmpty(betweenTime)){
                return;
            }else{
                // "8:00-17:30" splits into "8:00" and "17:30". Input without a "-" makes split[1]
                // throw; the catch below handles it, so the start label may be set while the end
                // label is not.
                String[] split = betweenTime.split("-");
                tvStart.setText(split[0]);
                tvEnd.setText(split[1]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.rl_start:
                initCardItem(mWeekorwork);
                break;
        }
    }

    private void initCardItem(int type) {
        // Clearing stops repeated taps from stacking duplicate options.
        cardItem1.clear();
        cardItem2.clear();
            if(type==WEEKDAY){
                // Adds hours 7 through 21, which is 15 entries.
                for(int i=7;i<22;i++){
                    cardItem1.add(String.valueOf(i));
                }
            }else if(type==WORKDAY){
                for(int i=7;i<22;i++){
                    cardItem1.add(String.valueOf(i));
                }
            }
            cardItem2.add("00");
            cardItem2.add("30");
            showPicker(type);
    }



    /**
     * A new picker is built on every tap, and its listener keeps the type it was opened with.
     */
    private void showPicker(final int type) {
        opMy = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String op1=cardItem1.get(options1);
                String op2=cardItem2.get(option2);
                // For WEEKDAY, a choice of 7 and 00 only shows a toast and keeps the old start,
                // while 7 and 30 is accepted as "7:30".
                if(type==WEEKDAY&&"7".equals(op1)&&"00".equals(op2)){
                    showToast("设置时间不能早于7:30");
                }else{
                    tvStart.setText(op1+":"+op2);
                }
            }
        })
                .setCancelText("取消")
                .setSubmitText("确认")
                .setSubmitColor(Color.parseColor("#ff7f31"))
                .setCancelColor(Color.parseColor("#535353"))
                .isDialog(false)
                .setLabels("时","分","")
                .setContentTextSize(18)
                .isCenterLabel(true)
                .setOutSideCancelable(false)
                .build();
        // Passing null for the third list leaves two columns: hours and minutes.
        opMy.setNPicker(cardItem1,cardItem2,null);
        opMy.show();
    }

}
