/*
 * Home screen fragment that turns a pasted or typed link into a list of downloadable video
 * streams, and offers a grid of platforms to open. The paste button checks clipboard text with
 * Utils.getDownloadType and fills the URL field. The download button fires the field's Done
 * action, whose listener calls startDownload. startDownload picks a fetcher by download type and
 * shows its result in the RecyclerView through ExtractVideosAdater, always switching back to the
 * UI thread first. NotifyViewModel is shared with the host activity: it is set to 1 before a
 * dialog opens and back to 0 when the dialog is dismissed. Login-required results open a login
 * activity, and a RESULT_OK reply reruns startDownload.
 */
package com.pritelin.itubedownloader;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.itubetools.mutils.AdViewListener;
import com.itubetools.mutils.AdsManager;
import com.itubetools.mutils.ClientConfig;
import com.itubetools.mutils.DownloadYtActivity;
import com.itubetools.mutils.NotifyViewModel;
import com.itubetools.mutils.Utils;
import com.itubetools.mutils.downloads.DailymtVideoFetch;
import com.itubetools.mutils.downloads.DownloadType;
import com.itubetools.mutils.downloads.FbVideoFetch;
import com.itubetools.mutils.downloads.FetchListener;
import com.itubetools.mutils.downloads.InstaVideoFetch;
import com.itubetools.mutils.downloads.PinterestVideoFetch;
import com.itubetools.mutils.downloads.StreamOtherInfo;
import com.itubetools.mutils.downloads.TwitterVideoFetch;
import com.itubetools.mutils.downloads.VimeoVideoFetch;
import com.itubetools.mutils.downloads.YtVideoFetch;
import com.pritelin.itubedownloader.databinding.FragmentHomeBinding;
import com.mggdevteam.itubevideodownloader.R;

