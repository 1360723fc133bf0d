/*
 * A full-size overlay that fades in and out. It starts transparent; show() makes it visible and
 * fades to opaque over 300 ms. dismiss() fades it to transparent and then sets GONE. Tapping the
 * overlay itself or cityRL both dismiss it. Layout binding and the afterInject and afterViews
 * calls come from the CitySelectView_ subclass, so instances are built through it.
 */
package best.sometimes.presentation.view.component;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import best.sometimes.R;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_city_list)
public class CitySelectView extends RelativeLayout {
    @ViewById
    RelativeLayout cityRL;

    public CitySelectView(Context context) { super(context); }

    public CitySelectView(Context context, AttributeSet attrs, int defStyle) {super(context, attrs, defStyle);}

    public CitySelectView(Context context, AttributeSet attrs) { super(context, attrs);}

    @AfterInject
    public void afterInject() {}

    @AfterViews
    public void afterViews() {
        // Starting at alpha 0 keeps the overlay unseen until show() fades it in.
        setAlpha(0f);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Click
    public void cityRL() {
        dismiss();
    }

    public void show() {
        setVisibility(VISIBLE);
        animate()
                .alpha(1)
                .setDuration(300)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        setAlpha(0);
                    }
                });
    }

    public void dismiss() {
        animate()
                .alpha(0)
                .setDuration(300)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        setAlpha(1);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // GONE, not just alpha 0, stops the invisible overlay from still taking
                        // taps and layout space.
                        setVisibility(GONE);
                    }
                });
    }
}
