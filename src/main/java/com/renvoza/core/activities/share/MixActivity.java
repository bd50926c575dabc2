package com.renvoza.core.activities.share;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.b.a.ids.LayoutIds;
import com.b.a.ids.MenuIds;
import com.b.a.ids.StringRes;
import com.belberio.android.sdk.edjingmixsource.library.model.local.RenvozaMix;
import com.renvoza.core.R;
import com.renvoza.core.deck.MixExporter;
import com.renvoza.core.image.CameraCapture;
import com.renvoza.core.image.CameraCaptureBuilder;
import com.renvoza.core.image.CoverListener;
import com.renvoza.core.image.CoverPicker;
import com.renvoza.core.image.CoverPickerBuilder;
import com.renvoza.core.image.GalleryPicker;
import com.renvoza.core.image.GalleryPickerBuilder;
import com.renvoza.core.share.ShareManager;
import com.renvoza.core.share.ShareManagerBuilder;
import com.renvoza.core.share.adapters.ShareAppAdapter;
import com.renvoza.core.trackutil.MixUploader;

import java.util.List;

/**
 * A recorded mix: its name and cover (picked from the camera, the gallery or the tracks' covers),
 * and the apps it can be sent to, as a file (mode SHARE_FILE, after the mix was converted to mp3)
 * or as a link (mode SHARE_LINK, after it was uploaded). It can also be converted, or deleted.
 */
public class MixActivity extends AppCompatActivity implements CoverListener {

    static final String EXTRA_MIX_ID = "MixActivity.Extras.EXTRA_MIX_ID";
    static final String EXTRA_MODE = "MixActivity.Extras.EXTRA_MODE";
    static final int MODE_EDIT = 0;
    static final int MODE_SHARE_FILE = 2;
    static final int MODE_SHARE_LINK = 1;

    /** The mix handed to the screen (mixes are kept by the mix source, which has no lookup by id). */
    private static RenvozaMix pendingMix;

    RenvozaMix mix;
    View animatedView;
    ListView shareAppsListView;
    CameraCapture cameraPicker;
    GalleryPicker galleryPicker;
    CoverPicker coversPicker;
    private ShareManager shareManager;
    private ResolveInfo selectedShareApp;
    private int mode;

    public static void start(Activity activity, RenvozaMix mix) {
        open(activity, mix, MODE_EDIT);
    }

    public static void editMix(Activity activity, RenvozaMix mix) {
        open(activity, mix, MODE_EDIT);
    }

    public static void shareFile(Activity activity, RenvozaMix mix) {
        open(activity, mix, MODE_SHARE_FILE);
    }

    public static void shareLink(FragmentActivity activity, RenvozaMix mix) {
        open(activity, mix, MODE_SHARE_LINK);
    }

    private static void open(Activity activity, RenvozaMix mix, int mode) {
        pendingMix = mix;
        activity.startActivity(new Intent(activity, MixActivity.class)
                .putExtra(EXTRA_MIX_ID, mix.getDataId()).putExtra(EXTRA_MODE, mode));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mix = pendingMix;
        mode = getIntent().getIntExtra(EXTRA_MODE, MODE_EDIT);
        if (mix == null) {
            finish();
            return;
        }
        setContentView(mode == MODE_EDIT ? LayoutIds.activity_share_mix_edition : LayoutIds.activity_share_mix_share);
        Toolbar toolbar = (Toolbar) findViewById(R.id.mix_toolbar);
        toolbar.setNavigationOnClickListener(new ToolbarBackClickListener(this));
        animatedView = findViewById(R.id.mix_cover);

        shareManager = new ShareManagerBuilder().setContext(this).setListener(new MixSourceListener(this)).build();
        shareManager.setActivity(this);
        shareAppsListView = (ListView) findViewById(R.id.mix_share_apps);
        shareAppsListView.setAdapter(new ShareAppAdapter(this, LayoutIds.row_share_app,
                shareManager.getShareTargets(mode == MODE_SHARE_FILE ? 2 : 1)));
        shareAppsListView.setOnItemClickListener(new MixItemClickListener(this));

        cameraPicker = new CameraCaptureBuilder().setContext(this).setRequestCode(61).setFolderName("Renvoza")
                .setCoverListener(this).build();
        galleryPicker = new GalleryPickerBuilder().setContext(this).setRequestCode(62).setFolderName("Renvoza")
                .setCoverListener(this).build();
        coversPicker = new CoverPickerBuilder().setContext(this).setRequestCode(63).setFolderName("Renvoza")
                .setCoverListener(this).build();

        animatedView.setOnClickListener(new ShareCoversClickListener(this));
        findViewById(R.id.mix_export).setOnClickListener(new MixDurationClickListener(this));
        findViewById(R.id.mix_share).setOnClickListener(new ShareDurationClickListener(this));
        findViewById(R.id.mix_delete).setOnClickListener(new ShowDialogClickListener(this));
        refreshMixInfo(false);
    }

    @Override
    protected void onDestroy() {
        if (shareManager != null) {
            shareManager.clearActivity(this);
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!cameraPicker.handleResult(requestCode, resultCode, data)
                && !galleryPicker.handleResult(requestCode, resultCode, data)
                && !coversPicker.handleResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCoverSelected(Uri uri) {
        // The picked cover is copied to a file of the app's folder first.
        ((ImageView) animatedView).setImageBitmap(BitmapFactory.decodeFile(uri.getPath()));
        refreshMixInfo(false);
    }

    /** Converts the mix to mp3 (with progress in the notification). */
    void exportMix() {
        MixExporter.getInstance().exportMix(mix, new MixUploader(this, true, 0, mix));
    }

    /** Sends the mix to the app picked (or, with none, asks to pick one). */
    void shareMix() {
        if (selectedShareApp == null) {
            Toast.makeText(this, StringRes.share_mix_helper_gallery_error, Toast.LENGTH_SHORT).show();
            return;
        }
        shareManager.share(selectedShareApp, mix);
    }

    /** Shows the mix's name and duration; once a share is ready the screen closes. */
    void refreshMixInfo(boolean shared) {
        if (shared) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.mix_name)).setText(mix.getTrackName());
        ((TextView) findViewById(R.id.mix_duration)).setText(mix.getTrackReadableDuration());
    }

    void setSelectedShareApp(ResolveInfo app) {
        selectedShareApp = app;
    }

    void onShareAppSelected(ResolveInfo app) {
        setSelectedShareApp(app);
        shareMix();
    }

    void showCoverMenu(View anchor, List<String> covers) {
        PopupMenu popup = new PopupMenu(this, anchor);
        popup.getMenuInflater().inflate(MenuIds.menu_share_mix_cover, popup.getMenu());
        popup.setOnMenuItemClickListener(new ShareMenuItemClickListener(this, covers));
        popup.show();
    }

    void showDurationError() {
        Toast.makeText(this, StringRes.mix_source_convert_failed, Toast.LENGTH_SHORT).show();
    }

    void updateView(View view) {
        view.invalidate();
    }

    void endAnimation() {
        animatedView.clearAnimation();
    }
}
