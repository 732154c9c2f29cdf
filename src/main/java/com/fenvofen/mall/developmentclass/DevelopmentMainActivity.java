package com.fenvofen.mall.developmentclass;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.fenvofen.base.BaseActivity;
import com.fenvofen.component.utils.EventUtil;
import com.fenvofen.entiry.EventBusDevelopmentChooseClassEntiry;
import com.fenvofen.utils.UserUtils;

import org.greenrobot.eventbus.Subscribe;

/**
 * Screen that shows the chosen class name and asks for class selection through the event bus.
 * Tapping the name, its icon or its row posts a choose-class event of type 1. An incoming event of
 * type 2 carries the class name and either updates or hides the row. The activity registers with
 * the bus in onCreate and unregisters in onDestroy, so it only receives events while it exists.
 */
public class DevelopmentMainActivity extends BaseActivity implements View.OnClickListener{

    private TextView center_title;
    private TextView class_name;
    private TableRow class_tr;
    private ImageView class_img;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.developmentclass_activity_main);
        // Registration happens before the views are looked up, so an event that arrives during the
        // rest of onCreate would reach onMessageEvent while class_tr and class_name are still
        // null.
        EventUtil.register(this);

        initToolbar(R.id.toolbar,!Constant.AppForStudent);
        center_title = (TextView) getToolbar().findViewById(R.id.center_title);
        center_title.setText(getTitle());

        class_name = (TextView) findViewById(R.id.class_name);
        class_name.setOnClickListener(this);
        class_img = (ImageView) findViewById(R.id.class_img);
        class_img.setOnClickListener(this);
        class_tr = (TableRow) findViewById(R.id.class_tr);
        class_tr.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        //发送选择班级事件
        if (view.getId() == R.id.class_name || view.getId() == R.id.class_img||view.getId() == R.id.class_tr){
            // A request is type 1 with an empty name; onMessageEvent acts only on type 2, so this
            // activity ignores its own request if the bus delivers it back.
            EventUtil.sendEvent(new EventBusDevelopmentChooseClassEntiry(1,""));
        }
    }

    @Subscribe
    public void onMessageEvent(EventBusDevelopmentChooseClassEntiry eventBusDevelopmentChooseClassEntiry){
        // Only type 2 events change the screen; all other types pass through with no effect.
        if (eventBusDevelopmentChooseClassEntiry.getType() == 2){
            //班级名称
                if (TextUtils.isEmpty(eventBusDevelopmentChooseClassEntiry.getClassName())){
                    class_tr.setVisibility(View.GONE);
                    class_name.setVisibility(View.GONE);
                } else {
                    class_tr.setVisibility(View.VISIBLE);
                    // The name is shortened by UserUtils.subStringStr with a limit of 10 before it
                    // is shown.
                    class_name.setText(UserUtils.subStringStr(eventBusDevelopmentChooseClassEntiry.getClassName(),10));
                    class_name.setVisibility(View.VISIBLE);
                }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventUtil.unregister(this);
    }

}
