/*
 * Feeds VideoMedia items to the local videos grid: setData replaces the adapter's own copy and
 * rebinds every row, each row shows title, formatted duration and size, and a row click reports
 * its position and item to the OnItemClickListener.
 */
package com.smart.app.jijia.xin.todayGoodPlayer.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.app.jijia.xin.todayGoodPlayer.R;
import com.smart.system.commonlib.media.VideoMedia;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Cells of the local videos grid: duration over the cover area, then title and file size.
 */
public class VideoMediaRvAdapter extends RecyclerView.Adapter<VideoMediaRvAdapter.ViewHolder> {

    private final Context mContext;
    private final List<VideoMedia> mData = new ArrayList<>();
    /**
     * May be null or replaced at any time; each click checks it when it happens.
     */
    private OnItemClickListener mOnItemClickListener;

    public VideoMediaRvAdapter(Context context) {
        mContext = context;
    }

    /**
     * A null list empties the grid.
     */
    public void setData(List<VideoMedia> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_video_media, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final VideoMedia videoMedia = mData.get(position);
        holder.tvTitle.setText(videoMedia.getTitle());
        holder.tvDuration.setText(formatDuration(videoMedia.getDuration()));
        // Formatter gives a localised size string such as one in kB or MB.
        holder.tvSize.setText(Formatter.formatFileSize(mContext, videoMedia.getSize()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so it stays right after the data changes.
                int pos = holder.getAdapterPosition();
                // NO_POSITION covers a row already removed but still on screen.
                if (mOnItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(v, pos, mData.get(pos));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * 3725000 ms gives "1:02:05", 65000 ms gives "01:05".
     */
    static String formatDuration(long durationMs) {
        // Integer division drops the milliseconds, so 59999 ms gives "00:59" and 999 ms gives
        // "00:00".
        long seconds = durationMs / 1000;
        long hours = seconds / 3600;
        // Under an hour minutes are at most 59, so the short form needs no modulo on them.
        if (hours > 0) {
            // Hours are not padded; Locale.US keeps the digits ASCII whatever the device locale.
            return String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle;
        final TextView tvDuration;
        final TextView tvSize;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.video_title);
            tvDuration = itemView.findViewById(R.id.video_duration);
            tvSize = itemView.findViewById(R.id.video_size);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, VideoMedia videoMedia);
    }
}
