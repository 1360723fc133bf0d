/*
 * Lists the notes of one restaurant below a "new note" header row, inside RestaurantActivity2_2.
 * bind hands the detail's note list to the adapter. afterViews installs the click handler, the
 * header and the adapter. Tapping the header opens PublishNoteActivity for a result. Tapping any
 * other row opens that note's NoteDetailActivity.
 */
package best.sometimes.presentation.view.normal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import best.sometimes.R;
import best.sometimes.presentation.model.vo.RestaurantDetailVO;
import best.sometimes.presentation.view.activity.NoteDetailActivity;
import best.sometimes.presentation.view.activity.PublishNoteActivity;
import best.sometimes.presentation.view.activity.v2_2.RestaurantActivity2_2;
import best.sometimes.presentation.view.adapter.UserNotesAdapter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_user_notes)
public class UserNotesView extends RelativeLayout {
    @ViewById
    ListView listView;

    /**
     * Injected by the annotation framework; bind fills it with the restaurant's notes.
     */
    @Bean
    public UserNotesAdapter adapter;


    /**
     * Set only by the RestaurantActivity2_2 constructor; the header tap uses it to start the
     * publish screen for a result.
     */
    private RestaurantActivity2_2 context;

    private RestaurantDetailVO restaurantDetailVO;

    public UserNotesView(RestaurantActivity2_2 context) {
        super(context);
        this.context = context;
    }

    public UserNotesView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public UserNotesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Has to run before any row is tapped, since the header tap reads the stored detail's id and
     * name.
     */
    public void bind(RestaurantDetailVO restaurantDetailVO) {
        this.restaurantDetailVO = restaurantDetailVO;
        adapter.setNotes(restaurantDetailVO.getNoteList());
        adapter.notifyDataSetChanged();
    }

    /**
     * Request code the publish screen is started with, so RestaurantActivity2_2 can recognise its
     * result in onActivityResult.
     */
    public static final int REQUEST_CODE_GO_POST_NOTE = 2001;

    @AfterViews
    public void afterViews() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the "new note" header
                if(position == 0) {
                    // Started on the activity rather than the view's context, so the result is
                    // delivered back to RestaurantActivity2_2.
                    context.startActivityForResult(PublishNoteActivity.getCallingIntent(context, restaurantDetailVO.getId(), restaurantDetailVO.getName()), REQUEST_CODE_GO_POST_NOTE);
                } else {
                    // Positions include the header, so the adapter index is position - 1. For example,
                    // the first note is at position 1, which is adapter index 0.
                    getContext().startActivity(NoteDetailActivity.getCallingIntent(getContext(), adapter.getItem(position - 1).getId(), context.getClass().getSimpleName()));
                }
            }

        });
        // The header is added before setAdapter because older Android versions reject
        // addHeaderView once a ListView has an adapter.
        listView.addHeaderView(LayoutInflater.from(getContext()).inflate(R.layout.layout_new_note, null));
        listView.setAdapter(adapter);
    }
}
