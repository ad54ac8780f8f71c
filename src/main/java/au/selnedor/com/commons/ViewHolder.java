package au.selnedor.com.commons;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import au.selnedor.com.messages.StickerModel;

import java.util.List;

/**
 * Base holder for a RecyclerView row that binds one item of type DATA.
 */
public abstract class ViewHolder<DATA> extends RecyclerView.ViewHolder {

    public ViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Called on each bind with the item, the sticker list, the clicked item id and a Context.
     */
    public abstract void onBind(DATA data, List<StickerModel> stickers, String clickedItemId, Context context);

}
