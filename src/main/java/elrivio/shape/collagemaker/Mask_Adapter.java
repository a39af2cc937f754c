/*
 * Feeds a grid from an array of drawable ids: each position shows the id at the same index, and
 * getView reuses the recycled view only when it is already an ImageView.
 */
package elrivio.shape.collagemaker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * Grid adapter that shows one drawable per item, in the order of the given ids.
 */
public class Mask_Adapter extends BaseAdapter {
    Context context;
    int[] masks;

    public Mask_Adapter(Context context, int[] masks) {
        this.context = context;
        this.masks = masks;
    }

    @Override
    public int getCount() {
        return masks.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the resource id itself, boxed as an Integer, not a drawable.
        return masks[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView img_mask = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        img_mask.setImageResource(masks[position]);
        return img_mask;
    }
}
