/*
 * Shows one of two app lists from a ManageAppList in a RecyclerView, chosen by mIndex: the school
 * list with an open/close button per row when mIndex is 1, otherwise the home list with a
 * free-time label. getItemViewType and getItemCount both read mIndex, so every row uses the same
 * holder type and the count follows the chosen list. onBindViewHolder fills each row from the
 * entry at its position and sends taps to the ItemOnSchool or ItemAfterSchool callback, which
 * callers register through the two setters.
 */
package com.fenvofen.managerstudent.newschoolManage;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.fenvofen.glide.GlideUtils;
import com.fenvofen.managerstudent.R;

import java.util.List;

public class MainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * 1 selects the school list and any other value the home list; read on every count, type and
     * bind call.
     */
    private int mIndex;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private ManageAppList mManageList;

    private ItemAfterSchool mItemAfterSchool;
    private ItemOnSchool mItemOnSchool;

    public enum ITEM_TYPE{
        ITEM1,
        ITEM2
    }

    /**
     * Only stores the value and does not notify the RecyclerView, so the caller must refresh the
     * adapter for a switch to show.
     */
    public void setIndex(int index){
        mIndex = index;
    }

    public MainAdapter(Context context, ManageAppList list) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mManageList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ITEM1 has ordinal 0, so view type 0 gets the school row layout and any other type the
        // home row layout.
        if (viewType == ITEM_TYPE.ITEM1.ordinal()) {
            return new Item1ViewHolder(mLayoutInflater.inflate(R.layout.sm_item_applist_on, parent, false));
        } else {
            return new Item2ViewHolder(mLayoutInflater.inflate(R.layout.sm_item_applist_off, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop();

        // Glide options for both row types: centre-cropped icon, sm_apk shown while loading and on
        // error, and all cacheable images kept on disk.
        RequestOptions myOptions = RequestOptions.bitmapTransform(new CenterCrop()).placeholder(R.drawable.sm_apk)
                .error(R.drawable.sm_apk).diskCacheStrategy(DiskCacheStrategy.ALL);
        if (holder instanceof Item1ViewHolder){
            List<ManageAppList.SchoolListBean> schoolList = mManageList.getSchoolList();
            // A null or empty school list binds nothing, so a recycled holder keeps whatever its
            // previous bind set.
            if (schoolList == null) return;
            if (schoolList.size() > 0){
                //设置点击监听
                ((Item1ViewHolder) holder).open_off.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is captured at bind time, so the callback gets the index from
                        // the last bind; setOnSchoolItemClick must have been called before a tap.
                        mItemOnSchool.onclick(position);
                    }
                });

                GlideUtils.getInstance(mContext).loadImageView(schoolList.get(position).getLogo(), ((Item1ViewHolder) holder).icon,myOptions);
                ((Item1ViewHolder) holder).appName.setText(schoolList.get(position).getName());
                // isControl 0 shows the app as in use (使用中) with a white close (关闭) button, and 1
                // as controlled (管控中) with an orange-bordered open (开启) button. Other values
                // change no styling.
                int state = schoolList.get(position).getIsControl();
                if (state == 0) {//使用中
                    ((Item1ViewHolder) holder).appstate.setText("使用中");
                    ((Item1ViewHolder) holder).open_off.setText("关闭");
                    ((Item1ViewHolder) holder).open_off.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                    ((Item1ViewHolder) holder).imageState.setImageResource(R.mipmap.sm_ic_usse);
                    ((Item1ViewHolder) holder).open_off.setBackgroundResource(R.drawable.sm_border_round);
                    ((Item1ViewHolder) holder).appstate.setTextColor(ContextCompat.getColor(mContext,R.color.sm_green_icon_font_success));
                } else if (state == 1) {
                    ((Item1ViewHolder) holder).appstate.setText("管控中");
                    ((Item1ViewHolder) holder).open_off.setText("开启");
                    ((Item1ViewHolder) holder).appstate.setTextColor(ContextCompat.getColor(mContext,R.color.sm_normal));
                    ((Item1ViewHolder) holder).open_off.setTextColor(ContextCompat.getColor(mContext,R.color.cColorPrimary));
                    ((Item1ViewHolder) holder).open_off.setBackgroundResource(R.drawable.sm_bg_border_orange);
                    ((Item1ViewHolder) holder).imageState.setImageResource(R.mipmap.sm_ic_cloose);
                }
            }
        }else if (holder instanceof Item2ViewHolder){
            List<ManageAppList.HomeListBean> homeList = mManageList.getHomeList();
            if (homeList == null) return;
            if (homeList.size() > 0){
                ((Item2ViewHolder) holder).mrl_top.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps anywhere on the rl_top container go to the callback set through
                        // setAfterSchoolItemClick, with the position captured at bind time.
                        mItemAfterSchool.onclick(position);
                    }
                });
                GlideUtils.getInstance(mContext).loadImageView(homeList.get(position).getLogo(),((Item2ViewHolder) holder).icon,myOptions);
                int state = homeList.get(position).getIsControl();
                ((Item2ViewHolder) holder).appName.setText(homeList.get(position).getName());
                // For isControl 0 the free-time label is shown; for 1 it is hidden and the row
                // reads 管控中, padded with trailing spaces.
                if (state == 0) {//自由使用
                    ((Item2ViewHolder) holder).time.setVisibility(View.VISIBLE);
                    ((Item2ViewHolder) holder).appstate.setText("自由使用");
                    ((Item2ViewHolder) holder).appstate.setTextColor(ContextCompat.getColor(mContext,R.color.sm_green_icon_font_success));
                    // getToday() of 1 appends /仅今日 in orange through Html.fromHtml; any other
                    // value shows only the minute count.
                    if (homeList.get(position).getToday() == 1){
                        // The free time is divided by 60000 and rounded before 分钟 is added, e.g.
                        // 1800000 shows as 30分钟.
                        String str = Math.round(homeList.get(position).getFreeTime()/60000) +"分钟"+"<font color='#FF6C00'>"+"/仅今日"+"</font>";
                        ((Item2ViewHolder) holder).time.setText(Html.fromHtml(str));
                    } else {
                        ((Item2ViewHolder) holder).time.setText(Math.round(homeList.get(position).getFreeTime()/60000) +"分钟");
                    }
                    ((Item2ViewHolder) holder).imageState.setImageResource(R.mipmap.sm_ic_usse);
                }else if (state == 1) {//管控中
                    ((Item2ViewHolder) holder).time.setVisibility(View.GONE);
                    ((Item2ViewHolder) holder).appstate.setText("管控中   ");
                    ((Item2ViewHolder) holder).appstate.setTextColor(ContextCompat.getColor(mContext,R.color.sm_normal));
                    ((Item2ViewHolder) holder).imageState.setImageResource(R.mipmap.sm_ic_cloose);
                }
            }
            }
    }

    @Override
    public int getItemCount() {

        // A null ManageAppList gives an empty list; otherwise the count comes from the school list
        // when mIndex is 1 and from the home list otherwise, matching getItemViewType.
        return mManageList==null?0:mIndex==1?mManageList.getSchoolList().size():mManageList.getHomeList().size();
    }

    public void setOnSchoolItemClick(ItemOnSchool itemOnSchool){
        mItemOnSchool = itemOnSchool;
    }

    public void setAfterSchoolItemClick(ItemAfterSchool itemAfterSchool){
        mItemAfterSchool = itemAfterSchool;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type, so rows never mix; changing mIndex changes the kind
        // of all rows at once.
        return mIndex==1? ITEM_TYPE.ITEM1.ordinal(): ITEM_TYPE.ITEM2.ordinal();
    }

    /**
     * Holds the school row views from sm_item_applist_on, looked up once per holder; open_off is
     * the tappable button.
     */
    public static class Item1ViewHolder extends RecyclerView.ViewHolder{
        TextView appName;
        TextView appstate;
        TextView open_off;
        ImageView icon;
        private ImageView imageState;
        public Item1ViewHolder(View itemView) {
            super(itemView);
            appName = (TextView) itemView.findViewById(R.id.appName);
            appstate = (TextView) itemView.findViewById(R.id.appstate);
            open_off = (TextView) itemView.findViewById(R.id.open_off);
            icon = (ImageView) itemView.findViewById(R.id.img_icon);
            imageState = (ImageView) itemView.findViewById(R.id.img_state);
        }
    }



    /**
     * Holds the home row views from sm_item_applist_off; rl_top is the tap target and time is the
     * free-time label.
     */
    public static class Item2ViewHolder extends RecyclerView.ViewHolder{
        private TextView appName;
        private TextView appstate;
        private TextView time;
        private ImageView icon;
        private RelativeLayout mrl_top;
        private ImageView imageState;
        public Item2ViewHolder(View itemView) {
            super(itemView);
            appName = (TextView) itemView.findViewById(R.id.appName);
            appstate = (TextView) itemView.findViewById(R.id.appstate);
            time = (TextView) itemView.findViewById(R.id.time);
            icon = (ImageView) itemView.findViewById(R.id.img_icon);
            mrl_top = (RelativeLayout) itemView.findViewById(R.id.rl_top);
            imageState = (ImageView) itemView.findViewById(R.id.img_state);
        }
    }


    /**
     * Receives the bound position of a school row whose open/close button was tapped.
     */
    public interface ItemOnSchool{
         void onclick(int position);
    }

    /**
     * Receives the bound position of a tapped home row.
     */
    public interface ItemAfterSchool{
        void onclick(int position);
    }


}
