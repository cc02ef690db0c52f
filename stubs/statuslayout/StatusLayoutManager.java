// Stand-in for the status-layout library (renamed, not served): only what the app calls.
// It puts the content view in a frame together with a loading, an empty and an error view and
// shows one of the four at a time.
package statuslayout;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talmefen.app.widget.statuslayout.StatusLayoutEnum;

public class StatusLayoutManager {
    private final View content;
    private final ProgressBar loading;
    private final View empty;
    private final TextView error;

    private StatusLayoutManager(Builder builder) {
        content = builder.content;
        Context context = content.getContext();
        loading = new ProgressBar(context);
        empty = builder.emptyLayout != 0
                ? android.view.LayoutInflater.from(context).inflate(builder.emptyLayout, null)
                : message(context, "暂无数据");
        error = message(context, "加载失败，点击重试");
        ViewGroup parent = (ViewGroup) content.getParent();
        FrameLayout frame = new FrameLayout(context);
        if (parent != null) {
            int index = parent.indexOfChild(content);
            ViewGroup.LayoutParams params = content.getLayoutParams();
            parent.removeView(content);
            if (builder.layoutHeight > 0) params.height = builder.layoutHeight;
            parent.addView(frame, index, params);
        }
        frame.addView(content, new FrameLayout.LayoutParams(-1, -1));
        frame.addView(loading, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        frame.addView(empty, new FrameLayout.LayoutParams(-1, -1));
        frame.addView(error, new FrameLayout.LayoutParams(-1, -1));
        for (View v : new View[]{empty, error}) {
            v.setBackgroundColor(builder.backgroundColor);
        }
        if (builder.listener != null && builder.clickViewVisible) {
            empty.setOnClickListener(builder.listener::onEmptyViewClick);
            error.setOnClickListener(builder.listener::onErrorViewClick);
        }
        if (builder.retryListener != null) {
            error.setOnClickListener(v -> builder.retryListener.onRetry());
        }
        show(content);
    }

    private static TextView message(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private void show(View shown) {
        status = shown == content ? StatusLayoutEnum.Success : shown == loading ? StatusLayoutEnum.Loading
                : shown == empty ? StatusLayoutEnum.Empty : StatusLayoutEnum.Error;
        for (View v : new View[]{content, loading, empty, error}) {
            v.setVisibility(v == shown ? View.VISIBLE : View.GONE);
        }
    }

    public void showLoadingLayout() {
        show(loading);
    }

    public void showSuccessLayout() {
        show(content);
    }

    public void showEmptyLayout() {
        show(empty);
    }

    public void showErrorLayout() {
        show(error);
    }

    /** The text of the error view. */
    public void setErrorText(CharSequence text) {
        error.setText(text);
    }

    private StatusLayoutEnum status = StatusLayoutEnum.Success;

    public StatusLayoutEnum currentStatus() {
        return status;
    }

    /** Taps on the error view ask for a reload. */
    public interface OnRetryListener {
        void onRetry();
    }

    public static class Builder {
        private final View content;
        /** As in the library, the empty and error views take taps unless this is turned off. */
        private boolean clickViewVisible = true;
        private int backgroundColor;
        private OnStateChildClickListener listener;
        private OnRetryListener retryListener;
        private int layoutHeight;
        private int emptyLayout;

        public Builder(View content) {
            this.content = content;
        }

        public Builder setDefaultClickViewVisible(boolean visible) {
            clickViewVisible = visible;
            return this;
        }

        public Builder setBackgroundColor(int color) {
            backgroundColor = color;
            return this;
        }

        public Builder setOnChildClickListener(OnStateChildClickListener listener) {
            this.listener = listener;
            return this;
        }

        /** Height of the whole status frame, in px. */
        public Builder setLayoutHeight(int height) {
            layoutHeight = height;
            return this;
        }

        /** The app's own empty view, in place of the default text. */
        public Builder setEmptyLayout(int layoutId) {
            emptyLayout = layoutId;
            return this;
        }

        public Builder setOnRetryListener(OnRetryListener listener) {
            retryListener = listener;
            return this;
        }

        public StatusLayoutManager build() {
            return new StatusLayoutManager(this);
        }
    }
}
