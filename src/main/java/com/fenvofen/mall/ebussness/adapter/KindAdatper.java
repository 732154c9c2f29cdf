/*
 * Draws one row per kind, each with a flow of tag options, and tracks which option is chosen in
 * each row. Two maps keyed by row position carry state across getXView calls: selectedMap restores
 * a row's tapped tags when it is drawn again, and selectedIds holds the id of the chosen option. A
 * row that has never been tapped gets its first option selected, and that option's id is recorded.
 * getSelectedIds joins the recorded ids for the caller.
 */
package com.fenvofen.mall.ebussness.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvofen.mall.Constant;
import com.fenvofen.mall.R;
import com.fenvofen.mall.ebussness.model.entity.IdValuePairDTO;
import com.fenvofen.mall.ebussness.model.entity.KindDTO;
import com.fenvofen.mall.utils.view.flowview.CommenTagAdapter;
import com.fenvofen.fulanwidget.flowview.TagFlowLayout;
import com.fenvofen.mall.view.adapter.FLBaseAdapter;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class KindAdatper extends FLBaseAdapter<KindDTO> {
    private static final String TAG = "KindAdatper";
    /**
     * Row position to the id of the chosen option. Only rows drawn at least once have an entry.
     */
    private Map<Integer, String> selectedIds;
    /**
     * Row position to the set of tag positions the flow layout last reported for that row.
     */
    Map<Integer, Set<Integer>> selectedMap = new HashMap<>();

    public KindAdatper(Context context) {
        super(context);
        selectedIds = new HashMap<>();
    }


    /**
     * Appends each id followed by a comma, so ids "3" and "7" give "3,7,". HashMap value order is
     * not guaranteed to follow row position.
     */
    public String getSelectedIds() {

        Collection<String> values = selectedIds.values();
        StringBuffer stringBuffer = new StringBuffer();

        for (String string : values) {
            stringBuffer.append(string + ",");
        }

        return stringBuffer.toString();

    }

    @Override
    public View getXView(final int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and convertView is ignored, so the tag adapter and
        // the select listener are rebuilt for each draw.
        convertView = mInflater.inflate(R.layout.kinds_listitem, null);
        TextView tv_typeName = (TextView) convertView.findViewById(R.id.tv_typeName);
        TagFlowLayout rb_group = (TagFlowLayout) convertView.findViewById(R.id.rb_group);
        KindDTO kindDTO = getItem(position);
        final CommenTagAdapter commenTagAdapter = new CommenTagAdapter(kindDTO.specList);
        rb_group.setAdapter(commenTagAdapter);
        tv_typeName.setText(kindDTO.kindName + ":");
        if (Constant.DEBUG) {
            Log.d(TAG, "selectedMap.get(position): " + String.valueOf(selectedMap.get(position)));
        }
        // Restores what the user tapped earlier, which keeps the choice when the row scrolls back
        // into view.
        if (selectedMap.get(position) != null) {
            commenTagAdapter.setSelectedList(selectedMap.get(position));
        } else {
          // Default choice: the first tag is selected and its id is recorded. selectedMap is left
          // empty, so the default is applied again on each redraw.
          commenTagAdapter.setSelectedList(0);
          IdValuePairDTO item = (IdValuePairDTO) commenTagAdapter.getItem(0);
           selectedIds.put(position,item.id);
        }

        rb_group.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                if (Constant.DEBUG) {
                    Log.d(TAG, "onSelected: " + selectPosSet);
                }
                // Saved so the next draw of this row restores the same tags.
                selectedMap.put(position, selectPosSet);
                // Only the first element of the set is used, and an empty set falls back to option
                // 0. For example, a set of {2} records the id of option 2.
                int selectposion = 0;
                Iterator<Integer> iterator = selectPosSet.iterator();
                if (iterator.hasNext()) {
                    Integer in = iterator.next();
                    selectposion = in;
                }

                IdValuePairDTO item = (IdValuePairDTO) commenTagAdapter.getItem(selectposion);
                selectedIds.put(position, item.id);


            }
        });


        return convertView;
    }
}
