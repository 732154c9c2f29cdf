/*
 * Shows the group's vice managers passed in by the caller and offers a toolbar "setting" button
 * that opens GroupPickContactsActivityCopy in set-role mode. The manager ids in "manager_list" go
 * to the picker, and the member details in "managerInfo" fill a five-column avatar grid. When the
 * picker returns OK, its "set_group_role" list is passed back unchanged as this activity's result
 * and the screen closes.
 */
package com.fenvofen.jxm_content.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvofen.base.ab.AbActivity;
import com.fenvofen.base.ab.WindowsUtil;
import com.fenvofen.glide.GlideUtils;
import com.fenvofen.jxm_content.Constant;
import com.fenvofen.jxm_content.R;
import com.fenvofen.jxm_content.group.GroupMemberBean;
import com.fenvofen.jxm_content.group.GroupPickContactsActivityCopy;

import java.util.ArrayList;

public class ManagerDesActy extends AbActivity {

    private Context mContext;
    private ArrayList<GroupMemberBean> mManagerInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.jxm_content_acty_managerdes);
        mContext = this;
        final String groupId = getIntent().getStringExtra("groupId");
        getIntent().getIntExtra(Constant.TYPE_GROUP_PICK,0);
        // The id list is only forwarded to the picker; the grid is built from mManagerInfo.
        final ArrayList<String> manageList = getIntent().getStringArrayListExtra("manager_list");
        mManagerInfo = (ArrayList<GroupMemberBean>) getIntent().getSerializableExtra("managerInfo");
        TextView gm_count = (TextView) findViewById(R.id.tv_has_gm_count);
        TextView nogm = (TextView) findViewById(R.id.tv_des_nogm);
        RecyclerView rv_gmlist = (RecyclerView) findViewById(R.id.rv_gmlist);
        WindowsUtil.initDisplayDefaultTitle(this,"设置副社长");
        WindowsUtil.setDefaultTextRightView(this, R.string.jxm_content_setting, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(mContext, GroupPickContactsActivityCopy.class).putExtra("groupId",groupId)
                        .putExtra(Constant.TYPE_GROUP_PICK,Constant.TYPE_SET_ROLE).putStringArrayListExtra("manager_list",manageList)
                        ,REQUEST_CODE_SET_GM);
            }
        });
        // The first entry is treated as the owner, so a single-entry list means no vice managers.
        // For example, three ids show "已设2位副社长" after index 0 is removed from mManagerInfo.
        if(manageList==null||manageList.size()==1){//没有管理员
            gm_count.setVisibility(View.GONE);
            nogm.setVisibility(View.VISIBLE);
            rv_gmlist.setVisibility(View.GONE);
        }else{
            mManagerInfo.remove(0);//owner first;

            rv_gmlist.setVisibility(View.VISIBLE);
            nogm.setVisibility(View.GONE);

            gm_count.setText("已设"+mManagerInfo.size()+"位副社长");

            // Five avatars per row; the adapter reads mManagerInfo directly, so it must be trimmed
            // before this point.
            rv_gmlist.setLayoutManager(new GridLayoutManager(this,5));
            GmListAdapter adapter = new GmListAdapter();
            rv_gmlist.setAdapter(adapter);

        }


    }

    /**
     * The request code matches the picker's result in onActivityResult.
     */
    private static int REQUEST_CODE_SET_GM = 2233;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker or any other request leaves this screen open. Only a successful
        // set-role pick is relayed to the caller.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_SET_GM) {
            ArrayList<String> roleList = data.getStringArrayListExtra("set_group_role");
            setResult(RESULT_OK,new Intent().putStringArrayListExtra("set_group_role",roleList));
            finish();
        }

    }


    private class GmListAdapter extends  RecyclerView.Adapter
    {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.jxm_content_item_gmlist,viewGroup,false);
            return new MyHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            // This guard matches getItemCount, which reports zero rows when mManagerInfo is null.
            if(mManagerInfo!=null){
                MyHolder holder = (MyHolder) viewHolder;
                GroupMemberBean groupMemberBean = mManagerInfo.get(i);
                //bind data
                GlideUtils.getInstance(mContext).loadCircleImageView(groupMemberBean.avator,holder.avatar);
                holder.name.setText(groupMemberBean.getName());
            }
        }

        @Override
        public int getItemCount() {
            return mManagerInfo==null?0:mManagerInfo.size();
        }


    }
    /**
     * Each inflated row looks up its avatar and name views once, and onBindViewHolder reuses them.
     */
    private class MyHolder extends RecyclerView.ViewHolder
    {
        public MyHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            name = (TextView) itemView.findViewById(R.id.tv_name);
        }
         public ImageView avatar;
         public TextView name;
    }

}
