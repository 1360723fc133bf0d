/*
 * View contract for a screen that receives the loaded home page advertisements.
 */
package best.sometimes.presentation.view;

import best.sometimes.presentation.model.vo.AdvertisingVO;

import java.util.List;

public interface HomePageAdView extends LoadDataView {

    void onDataLoaded(List<AdvertisingVO> ads);
}
