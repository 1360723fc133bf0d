/*
 * Binds one NoteVO into a fixed layout. The avatar is drawn as a circle, followed by nickname,
 * creation time and content, and an address row that is hidden when the address is empty. The
 * photo strip reuses the ImageView children already in imagesLL, so the layout, not the note, caps
 * how many photos appear.
 */
package best.sometimes.presentation.view.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import best.sometimes.R;
import best.sometimes.presentation.model.vo.NoteVO;
import best.sometimes.presentation.view.component.ImageLoader;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * One note in a list: author's avatar and name, time, text, place, and up to imagesLL's child
 * count of its photos.
 */
@EViewGroup(R.layout.item_setmeal_detail_note)
public class SetMealDetailNoteItemView extends RelativeLayout {

    @ViewById
    ImageView avatarIV;

    @ViewById
    TextView authorNameTV;

    @ViewById
    TextView postTimeTV;

    @ViewById
    TextView noteContentTV;

    @ViewById
    LinearLayout locationLL;

    @ViewById
    TextView locationTV;

    // Holds ImageView slots; photos fill them in order and unused slots are hidden.
    @ViewById
    LinearLayout imagesLL;

    public SetMealDetailNoteItemView(Context context) {
        super(context);
    }

    public SetMealDetailNoteItemView bind(NoteVO noteVO) {
        // getUser() and its avatar are dereferenced without checks, so bind expects a note that
        // has both.
        ImageLoader.getRequestCircle(getContext(), noteVO.getUser().getAvatar().getOrigin()).into(avatarIV);
        authorNameTV.setText(noteVO.getUser().getNickName());
        postTimeTV.setText(noteVO.getCreatedTime());
        noteContentTV.setText(noteVO.getContent());
        // Setting GONE as well as VISIBLE keeps the row from showing an earlier address if the
        // same view is bound again.
        if (!TextUtils.isEmpty(noteVO.getAddress())) {
            locationLL.setVisibility(View.VISIBLE);
            locationTV.setText(noteVO.getAddress());
        } else {
            locationLL.setVisibility(View.GONE);
        }
        // A null photo list counts as zero, which hides every slot.
        int photoCount = noteVO.getLightspots() == null ? 0 : noteVO.getLightspots().size();
        for (int i = 0; i < imagesLL.getChildCount(); i++) {
            ImageView imageView = (ImageView) imagesLL.getChildAt(i);
            // e.g. with 5 slots and 2 photos, slots 0 and 1 are shown and filled and slots 2 to 4
            // are hidden; with 7 photos only the first 5 appear.
            if (i < photoCount) {
                imageView.setVisibility(View.VISIBLE);
                // centerCrop fills each slot without stretching the photo.
                ImageLoader.getRequestCreator(getContext(), noteVO.getLightspots().get(i)).centerCrop().into(imageView);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
        return this;
    }
}
