/*
 * Shows one CommunityFileEntity per row on a homepage list: file title, an icon chosen from the
 * title's suffix, an optional uploader name, and a marker if the file already exists on external
 * storage. getXView reuses holders kept in row tags. Uploader names come from a separate list
 * passed to setFileUserList and are matched to items by position.
 */
package com.fenvofen.mall.community.adapter;

import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.util.AbFileUtil;
import com.fenvofen.mall.Constant;
import com.fenvofen.mall.R;
import com.fenvofen.mall.community.model.CommunityFileEntity;
import com.fenvofen.base.FLBaseAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StudyDataListItemAdapterHomepage extends FLBaseAdapter<CommunityFileEntity> {
    /**
     * Starts empty, so names are skipped until setFileUserList supplies a list.
     */
    private List<String> mFileUserList = new ArrayList<>();
    private final static String TAG = "StudyDataAdapter";

    class ViewHolder {
        @BindView(R.id.iv_file_type)
        ImageView ivFileType;
        @BindView(R.id.tv_file_title)
        TextView tvFileTitle;
        @BindView(R.id.tv_username)
        TextView tvFileUsername;
        @BindView(R.id.aleadydownloaded)
        TextView aleadydownloaded;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);

        }
    }

    public StudyDataListItemAdapterHomepage(Context context) {
        super(context);
    }

    @Override
    public View getXView(final int position, View convertView, ViewGroup parent) {
    	ViewHolder holder;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.studydatalistitem_homepage, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CommunityFileEntity item = getItem(position);

        // A non-empty list must have an entry for every position shown; with 5 items and 3 names,
        // position 3 throws IndexOutOfBoundsException. When the list is empty, a reused row keeps
        // its previous name.
        if(mFileUserList.size()!=0) {
        	String item_username=mFileUserList.get(position);
            holder.tvFileUsername.setText(item_username);
        }
        // A null flnm becomes the text "null" through concatenation.
        holder.tvFileTitle.setText("" + item.flnm);
        String suffix = AbFileUtil.getSuffixFromNetUrl(item.flnm);
        if(Constant.DEBUG)
        	 Log.d(TAG, "getXView: _"+suffix);
        // Unlike the other study-data adapter, a null suffix still sets an icon (othericon), so
        // every row gets one. Image and video types need an exact match such as ".png", while
        // ".pptx" or ".docx" match through contains.
        if(suffix == null){
            holder.ivFileType.setImageResource(R.drawable.othericon);
        }else if(suffix.equals(".png")||suffix.equals(".jpg")){
            holder.ivFileType.setImageResource(R.drawable.imgicon);
        }else if(suffix.equals(".mp4")||suffix.equals(".flv")){
            holder.ivFileType.setImageResource(R.drawable.videofileicon);
        }else if(suffix.contains(".ppt")){
            holder.ivFileType.setImageResource(R.drawable.ppticon);
        }else if(suffix.contains(".xls")){
            holder.ivFileType.setImageResource(R.drawable.excelicon);
        }else if(suffix.contains(".doc")||suffix.contains(".dot")){
            holder.ivFileType.setImageResource(R.drawable.wordicon);
        }else{
            holder.ivFileType.setImageResource(R.drawable.othericon);
        }

        // The file name comes from item.url, not flnm. It is checked under the external storage
        // root joined with AbFileUtil.getDownPathFileDir().
        String fileName = AbFileUtil.getFileNameFromUrl(item.url);
        
        File file = new File(
                Environment.getExternalStorageDirectory()+AbFileUtil.getDownPathFileDir(), fileName);

        boolean fileIsExists = file.exists();//判断文件是否存在
        
        // INVISIBLE keeps the marker's space, so rows keep the same width whether or not the file
        // exists.
        holder.aleadydownloaded.setVisibility(fileIsExists? View.VISIBLE : View.INVISIBLE);

        return convertView;
    }
    
    /**
     * The list is kept by reference and indexed by row position in getXView.
     */
    public void setFileUserList(List<String> list) {
       
    	mFileUserList=list;
    } 
    
}
