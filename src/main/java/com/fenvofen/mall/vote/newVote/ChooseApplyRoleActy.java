/*
 * Lets the user tick any of three role checkboxes (student, parent and teacher, in that order) and
 * returns the ticks to the caller as 1-based codes. Codes from the "list" extra pre-tick boxes,
 * and each box's listener keeps map in step, keyed by index with the code as value. Confirming
 * copies the map's values into list and sends them back as a result on the launching Intent. A
 * "person" extra of 1 changes only the title text.
 */
package com.fenvofen.mall.vote.newVote;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.fenvofen.base.BaseActivity;
import com.fenvofen.mall.vote.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ChooseApplyRoleActy extends BaseActivity {
    private CheckBox student, parent, teacher;
    private int role;
    private CheckBox[] checkArray;
    HashMap<Integer, Integer> map = new HashMap<>();
    private List<Integer> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vote_activity_choose_apply_role_acty);
        findView();
        initView();
        // Listeners must be attached before the pre-ticking below, so that restoring ticks also
        // fills map. Without this, confirming with only restored ticks would report nothing
        // chosen.
        setListener();
        // This local list shadows the field of the same name, which is filled only when
        // confirming.
        List<Integer> list = (List<Integer>) getIntent().getSerializableExtra("list");
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // Each code c ticks checkArray[c - 1], so codes are expected to be 1 to 3 (1
                // student, 2 parent, 3 teacher).
                checkArray[list.get(i)-1].setChecked(true);
            }
        }
        int type = getIntent().getIntExtra("person", 0);
        if (type == 1) {
            TextView title = (TextView) findViewById(R.id.title);
            title.setText("投票对象");
        }

    }

    private void setListener() {

        for (int i = 0; i < checkArray.length; i++) {
            final int pos = i;
            checkArray[i].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // Keying by index lets unticking remove the entry. For example, ticking
                        // parent (index 1) stores 1 → 2.
                        map.put(pos, pos + 1);
                    } else {
                        map.remove(pos);
                    }
                }
            });
        }

    }

    private void findView() {
        student = (CheckBox) findViewById(R.id.student);
        parent = (CheckBox) findViewById(R.id.parent);
        teacher = (CheckBox) findViewById(R.id.teacher);
        checkArray = new CheckBox[]{student, parent, teacher};
    }

    private void initView() {
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The map is created at declaration and never set to null. With nothing checked,
                // the user is prompted to choose.
                if (map.isEmpty()) {
                    showToast("还未选择申请对象");
                } else {
                    // The returned codes follow the map's iteration order, not the order in which
                    // boxes were ticked.
                    Iterator<Map.Entry<Integer, Integer>> iterator = map.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<Integer, Integer> data = iterator.next();
                        list.add(data.getValue());
                    }
                    // The launching Intent is reused, so its incoming extras go back with the
                    // result and "list" is overwritten with the new codes.
                    Intent intent = getIntent();

                    intent.putExtra("list",(Serializable) list);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

    }
}
