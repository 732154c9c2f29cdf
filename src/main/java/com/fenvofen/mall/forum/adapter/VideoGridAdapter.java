/*
 * Shows picked videos as grid cells, each with a preview image and a delete icon. The two
 * constructors fix the cell size either from a given width and height or as a square a third of
 * the first getScreenWH value. getXView applies that size only when a cell is first inflated. A
 * delete tap reports the cell's position to the listener set through setLisenter.
 */
package com.fenvofen.mall.forum.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.fenvofen.base.FLBaseAdapter;
import com.fenvofen.base.ab.WindowsUtil;
import com.fenvofen.glide.GlideUtils;
import com.fenvofen.mall.forum.R;
import com.fenvofen.mall.forum.entity.VideoEntity;

public class VideoGridAdapter extends FLBaseAdapter<VideoEntity> {	
	private Context mContext;
	
	private int width;
	private int height;
	
	public VideoGridAdapter(Context context,int width,int height) {
		super(context);
		mContext=context;
		this.width=width;
		this.height=height;
	}

	private int getGridWitgh(){
		int width = WindowsUtil.getScreenWH(getContext())[0];
		// Integer division: a first value of 1080 gives 360-pixel cells, and 1000 gives 333.
		return width/3;
	}
	
	public VideoGridAdapter(Context context) {
		super(context);
		mContext=context;
		width=getGridWitgh();
		height=getGridWitgh();
	}
	public boolean limitVideoCountNine() {
		// Returns true and shows a short toast only when the adapter holds exactly one item; any
		// other count returns false.
		if (getCount() == 1) {
			Toast.makeText(getContext(), "只能上传1个视频。", Toast.LENGTH_SHORT).show();
			return true;
		}
		return false;
	}
	@Override
	public View getXView(final int position, View convertView, ViewGroup container) {
		final  ViewHolder holder;
		if (convertView==null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.forum_weibo_video_item, null);
			holder.iv_video_image  = (ImageView) convertView.findViewById(R.id.iv_video_image);
			holder.iv_delete  = (ImageView) convertView.findViewById(R.id.iv_delete);
			// The size is set once per inflated cell; recycled cells keep it, and every cell of
			// one adapter uses the same width and height.
			ViewGroup.LayoutParams para = holder.iv_video_image.getLayoutParams();
			 para.width=width;
			 para.height=height;
			holder.iv_video_image.setLayoutParams(para);
			
		
			
			convertView.setTag(holder);
		}else{
			
			holder = (ViewHolder) convertView.getTag();
		}
		VideoEntity item = getItem(position);
		
		GlideUtils.getInstance(mContext).loadImageView(item.imageUrl, holder.iv_video_image);
		holder.iv_delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			// Nothing happens when no listener is set. The position is the one this cell was last
			// bound to, since the listener is replaced on every call.
			if(lisenter!=null)lisenter.deleteVideo(position);
			}
		});
		return convertView;
	}
    /**
     * 视频item
     */
    static class ViewHolder {
    	ImageView iv_video_image,iv_delete;

    }
public	OnDeleteVideoLisenter lisenter;
	
	public void setLisenter(OnDeleteVideoLisenter lisenter) {
		this.lisenter = lisenter;
	}
	public interface OnDeleteVideoLisenter{
		void deleteVideo(int postion);
	}
}
