/*
 * Exposes the feedback detail screen's top bar and five text views: question type, content, time,
 * status and reply. All are looked up once in the constructor and nothing is filled in here, so
 * the activity writes the texts. An id missing from the layout leaves its field null.
 */
package com.talmefen.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.talmefen.app.R;
import com.talmefen.app.widget.topbar.TopBar;

/** Binding of activity_feed_back_detail. */
public class ActivityFeedBackDetailBinding extends ViewDataBinding {
    public final TopBar topBar;
    public final TextView questionType;
    public final TextView questionContent;
    public final TextView questionTime;
    public final TextView questionStatus;
    public final TextView questionReply;

    private ActivityFeedBackDetailBinding(View root) {
        super(null, root, 0);
        topBar = root.findViewById(R.id.top_bar);
        questionType = root.findViewById(R.id.question_type);
        questionContent = root.findViewById(R.id.question_content);
        questionTime = root.findViewById(R.id.question_time);
        questionStatus = root.findViewById(R.id.question_status);
        questionReply = root.findViewById(R.id.question_reply);
    }

    public static ActivityFeedBackDetailBinding bind(View root) {
        return new ActivityFeedBackDetailBinding(root);
    }
}
