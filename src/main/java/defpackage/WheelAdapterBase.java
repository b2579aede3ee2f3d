package defpackage;

import android.view.View;
import android.view.ViewGroup;

/** Supplies the item views of a WheelView. */
public abstract class WheelAdapterBase {

    /** The view of item index; cachedView, when not null, is an earlier item view to reuse. */
    public abstract View getItemView(int index, View cachedView, ViewGroup parent);

    public abstract int getItemCount();
}
