/*
 * Contract for building a View from a context, a tag name and the XML attributes for that tag.
 */
package support.app;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;

public interface SkinLayoutInflater {
    View createView(@NonNull Context context, String name, @NonNull AttributeSet attrs);
}
