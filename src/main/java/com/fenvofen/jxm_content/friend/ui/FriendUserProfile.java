/*
 * Lets the user pick hobby tags and time slots from server-provided menus, optionally set a birth
 * date, and submit the tag and time choices. onCreate loads both menus through SortTypeModel into
 * two TagFlowLayouts; the birth-date row, hidden when the fromUserCenter extra is 1, opens a date
 * picker whose choice is sent at once through SettingBirthModel. The Complete button maps the
 * selected positions in each flow layout back to the stored tags and times lists, joins their
 * codes and posts them; on success the activity returns RESULT_OK and finishes.
 */
package com.fenvofen.jxm_content.friend.ui;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.util.AbStrUtil;
import com.fenvofen.base.ab.AbActivity;
import com.fenvofen.base.ab.WindowsUtil;
import com.fenvofen.fulanwidget.flowview.TagFlowLayout;
import com.fenvofen.jxm_content.MainService;
import com.fenvofen.jxm_content.R;
import com.fenvofen.jxm_content.friend.SettingBirthModel;
import com.fenvofen.jxm_content.friend.adapter.HoppyTagAdater;
import com.fenvofen.jxm_content.friend.entity.MenuTag;
import com.fenvofen.jxm_content.friend.entity.SortTypeModel;
import com.fenvofen.jxm_content.friend.entity.SortTypeResponse;
import com.fenvofen.retrofit.DataResource;
import com.fenvofen.retrofit.HttpStateModels;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Response;

public class FriendUserProfile extends AbActivity {


