/*
 * Generic single-choice screen: the caller passes a list of items, a title and the current item,
 * and the list shows each item's content with a check icon on the one matching the current item.
 * Tapping a row makes it current, moves the check and returns it to the caller under
 * RESULT_CURRENT_ITEM with RESULT_OK, then closes. Leaving by the title bar's back button goes
 * through onBackPressed without setting a result here.
 */
package best.sometimes.presentation.view.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import best.sometimes.R;
import best.sometimes.presentation.BaseActivity;
import best.sometimes.presentation.model.vo.SelectItem;
import best.sometimes.presentation.utils.ClassUtils;
import best.sometimes.presentation.view.component.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.WindowFeature;

/**
 * 选择
 *
 */
@EActivity(R.layout.activity_select)
@WindowFeature({Window.FEATURE_NO_TITLE})
public class SelectActivity extends BaseActivity {

    // Key under which the chosen SelectItem is put on the result intent.
    public static final String RESULT_CURRENT_ITEM = "RESULT_CURRENT_ITEM";

    private static final String INTENT_EXTRA_PARAM_ITEMS = "INTENT_EXTRA_PARAM_ITEMS";
    private static final String INTENT_EXTRA_PARAM_TITLE = "INTENT_EXTRA_PARAM_TITLE";
    private static final String INTENT_EXTRA_PARAM_CURRENT_ITEM = "INTENT_EXTRA_PARAM_CURRENT_ITEM";

    @Extra(INTENT_EXTRA_PARAM_ITEMS)
    ArrayList<SelectItem> items;
    @Extra(INTENT_EXTRA_PARAM_TITLE)
    String title;
    @Extra(INTENT_EXTRA_PARAM_CURRENT_ITEM)
    SelectItem currentItem;

    @ViewById
    ListView listView;
    @ViewById
    TitleBar titleBar;

    // Created in afterViews and used by the row click listener to look up the tapped item.
    private SelectAdapter adapter;

    // Non-static inner class because getView reads the activity's currentItem field; a change to
    // that field shows only after notifyDataSetChanged.
    public class SelectAdapter extends BaseAdapter{

        public class ViewHolder{
            public TextView contentTV;
            public ImageView selectedIconIV;
        }

        /**
         * Starts empty but is replaced as a whole by setItems in afterViews; the list is not
         * copied.
         */
        private List<SelectItem> items      = new ArrayList<>();
        private Context          context;

        public SelectAdapter(Context context) {
            this.context = context;
        }

        public List<SelectItem> getItems() {
            return items;
        }

        public void setItems(List<SelectItem> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SelectActivity.SelectAdapter.ViewHolder holder = null;
            // A new row is inflated only when no recycled view is given. Its subviews are cached
            // in a ViewHolder stored as the view tag, so recycled rows skip findViewById.
            if(convertView == null){
                convertView = LayoutInflater.from(context).inflate(R.layout.item_select_activity, null);
                holder = new SelectActivity.SelectAdapter.ViewHolder();
                holder.contentTV = convertView.findViewById(R.id.contentTV);
                holder.selectedIconIV = convertView.findViewById(R.id.selectedIconIV);
                convertView.setTag(holder);
            }
            holder = (SelectActivity.SelectAdapter.ViewHolder) convertView.getTag();
            holder.contentTV.setText(getItem(position).getContent());

            // Matches by content string rather than object identity, so a copy of the current item
            // rebuilt from the intent still matches. Every item with equal content gets the icon,
            // and INVISIBLE rather than GONE keeps the row layout the same.
            if(currentItem != null && getItem(position).getContent().equals(currentItem.getContent())){
                holder.selectedIconIV.setVisibility(View.VISIBLE);
            }else {
                holder.selectedIconIV.setVisibility(View.INVISIBLE);
            }

            return convertView;
        }

        @Override
        public SelectItem getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the row position as the id, since items carry no id of their own here.
            return position;
        }
    }

    @Override
    @AfterInject
    public void afterInject() {

    }

    @Override
    @AfterViews
    public void afterViews() {
        adapter = new SelectAdapter(this);
        adapter.setItems(items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Sets the new current item before notifying, so the check icon moves to the
                // tapped row.
                currentItem = adapter.getItem(position);
                adapter.notifyDataSetChanged();

                // Reuses the launching intent as the result, so the caller gets back its own
                // extras plus the chosen item.
                Intent intent = getIntent();
                intent.putExtra(RESULT_CURRENT_ITEM, currentItem);
                setResult(RESULT_OK, intent);

                // The result is already set at this point, so finishing through onBackPressed
                // delivers it to the caller.
                SelectActivity.this.onBackPressed();
            }
        });

        titleBar.setTitle(title);
        titleBar.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    // Puts the three values under the keys that the @Extra fields read back, and targets the class
    // returned by ClassUtils.getAAClass.
    public static Intent getCallingIntent(Context context, ArrayList<SelectItem> items, String title, SelectItem currentItem) {
        Intent intent = new Intent(context, ClassUtils.getAAClass(SelectActivity.class));
        intent.putExtra(INTENT_EXTRA_PARAM_ITEMS, items);
        intent.putExtra(INTENT_EXTRA_PARAM_TITLE, title);
        intent.putExtra(INTENT_EXTRA_PARAM_CURRENT_ITEM, currentItem);
        return intent;
    }
}
