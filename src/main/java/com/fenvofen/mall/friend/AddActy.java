/*
 * A form for publishing an activity with a title, a description, a tag chosen from a drop-down
 * menu and the device's current location. While the screen is open, a location listener keeps the
 * newest fix in personLocation, and onDestroy removes that listener. The tag list is fetched from
 * the server and loaded into the menu adapter, and picking an entry stores its id in acode.
 * Tapping the confirm button in the title bar runs publicActy, which checks the input and then
 * sends it with MainService.publish.
 */
package com.fenvofen.mall.friend;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.mall.community.api.MainService;
import com.fenvofen.mall.ebussness.model.entity.BDLocationManager;
import com.fenvofen.jxm_content.friend.entity.SortEnum;
import com.fenvofen.jxm_content.friend.entity.SortTypeModel;
import com.fenvofen.jxm_content.friend.entity.SortTypeResponse;
import com.fenvofen.mall.model.HttpStateModel;
import com.fenvofen.jxm_content.dropMenu.MenuDTO;
import com.fenvofen.mall.utils.utils.WindowsUtil;
import com.fenvofen.jxm_content.dropMenu.DropCleanDownMenu;
import com.fenvofen.jxm_content.dropMenu.DropMenuAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddActy extends BaseActivity {

    MainService service;
    private static final String TAG = "AddActy";

    @BindView(R.id.menu_tag)
    DropCleanDownMenu menuTag;

    @BindView(R.id.et_title)
    EditText etTitle;

    @BindView(R.id.et_description)
    EditText etDescription;

    @BindView(R.id.ll_choosetime)
    LinearLayout llChoosetime;

    @BindView(R.id.tv_chosetime)
    TextView tvChosetime;

    /**
     * An empty string means no tag has been picked yet, and publicActy will not publish in that
     * state. Only a menu selection sets it.
     */
    String acode = "";
    /**
     * This stays null until the location listener reports its first success, and publishing is
     * blocked while it is null.
     */
    BDLocation personLocation;

    DropMenuAdapter adapter;

    SortTypeModel sortTypeModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.addacty);
        ButterKnife.bind(this);
        WindowsUtil.initDisplayDefaultTitle(this, "发起活动");
        WindowsUtil.setDefaultTextRightView(this, R.string.ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publicActy();
            }
        });
        BDLocationManager.getInstance(this).onCreateLocationListener(new BDLocationManager.CallBack() {
            @Override
            public void success(BDLocation bdLocation) {
                // Each new fix replaces the last one, so a publish always uses the latest position
                // received.
                personLocation = bdLocation;
            }

            @Override
            public void failure() {
                Toast.makeText(AddActy.this, R.string.error_location, Toast.LENGTH_SHORT).show();
            }
        });


        adapter = new DropMenuAdapter(this);
        menuTag.setTv_menu_title("无");
        menuTag.BindData(adapter);
        menuTag.setMenuSelectedListener(new DropCleanDownMenu.MenuSelectedListener() {
            @Override
            public void onSelected(AdapterView<?> parent, View view, int position, TextView tv_menu_title) {
                // The position indexes the adapter's current items, which the tag fetch below
                // replaces once it succeeds.
                MenuDTO item = adapter.getItem(position);
                menuTag.setTv_menu_title(item.name);
                // The id of the chosen item becomes the tag code sent with the publish request.
                acode = item.id;
            }
        });

        service = DataResource.createService(MainService.class);
        // The tag model is built on the jxm_content MainService interface. The publish call uses
        // the separate mall MainService held in service.
        sortTypeModel = new SortTypeModel(DataResource.createService(com.fenvofen.jxm_content.MainService.class));
        sortTypeModel.fetchSortType(new SortTypeModel.CallBack() {
            @Override
            public void success(SortTypeResponse message) {
                // The HOBBY-type entries from the response become the menu items. If the fetch
                // fails, the adapter is never refreshed.
                adapter.reFreshItem(sortTypeModel.getMsg(message.tags, SortEnum.HOBBY, true));
            }


            @Override
            public void failure() {

            }
        });
    }


    /**
     * The checks run in order: title, description, tag, then location. The first one that fails
     * shows its message and returns before any request is made.
     */
    private void publicActy() {
        String title = etTitle.getText().toString();
        String desciption = etDescription.getText().toString();

        if (TextUtils.isEmpty(title)) {
            showToast("请填写标题");
            return;
        }
        if (TextUtils.isEmpty(desciption)) {
            showToast("请填写内容");
            return;
        }
        if (TextUtils.isEmpty(acode)) {
            showToast("请选择活动标签");
            return;
        }

        String endTime = "2017-12-28 20:00";
        if (personLocation == null) {
            Toast.makeText(this, R.string.error_location, Toast.LENGTH_SHORT).show();
            return;
        }


        // Longitude is passed before latitude, followed by the tag code, title, description and
        // end time.
        Call<HttpStateModel> publish = service.publish(personLocation.getLongitude(), personLocation.getLatitude(), acode, title, desciption, endTime);
        showProgressDialog("请稍候");
        publish.enqueue(new Callback<HttpStateModel>() {
            @Override
            public void onResponse(Call<HttpStateModel> call, Response<HttpStateModel> response) {

                // The screen closes with RESULT_OK only when the HTTP status is successful and the
                // body is valid. In every other case only the progress dialog is removed and the
                // form stays open.
                if (response.isSuccessful() && response.body().isValid()) {
                    setResult(RESULT_OK);
                    finish();
                    showToast("发布成功");
                }
                removeProgressDialog();
            }

            @Override
            public void onFailure(Call<HttpStateModel> call, Throwable t) {
                showToast("发布失败");
                removeProgressDialog();

            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This detaches the listener that onCreate registered through the same shared manager
        // instance.
        BDLocationManager.getInstance(this).unAttachrLocationListener();
    }
}
