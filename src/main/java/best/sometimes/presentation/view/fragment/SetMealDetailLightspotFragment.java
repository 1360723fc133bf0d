/*
 * Lists a set meal's highlight entries. On a SetMealDetailLoadedEvent it gives the event's
 * highlights to the adapter and refreshes the list. It then posts LightspotFragmentInitedEvent so
 * other bus subscribers learn the list is filled.
 */
package best.sometimes.presentation.view.fragment;

import android.widget.ListView;

import best.sometimes.R;
import best.sometimes.presentation.event.LightspotFragmentInitedEvent;
import best.sometimes.presentation.event.SetMealDetailLoadedEvent;
import best.sometimes.presentation.view.adapter.SetMealDetailLightspotAdapter;

import com.squareup.otto.Subscribe;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 重点提示
 */
@EFragment(R.layout.fragment_setmeal_detail_lightspot)
public class SetMealDetailLightspotFragment extends BaseFragment {
    @ViewById
    public ListView listView;

    @Bean
    public SetMealDetailLightspotAdapter adapter;

    @AfterInject
    public void afterInject() {
    }

    @AfterViews
    public void afterViews() {
        listView.setAdapter(adapter);
    }

    @Subscribe
    public void onSetMealDetailLoaded(SetMealDetailLoadedEvent event) {
        adapter.setLightspotVOs(event.setMealDetailVO.getLightspots());
        adapter.notifyDataSetChanged();
        // Posted after notifyDataSetChanged, so receivers find the adapter already holding the new
        // entries.
        bus.post(new LightspotFragmentInitedEvent());
    }
}
