package best.sometimes.presentation.view;

import best.sometimes.presentation.model.vo.SystemPhoto;

import java.util.List;

/**
 * Interface representing a View that will use to load system photos.
 */
public interface SystemPhotoView extends LoadDataView {
    /**
     * Render a photo list on the UI.
     * @param photoList The collection of {@link SystemPhoto} that will be shown.
     */
    void onDataLoaded(List<SystemPhoto> photoList);
}
