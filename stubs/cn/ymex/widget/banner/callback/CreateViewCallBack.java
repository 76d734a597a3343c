// Stand-in for the cn.ymex banner library, which no registry here serves: a small working replacement
// with only the members the app calls. See Banner.
package cn.ymex.widget.banner.callback;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** Makes the view of one banner page. */
public interface CreateViewCallBack<V extends View> {
    V createView(Context context, ViewGroup parent, int viewType);
}
