/*
 * Edits one free-time value for the type the caller passes: 0 for today, 1 or 2 for the other
 * rows. Four image options map through timeArray to 0, 15 or 30 minutes, or to a custom number
 * typed into ed_four. selectPosition records the chosen option and currentTime holds the minutes
 * to send. initView preselects the option that matches the stored value in the SetTimeBean.
 * saveSetting sends a request only when the value differs from that stored value, then returns
 * result code 2 so the caller reloads.
 */
package com.fenvofen.managerstudent.newschoolManage;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvofen.base.BaseActivity;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.managerstudent.R;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.util.List;

public class SetSchoolUserTimeActy extends BaseActivity {
    private TextView cancel, sure;
    private ImageView imgFirst, imgSecord, imgThird, imgFour;
    private ImageView[] imgArray;
    private EditText ed_four;
    /**
     * The last entry is never sent: when position 3 is chosen, saveSetting replaces it with the
     * number parsed from ed_four.
     */
    private Integer[] timeArray = new Integer[]{0, 15, 30, -2};
    /**
     * currentTime is the value to send, while time is the value loaded from the bean; saving
     * compares the two to skip unchanged values.
     */
    private int currentTime = -1; //默认为-1
    private int time = -1;
    private String communityId, appId;
    private SetTimeBean mBean;
    /**
     * Starts at 0; if nothing was preselected or tapped, saving compares currentTime -1 with time
     * -1 and just closes.
     */
    private int selectPosition;
    private int type;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_activity_set_school_user_time_acty);
        // initIntent must run before initView, which reads mBean and type; findView must run
        // before it too, because setImageSelect uses imgArray.
        initIntent();
        findView();
        initView();
        setClickListener();
    }

    private void initIntent() {
        Intent intent = getIntent();
        mBean = (SetTimeBean) intent.getSerializableExtra("bean");
        communityId = intent.getStringExtra("communityId");
        appId = intent.getStringExtra("appId");
        type = intent.getIntExtra("type", 0);
    }

    private void initView() {
        if (mBean != null) {
            // The info view appears only when editing today.
            int seletctType = mBean.getToday().getType();
            if (type == 0) {
                findViewById(R.id.info).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.info).setVisibility(View.GONE);
            }
            // Today's own value is used only when the stored today type is 0 and today is being
            // edited. Otherwise the list entry whose index equals type is used, and the last match
            // wins; with no match, time stays -1. Example: type 2 with an entry of index 2 and
            // freeTime 45 gives time 45, which falls to the default case: position 3 is checked
            // and "45" is typed in.
            if (seletctType == 0 && type == 0) {
                time = mBean.getToday().getFreeTime();
            } else {
                List<SetTimeBean.Bean> list = mBean.getList();
                if (list !=null && list.size() >= 0) {
                    for (SetTimeBean.Bean bean : list) {
                        if (bean.getIndex() == type) {
                            time = bean.getFreeTime();
                        }
                    }
                }
            }

            currentTime = time;
            // A negative time leaves no option highlighted.
            if (time >= 0) {
                switch (time) {
                    case 0:
                        setImageSelect(0);
                        break;
                    case 15:
                        setImageSelect(1);
                        break;
                    case 30:
                        setImageSelect(2);
                        break;
                    default:
                        setImageSelect(3);
                        ed_four.setText(String.valueOf(time));
                        ed_four.setSelection(String.valueOf(time).length());
                        break;
                }
            }
        }
    }

    /**
     * Unchecks all four images, then checks the one at position, which must be 0 to 3.
     */
    private void setImageSelect(int position) {
        selectPosition = position;
        for (int i = 0; i < 4; i++) {
            imgArray[i].setImageResource(R.drawable.sm_tbc_unchecked);
        }

        imgArray[position].setImageResource(R.drawable.sm_tb_checked_single);
    }

    private void findView() {
        sure = (TextView) findViewById(R.id.sure);
        cancel = (TextView) findViewById(R.id.cancel);
        imgFirst = (ImageView) findViewById(R.id.img_first);
        imgSecord = (ImageView) findViewById(R.id.img_secord);
        imgThird = (ImageView) findViewById(R.id.img_third);
        imgFour = (ImageView) findViewById(R.id.img_four);
        ed_four = (EditText) findViewById(R.id.ed_four);

        imgArray = new ImageView[]{imgFirst, imgSecord, imgThird, imgFour};
    }

    private void setClickListener() {
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Selecting the custom slot does not change currentTime; saving reads the text instead.
        ed_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setImageSelect(3);
                selectPosition = 3;
            }
        });

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                saveSetting();
            }
        });

        for (int i = 0; i < 4; i++) {
            final int finalI = i;
            imgArray[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Takes the minutes from timeArray; for index 3 that is -2 until saving parses
                    // the text.
                    currentTime = timeArray[finalI];
                    selectPosition = finalI;
                    setImageSelect(finalI);
                }
            });
        }

    }

    /**
     * 保存设置
     */
    private void saveSetting() {
        if (mBean == null || mBean.equals("")) {
            return;
        }

        if (selectPosition == 3) {
            String times = ed_four.getText().toString().trim();
            if (times == null || times.equals("")) {
                showToast("请先输入自定义的时间");
                return;
            } else {
                // Example: typing "45" with the custom slot chosen sends 45.
                currentTime = Integer.parseInt(times);
            }
        }

        // An unchanged value closes the screen without a request and without result code 2, so the
        // caller does not reload.
        if (currentTime == time) {
            finish();
        } else {
            HttpParams params = new HttpParams();
            // Type 2 goes to the server as 6; 0 and 1 are sent as they are.
            if (type == 2){
                params.put("type", String.valueOf(6));
            }else {
                params.put("type", String.valueOf(type));

            }
            params.put("communityId", communityId);
            params.put("appId", appId);
            params.put("freeTime", String.valueOf(currentTime));
            HttpManager.get("controlschool/updateHomeAppTime.do")
                    .params(params)
                    .execute(new CustomCallBack<String>() {
                        @Override
                        public void onSuccess(String s) {
                            removeProgressDialog();
                            showToast(s);
                            Intent intent = new Intent();
                            // The caller reloads its data only for this result code.
                            setResult(2, intent);
                            finish();
                        }

                        @Override
                        public void onError(ApiException e) {
                            removeProgressDialog();
                            if (e != null) {
                                showToast(e.getMessage());
                            }
                        }

                        @Override
                        public void onStart() {
                            super.onStart();
                            showProgressDialog("确定中...");
                        }
                    });
        }
    }

    /**
     * Asks whether to drop the changes; the positive button closes the screen, the negative one
     * only dismisses the dialog.
     */
    private void giveUpChange() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("是否放弃本次的修改");
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        }).show();
    }


    @Override
    protected void onStop() {
        super.onStop();

        // Passes ed_four to the base class's closeKeyBorad each time the screen stops.
        closeKeyBorad(ed_four);
    }
}
