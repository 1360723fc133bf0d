/*
 * Shows one column article in a list: its photo, round author avatar, posted date, title and
 * description, plus a month header that appears only where the month changes. bind needs the whole
 * list and the position for two reasons: the header depends on the previous item, and a tap opens
 * ColumnArticleActivity with the list and the position.
 */
package best.sometimes.presentation.view.item;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import best.sometimes.R;
import best.sometimes.presentation.model.vo.ColumnVOList;
import best.sometimes.presentation.utils.DateUtils;
import best.sometimes.presentation.view.activity.ColumnArticleActivity;
import best.sometimes.presentation.view.component.ImageLoader;

import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_column_article)
public class ColumnArticleItemView extends RelativeLayout {

    /**
     * Twelve month labels indexed by Date.getMonth(), which runs from 0 to 11, so a month index of
     * 2 picks the third label.
     */
    public static final String[] months = {
            "一月", "二月", "三月", "四月", "五月", "六月",
            "七月", "八月", "九月", "十月", "十一月", "十二月"
    };

    private Activity context;

    @ViewById
    TextView monthTV, postedDateTV, titleTV, descriptionTV;

    @ViewById
    ImageView imageView, avatarIV;

    @ViewById
    LinearLayout monthLL;

    private List<ColumnVOList> columnVOLists;

    private int position;

    public ColumnArticleItemView(Activity context) {
        super(context);
        this.context = context;
    }

    public ColumnArticleItemView bind(List<ColumnVOList> columnVOLists, int position) {
        this.columnVOLists = columnVOLists;
        this.position = position;
        // Throws if the position is outside the list. Position 0 has no previous item, and
        // isShowMonth then compares against the current month instead.
        ColumnVOList currentItem = columnVOLists.get(position);

        ColumnVOList preItem;

        if (position == 0) {
            preItem = null;
        } else {
            preItem = columnVOLists.get(position - 1) ;
        }

        ImageLoader.getRequestCreator(context, currentItem.getPhoto())
                .into(imageView);

        ImageLoader.getRequestCircle(context, currentItem.getAuthor().getAvatar().getOrigin())
                .into(avatarIV);


        postedDateTV.setText(currentItem.getCreatedTime());
        titleTV.setText(currentItem.getTitle());
        descriptionTV.setText(currentItem.getDescription());

        monthLL.setVisibility(isShowMonth(currentItem, preItem) ? View.VISIBLE : View.GONE);

        // The label gets a leading bar and space, and it is set whether or not monthLL is visible.
        monthTV.setText("| " + months[DateUtils.parseyyyyMMdd(currentItem.getCreatedTime()).getMonth()]);

        return this;
    }

    /**
     * Compares only the month field, so the year plays no part. For example, if today's month is 4
     * and the items fall in months 4, 4 and 3, the headers are hidden, hidden and shown.
     */
    private boolean isShowMonth(ColumnVOList currentItem, ColumnVOList preItem) {

        if (preItem == null) {
            Date date = DateUtils.parseyyyyMMdd(currentItem.getCreatedTime());
            return date.getMonth() != new Date().getMonth();
        } else {
            Date date1 = DateUtils.parseyyyyMMdd(currentItem.getCreatedTime());
            Date date2 = DateUtils.parseyyyyMMdd(preItem.getCreatedTime());

            return date1.getMonth() != date2.getMonth();
        }
    }

    @Click
    public void imageRL() {
        // A tap opens the article screen only after bind has stored a list.
        if (columnVOLists != null) {
            context.startActivity(ColumnArticleActivity.getCallingIntent(context, columnVOLists, position));
        }
    }
}