    @BindView(R.id.flowlayout) TagFlowLayout tabflowLayout;
    @BindView(R.id.btComplete) Button btComplete;
    /**
     * Filled by fetchSortType; getSelectTagCode indexes into it with the flow layout's selected
     * positions, so it must be loaded before submitting.
     */
    List<MenuTag> tags;
    List<MenuTag> times;
    private Context mContext;
    MainService service;
    /**
     * Set only in onDateSet; month is kept separately and is 1-based.
     */
    private int mYear, mDay;
    int fromUserCenter = -1;// 1 更新个人资料
    @BindView(R.id.rl_age) RelativeLayout rl_age;
    private static final String TAG = "FriendUserProfile";
    @BindView(R.id.tvAgeData) TextView tvAgeData;
    @BindView(R.id.timeflowLayout) TagFlowLayout timeflowLayout;
    DatePickerDialog datePickerDialog;
    SettingBirthModel mSettingBirthModel;
    SortTypeModel mSortTypeModel;
    private int month;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.jxm_content_acty_userprofile_write);
        ButterKnife.bind(this);
        mContext = this;
        WindowsUtil.initDisplayDefaultTitle(this, "基本信息录入");
        fromUserCenter = getIntent().getIntExtra("fromUserCenter", -1);
        // Only the value 1 hides the birth-date row; any other value, including the -1 default,
        // shows it.
        rl_age.setVisibility(fromUserCenter == 1 ? View.GONE : View.VISIBLE);

        service = DataResource.createService(MainService.class);

        mSortTypeModel = new SortTypeModel(service);
        mSettingBirthModel = new SettingBirthModel(service);

        // Both menus come from one response, and the flow layouts' selected positions later index
        // back into these same lists.
        mSortTypeModel.fetchSortType(new SortTypeModel.CallBack() {
            @Override
            public void success(SortTypeResponse message) {
                tags = message.tags;
                times = message.times;
                HoppyTagAdater hobbyAdapter = new HoppyTagAdater(tags);
                tabflowLayout.setAdapter(hobbyAdapter);

                HoppyTagAdater timeAdatper = new HoppyTagAdater(times);
                timeflowLayout.setAdapter(timeAdatper);
            }

            @Override
            public void failure() {
                // On failure both layouts stay without adapters and tags and times stay null.
                showToast("加载失败");
            }
        });


        btComplete.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                submitProfile();
            }
        });

        rl_age.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The picker opens on 1 January 1970, since DatePickerDialog counts months from 0.
                datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
                    @Override public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        datePickerDialog.dismiss();
                        mYear = year;
                        // monthOfYear is 0-based, so picking March gives 2 and month becomes 3;
                        // the label then reads e.g. 1990-3-5 without zero padding.
                        month = (monthOfYear + 1);
                        mDay = dayOfMonth;
                        tvAgeData.setText(mYear + "-" + month + "-" + mDay);
                        // The birth date is saved on every pick, independent of the Complete
                        // button.
                        mSettingBirthModel.updateBirth(year, month,mDay, new SettingBirthModel.CallBack() {
                            @Override
                            public void success(String message) {

                                showToast(message);
                            }

                            @Override
                            public void failure() {
                                showToast(AbStrUtil.getString(mContext,R.string.jxm_content_error_data));
                            }
                        });
                    }
                }, 1970, 0, 1);
                datePickerDialog.show();
            }
        });
    }

    /**
     * Turns the selected positions in timeflowLayout into the matching times codes as strings, in
     * the set's iteration order. Example: positions {0, 2} with codes 11 and 13 give "11" and
     * "13".
     */
    private List<String> getSelectTimesCode(){
        List<String> timesTags = new ArrayList<>();
        Set<Integer> selectedListTag = timeflowLayout.getSelectedList();
        Iterator iterator = selectedListTag.iterator();
        while (iterator.hasNext()) {
            Integer integer = (Integer) iterator.next();
            MenuTag menuTag = times.get(integer);
            timesTags.add(menuTag.code + "");
        }
        return timesTags;
    }


    /**
     * Same mapping as getSelectTimesCode, but for the hobby layout and the tags list.
     */
    public List<String> getSelectTagCode(){
        List<String> codesTags = new ArrayList<>();
        Set<Integer> selectedListTag = tabflowLayout.getSelectedList();
        Iterator iterator = selectedListTag.iterator();
        while (iterator.hasNext()) {
            Integer integer = (Integer) iterator.next();
            MenuTag menuTag = tags.get(integer);
            codesTags.add(menuTag.code + "");

        }
        return codesTags;
    }


    private void submitProfile() {

        // Each code is followed by a comma, so codes 3 and 7 become "3,7," and an empty selection
        // sends an empty string.
        StringBuilder sbTags = new StringBuilder();
        for(String codetag:getSelectTagCode()){
            sbTags.append(codetag+",");
        }

        StringBuilder sbTimess = new StringBuilder();
        for(String codeTime:getSelectTimesCode()){
            sbTimess.append(codeTime+",");
        }

        // The dialog is removed in both callbacks, after the toast.
        showProgressDialog(AbStrUtil.getString(this,R.string.jxm_content_wait));
        Call<HttpStateModels> httpStateModelsCall = service.updateUserTagAndTime(sbTags.toString(),sbTimess.toString());
        httpStateModelsCall.enqueue(new retrofit2.Callback<HttpStateModels>() {
            @Override public void onResponse(Call<HttpStateModels> call, Response<HttpStateModels> response) {
                // Success needs a 2xx status and a body whose isValid holds; anything else shows
                // the error toast and keeps the activity open.
                if (response != null && response.isSuccessful() && response.body().isValid()) {
                    showToast(R.string.jxm_content_action_success);
                    // RESULT_OK tells a caller that used startActivityForResult that the profile
                    // was saved.
                    setResult(RESULT_OK);
                    finish();
                }  else {
                    showToast(R.string.jxm_content_error_data);//"save failed"
                }
                removeProgressDialog();
            }

            @Override public void onFailure(Call<HttpStateModels> call, Throwable t) {
                showToast(R.string.jxm_content_error_data);//"save failed"
                removeProgressDialog();
            }
        });

    }
}
