/*
 * Lets screens drive any top bar variant through one type, setting the back action, the title and
 * the right-side buttons.
 */
package topbar;

import android.view.View;

import java.util.List;

/**
 * 顶部栏：TopBar、PureTopBar、FloatingBackControlTopBar 共同实现
 */
public interface TopBarView {

    void setBackBtnListener(View.OnClickListener listener);

    void setRightImageGone(boolean gone);

    void setRightTextGone(boolean gone);

    void setTitle(String title);

    void setRightText(BottomButton item);

    void setRightImages(List<TopBarImageItem> rightImages);
}
