/*
 * Shows two editors side by side, each with an avatar, nickname and description, and opens an
 * editor's article list when that half is tapped. afterViews sizes the row and wires the two mask
 * views once the layout's views exist. bind fills either half and records the editor that a later
 * tap will use. Each mask view hides while a finger is down on it and reappears on move or
 * release.
 */
package best.sometimes.presentation.view.item;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import best.sometimes.R;
import best.sometimes.presentation.Constants;
import best.sometimes.presentation.model.vo.UserVOEditor;
import best.sometimes.presentation.view.activity.v2_2.ArticleListActivity;
import best.sometimes.presentation.view.component.ImageLoader;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_authors)
public class AuthorsItemView extends RelativeLayout {

    /**
     * Kept as an Activity rather than a plain Context because the click listeners call
     * startActivity on it.
     */
    private Activity context;

    @ViewById
    TextView desc2TV, desc1TV, name1TV, name2TV;

    @ViewById
    ImageView avatar1IV, avatar2IV;

    @ViewById
    RelativeLayout editor2RL, editor1RL;

    @ViewById
    LinearLayout containerLL;

    @ViewById
    View mask1V, mask2V;

    /**
     * Set only by bind, so a tap on a half whose editor is still null does nothing.
     */
    private UserVOEditor leftEditor, rightEditor;

    public AuthorsItemView(Activity context) {
        super(context);
        this.context = context;
    }

    @AfterViews
    public void afterViews() {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)containerLL.getLayoutParams();
        // Makes the row height half the screen width, so a width of 1080 gives a height of 540;
        // the cast assumes containerLL's parent is a RelativeLayout.
        lp.height = Constants.SCREEN_WIDTH / 2;
        containerLL.setLayoutParams(lp);

        mask1V.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftEditor != null) {
                    context.startActivity(ArticleListActivity.getCallingIntent(context, leftEditor));
                }
            }
        });

        mask1V.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mask1V.setVisibility(View.INVISIBLE);
                        break;
                    case MotionEvent.ACTION_UP:
                    // ACTION_MOVE shares the restore branch, so any movement after touch down
                    // shows the mask again.
                    case MotionEvent.ACTION_MOVE:
                            mask1V.setVisibility(View.VISIBLE);
                        break;
                }

                // Returning false leaves the event unconsumed, so the click listener above still
                // fires after the press.
                return false;
            }
        });
        mask2V.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightEditor != null) {
                    context.startActivity(ArticleListActivity.getCallingIntent(context, rightEditor));
                }
            }
        });

        mask2V.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mask2V.setVisibility(View.INVISIBLE);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_MOVE:
                            mask2V.setVisibility(View.VISIBLE);
                        break;
                }

                return false;
            }
        });
    }

    /**
     * Each argument fills only its own half. A null argument leaves that half's texts, avatar and
     * stored editor as they were. Returns this so calls can be chained.
     */
    public AuthorsItemView bind(UserVOEditor editor1, UserVOEditor editor2) {
        if (editor1 != null) {
            leftEditor = editor1;
            ImageLoader.getRequestCreator(context, editor1.getAvatar())
                    .into(avatar1IV);
            name1TV.setText(editor1.getNickName());
            desc1TV.setText(editor1.getDescription());
        }

        if (editor2 != null) {
            rightEditor = editor2;
            ImageLoader.getRequestCreator(context, editor2.getAvatar())
                    .into(avatar2IV);
            name2TV.setText(editor2.getNickName());
            desc2TV.setText(editor2.getDescription());
        }

        return this;
    }
}
