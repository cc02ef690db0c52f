package com.talmefen.app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.talmefen.app.R;
import com.talmefen.app.home.ui.UploadIdCardFragment;

/** Binding of fragment_upload_id_card: the two sides and the upload button call click. */
public class FragmentUploadIdCardBinding extends ViewDataBinding {
    public final ImageView ivFront;
    public final ImageView ivBack;

    private FragmentUploadIdCardBinding(View root) {
        super(null, root, 0);
        ivFront = root.findViewById(R.id.iv_front);
        ivBack = root.findViewById(R.id.iv_back);
    }

    public static FragmentUploadIdCardBinding bind(View root) {
        return new FragmentUploadIdCardBinding(root);
    }

    public void setClick(UploadIdCardFragment.ClickHandler click) {
        ivFront.setOnClickListener(v -> click.captureFront());
        ivBack.setOnClickListener(v -> click.captureBack());
        getRoot().findViewById(R.id.tv_upload).setOnClickListener(v -> click.upload());
    }
}