@SuppressLint("SetJavaScriptEnabled")
public class HomeFragment extends Fragment {
    /**
     * Set in onCreateView and read by every listener and fetch callback in this fragment.
     */
    private FragmentHomeBinding binding;
    /**
     * Host activity reference, kept only when the host is a MainActivity; it is null otherwise and
     * after onDetach. loadDataGridView dereferences it without a check.
     */
    private MainActivity mainActivity;
    /**
     * Static, so one value is shared by every instance of this fragment and outlives a recreated
     * fragment in the same process. The first loadDataGridView call only flips it from 0 to 1.
     */
    private static int is_load_data = 0;
    /**
     * Assigned in onViewCreated, after the click listeners that use it are registered in
     * onCreateView; taps can only arrive once the view exists, so it is set by then.
     */
    private NotifyViewModel notifyViewModel;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast is guarded so that any other host leaves mainActivity null instead of throwing.
        if (context instanceof MainActivity) {
            this.mainActivity = (MainActivity) context;
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the activity reference so a detached fragment does not keep its old host alive.
        this.mainActivity = null;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflated without a parent; the returned root is handed back to the fragment machinery at
        // the end of this method.
        binding = FragmentHomeBinding.inflate(inflater);


        // Positions 0 to 7 match the eight-item list that loadDataGridView builds when is_accept
        // is not 0. When is_accept is 0 the grid shows only five items, and this check makes every
        // tap do nothing.
        binding.gridView.setOnItemClickListener((parent, view, position, id) -> {
            if(AdsManager.getInstance().getClient().is_accept != 0) {
                if (position == 0) {
                    // Every branch sets the shared flag to 1 before its dialog appears; each
                    // dialog's dismiss listener sets it back to 0.
                    notifyViewModel.setShowAdData(1);
                    openYtb();
                }
                else if (position == 1) {
                    notifyViewModel.setShowAdData(1);
                    openFb();
                }
                else if (position == 2) {
                    notifyViewModel.setShowAdData(1);
                    openInsta();
                }
                else if (position == 3) {
                    notifyViewModel.setShowAdData(1);
                    // Positions 3 to 7 do not open an in-app screen. They ask to launch another
                    // installed app by its package name.
                    openApp("Tiktok", "com.zhiliaoapp.musically");
                }
                else if (position == 4) {
                    notifyViewModel.setShowAdData(1);
                    openApp("Twitter", "com.twitter.android");
                }
                else if (position == 5) {
                    notifyViewModel.setShowAdData(1);
                    openApp("Dailymotion", "com.dailymotion.dailymotion");
                }
                else if (position == 6) {
                    notifyViewModel.setShowAdData(1);
                    openApp("Vimeo", "com.vimeo.android.videoapp");
                }
                else if (position == 7) {
                    notifyViewModel.setShowAdData(1);
                    openApp("Pinterest", "com.pinterest");
                }
            }
        });


        binding.btnDownload.setOnClickListener(view -> {
            // Routes through the editor action instead of calling startDownload directly, so the
            // button and the keyboard's Done key share one path that clears focus before fetching.
            binding.etUrl.onEditorAction(EditorInfo.IME_ACTION_DONE);
        });

        binding.btnPaste.setOnClickListener(view -> {
            try {
                // Every step here can throw, for example a null context or a clip item without
                // text. The surrounding catch prints the error and leaves the field unchanged.
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                if(clipboard.hasPrimaryClip()) {
                    if(clipboard.getPrimaryClip().getDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)){ // If the clipboard contains plain text data
                        // Only the first clip item is read; getText returns null for non-text
                        // items, and the resulting exception is caught below.
                        String url = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
                        // Only links the fetchers recognise are copied into the field. Text
                        // classified as OTHER shows the invalid-URL toast instead.
                        if(Utils.getDownloadType(url) != DownloadType.OTHER) {
                            binding.etUrl.setText(url);
                        }
                        else {
                            Toast.makeText(getContext(), R.string.invalid_url, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        });

        // Forces the keyboard's action key to send IME_ACTION_DONE, which is the only action the
        // listener below reacts to.
        binding.etUrl.setImeOptions(EditorInfo.IME_ACTION_DONE);
        binding.etUrl.setOnEditorActionListener((view, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_DONE){
                binding.etUrl.clearFocus();
                startDownload();
            }
            // Returning false leaves the action unconsumed, so TextView's own Done handling still
            // runs after the download starts.
            return false;
        });

        binding.recycleView.setLayoutManager(new LinearLayoutManager(getContext()));


        binding.btnHowto.setOnClickListener(view -> {
            // Raises the shared flag before the tips dialog; showDownloadTips resets it to 0 on
            // dismiss.
            notifyViewModel.setShowAdData(1);
            showDownloadTips();
        });

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Animated placeholder that fills the banner slot until the ad listener hides or collapses
        // it.
        Glide.with(getContext()).load(R.drawable.giphy).into(binding.imgBanner);
        // Runs before notifyViewModel is assigned; loadDataGridView does not touch the view model,
        // so this order is harmless.
        loadDataGridView();



        // Activity scope makes this the same instance the host and other fragments of that
        // activity see.
        notifyViewModel = new ViewModelProvider(requireActivity()).get(NotifyViewModel.class);
        // The observer is bound to the view lifecycle, so it stops with the view, and its body
        // does nothing with the value.
        notifyViewModel.getShowAdData().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer data) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears focus on every resume so the URL field does not grab focus or raise the keyboard
        // on return.
        binding.etUrl.clearFocus();
    }

    /**
     * Asks for confirmation before opening YtubeActivity. The dismiss listener runs on cancel and
     * after OK alike, so the flag always returns to 0.
     */
    private void openYtb() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(String.format(getString(R.string.msg_browser), "Youtube"))
                .setPositiveButton(R.string.ok, (dialog, id) -> {
                    startActivity(
                            new Intent(getContext(), YtubeActivity.class)
                    );
                })
                .setOnDismissListener(dialogInterface -> {
                    notifyViewModel.setShowAdData(0);
                })
                .setCancelable(true)
                .create();
        builder.show();
    }

    private void openFb() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(String.format(getString(R.string.msg_browser), "Facebook"))
                .setPositiveButton(R.string.ok, (dialog, id) -> {
                    Intent intent = new Intent(getContext(), BrowserActivity.class);
                    // The download_type extra tells BrowserActivity which site the screen is
                    // opened for; openInsta sends "insta" under the same key.
                    intent.putExtra("download_type", "facebook");
                    startActivity(intent);
                })
                .setOnDismissListener(dialogInterface -> {
                    notifyViewModel.setShowAdData(0);
                })
                .setCancelable(true)
                .create();
        builder.show();
    }

