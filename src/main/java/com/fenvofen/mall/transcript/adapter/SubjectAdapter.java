/*
 * Lists subject names as text rows and reports taps by position to a listener. The row whose
 * position equals current gets a different color from the rest. The caller sets the listener with
 * setRecyclewItemOnclick and the highlighted row with setIndex. setIndex only stores the index, so
 * the colors change only after the caller notifies the adapter.
 */
package com.fenvofen.mall.transcript.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvofen.mall.transcript.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 科目列表数据适配器
 */
public class SubjectAdapter extends RecyclerView.Adapter<SubjectAdapter.ViewHolder> {

  private List<String> mSubjectList = new ArrayList<>();
  private Context mContext;
  /**
   * This is the position of the highlighted subject; it starts at 0, so the first row is
   * highlighted until setIndex is called.
   */
  private int current;

  /**
   * This must be set before any row is tapped, because the click handler calls it directly.
   */
  public OnRecyclerClick mOnRecyclewClick;

  /**
   * 获取item数据
   */
  public interface OnRecyclerClick {
    void onclick(int position);
  }

  /**
   * 设置适配器监听者
   */
  public void setRecyclewItemOnclick(OnRecyclerClick onRecyclewClick) {
    this.mOnRecyclewClick = onRecyclewClick;

  }

  public SubjectAdapter(FragmentActivity mActivity, List<String> subjectList) {
    this.mContext = mActivity;
    this.mSubjectList = subjectList;
  }

  @Override public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {

    View view = LayoutInflater.from(mContext)
        .inflate(R.layout.transcipt_item_subject_list, viewGroup, false);
    ViewHolder holder = new ViewHolder(view);
    return holder;
  }

  @Override public void onBindViewHolder(ViewHolder viewHolder, int position) {

    viewHolder.mTv_subject.setText(mSubjectList.get(position));
    // Each bind sets the color in both cases, because a reused row may still carry the color from
    // an earlier position.
    if (current == position) {
      viewHolder.mTv_subject.setTextColor(ContextCompat.getColor(mContext,R.color.transcript_sign_other));
    } else  viewHolder.mTv_subject.setTextColor(ContextCompat.getColor(mContext,R.color.transcript_light));

    // The handler captures the position of this bind, and it is replaced whenever the row is bound
    // again.
    viewHolder.mTv_subject.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        mOnRecyclewClick.onclick(position);
      }
    });
  }

  @Override public int getItemCount() {
    // A null list counts as empty.
    return mSubjectList == null ? 0 : mSubjectList.size();
  }

  public void setIndex(int i) {
    this.current = i;
  }

  public class ViewHolder extends RecyclerView.ViewHolder {
    private TextView mTv_subject;

    public ViewHolder(View itemView) {
      super(itemView);

      mTv_subject = (TextView) itemView.findViewById(R.id.subject);
    }
  }
}
