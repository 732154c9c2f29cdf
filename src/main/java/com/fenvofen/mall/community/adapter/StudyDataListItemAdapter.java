/*
 * Turns a list of StudydataBean items into rows. Each row shows the uploader name, source group,
 * date, the title of the item's first file, an icon chosen from that file's suffix, and a marker
 * if the file is already on external storage. getXView reuses the row's ViewHolder from its tag.
 * For each item it shows the delete button only when AccountCore grants delete authority for the
 * uploader's user id. Taps on the row body and on the delete button go to listeners set through
 * setOnItemClickListener and setOnItemDeleteListener; both must be set before the first tap.
 */
package com.fenvofen.mall.community.adapter;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.util.AbFileUtil;
import com.fenvofen.mall.R;
import com.fenvofen.mall.community.model.StudydataBean;
import com.fenvofen.mall.utils.utils.AccountCore;
import com.fenvofen.base.FLBaseAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StudyDataListItemAdapter extends FLBaseAdapter<StudydataBean> {

    private List<String> mFileUserList = new ArrayList<>();//上传用户集
    private final static String TAG = "StudyDataAdapter";

    private OnItemDeleteListener mOnItemDeleteListener;
    private OnItemClickListener mOnItemClickListener;
    private List<String> mForum_name = new ArrayList<>();//所属群组名字集
    private List<String> mForum_id = new ArrayList<>();//所属群组id集
    private List<String> mUser_id = new ArrayList<>();//上传用户集

    private List<String> mFileCreatTime = new ArrayList<>();//日期集
    /**
     * Each getXView call overwrites this field, so it points at the row bound last. The click
     * handlers do not read it; they capture the final item and position.
     */
    private ViewHolder holder = null;

    /**
     * Called with the adapter, the item and its position when the delete button is tapped, so the
     * receiver can remove the entry from this adapter.
     */
    public void setOnItemDeleteListener(OnItemDeleteListener onItemDeleteListener) {
        this.mOnItemDeleteListener = onItemDeleteListener;

    }

    /**
     * Receives only the position of a tapped row body (mLl_left), not the item.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;

    }

    /**
     * The holder is made once per inflated row and kept in that row's tag.
     */
    class ViewHolder {
        @BindView(R.id.iv_file_type)
        ImageView ivFileType;//文件图片
        @BindView(R.id.tv_file_title)
        TextView tvFileTitle;//文件标题
        @BindView(R.id.tv_username)
        TextView tvFileUsername;//上传者用户名
        @BindView(R.id.aleadydownloaded)
        TextView aleadydownloaded;//是否已下载
        @BindView(R.id.tv_time)
        TextView mTv_time; //文件日期
        @BindView(R.id.tv_forumname)
        TextView tv_forumname;//群组名
        @BindView(R.id.ll_left)
        LinearLayout mLl_left; //点击文件布局
        @BindView(R.id.tv_data_delete)
        TextView mTv_delete; //删除文件

        ViewHolder(View view) {
            ButterKnife.bind(this, view);

        }
    }

    public StudyDataListItemAdapter(Context context) {
        super(context);
        mContext = context;
    }

    private Context mContext;

    /**
     * Every view's state is set on every call (text, visibility or listener), except the icon when
     * no suffix is found, so reused rows do not carry values from an earlier item.
     */
    @Override
    public View getXView(final int position, View convertView, ViewGroup parent) {


        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.studydatalistitem, null);

            holder = new ViewHolder(convertView);

            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();

        }
        final StudydataBean item = getItem(position);

        // Only the username step is wrapped; an exception here is printed and the row is still
        // bound.
        try {

            // The username is set only when non-null. Otherwise the view is cleared.
            if (item.getFileUserList() != null) {
                String item_username = item.getFileUserList();
                holder.tvFileUsername.setText(item_username);
            } else {
                holder.tvFileUsername.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Visibility is set in both branches, so a reused row never keeps the delete button of a
        // previous item.
        if (AccountCore.checkDeleteAuthority(item.getUser_id())) { //有删除权限时才显示删除按钮
            holder.mTv_delete.setVisibility(View.VISIBLE);
        } else {
            holder.mTv_delete.setVisibility(View.GONE);
        }


        // A new listener replaces the old one on each bind, so a reused row reports its current
        // position.
        holder.mLl_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mOnItemClickListener.onItemCiclk(position);
            }
        });

        // A null or empty forum name clears the label.
        if (item.getForum_name() != null && !item.getForum_name().equals("")) //文件来自群组则显示所属群组
        {
            // For a forum name "Math", the label reads "来源于：Math".
            holder.tv_forumname.setText("来源于：" + item.getForum_name());
        } else {
            holder.tv_forumname.setText("");
        }
        //设置日期
        if (item.getFileCreatTime() != null && item.getFileCreatTime().length() > 0) {
            String item_creat_time = item.getFileCreatTime();
            if (item_creat_time != null && item_creat_time.length() > 0) {
                holder.mTv_time.setText(item_creat_time);
            }
        } else {
            holder.mTv_time.setText("");
        }
        //设置文件名
        holder.tvFileTitle.setText("" + item.getFileList().get(0).flnm);
        String suffix = AbFileUtil.getSuffixFromNetUrl(item.getFileList().get(0).flnm);
        // A null suffix skips every branch, and no icon is set for this row.
        if (suffix != null) {
            // Images and videos need an exact suffix match, so ".jpeg" falls through to
            // type_other. The later checks use contains, so ".pptx", ".xlsx" and ".docx" get the
            // ppt, xls and doc icons.
            if (suffix.equals(".png") || suffix.equals(".jpg")) {
                holder.ivFileType.setImageResource(R.drawable.type_pic);
            } else if (suffix.equals(".mp4") || suffix.equals(".flv")) {
                holder.ivFileType.setImageResource(R.drawable.type_video);
            } else if (suffix.contains(".ppt")) {
                holder.ivFileType.setImageResource(R.drawable.type_ppt);
            } else if (suffix.contains(".xls")) {
                holder.ivFileType.setImageResource(R.drawable.type_xls);
            } else if (suffix.contains(".doc") || suffix.contains(".dot")) {
                holder.ivFileType.setImageResource(R.drawable.type_doc);
            } else if (suffix.contains(".mp3")) {
                holder.ivFileType.setImageResource(R.drawable.type_audio);
            } else {
                holder.ivFileType.setImageResource(R.drawable.type_other);
            }
        }


        holder.mTv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // item and position are captured when the row is bound, so the listener gets the
                // entry this row showed at that time.
                mOnItemDeleteListener.onItemDelete(StudyDataListItemAdapter.this, item, position);
            }

        });

        // The download check uses the first file's url, not its flnm. For example, a url ending in
        // "a.pdf" gives the name from AbFileUtil.getFileNameFromUrl, and that name is looked up
        // under the external storage root plus AbFileUtil.getDownPathFileDir().
        String downloadUrl = item.getFileList().get(0).url;

        String fileName = AbFileUtil.getFileNameFromUrl(downloadUrl);

        File file = new File(
                Environment.getExternalStorageDirectory() + AbFileUtil.getDownPathFileDir(), fileName);

        boolean fileIsExists = file.exists();//判断文件是否存在

        // INVISIBLE rather than GONE keeps the marker's space, so the row layout does not shift
        // between downloaded and missing files.
        holder.aleadydownloaded.setVisibility(fileIsExists ? View.VISIBLE : View.INVISIBLE); //更改是否已下载状态

        return convertView;
    }

    /**
     * Replaces the list reference as given; the list is not copied.
     */
    public void setId(List<String> id) {
        mForum_id = id;
    }

    public interface OnItemDeleteListener {
        /**
         * position is the adapter index of the row whose delete button was tapped.
         */
        void onItemDelete(StudyDataListItemAdapter adapter, StudydataBean item, final int position);

    }

    public interface OnItemClickListener {

        void onItemCiclk(int position);
    }
}
