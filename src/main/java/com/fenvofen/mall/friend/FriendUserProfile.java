/*
 * A form where the user sets hobby tags and time tags and, unless opened with fromUserCenter equal
 * to 1, a birthday. On start it fetches the available tags and times and shows each set in its own
 * TagFlowLayout through HoppyTagAdater. Picking a date sends the birthday at once through
 * SettingBirthModel. The complete button collects the codes of the selected chips, joins them into
 * comma-terminated strings and sends both strings with updateUserTagAndTime. On success it closes
 * with RESULT_OK. The chip indexes reported by each layout are resolved against the tags and times
 * lists saved from the fetch.
 */
package com.fenvofen.mall.friend;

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
import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.mall.community.api.MainService;
import com.fenvofen.mall.friend.adapter.HoppyTagAdater;
import com.fenvofen.mall.friend.model.MenuTag;
import com.fenvofen.mall.friend.model.SettingBirthModel;
import com.fenvofen.mall.friend.model.SortTypeModel;
import com.fenvofen.mall.friend.model.SortTypeResponse;
import com.fenvofen.mall.model.HttpStateModels;
import com.fenvofen.mall.utils.utils.WindowsUtil;
import com.fenvofen.mall.utils.view.flowview.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FriendUserProfile extends BaseActivity {
    private static final String TAG = "FriendUserProfile";

    @BindView(R.id.tabflow_layout)
    TagFlowLayout tabflowLayout;



    @BindView(R.id.bt_complete)
    Button btComplete;

    @BindView(R.id.rl_age)
    RelativeLayout rl_age;

    @BindView(R.id.timeflow_layout)
    TagFlowLayout timeflowLayout;

    @BindView(R.id.tv_age_data)
    TextView tvAgeData;

    /**
     * These lists are filled by the fetch callback and stay null until it succeeds. Selection
     * indexes are looked up in them.
     */
    List<MenuTag> tags;
    List<MenuTag> times;

    MainService service;

    private Context mContext;
    private int mYear;
    private int month;
    private int mDay;
    SortTypeModel mSortTypeModel;
    SettingBirthModel mSettingBirthModel;
    DatePickerDialog datePickerDialog;
    /**
     * This value comes from the launching intent and defaults to -1. Only the value 1 hides the
     * age row.
     */
    int fromUserCenter = -1;//1表示从个人中心跳转过来 目前只用作兴趣标签和时间标签的修改

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.acty_userprofile_write);
        ButterKnife.bind(this);
        mContext = this;
        WindowsUtil.initDisplayDefaultTitle(this, "基本信息录入");

        fromUserCenter = getIntent().getIntExtra("fromUserCenter", -1);
        // The age row is hidden when the screen is opened with fromUserCenter equal to 1.
        rl_age.setVisibility(fromUserCenter == 1 ? View.GONE : View.VISIBLE);
        service = DataResource.createService(MainService.class);
        mSortTypeModel = new SortTypeModel(service);
        mSettingBirthModel = new SettingBirthModel(service);
        mSortTypeModel.fetchSortType(new SortTypeModel.CallBack() {
            @Override
            public void success(SortTypeResponse message) {
                // The same lists given to the adapters are kept here, so an index selected in a
                // layout matches a position in these lists.
                tags = message.tags;
                times = message.times;
                HoppyTagAdater hobbyAdapter = new HoppyTagAdater(tags);
                tabflowLayout.setAdapter(hobbyAdapter);
                HoppyTagAdater timeAdatper = new HoppyTagAdater(times);
                timeflowLayout.setAdapter(timeAdatper);
            }

            @Override
            public void failure() {
                showToast("加载失败");
            }
        });
        btComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitProfile();
            }
        });

        rl_age.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The initial date is passed as year 1970, month index 0, day 1 (January 1); the
                // picker counts months from 0.
                datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // The picker reports months from 0, so one is added. For example, picking
                        // 5 March 1990 gives monthOfYear 2, so month becomes 3 and the label reads
                        // "1990-3-5", without zero padding.
                        datePickerDialog.dismiss();
                        mYear = year;
                        month = monthOfYear + 1;
                        mDay = dayOfMonth;
                        tvAgeData.setText(mYear + "-" + month + "-" + mDay);
                        // The birthday is saved as soon as a date is picked, separately from the
                        // complete button, and receives the 1-based month.
                        mSettingBirthModel.updateBirth(year, month, mDay, new SettingBirthModel.CallBack() {
                            @Override
                            public void success(String message) {
                                showToast(message);
                            }

                            @Override
                            public void failure() {
                                showToast(AbStrUtil.getString(mContext, R.string.error_data));
                            }
                        });
                    }
                }, 1970, 0, 1);
                datePickerDialog.show();
            }
        });
    }

    //兴趣时间 标签
    private List<String> getSelectTimesCode() {
        List<String> timesTags = new ArrayList<>();
        // getSelectedList gives positions within the adapter built from times, and each position
        // is mapped to that entry's code as a string.
        Set<Integer> selectedListTag = timeflowLayout.getSelectedList();
        for (Integer integer : selectedListTag) {
            MenuTag menuTag = times.get(integer);
            timesTags.add("" + menuTag.code);
        }
        return timesTags;
    }

    //兴趣标签
    public List<String> getSelectTagCode() {
        List<String> codesTags = new ArrayList<>();
        // Each selected position in the hobby layout is mapped to its entry in tags, and that
        // entry's code becomes a string.
        Set<Integer> selectedListTag = tabflowLayout.getSelectedList();
        for (Integer integer : selectedListTag) {
            MenuTag menuTag = tags.get(integer);
            codesTags.add("" + menuTag.code);
        }
        return codesTags;
    }

    private void submitProfile() {
        // Every code is followed by a comma. For example, codes 3 and 7 give "3,7,", and with
        // nothing selected the string is empty.
        StringBuilder sbTags = new StringBuilder();
        List<String> selectTagCode = getSelectTagCode();
        for (String codetag : selectTagCode) {
            sbTags.append(codetag + ",");
        }
        StringBuilder sbTimess = new StringBuilder();
        List<String> selectTimesCode = getSelectTimesCode();
        for (String codeTime : selectTimesCode) {

            sbTimess.append(codeTime + ",");
        }

        showProgressDialog(AbStrUtil.getString(this, R.string.wait));
        // Both strings are sent even when empty. The method does not require any selection.
        Call<HttpStateModels> httpStateModelsCall = service.updateUserTagAndTime(sbTags.toString(), sbTimess.toString());
        httpStateModelsCall.enqueue(new Callback<HttpStateModels>() {
            @Override
            public void onResponse(Call<HttpStateModels> call, Response<HttpStateModels> response) {
                if (response != null) {
                    // Only a successful status with a valid body finishes the screen with
                    // RESULT_OK. Any other response shows the error_data message and leaves the
                    // form open.
                    if (response.isSuccessful() && response.body().isValid()) {
                        showToast(R.string.action_success);
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        showToast(R.string.error_data);
                    }
                } else {
                    showToast(R.string.error_data);
                }
                removeProgressDialog();
            }

            @Override
            public void onFailure(Call<HttpStateModels> call, Throwable t) {
                showToast(R.string.error_data);
                removeProgressDialog();

            }
        });
    }



}
