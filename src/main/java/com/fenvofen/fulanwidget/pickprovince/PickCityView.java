package com.fenvofen.fulanwidget.pickprovince;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fenvofen.fulanwidget.pickcityview.OnWheelChangedListener;
import com.fenvofen.fulanwidget.pickcityview.WheelAdapter;
import com.fenvofen.fulanwidget.pickcityview.WheelView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 省/市/区三级滚轮选择，数据来自 assets/fulanwidget_city.json；点“确定”回调所选结果。
 */
public class PickCityView extends LinearLayout {
    private JSONArray provinces = new JSONArray();
    private final WheelView provinceWheel;
    private final WheelView cityWheel;
    private final WheelView districtWheel;
    private OnSelecedResultLisenter lisenter;

    public PickCityView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LinearLayout wheels = new LinearLayout(context);
        provinceWheel = new WheelView(context);
        cityWheel = new WheelView(context);
        districtWheel = new WheelView(context);
        wheels.addView(provinceWheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(cityWheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(districtWheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(wheels);
        Button ok = new Button(context);
        ok.setText("确定");
        LayoutParams okParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        okParams.gravity = Gravity.CENTER_HORIZONTAL;
        addView(ok, okParams);

        try {
            InputStream in = context.getAssets().open("fulanwidget_city.json");
            byte[] data = new byte[in.available()];
            in.read(data);
            in.close();
            provinces = new JSONArray(new String(data, "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        provinceWheel.setAdapter(new ListWheelAdapter(names(provinces)));
        provinceWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateCities();
            }
        });
        cityWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDistricts();
            }
        });
        updateCities();
        ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lisenter == null) {
                    return;
                }
                String province = selected(provinceWheel);
                lisenter.selecedResult(province, province.replaceAll("[省市]$", ""), selected(cityWheel), selected(districtWheel));
            }
        });
    }

    public void setOnSelecedResultLisenter(OnSelecedResultLisenter lisenter) {
        this.lisenter = lisenter;
    }

    private JSONArray cities() {
        JSONObject province = provinces.optJSONObject(provinceWheel.getCurrentItem());
        return province == null ? new JSONArray() : province.optJSONArray("city");
    }

    private void updateCities() {
        cityWheel.setAdapter(new ListWheelAdapter(names(cities())));
        updateDistricts();
    }

    private void updateDistricts() {
        List<String> districts = new ArrayList<>();
        JSONObject city = cities().optJSONObject(cityWheel.getCurrentItem());
        JSONArray area = city == null ? null : city.optJSONArray("area");
        for (int i = 0; area != null && i < area.length(); i++) {
            districts.add(area.optString(i));
        }
        districtWheel.setAdapter(new ListWheelAdapter(districts));
    }

    private static List<String> names(JSONArray array) {
        List<String> names = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            names.add(array.optJSONObject(i).optString("name"));
        }
        return names;
    }

    private static String selected(WheelView wheel) {
        String[] values = wheel.getDisplayedValues();
        return values == null ? "" : values[wheel.getCurrentItem()];
    }

    private static class ListWheelAdapter implements WheelAdapter {
        private final List<String> items;

        ListWheelAdapter(List<String> items) {
            this.items = items;
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }

        @Override
        public int getMaximumLength() {
            int max = 0;
            for (String item : items) {
                max = Math.max(max, item.length());
            }
            return max;
        }

        @Override
        public String getItem(int index) {
            return items.get(index);
        }
    }

    public interface OnSelecedResultLisenter {
        void selecedResult(String provincefullName, String province, String city, String district);
    }
}