    private void openInsta() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(String.format(getString(R.string.msg_browser), "Instagram"))
                .setPositiveButton(R.string.ok, (dialog, id) -> {
                    Intent intent = new Intent(getContext(), BrowserActivity.class);
                    intent.putExtra("download_type", "insta");
                    startActivity(intent);
                })
                .setOnDismissListener(dialogInterface -> {
                    notifyViewModel.setShowAdData(0);
                })
                .setCancelable(true)
                .create();
        builder.show();
    }

    /**
     * getLaunchIntentForPackage returns null when the package is not installed or has no launcher
     * entry; that case and any thrown exception both show the cannot_find_app toast with appName
     * filled in.
     */
    private void openApp(String appName, String packageName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(String.format(getString(R.string.msg_open_app), appName))
                .setPositiveButton(R.string.open, (dialog, id) -> {
                    try {
                        Intent launchIntent = getContext().getPackageManager().getLaunchIntentForPackage(packageName);
                        if (launchIntent != null) {
                            startActivity(launchIntent);//null pointer check in case package name was not found
                        }
                        else {
                            Toast.makeText(getContext(), String.format(getString(R.string.cannot_find_app), appName), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), String.format(getString(R.string.cannot_find_app), appName), Toast.LENGTH_SHORT).show();
                    }
                })
                .setOnDismissListener(dialogInterface -> {
                    notifyViewModel.setShowAdData(0);
                })
                .setCancelable(true)
                .create();
        builder.show();
    }

    /**
     * The first call in a process only sets is_load_data and returns, so the first onViewCreated
     * leaves the grid and banner empty; later calls build them. A later call needs a non-null
     * client, an attached fragment and a non-null mainActivity.
     */
    public void loadDataGridView() {
        if(is_load_data == 0) {
            is_load_data = 1;
            return;
        }

        ClientConfig client = AdsManager.getInstance().getClient();
        if(client != null) {
            if(isAdded()) {
                String[] arrItems;
                // The item order must stay in step with the position checks in the grid click
                // listener; only the eight-item list is clickable.
                if(client.is_accept == 0) {
                    arrItems = new String[]{ "Facebook","Instagram", "Tiktok", "Twitter", "Dailymotion" };
                } else {
                    arrItems = new String[]{ "Youtube", "Facebook","Instagram", "Tiktok", "Twitter", "Dailymotion", "Vimeo", "Pinterest" };
                }

                // The adapter receives the hosting activity along with the labels chosen above.
                ItemAdater itemAdapter = new ItemAdater(getActivity(), arrItems);
                binding.gridView.setAdapter(itemAdapter);

                // Hands the banner container to the host and registers this listener before
                // addMediationBannerAds runs, so the load callbacks can reach the placeholder.
                mainActivity.setIdBanner(binding.adsBanner);
                mainActivity.setAdListenner(new AdViewListener() {
                    @Override
                    public void onAdLoaded() {
                        // INVISIBLE keeps the placeholder's space while the loaded ad shows over
                        // it.
                        binding.imgBanner.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAdFailed() {

                    }

                    @Override
                    public void onNoAds() {
                        // Zeroing the height as well as setting GONE collapses the slot when no ad
                        // is available.
                        binding.imgBanner.getLayoutParams().height = 0;
                        binding.imgBanner.setVisibility(View.GONE);
                    }
                });
                mainActivity.addMediationBannerAds();
            }
        }
    }

    /**
     * Reads the field, classifies it with Utils.getDownloadType (called again for each branch),
     * and runs at most one fetch. Each recognised branch shows the spinner, clears old results and
     * then calls its fetcher with a FetchListener. Callbacks hop to the UI thread and are skipped
     * once the fragment has no activity. A success with an empty stream list only restores the
     * buttons.
     */
    private void startDownload() {
        String url = binding.etUrl.getText().toString();
        if(Utils.getDownloadType(url) == DownloadType.FACEBOOK) {
            // Spinner on, old adapter removed and the result panel hidden before the fetch, so
            // stale streams never stay visible under new progress.
            showProgressDownload(true);
            binding.recycleView.setAdapter(null);
            binding.layoutResult.setVisibility(View.GONE);
            FbVideoFetch.getVideo(url, new FetchListener() {
                @Override
                public void requireLogin() {
                    // Only the Facebook and Instagram branches act on requireLogin; the type
                    // string picks the popup label and is passed to the login screen.
                    if(getActivity() != null) getActivity().runOnUiThread(() -> {
                        showProgressDownload(false);
                        showPopupLogin("facebook");
                    });
                }

                @Override
                public void onFetchedSuccess(StreamOtherInfo vinfo) {
                    if(getActivity() != null) getActivity().runOnUiThread(() -> {
                        showProgressDownload(false);
                        // Null info, a null list or an empty list all leave the result panel
                        // hidden, with only the buttons restored.
                        if(vinfo != null && vinfo.getUrls_stream() != null && vinfo.getUrls_stream().size() > 0) {
                            binding.layoutResult.setVisibility(View.VISIBLE);
                            // The adapter is given the host cast to DownloadYtActivity, so the
                            // host must be one or this throws ClassCastException.
                            ExtractVideosAdater extractVideosAdater = new ExtractVideosAdater((DownloadYtActivity) getActivity(), vinfo);
                            binding.recycleView.setAdapter(extractVideosAdater);
                        }
                    });

                }

                @Override
                public void onFetchedFail(String msg_error) {
                    if(getActivity() != null) getActivity().runOnUiThread(() -> {
                        showProgressDownload(false);
                        // A null message falls back to the generic download-error string.
                        if(msg_error == null) {
                            Toast.makeText(getContext(), R.string.unknown_error_download, Toast.LENGTH_SHORT).show();
                        }
                        else {
                            Toast.makeText(getContext(), msg_error, Toast.LENGTH_SHORT).show();
                        }
                    });

                }
            });

        }
        else if(Utils.getDownloadType(url) == DownloadType.INSTA) {
            showProgressDownload(true);
            binding.recycleView.setAdapter(null);
            binding.layoutResult.setVisibility(View.GONE);
            InstaVideoFetch.getVideo(url, new FetchListener() {
                @Override
                public void requireLogin() {
                    if(getActivity() != null) getActivity().runOnUiThread(() -> {
                        showProgressDownload(false);
                        showPopupLogin("instagram");
                    });
                }


                @Override
                public void onFetchedSuccess(StreamOtherInfo vinfo) {
                    if(getActivity() != null) getActivity().runOnUiThread(() -> {
                        showProgressDownload(false);
                        if(vinfo != null && vinfo.getUrls_stream() != null && vinfo.getUrls_stream().size() > 0) {
                            binding.layoutResult.setVisibility(View.VISIBLE);
                            ExtractVideosAdater extractVideosAdater = new ExtractVideosAdater((DownloadYtActivity) getActivity(), vinfo);
                            binding.recycleView.setAdapter(extractVideosAdater);
                        }
                    });

                }

                @Override
                public void onFetchedFail(String msg_error) {
                    if(getActivity() != null) getActivity().runOnUiThread(() -> {
                        showProgressDownload(false);
                        if(msg_error == null) {
                            Toast.makeText(getContext(), R.string.unknown_error_download, Toast.LENGTH_SHORT).show();
                        }
                        else {
                            Toast.makeText(getContext(), msg_error, Toast.LENGTH_SHORT).show();
                        }
                    });

                }
            });
        }
        else if(Utils.getDownloadType(url) == DownloadType.TIKTOK) {
            showProgressDownload(true);
            binding.recycleView.setAdapter(null);
            binding.layoutResult.setVisibility(View.GONE);
            // TikTok fetching goes through the host's fetTiktokVideo and only runs when the host
            // is a MainActivity.
            if(getActivity() instanceof MainActivity){
                ((MainActivity)getActivity()).fetTiktokVideo(url, new FetchListener() {
                    @Override
                    public void requireLogin() {

                    }


                    @Override
                    public void onFetchedSuccess(StreamOtherInfo vinfo) {
                        if(getActivity() != null) getActivity().runOnUiThread(() -> {
                            showProgressDownload(false);
                            if(vinfo != null && vinfo.getUrls_stream() != null && vinfo.getUrls_stream().size() > 0) {
                                binding.layoutResult.setVisibility(View.VISIBLE);
                                ExtractVideosAdater extractVideosAdater = new ExtractVideosAdater((DownloadYtActivity) getActivity(), vinfo);
                                binding.recycleView.setAdapter(extractVideosAdater);
                            }
                        });
                    }

                    @Override
                    public void onFetchedFail(String msg_error) {
                        if(getActivity() != null) getActivity().runOnUiThread(() -> {
                            showProgressDownload(false);
                            // TikTok failures always show the generic message and ignore
                            // msg_error; the Twitter branch does the same.
                            Toast.makeText(getContext(), R.string.unknown_error_download, Toast.LENGTH_SHORT).show();
                        });
                    }
                });
            }

        }
        else if(Utils.getDownloadType(url) == DownloadType.TWITTER) {
            showProgressDownload(true);
            binding.recycleView.setAdapter(null);
            binding.layoutResult.setVisibility(View.GONE);
            TwitterVideoFetch.getVideo(url, new FetchListener() {
                @Override
                public void requireLogin() {

                }


                @Override
                public void onFetchedSuccess(StreamOtherInfo vinfo) {
                    if(getActivity() != null) getActivity().runOnUiThread(() -> {
                        showProgressDownload(false);
                        if(vinfo != null && vinfo.getUrls_stream() != null && vinfo.getUrls_stream().size() > 0) {
                            binding.layoutResult.setVisibility(View.VISIBLE);
                            ExtractVideosAdater extractVideosAdater = new ExtractVideosAdater((DownloadYtActivity) getActivity(), vinfo);
                            binding.recycleView.setAdapter(extractVideosAdater);
                        }
                    });

                }

                @Override
                public void onFetchedFail(String msg_error) {
                    if(getActivity() != null) getActivity().runOnUiThread(() -> {
                        showProgressDownload(false);
                        Toast.makeText(getContext(), R.string.unknown_error_download, Toast.LENGTH_SHORT).show();
                    });

                }
            });
        }
        else if(Utils.getDownloadType(url) == DownloadType.DAILYMOTION) {
            showProgressDownload(true);
            binding.recycleView.setAdapter(null);
            binding.layoutResult.setVisibility(View.GONE);
            DailymtVideoFetch.getVideo(url, new FetchListener() {
                @Override
                public void requireLogin() {

                }


                @Override
                public void onFetchedSuccess(StreamOtherInfo vinfo) {
                    if(getActivity() != null) getActivity().runOnUiThread(() -> {
                        showProgressDownload(false);
                        if(vinfo != null && vinfo.getUrls_stream() != null && vinfo.getUrls_stream().size() > 0) {
                            binding.layoutResult.setVisibility(View.VISIBLE);
                            ExtractVideosAdater extractVideosAdater = new ExtractVideosAdater((DownloadYtActivity) getActivity(), vinfo);
                            binding.recycleView.setAdapter(extractVideosAdater);
                        }
                    });

                }

                @Override
                public void onFetchedFail(String msg_error) {
                    if(getActivity() != null) getActivity().runOnUiThread(() -> {
                        showProgressDownload(false);
                        if(msg_error != null) {
                            Toast.makeText(getContext(), msg_error, Toast.LENGTH_SHORT).show();
                        }
                        else {
                            Toast.makeText(getContext(), R.string.unknown_error_download, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
        }
        else if(Utils.getDownloadType(url) == DownloadType.VIMEO) {
            showProgressDownload(true);
            binding.recycleView.setAdapter(null);
            binding.layoutResult.setVisibility(View.GONE);
            VimeoVideoFetch.getVideo(url, new FetchListener() {
                @Override
                public void requireLogin() {

                }


                @Override
                public void onFetchedSuccess(StreamOtherInfo vinfo) {
                    if(getActivity() != null) getActivity().runOnUiThread(() -> {
                        showProgressDownload(false);
                        if(vinfo != null && vinfo.getUrls_stream() != null && vinfo.getUrls_stream().size() > 0) {
                            binding.layoutResult.setVisibility(View.VISIBLE);
                            ExtractVideosAdater extractVideosAdater = new ExtractVideosAdater((DownloadYtActivity) getActivity(), vinfo);
                            binding.recycleView.setAdapter(extractVideosAdater);
                        }
                    });
                }

                @Override
                public void onFetchedFail(String msg_error) {
                    if(getActivity() != null) getActivity().runOnUiThread(() -> {
                        showProgressDownload(false);
                        if(msg_error != null) {
                            Toast.makeText(getContext(), msg_error, Toast.LENGTH_SHORT).show();
                        }
                        else {
                            Toast.makeText(getContext(), R.string.unknown_error_download, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
        }
        else if(Utils.getDownloadType(url) == DownloadType.PINTEREST) {
            showProgressDownload(true);
            binding.recycleView.setAdapter(null);
            binding.layoutResult.setVisibility(View.GONE);
            PinterestVideoFetch.getVideo(url, new FetchListener() {
                @Override
                public void requireLogin() {

                }


                @Override
                public void onFetchedSuccess(StreamOtherInfo vinfo) {
                    if(getActivity() != null) getActivity().runOnUiThread(() -> {
                        showProgressDownload(false);
                        if(vinfo != null && vinfo.getUrls_stream() != null && vinfo.getUrls_stream().size() > 0) {
                            binding.layoutResult.setVisibility(View.VISIBLE);
                            ExtractVideosAdater extractVideosAdater = new ExtractVideosAdater((DownloadYtActivity) getActivity(), vinfo);
                            binding.recycleView.setAdapter(extractVideosAdater);
                        }
                    });
                }

                @Override
                public void onFetchedFail(String msg_error) {
                    if(getActivity() != null) getActivity().runOnUiThread(() -> {
                        showProgressDownload(false);
                        if(msg_error != null) {
                            Toast.makeText(getContext(), msg_error, Toast.LENGTH_SHORT).show();
                        }
                        else {
                            Toast.makeText(getContext(), R.string.unknown_error_download, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
        }
        else if(Utils.getDownloadType(url) == DownloadType.YOUTUBE && AdsManager.getInstance().getClient() != null && AdsManager.getInstance().getClient().is_accept == 1) {
            showProgressDownload(true);
            binding.recycleView.setAdapter(null);
            binding.layoutResult.setVisibility(View.GONE);
            YtVideoFetch.getVideo(getContext(), url, new FetchListener() {
                @Override
                public void requireLogin() {

                }


                @Override
                public void onFetchedSuccess(StreamOtherInfo vinfo) {
                    if(getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            showProgressDownload(false);
                            // This branch checks only for null, so a result with an empty stream
                            // list still shows the result panel.
                            if(vinfo != null) {
                                binding.layoutResult.setVisibility(View.VISIBLE);
                                ExtractVideosAdater extractVideosAdater = new ExtractVideosAdater((DownloadYtActivity) getActivity(), vinfo);
                                binding.recycleView.setAdapter(extractVideosAdater);
                            }
                        });
                    }
                }

                @Override
                public void onFetchedFail(String msg_error) {
                    if(getActivity() != null) getActivity().runOnUiThread(() -> {
                        showProgressDownload(false);
                        if(msg_error != null) {
                            Toast.makeText(getContext(), msg_error, Toast.LENGTH_SHORT).show();
                        }
                        else {
                            Toast.makeText(getContext(), R.string.unknown_error_download, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
        }
        else {
            // Reached for links classified as OTHER and for YouTube links whose client config
            // blocks them.
            Toast.makeText(getContext(), R.string.invalid_url, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Spinner and button row are shown one at a time, so a fetch in progress hides the buttons
     * that would start another one.
     */
    private void showProgressDownload(boolean isStart) {
        if(isStart) {
            binding.progressDownload.setVisibility(View.VISIBLE);
            binding.layoutButton.setVisibility(View.GONE);
        }
        else {
            binding.progressDownload.setVisibility(View.GONE);
            binding.layoutButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Registered in a field initialiser, during construction and before the fragment is created,
     * which registerForActivityResult requires.
     */
    private final ActivityResultLauncher<Intent> requestLoginLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    this::onLoginResult);

    /**
     * Only RESULT_OK retries. startDownload re-reads the field, so the same link is fetched again,
     * now after login.
     */
    private void onLoginResult(ActivityResult result){
        if (result.getResultCode() ==  Activity.RESULT_OK) {
            startDownload();
        }
    }

    /**
     * "instagram" selects the Instagram label and any other value selects Facebook. The raw type
     * is forwarded to LoginAllActivity under the "type" extra.
     */
    private void showPopupLogin(String type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.login_title);
        builder.setMessage(String.format(getString(R.string.login_msg), "instagram".equals(type) ? "Instagram" : "Facebook"));
        builder.setPositiveButton("Login", (dialog, which) -> {
            Intent intent = new Intent(getContext(), LoginAllActivity.class);
            intent.putExtra("type", type);
            // The result comes back through onLoginResult via the launcher registered at
            // construction.
            requestLoginLauncher.launch(intent);
            dialog.dismiss();
        });
        builder.setNeutralButton("CANCEL", (dialog, which) -> {
            dialog.dismiss();
        });
        builder.setCancelable(true).create();
        builder.show();
    }

    private void showDownloadTips() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // The layout is inflated with a null parent because the dialog supplies its own container.
        builder.setView(getLayoutInflater().inflate(R.layout.layout_howtouse,null))
                .setPositiveButton("Got it", (dialog, id) -> {
                    dialog.dismiss();
                })
                .setOnDismissListener(dialogInterface -> {
                    // Resets the flag that the how-to button set to 1, whether the dialog closes
                    // through the button or is cancelled.
                    notifyViewModel.setShowAdData(0);
                })
                .setCancelable(true)
                .create();
        builder.show();
    }
}
