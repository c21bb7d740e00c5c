// Written as Android's view-binding generator would write it for fragment_home.xml.
package com.pritelin.itubedownloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.mggdevteam.itubevideodownloader.R;

/**
 * Holds the fragment_home views, each looked up once by id, so callers read fields instead of
 * repeating findViewById; a field is null when the layout has no view with that id.
 */
public final class FragmentHomeBinding {
    private final LinearLayout rootView;
    public final FrameLayout adsBanner;
    public final Button btnDownload;
    public final Button btnHowto;
    public final Button btnPaste;
    public final EditText etUrl;
    public final GridView gridView;
    public final ImageView imgBanner;
    public final LinearLayout layoutButton;
    public final LinearLayout layoutResult;
    public final ProgressBar progressDownload;
    public final RecyclerView recycleView;

    private FragmentHomeBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.adsBanner = rootView.findViewById(R.id.adsBanner);
        this.btnDownload = rootView.findViewById(R.id.btnDownload);
        this.btnHowto = rootView.findViewById(R.id.btnHowto);
        this.btnPaste = rootView.findViewById(R.id.btnPaste);
        this.etUrl = rootView.findViewById(R.id.etUrl);
        this.gridView = rootView.findViewById(R.id.gridView);
        this.imgBanner = rootView.findViewById(R.id.imgBanner);
        this.layoutButton = rootView.findViewById(R.id.layoutButton);
        this.layoutResult = rootView.findViewById(R.id.layoutResult);
        this.progressDownload = rootView.findViewById(R.id.progressDownload);
        this.recycleView = rootView.findViewById(R.id.recycleView);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentHomeBinding inflate(LayoutInflater inflater) {
        // Inflating with no parent means layout params from the XML root are not applied until the
        // returned root is added to a container.
        View root = inflater.inflate(R.layout.fragment_home, null, false);
        // The cast requires the layout's root element to be a LinearLayout; any other root throws
        // ClassCastException here.
        return new FragmentHomeBinding((LinearLayout) root);
    }
}
