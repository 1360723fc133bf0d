/*
 * Shows one comment with a round avatar, nickname, post time and content, filled by bind from a
 * WebComment.
 */
package best.sometimes.presentation.view.item;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import best.sometimes.R;
import best.sometimes.presentation.model.vo.WebComment;
import best.sometimes.presentation.view.component.ImageLoader;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_column_comment)
public class ColumnCommentItemView extends RelativeLayout{

    @ViewById
    ImageView avatarIV;

    @ViewById
    TextView nicknameTV, postTimeTV, contentTV;

    public ColumnCommentItemView(Context context) {
        super(context);
    }

    /**
     * A null item leaves every view as it was. An empty avatar URL skips the image load, so a
     * reused view keeps the avatar from its previous comment while its texts change.
     */
    public void bind(WebComment item) {
        if (item != null) {
            if (!TextUtils.isEmpty(item.getUserAvatar())) {
                ImageLoader.getRequestCircle(getContext(), item.getUserAvatar()).into(avatarIV);
            }
            nicknameTV.setText(item.getUsername());
            postTimeTV.setText(item.getCreatedTime());
            contentTV.setText(item.getContent());
        }

    }
}
