/*
 * Backs a list of games in fixed-size rows, each with an icon and a name, and tracks which row is
 * highlighted. A row click goes through the view holder's listener. That listener either refuses
 * the change while a game is running, or toggles the selection, tells the registered listener, and
 * rebinds the affected rows so onBindViewHolder repaints their background. The selection set is
 * shared by the click handler, clearSelections and onBindViewHolder. It holds adapter positions,
 * so it refers to rows by index, not by game.
 */
package com.fenmenix.myvideo.live.game.push;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.live.component.MvpEventSender;
import com.fenmenix.myvideo.live.game.push.data.GameList;
import com.fenmenix.myvideo.livenew.image.GlideWrapper;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.widget.base.BaseListAdapter;

import java.util.HashSet;
import java.util.Set;

public final class GameListAdapter extends BaseListAdapter<GameList.GameInfo, RecyclerView.ViewHolder> {

    private Context context;

    /**
     * Adapter positions of highlighted rows; the click path always clears it before adding, so it
     * holds at most one entry.
     */
    private Set<Integer> selectedPositions;

    private OnGameGridItemClickListener clickListener;

    /**
     * Row size in pixels, applied on every bind over whatever the layout or an earlier bind set.
     */
    private int width;

    private int height;

    public GameListAdapter(Context context, int width, int height) {
        this.context = context;
        this.selectedPositions = new HashSet<>();
        this.width = width;
        this.height = height;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the row starts without layout params; onBindViewHolder
        // supplies them.
        return new GameViewHolder(View.inflate(context, R.layout.item_live_game,null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        GameList.GameInfo gameInfo = getItem(position);
        GameViewHolder gameViewHolder = (GameViewHolder) viewHolder;
        ViewGroup.LayoutParams layoutParams = gameViewHolder.itemRoot.getLayoutParams();
        // When no params exist yet, new margin params are built with horizontal margins of the
        // dimens_dp_19 size; otherwise only width and height are overwritten and existing margins
        // stay.
        if (layoutParams == null){
            layoutParams = new ViewGroup.MarginLayoutParams(width,height);
            int margin = context.getResources().getDimensionPixelSize(R.dimen.dimens_dp_19);
            ((ViewGroup.MarginLayoutParams)layoutParams).setMargins(margin,0,margin,0);
        }else {
            layoutParams.width = width;
            layoutParams.height = height;
        }

        gameViewHolder.itemRoot.setLayoutParams(layoutParams);

        // A null item still gets the size above but keeps whatever background, icon and name the
        // recycled holder last showed.
        if (gameInfo != null) {
            // The background follows the selection set, which is why the click handling calls
            // notifyItemChanged after changing it.
            if (selectedPositions.contains(Integer.valueOf(position))) {
                gameViewHolder.itemRoot.setBackgroundResource(R.drawable.live_game_focus);
            } else {
                gameViewHolder.itemRoot.setBackgroundResource(R.color.transparent);
            }
            // Transparent placeholder and error images leave the slot empty while loading or when
            // the icon fails to load.
            GlideWrapper.forContext(context).loadDrawable(gameInfo.getGameicon()).setPlaceholderRes(R.color.transparent).setErrorRes(R.color.transparent).into(gameViewHolder.gameIconView);
            gameViewHolder.gameNameView.setText(gameInfo.getName());
        }
    }

    class GameViewHolder extends RecyclerView.ViewHolder{

        private ImageView gameIconView;
        private TextView gameNameView;
        private View itemRoot;

        public GameViewHolder(View itemView) {
            super(itemView);

            itemRoot = itemView;

            gameIconView = (ImageView) CommonUtils.findView(itemView, R.id.game_icon);
            gameNameView = (TextView) CommonUtils.findView(itemView, R.id.game_name);

            itemRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Until a listener is set, clicks do nothing at all, not even a selection
                    // change.
                    if (GameListAdapter.this.clickListener != null) {
                        int adapterPosition = getAdapterPosition();
                        // -1 is RecyclerView.NO_POSITION, returned when the holder no longer maps
                        // to an adapter item; such clicks are only logged.
                        if (adapterPosition == -1) {
                            CommonUtils.logError("GameListAdapter", "点击了一个不在Adapter里的对象，不处理");
                        } else if (GameListAdapter.this.selectedPositions.size() >= 1 && SettingPreference.hasGame(Appli.getContext())) {
                            gameIconView.post(new Runnable() {
                                @Override
                                public void run() {
                                    CommonUtils.showToast("当前游戏还没结束!");
                                    MvpEventSender.sendToView("Show_Or_Hide_Game_List", null);
                                }
                            });
                        } else {
                            // Clicking the selected row deselects it; clicking another row first
                            // clears and repaints the old one. Example: with selection {2}, a
                            // click on row 5 with no game running notifies row 2, sets {5}, passes
                            // item 5 to onGameSelected, then notifies row 5.
                            if (GameListAdapter.this.selectedPositions.contains(Integer.valueOf(adapterPosition))) {
                                GameListAdapter.this.selectedPositions.remove(Integer.valueOf(adapterPosition));
                                GameListAdapter.this.clickListener.onGameDeselected();
                            } else {
                                GameListAdapter.this.clearSelections();
                                GameListAdapter.this.selectedPositions.add(Integer.valueOf(adapterPosition));
                                GameListAdapter.this.clickListener.onGameSelected(GameListAdapter.this.getItem(adapterPosition));
                            }
                            GameListAdapter.this.notifyItemChanged(adapterPosition);
                        }
                    }
                }
            });
        }
    }

    public void clearSelections() {
        if (!this.selectedPositions.isEmpty()) {
            // Copies before clearing so the old positions can still be notified once the set is
            // empty; each notify rebinds that row with a transparent background.
            Set<Integer> clearedPositions = new HashSet(this.selectedPositions);
            this.selectedPositions.clear();
            for (Integer position : clearedPositions) {
                notifyItemChanged(position.intValue());
            }
        }
    }

    /**
     * Gets the chosen item on selection, and a call with no argument when the selected row is
     * clicked again.
     */
    public static abstract interface OnGameGridItemClickListener {
        public abstract void onGameSelected(GameList.GameInfo gameInfo);

        public abstract void onGameDeselected();
    }

    public void setOnGameGridItemClickListener(OnGameGridItemClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
