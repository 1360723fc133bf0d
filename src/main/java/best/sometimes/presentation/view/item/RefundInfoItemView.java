/*
 * Renders one entry of a refund progress timeline. bind turns the numeric refund status into a
 * label, fills in the time and message, and shows progress markers and connector lines based on
 * where the entry sits in a list of allSize items. Row backgrounds alternate by position. bind
 * only ever sets the markers and lines to VISIBLE and never hides them.
 */
package best.sometimes.presentation.view.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import best.sometimes.R;
import best.sometimes.presentation.model.vo.RefundInfo;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.layout_refund_info_item)
public class RefundInfoItemView extends RelativeLayout {

    @ViewById
    TextView timeTV, nameTV, messageTV;
    @ViewById
    ImageView progressNewIV, progressOldIV;
    @ViewById
    View progressBottomView, progressTopView;
    @ViewById
    LinearLayout bgLL;

    public RefundInfoItemView(Context context) {
        super(context);
    }

    public void bind(RefundInfo refundInfo, int position, int allSize) {
        String name = "";
        // Statuses outside 1 to 4 match no case, so name keeps its initial value.
        switch (refundInfo.getRefundStatus()) {
            case 1:
                name = "申请退款";
                break;
            case 2:
                name = "审核通过";
                break;
            case 3:
                name = "退款成功";
                break;
            case 4:
                name = "退款失败";
                break;
        }
        nameTV.setText(name);
        timeTV.setText(refundInfo.getTime());
        messageTV.setText(refundInfo.getMessage());
        // Only the last entry (position allSize - 1) gets the new-progress icon, and every earlier
        // one gets the old icon plus the line below it. With allSize 3, positions 0 and 1 show the
        // old icon and bottom line, and position 2 shows the new icon.
        if (position == allSize - 1) {
            progressNewIV.setVisibility(VISIBLE);
        } else {
            progressOldIV.setVisibility(VISIBLE);
            progressBottomView.setVisibility(VISIBLE);
        }

        // Position 0 has no line above it. Positions 1, 2 and 3 show it, and positions from 4 up
        // leave it as the layout set it.
        if (position != 0) {
            if (position == 1) {
                progressTopView.setVisibility(VISIBLE);
            } else if (position == 2) {
                progressTopView.setVisibility(VISIBLE);
            } else if (position == 3) {
                progressTopView.setVisibility(VISIBLE);
            }
        }
        // Even positions are white and odd ones use refund_log_dark, so positions 0, 1 and 2 give
        // white, dark and white.
        if (position % 2 == 0)
            bgLL.setBackgroundColor(getResources().getColor(R.color.white));
        else
            bgLL.setBackgroundColor(getResources().getColor(R.color.refund_log_dark));
    }
}
