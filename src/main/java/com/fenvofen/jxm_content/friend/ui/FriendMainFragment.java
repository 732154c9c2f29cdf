/*
 * Hosts the friend screen: a segment control above a container that holds a new
 * FindNearlyFriFragment at position 0. Segment 0 is shown when the view is created. Each segment
 * click updates the add button, which is visible only at position 1, and a click on position 0
 * replaces the container's content with a fresh list fragment.
 */
package com.fenvofen.jxm_content.friend.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvofen.base.ab.WindowsUtil;
import com.fenvofen.fulanwidget.SegmentControl;
import com.fenvofen.jxm_content.R;

public class FriendMainFragment extends Fragment {

    private static final String TAG = "FriendMainFragment";
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.segmentControl)
    SegmentControl segmentControl;
    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.addActy)
    ImageView addActy;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.jxm_content_fragment_mainfriend, null);
        ButterKnife.bind(this, view);
        // The back button stays visible only when the launcher metadata value is exactly 1; when
        // tapped it finishes the hosting activity.
        if (WindowsUtil.getInstance().getLauncherMetaData(getActivity()) != 1) {
            ivBack.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });


        segmentControl.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
            @Override
            public void onSegmentControlClick(int position) {
                // Only position 0 swaps fragments; other positions keep the current child and
                // change only the add button.
                switch (position) {
                    case 0:
                        createFriendfreg();
                        break;
                }
                showAddActyBtn(position);
            }
        });
        createFriendfreg();
        showAddActyBtn(0);
        addActy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    public void showAddActyBtn(int position) {
        addActy.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
    }

    public static final int REQUEST_ADDACTY = 6320;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }

    private void createFriendfreg() {
        // replace removes the previous child, so its onDestroyView stops location updates and
        // drops its callback; the new instance makes its own location request.
        getChildFragmentManager().beginTransaction().replace(R.id.container, new FindNearlyFriFragment()).commit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
