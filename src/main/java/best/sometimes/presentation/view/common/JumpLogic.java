/*
 * Turns an AdvertisingVO into a screen to open. Its target type picks the activity, and its target
 * id or URL fills the intent. The isFromPush flag is passed into each target's intent factory
 * except the note one. It also decides whether a new-task flag is added before the intent is
 * started.
 */
package best.sometimes.presentation.view.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import best.sometimes.presentation.BaseEnum;
import best.sometimes.presentation.model.vo.AdvertisingVO;
import best.sometimes.presentation.model.vo.ArticleVOBase;
import best.sometimes.presentation.model.vo.ColumnVOList;
import best.sometimes.presentation.utils.LogUtils;
import best.sometimes.presentation.view.EventDetailActivity;
import best.sometimes.presentation.view.activity.ColumnArticleActivity;
import best.sometimes.presentation.view.activity.CouponListActivity;
import best.sometimes.presentation.view.activity.NoteDetailActivity;
import best.sometimes.presentation.view.activity.OrderDetailActivity;
import best.sometimes.presentation.view.activity.v2_2.RestaurantActivity2_2;
import best.sometimes.presentation.view.activity.v2_2.SetMealActivity2_2;
import best.sometimes.presentation.view.activity.v2_2.SubjectActivity;

import com.alibaba.fastjson.JSON;

public class JumpLogic {
    /**
     * Same as the three-argument form with isFromPush false, so the new-task flag is never added.
     */
    public static void customJump(Context context, AdvertisingVO businessService) {
        customJump(context, businessService, false);
    }

    /**
     * Each branch unboxes getTargetType(), so it must be non-null. Branches are tried in order and
     * the first match builds the intent.
     */
    public static void customJump(Context context, AdvertisingVO businessService, boolean isFromPush) {
        Intent intent = null;
        if (BaseEnum.TargetType.ACTIVE_ARTICLE.getValue().byteValue() == businessService.getTargetType().byteValue()) {
            LogUtils.e(JSON.toJSONString(businessService));
            ArticleVOBase article = new ArticleVOBase();
            // Prefers articleId when present and falls back to targetId.
            if (businessService.getArticleId() == null) {
                article.setId(businessService.getTargetId());
            } else {
                article.setId(businessService.getArticleId());
            }
            intent = SetMealActivity2_2
                    .getCallingIntent(context, article, true, isFromPush);
        } else if (BaseEnum.TargetType.ARTICLE.getValue().byteValue() == businessService.getTargetType().byteValue()) {
            LogUtils.e(JSON.toJSONString(businessService));
            ArticleVOBase article = new ArticleVOBase();
            article.setId(businessService.getTargetId());
            // Plain articles always use targetId; the third argument false is what separates this
            // from the active-article branch above.
            intent = SetMealActivity2_2
                    .getCallingIntent(context, article, false, isFromPush);
        } else if (BaseEnum.TargetType.COLUMN.getValue().byteValue() == businessService.getTargetType().byteValue()) {
            LogUtils.e(JSON.toJSONString(businessService));
            ColumnVOList columnVOList = new ColumnVOList();
            columnVOList.setId(businessService.getTargetId());
            intent = ColumnArticleActivity
                    .getCallingIntent(context, columnVOList, isFromPush);
        } else if (BaseEnum.TargetType.DISCOVERY.getValue().byteValue() == businessService.getTargetType().byteValue()) {
            LogUtils.e(JSON.toJSONString(businessService));
            intent = EventDetailActivity.getCallingIntent(context, businessService.getTargetId().intValue(), isFromPush);
        } else if (BaseEnum.TargetType.THEME.getValue().byteValue() == businessService.getTargetType().byteValue()) {
            intent = SubjectActivity.getCallingIntent(context, businessService.getTargetId(), isFromPush);
        } else if (BaseEnum.TargetType.RESTAURANT.getValue().byteValue() == businessService.getTargetType().byteValue()) {
            intent = RestaurantActivity2_2.getCallingIntent(context, businessService.getTargetId().intValue(), 0, isFromPush);
        } else if (businessService.getTargetType().byteValue() == -1) {
            intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(businessService.getUrl());
            intent.setData(content_url);
        } else if (BaseEnum.TargetType.COUPON.getValue().byteValue() == businessService.getTargetType().byteValue()) {
            // The coupon branch ignores the target id and always opens the user's own coupon list.
            intent = CouponListActivity.getCallingIntent(context, CouponListActivity.TYPE_MY_COUPON_LIST, 0, isFromPush);
        } else if (BaseEnum.TargetType.ORDER.getValue().byteValue() == businessService.getTargetType().byteValue()) {
            intent = OrderDetailActivity.getCallingIntent(context, businessService.getTargetId(), isFromPush);
        } else if (BaseEnum.TargetType.NOTE.getValue().byteValue() == businessService.getTargetType().byteValue()) {
            // The note branch passes an empty string as the third argument and does not pass
            // isFromPush on.
            intent = NoteDetailActivity.getCallingIntent(context, businessService.getTargetId(), "");
        }
        // unknown target type: nothing to open
        if (intent == null) {
            return;
        }
        // Android requires FLAG_ACTIVITY_NEW_TASK when the context starting an activity is not an
        // Activity. This applies to push-originated jumps.
        if (isFromPush) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
