/*
 * Keeps a growing list of drawable ids and shows each one in a square, centre-cropped ImageView.
 * addItem appends an id and announces only that insertion. Each row view gets the same click
 * listener when it is created, so the listener has to tell rows apart from the View it receives.
 */
package defpackage;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The avatar strip of the make-call screen: one ImageView per added drawable, in the order added,
 * each with the given click listener.
 */
public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.Holder> {

    public final List<Integer> items = new ArrayList<>();
    public final View.OnClickListener listener;

    public ItemAdapter(View.OnClickListener listener) {
        this.listener = listener;
    }

    public void addItem(int drawableRes) {
        items.add(drawableRes);
        // The new item is always last, so only its position is reported, and the rows already
        // shown are not rebound.
        notifyItemInserted(items.size() - 1);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 120 dp in pixels; at density 3 each image is 360 px square.
        int size = (int) (120 * parent.getResources().getDisplayMetrics().density);
        ImageView image = new ImageView(parent.getContext());
        image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Set once at creation; recycled holders keep it, and binding only swaps the image.
        image.setOnClickListener(listener);
        return new Holder(image);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ((ImageView) holder.itemView).setImageResource(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }
}
