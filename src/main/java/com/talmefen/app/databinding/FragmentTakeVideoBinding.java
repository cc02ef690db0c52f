/*
 * View binding for the video-recording step: views are looked up once from the given root, and
 * setClickHandler both stores the handler for getClickHandler and wires the record and next
 * buttons to it.
 */
package com.talmefen.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.talmefen.app.R;
import com.talmefen.app.home.ui.TakeVideoFragment;

/** Binding of fragment_take_video: record calls onRecordClick, next shows the success dialog. */
public class FragmentTakeVideoBinding extends ViewDataBinding {
    public final TextView tvNotice;
    public final TextView tvRecordStatus;
    public final TextView btnNext;
    public final ImageView ivVideoPreview;
    private TakeVideoFragment.ClickHandler clickHandler;

    private FragmentTakeVideoBinding(View root) {
        super(null, root, 0);
        tvNotice = root.findViewById(R.id.tv_notice);
        tvRecordStatus = root.findViewById(R.id.tv_record_status);
        btnNext = root.findViewById(R.id.btn_next);
        ivVideoPreview = root.findViewById(R.id.iv_video_preview);
    }

    public static FragmentTakeVideoBinding bind(View root) {
        return new FragmentTakeVideoBinding(root);
    }

    public TakeVideoFragment.ClickHandler getClickHandler() {
        return clickHandler;
    }

    public void setClickHandler(TakeVideoFragment.ClickHandler clickHandler) {
        this.clickHandler = clickHandler;
        // The record button has no field and is looked up from the root on each call. The layout
        // must contain btn_record, or setOnClickListener is called on null and throws.
        getRoot().findViewById(R.id.btn_record).setOnClickListener(v -> clickHandler.onRecordClick());
        btnNext.setOnClickListener(v -> clickHandler.showAuthSuccessDialog());
    }
}
