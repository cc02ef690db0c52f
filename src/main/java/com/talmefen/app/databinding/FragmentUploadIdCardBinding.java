/*
 * Looks up the front and back image views and the upload button from an inflated root once, in the
 * constructor. No listeners are set here, so the owner fills both images and attaches the upload
 * button's click handling itself.
 */
package com.talmefen.app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.talmefen.app.R;

/** Binding of fragment_upload_id_card. */
public class FragmentUploadIdCardBinding extends ViewDataBinding {
    public final ImageView ivFront;
    public final ImageView ivBack;
    public final View btnUpload;

    private FragmentUploadIdCardBinding(View root) {
        super(null, root, 0);
        ivFront = root.findViewById(R.id.iv_front);
        ivBack = root.findViewById(R.id.iv_back);
        btnUpload = root.findViewById(R.id.btn_upload);
    }

    public static FragmentUploadIdCardBinding bind(View root) {
        return new FragmentUploadIdCardBinding(root);
    }
}
