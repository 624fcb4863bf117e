/*
 * Shows a grid of video templates, each with a thumbnail, a title and a download state. Each bind
 * sizes the thumbnail and loads it from the server. It then marks the template as downloaded only
 * when the current user's database has a record for it and the unpacked folder exists on disk.
 * Otherwise the download button hands the URL, position, progress bar and both buttons to
 * ViewTemplateDownload. Tapping the whole item reports its position and item to the listener.
 */
package com.fenmenix.myvideo.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.callback.OnRecycleItemClickListener;
import com.fenmenix.myvideo.db.DBManager;
import com.fenmenix.myvideo.entity.TemplateFilterEntity;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.VideoEditHelper;
import com.fenmenix.myvideo.util.ViewTemplateDownload;
import com.fenmenix.myvideo.util.glide.GlideConfig;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.widget.base.BaseRecyclerAdapter;

import java.io.File;

public class VideoTemplateAdapter extends BaseRecyclerAdapter<TemplateFilterEntity, VideoTemplateAdapter.ViewHolder> {

    private Context context;
    private OnRecycleItemClickListener listener;

    public VideoTemplateAdapter(Context context, OnRecycleItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = View.inflate(context, R.layout.view_video_template_item, null);
        return new ViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final TemplateFilterEntity entity = super.mList.get(position);
        // Both URLs are NetConfig.IP_PIC plus a relative path from the entity. The MD5 of
        // downloadUrl also names the local folder for type 0 templates.
        final String downloadUrl = NetConfig.IP_PIC + entity.getZipUrl();
        final String imgUrl = NetConfig.IP_PIC + entity.getPic();
        Uri uri = Uri.parse(imgUrl);
        ViewGroup.LayoutParams layoutParams = holder.photoIv.getLayoutParams();
        // This makes the thumbnail a square half the screen wide; on a screen 1080 pixels wide it
        // is 540 by 540.
        layoutParams.width = Utils.getScreenWidth(context) / 2;
        layoutParams.height = Utils.getScreenWidth(context) / 2;
        holder.photoIv.setLayoutParams(layoutParams);
        GlideConfig.getInstance(context).display(uri, holder.photoIv, R.mipmap.photo_default_48, false, 0);
        holder.title.setText(entity.getTitle());
        try {
            // getCurrentUserDB returns null when no user is signed in; the template then counts as
            // not downloaded.
            final TemplateFilterEntity findById = DBManager.getInstance(context).getCurrentUserDB() == null ? null : DBManager.getInstance(context).getCurrentUserDB().findById(TemplateFilterEntity.class, entity.getZipUrl());
            // file stays null when the type is not 0 and there is no database record, which forces
            // the download state below.
            File file = null;
            // Type 0 templates live in a folder keyed by the URL hash. Other types need the name
            // stored in the database record under the phone movie folder.
            if (entity.getType() == 0){
                file = new File(VideoEditHelper.getVideoTemplateZipDir(Utils.md5(downloadUrl)));
            }else if (findById != null) {
                file = new File(VideoEditHelper.getVideoPhoneMovieZipDir()+findById.getName());
                Log.d("glc","getVideoPhoneMovieZipDir:"+VideoEditHelper.getVideoPhoneMovieZipDir()+findById.getName());
            }

            // The row counts as downloaded only if all four checks pass. A record marked as
            // downloaded whose folder is gone is offered for download again.
            if (findById == null || !findById.isDownload() || file == null || !file.isDirectory()) {
                holder.downBtn.setVisibility(View.VISIBLE);
                holder.compBtn.setVisibility(View.GONE);
                holder.progressbar_video_progress.setVisibility(View.VISIBLE);
                // The progress is reset here because a recycled holder may still show 100 from a
                // downloaded row.
                holder.progressbar_video_progress.setProgress(0);
                holder.downBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only type 2 templates are checked against the app version. Version is
                        // the version name without dots, for example "1.2.3" becomes "123". Then
                        // 123 / 10^2 = 1.23, so a template versionNum of "1.3" shows an
                        // unsupported-version toast and stops. The second test, 123 / 10^3 = 0.123
                        // > 0, holds for any positive version.
                        if (entity.getType() == 2) {
                            String Version = Utils.getVersion(context).replace(".", "");
                            int version = Integer.parseInt(Version);
                            if (Float.parseFloat(entity.getVersionNum()) > (double) version / Math.pow(10, Version.length() - 1) && (double) version / Math.pow(10, Version.length()) > 0) {
                                Toast.makeText(context, "您的版本不支持此模板", Toast.LENGTH_SHORT).show();

                                Log.d("lcg", Float.parseFloat(entity.getVersionNum()) + "   " + (double) version / Math.pow(10, Version.length()));

                                return;
                            }
                        }
                        // The button is hidden before the download starts, and an invisible view
                        // takes no taps. ViewTemplateDownload receives the bar and both buttons to
                        // update them, plus position and type.
                        holder.downBtn.setVisibility(View.INVISIBLE);
                        ViewTemplateDownload.getInstance(context).downLoadTemplate(downloadUrl, position, holder.progressbar_video_progress, holder.downBtn, holder.compBtn, entity.getType());
                    }
                });
            } else {
                // This is the downloaded state: the completion icon shows and the bar is full.
                holder.downBtn.setVisibility(View.INVISIBLE);
                holder.compBtn.setVisibility(View.VISIBLE);
                holder.progressbar_video_progress.setVisibility(View.VISIBLE);
                holder.progressbar_video_progress.setProgress(100);
            }
            // compBtn has no click handler in either state.
            holder.compBtn.setOnClickListener(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Caches the item's child views and turns a tap on the whole item into a listener call.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView photoIv, downBtn, compBtn;
        private TextView title;
        private FrameLayout frameLayout;
        private OnRecycleItemClickListener listener;
        private ProgressBar progressbar_video_progress;

        public ViewHolder(View itemView, OnRecycleItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            photoIv = (ImageView) itemView.findViewById(R.id.photoIv);
            title = (TextView) itemView.findViewById(R.id.title);
            downBtn = (ImageView) itemView.findViewById(R.id.downBtn);
            compBtn = (ImageView) itemView.findViewById(R.id.compBtn);
            frameLayout = (FrameLayout) itemView.findViewById(R.id.frameLayout);
            progressbar_video_progress = (ProgressBar) itemView.findViewById(R.id.progressbar_video_progress);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The listener is optional. The item comes from getItem at the holder's current
            // position.
            if (listener != null)
                listener.onItemClick(v, getPosition(), getItem(getPosition()));
        }
    }
}
