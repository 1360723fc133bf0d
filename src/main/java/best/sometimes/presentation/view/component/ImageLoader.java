/*
 * Builds Glide image requests that cache everything on disk. DiskCacheStrategy.ALL keeps both the
 * source data and the transformed result. Overloads take a Context, Activity, FragmentActivity or
 * either Fragment type and pass it straight to Glide.with. Images come from a PhotoVO's origin
 * URL, a URL string or an Integer resource id, and the circle variants add a round crop. Nothing
 * is loaded until the caller passes the returned builder to into().
 */
package best.sometimes.presentation.view.component;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import best.sometimes.presentation.AppData;
import best.sometimes.presentation.model.vo.PhotoVO;
import best.sometimes.presentation.support.transformations.CropCircleTransformation;
import best.sometimes.presentation.utils.NetUtils;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ImageLoader {

    /**
     * The connection type is read from the application context, not from the argument. The Wi-Fi,
     * GPRS and fallback branches each build the same request from getOrigin, so the result does
     * not depend on the network. A null photoVO throws NullPointerException at getOrigin.
     */
    public static DrawableRequestBuilder<String> getRequestCreator(Context context, PhotoVO photoVO) {

        // Each comparison queries the connection type again, so the else-if makes a second call
        // whenever the first result is not Wi-Fi.
        if (NetUtils.getConnectType(AppData.getContext()) == NetUtils.ConnectType.WIFI) {
            return Glide.with(context)
                    .load(photoVO.getOrigin())
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
        } else if (NetUtils.getConnectType(AppData.getContext()) == NetUtils.ConnectType.GPRS) {
            return Glide.with(context)
                    .load(photoVO.getOrigin())
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
        } else {
            return Glide.with(context)
                    .load(photoVO.getOrigin())
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
        }
    }

    /**
     * Java picks among these overloads by the argument's static type, and a FragmentActivity
     * argument selects the FragmentActivity version below.
     */
    public static DrawableRequestBuilder<String> getRequestCreator(Activity context, PhotoVO photoVO) {

        if (NetUtils.getConnectType(AppData.getContext()) == NetUtils.ConnectType.WIFI) {
            return Glide.with(context)
                    .load(photoVO.getOrigin())
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
        } else if (NetUtils.getConnectType(AppData.getContext()) == NetUtils.ConnectType.GPRS) {
            return Glide.with(context)
                    .load(photoVO.getOrigin())
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
        } else {
            return Glide.with(context)
                    .load(photoVO.getOrigin())
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
        }
    }

    /**
     * For support-library fragments; Glide.with on a fragment ties the request to that fragment's
     * lifecycle.
     */
    public static DrawableRequestBuilder<String> getRequestCreator(Fragment context, PhotoVO photoVO) {

        if (NetUtils.getConnectType(AppData.getContext()) == NetUtils.ConnectType.WIFI) {
            return Glide.with(context)
                    .load(photoVO.getOrigin())
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
        } else if (NetUtils.getConnectType(AppData.getContext()) == NetUtils.ConnectType.GPRS) {
            return Glide.with(context)
                    .load(photoVO.getOrigin())
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
        } else {
            return Glide.with(context)
                    .load(photoVO.getOrigin())
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
        }
    }

    public static DrawableRequestBuilder<String> getRequestCreator(FragmentActivity context, PhotoVO photoVO) {

        if (NetUtils.getConnectType(AppData.getContext()) == NetUtils.ConnectType.WIFI) {
            return Glide.with(context)
                    .load(photoVO.getOrigin())
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
        } else if (NetUtils.getConnectType(AppData.getContext()) == NetUtils.ConnectType.GPRS) {
            return Glide.with(context)
                    .load(photoVO.getOrigin())
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
        } else {
            return Glide.with(context)
                    .load(photoVO.getOrigin())
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
        }
    }

    /**
     * For platform fragments, as distinct from the support-library Fragment overload above.
     */
    public static DrawableRequestBuilder<String> getRequestCreator(android.app.Fragment context, PhotoVO photoVO) {

        if (NetUtils.getConnectType(AppData.getContext()) == NetUtils.ConnectType.WIFI) {
            return Glide.with(context)
                    .load(photoVO.getOrigin())
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
        } else if (NetUtils.getConnectType(AppData.getContext()) == NetUtils.ConnectType.GPRS) {
            return Glide.with(context)
                    .load(photoVO.getOrigin())
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
        } else {
            return Glide.with(context)
                    .load(photoVO.getOrigin())
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
        }
    }

    /**
     * Loads a URL string directly, with no connection check, keeping the same full disk caching as
     * the PhotoVO overloads.
     */
    public static DrawableRequestBuilder<String> getRequest(Context context, String photoUrl) {

        return Glide.with(context)
                .load(photoUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

    }

    public static DrawableRequestBuilder<String> getRequest(Activity context, String photoUrl) {

        return Glide.with(context)
                .load(photoUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

    }

    public static DrawableRequestBuilder<String> getRequest(FragmentActivity context, String photoUrl) {

        return Glide.with(context)
                .load(photoUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

    }

    public static DrawableRequestBuilder<String> getRequest(Fragment context, String photoUrl) {

        return Glide.with(context)
                .load(photoUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

    }

    public static DrawableRequestBuilder<String> getRequest(android.app.Fragment context, String photoUrl) {

        return Glide.with(context)
                .load(photoUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }


    /**
     * The Integer overloads pass a resource id to Glide instead of a URL, with the same caching
     * and the same choice of host type.
     */
    public static DrawableRequestBuilder<Integer> getRequest(Context context, Integer photoUrl) {

        return Glide.with(context)
                .load(photoUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

    }

    public static DrawableRequestBuilder<Integer> getRequest(Activity context, Integer photoUrl) {

        return Glide.with(context)
                .load(photoUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

    }

    public static DrawableRequestBuilder<Integer> getRequest(FragmentActivity context, Integer photoUrl) {

        return Glide.with(context)
                .load(photoUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

    }

    public static DrawableRequestBuilder<Integer> getRequest(Fragment context, Integer photoUrl) {

        return Glide.with(context)
                .load(photoUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

    }

    public static DrawableRequestBuilder<Integer> getRequest(android.app.Fragment context, Integer photoUrl) {

        return Glide.with(context)
                .load(photoUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    /**
     * Like getRequest with a string, plus a CropCircleTransformation given Glide's shared bitmap
     * pool for this context.
     */
    public static DrawableRequestBuilder<String> getRequestCircle(Context context, String photoUrl){
        return Glide.with(context)
                .load(photoUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .bitmapTransform(new CropCircleTransformation(Glide.get(context).getBitmapPool()));
    }

    /**
     * Resource-id version of the round crop; both circle methods accept only a Context.
     */
    public static DrawableRequestBuilder<Integer> getRequestCircle(Context context, Integer imageId){
        return Glide.with(context)
                .load(imageId)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .bitmapTransform(new CropCircleTransformation(Glide.get(context).getBitmapPool()));
    }

}
