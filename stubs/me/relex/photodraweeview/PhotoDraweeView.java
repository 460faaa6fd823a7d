// Stand-in for photodraweeview (me.relex.photodraweeview.PhotoDraweeView): a Fresco SimpleDraweeView showing one
// photo; a tap reports its point to the OnViewTapListener. No zoom gestures.
package me.relex.photodraweeview;

import android.content.Context;
import android.net.Uri;
import android.view.MotionEvent;

import com.facebook.drawee.view.SimpleDraweeView;

public class PhotoDraweeView extends SimpleDraweeView {
    private OnViewTapListener onViewTapListener;

    public PhotoDraweeView(Context context) {
        super(context);
    }

    public void setPhotoUri(Uri uri) {
        setImageURI(uri);
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        onViewTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any ACTION_UP counts as a tap here, even one that ends a drag; the library reports only
        // confirmed single taps and zooms on gestures.
        if (event.getAction() == MotionEvent.ACTION_UP && onViewTapListener != null) {
            onViewTapListener.onViewTap(this, event.getX(), event.getY());
            return true;
        }
        return event.getAction() == MotionEvent.ACTION_DOWN || super.onTouchEvent(event);
    }
}
