/*
 * A list item showing one subject entry: a title, a description, a photo and an underlined link
 * text naming the target. bind fills the views from a TargetDetail and keeps it. Tapping the link
 * row copies the target's id and type into an AdvertisingVO and hands it to JumpLogic for
 * navigation. bind must run before any tap, since the click handler reads the stored detail.
 */
package best.sometimes.presentation.view.item;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import best.sometimes.R;
import best.sometimes.presentation.model.vo.AdvertisingVO;
import best.sometimes.presentation.model.vo.TargetDetail;
import best.sometimes.presentation.view.common.JumpLogic;
import best.sometimes.presentation.view.component.ImageLoader;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_subject_detail)
public class SubjectDetailItemView extends RelativeLayout {
    @ViewById
    TextView subjectTitleTV;
    /**
     * Only the Activity constructor sets this; the two attribute constructors leave it null, and
     * bind still passes it to ImageLoader.
     */
    private Activity context;
    @ViewById
    TextView linkTV;
    private TargetDetail targetDetail;
    @ViewById
    ImageView photoIV;
    @ViewById
    TextView subjectDescTV;

    public SubjectDetailItemView(Activity context) {
        super(context);
        this.context = context;
    }

    public SubjectDetailItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SubjectDetailItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns this so a caller can create and bind the view in one expression.
     */
    public SubjectDetailItemView bind(TargetDetail targetDetail) {
        this.targetDetail = targetDetail;
        subjectTitleTV.setText(targetDetail.getTitle());
        subjectDescTV.setText(targetDetail.getDescription());
        ImageLoader.getRequest(context, targetDetail.getPhoto()).into(photoIV);
        linkTV.setText(targetDetail.getTargetName());
        return this;
    }

    @AfterViews
    public void afterViews() {
        // setFlags replaces every flag on the paint with the underline flag alone, so
        // anti-aliasing is turned back on in the next line.
        linkTV.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        linkTV.getPaint().setAntiAlias(true);
    }

    /**
     * Reads targetDetail, so bind must have been called first.
     */
    @Click public void linkLL() {
        AdvertisingVO adv = new AdvertisingVO();
        adv.setTargetId(targetDetail.getTargetId());
        adv.setTargetType(targetDetail.getTargetType());
        JumpLogic.customJump(context,adv);
    }
}
