/*
 * Turns a StreamOtherInfo into list rows. The row at each position shows the stream URL at that
 * index of getUrls_stream, and its button passes that URL to the owning activity's download
 * method, which does the actual download.
 */
package com.pritelin.itubedownloader;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.itubetools.mutils.DownloadYtActivity;
import com.itubetools.mutils.downloads.StreamOtherInfo;
import com.mggdevteam.itubevideodownloader.R;

/** The streams a fetch found: one row each, with its URL and a Download button. */
public class ExtractVideosAdater extends RecyclerView.Adapter<ExtractVideosAdater.ViewHolder> {
    private final DownloadYtActivity activity;
    private final StreamOtherInfo info;

    public ExtractVideosAdater(DownloadYtActivity activity, StreamOtherInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The list is read on every bind and count, not copied, so it must not change while the
        // adapter is attached; position indexes it directly.
        String url = info.getUrls_stream().get(position);
        holder.tvUrl.setText(url);
        // The URL is captured at bind time, so a recycled row's button always downloads the URL it
        // currently shows.
        holder.btnDownload.setOnClickListener(view -> activity.download(url));
    }

    @Override
    public int getItemCount() {
        return info.getUrls_stream().size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvUrl;
        final Button btnDownload;

        ViewHolder(View itemView) {
            super(itemView);
            tvUrl = itemView.findViewById(R.id.tvUrl);
            btnDownload = itemView.findViewById(R.id.btnDownload);
        }
    }
}
