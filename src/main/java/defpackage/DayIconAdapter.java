/*
 * Builds a square, sized ImageView for each row and sets the drawable at that position when the
 * row is bound, one row per array entry.
 */
package defpackage;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Shows each of the given drawable ids in its own ImageView, for the start screen's horizontal
 * day list.
 */
public class DayIconAdapter extends RecyclerView.Adapter<DayIconAdapter.Holder> {
    public Context context;
    public int[] icons;

    public DayIconAdapter(Context context, int[] icons) {
        this.context = context;
        this.icons = icons;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(context);
        // 64 dp in pixels; at density 2 this is 128 px, with 16 px margins (size / 8) on the left
        // and right.
        int size = (int) (64 * context.getResources().getDisplayMetrics().density);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(size / 8, 0, size / 8, 0);
        image.setLayoutParams(params);
        return new Holder(image);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.image.setImageResource(icons[position]);
    }

    @Override
    public int getItemCount() {
        // The count equals the array length, so every position given to onBindViewHolder indexes
        // icons within range.
        return icons.length;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public ImageView image;

        public Holder(ImageView image) {
            super(image);
            this.image = image;
        }
    }
}
