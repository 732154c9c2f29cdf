/*
 * Plays a queue of SVGA animations one after another in an inflated layout with a close button.
 * setGiftQuenen appends beans and calls startPlay, which hands the head of mGiftQuenen to
 * loadAnimation. loadAnimation uses a cached entity for that filename, else decodes a top-level
 * asset of that name, else decodes from the bean's URL. The library's onFinished callback and
 * every load error remove the head, then start the next bean or report showFinish.
 */
package com.fenvofen.jxm_content.chat.widget.svga;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvofen.jxm_content.R;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class SvgaView extends RelativeLayout implements SVGACallback {
    private TextView mClose;
    private SVGAImageView mSvgaview;
    private SvgaCallBack mListener;
    /**
     * STATUS takes these values; showSvga calls loadComplete only while STATUS is not FINISHED,
     * and setGiftQuenen sets it back to DEFAULT.
     */
    private static int DEFAULT = 20001;
    private static int FINISHED = 20003;
    private static int PLAYING = 20003;
    private int STATUS = DEFAULT;
    /**
     * Set from the moment startPlay picks a bean until that bean finishes or fails; while it is
     * set, startPlay does nothing, so beans added mid-play only lengthen the queue.
     */
    private boolean IS_CHECK_SVAG = false;

    /**
     * Set by showSvga and cleared on finish, pause, close or error; loadAnimation returns at once
     * while it is set.
     */
    private boolean isPlaying = false;
    /**
     * Decoded animations keyed by bean filename for both asset and URL sources, so a repeated
     * filename skips decoding; nothing here ever removes an entry.
     */
    Map<String, SVGAVideoEntity> mCacheData = new HashMap<>();
    /**
     * Pending beans; index 0 is the one loading or playing, and it is removed only when it
     * finishes or fails.
     */
    ArrayList<SvgaBean> mGiftQuenen = new ArrayList<>();

    public SvgaView(Context context) {
        super(context);
    }

    public SvgaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates into this view itself; initView has to run first because initClick and
        // initProperties use the views it finds.
        LayoutInflater.from(context).inflate(R.layout.jxm_content_widget_svga_view, this, true);
        initView();
        initClick();
        initProperties();
    }

    private void initView() {
        isPlaying = false;
        IS_CHECK_SVAG = false;
        mSvgaview = (SVGAImageView) findViewById(R.id.svga_view);
        mClose = (TextView) findViewById(R.id.close);
    }

    private void initClick() {
        mClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                doCloseTask();
            }
        });
    }

    private void doCloseTask() {
        if (mListener != null) {
            mSvgaview.stopAnimation(true);
        }
        if (mGiftQuenen != null) {
            mGiftQuenen.clear();
        }
        isPlaying = false;
        IS_CHECK_SVAG = false;
        if (mListener != null) {
            mListener.clickClose();
        }
    }

    private void initProperties() {
        mGiftQuenen.clear();
        mSvgaview.setBackgroundColor(Color.TRANSPARENT);
        // One loop per bean, so onFinished fires once per animation and moves the queue on;
        // clearsAfterStop blanks the last frame when it stops.
        mSvgaview.setLoops(1);
        mSvgaview.setClearsAfterStop(true);
        mSvgaview.setCallback(this);
    }

    @Override
    public void onPause() {
        isPlaying = false;
    }

    @Override
    public void onFinished() {
        STATUS = FINISHED;
        IS_CHECK_SVAG = false;
        isPlaying = false;
        // Drops the bean that just played, then plays the next one or, if the queue is now empty,
        // reports showFinish.
        if (mGiftQuenen != null && mGiftQuenen.size() > 0) {
            mGiftQuenen.remove(0);
        }
        if (mGiftQuenen != null && mGiftQuenen.size() > 0) {
            startPlay();
        } else if (mListener != null) {
            mListener.showFinish();
        }
    }

    @Override
    public void onRepeat() {

    }

    @Override
    public void onStep(int frame, double percentage) {

    }

    public void setGiftQuenen(ArrayList<SvgaBean> data) {
        if (mGiftQuenen == null || data == null) {
            return;
        }
        this.STATUS = DEFAULT;
        mGiftQuenen.addAll(data);
        startPlay();
    }

    private void startPlay() {
        // Example: with A loading and B queued, a second setGiftQuenen call finds the flag set and
        // returns here; onFinished starts B once A ends.
        if (mGiftQuenen.size() > 0 && !IS_CHECK_SVAG) {
            this.IS_CHECK_SVAG = true;
            SvgaBean bean = mGiftQuenen.get(0);
            loadAnimation(bean);
        }
    }


    private void loadAnimation(SvgaBean bean) {
        if (isPlaying) return;
        try {
            final String FILENAME = bean.getFilename();
            final String FILEURL = bean.getUrl();
            boolean isExist = false;
            // Only names in the top level of the assets folder match. A null filename throws here;
            // the catch resets the flags and drops the bean from the head of the queue.
            String[] str = getResources().getAssets().list("");
            for (String name : str) {
                if (FILENAME.equals(name)) {
                    isExist = true;
                    break;
                }
            }
            // The cache is checked only after the asset scan, so every load lists the assets, even
            // on a cache hit.
            if (mCacheData.containsKey(FILENAME)) {
                SVGAVideoEntity videoEntity = mCacheData.get(FILENAME);
                showSvga(videoEntity);
                return;
            }

            // An asset of that name is used in place of the URL when both exist; either decode, on
            // success, caches the entity under the filename and plays it.
            if (isExist) {
                SVGAParser parser = new SVGAParser(getContext());
                parser.decodeFromAssets(FILENAME, new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                        mCacheData.put(FILENAME, videoItem);
                        showSvga(videoItem);
                    }

                    @Override
                    public void onError() {
                        // Same recovery as onFinished: clear both guards, drop the failed head and
                        // go on, so one bad bean does not stall the rest of the queue.
                        IS_CHECK_SVAG = false;
                        isPlaying = false;
                        if (mGiftQuenen != null && mGiftQuenen.size() > 0) {
                            mGiftQuenen.remove(0);
                        }
                        if (mGiftQuenen != null && mGiftQuenen.size() > 0) {
                            startPlay();
                        } else if (mListener != null) {
                            mListener.showFinish();
                        }
                    }
                });
                return;
            }

            if (!isExist) {
                SVGAParser parser = new SVGAParser(getContext());
                // A null or malformed URL makes new URL throw, which lands in the catch below with
                // the same recovery.
                parser.decodeFromURL(new URL(FILEURL), new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                        mCacheData.put(FILENAME, videoItem);
                        showSvga(videoItem);
                    }

                    @Override
                    public void onError() {
                        IS_CHECK_SVAG = false;
                        isPlaying = false;
                        if (mGiftQuenen != null && mGiftQuenen.size() > 0) {
                            mGiftQuenen.remove(0);
                        }
                        if (mGiftQuenen != null && mGiftQuenen.size() > 0) {
                            startPlay();
                        } else if (mListener != null) {
                            mListener.showFinish();
                        }
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
            IS_CHECK_SVAG = false;
            isPlaying = false;
            if (mGiftQuenen != null && mGiftQuenen.size() > 0) {
                mGiftQuenen.remove(0);
            }
            if (mGiftQuenen != null && mGiftQuenen.size() > 0) {
                startPlay();
            } else if (mListener != null) {
                mListener.showFinish();
            }
        }
    }


    private void showSvga(SVGAVideoEntity videoEntity) {
        if (mListener != null && STATUS != FINISHED) {
            mListener.loadComplete();
        }
        STATUS = PLAYING;
        isPlaying = true;
        SVGADrawable drawable = new SVGADrawable(videoEntity);
        mSvgaview.setImageDrawable(drawable);
        mSvgaview.startAnimation();
    }


    public void setClickCloseListener(SvgaCallBack listener) {
        this.mListener = listener;
    }

    /**
     * Callbacks from SvgaView: loadComplete just before an animation starts, clickClose after the
     * close button empties the queue, showFinish when the queue runs out.
     */
    public interface SvgaCallBack {
        void loadComplete();

        void clickClose();

        void showFinish();

    }
}
