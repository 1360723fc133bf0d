/*
 * Backs a GridView with a replaceable list of SystemPhoto entries, using the same grid cell layout
 * as the picture picker. setPhotos swaps the list, and the grid redraws only after
 * notifyDataSetChanged.
 */
package best.sometimes.presentation.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import best.sometimes.R;
import best.sometimes.presentation.model.vo.SystemPhoto;
import best.sometimes.presentation.view.component.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * Grid of the system avatars; each cell loads the photo's file name as its image address.
 */
@EBean
public class SystemPhotoAlbumAdapter extends BaseAdapter {

    @RootContext
    Context context;

    private List<SystemPhoto> photos = new ArrayList<SystemPhoto>();

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public SystemPhoto getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow an entry when the list changes.
        return position;
    }

    public List<SystemPhoto> getPhotos() {
        return photos;
    }

    public void setPhotos(List<SystemPhoto> photos) {
        // Keeps the given list itself, not a copy.
        this.photos = photos;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // Only freshly inflated cells need the mark hidden; recycled cells already have it gone.
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.grid_item_picture, parent, false);
            // The picker's selection mark is not used here.
            v.findViewById(R.id.selectIV).setVisibility(View.GONE);
        }
        // Center-crops into the cell; a recycled cell starts a new load for its new position.
        ImageLoader.getRequest(context, getItem(position).getFileName())
                .centerCrop()
                .into((ImageView) v.findViewById(R.id.imageView));
        return v;
    }
}
