// Stand-in for PictureSelector (com.luck.picture.lib). The served io.github.lucksiege:pictureselector
// v2.7.3-rc05 cannot be built here: it needs CameraX (androidx.camera camera-view 1.0.0-alpha26,
// camera-lifecycle 1.1.0-alpha06), which the registry here does not serve, and an okio 3 alpha that
// would replace okhttp 3's okio 1.x in the same package. A small working replacement with only the
// members the app calls: openGallery(..).forResult(code) asks the system's gallery for pictures with
// an Intent, and obtainMultipleResult(data) copies each picked picture into the app's cache and
// returns them as LocalMedia whose paths are readable files.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PictureSelector {
    /** The app and the most pictures of the last request, for reading its result back. */
    private static Context appContext;
    private static int maxSelectNum = Integer.MAX_VALUE;
    private final Activity activity;
    private final Fragment fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(null, fragment);
    }

    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(this, chooseMode);
    }

    void start(Intent intent, int requestCode, int max) {
        Context context = fragment != null ? fragment.requireContext() : activity;
        appContext = context.getApplicationContext();
        maxSelectNum = max;
        if (fragment != null) fragment.startActivityForResult(intent, requestCode);
        else activity.startActivityForResult(intent, requestCode);
    }

    /** The pictures picked in the system's gallery (none if the result holds none). */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    if (clip.getItemAt(i).getUri() != null) uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        List<LocalMedia> result = new ArrayList<>();
        if (appContext == null) return result;
        File dir = new File(appContext.getCacheDir(), "picture_selector");
        dir.mkdirs();
        for (int i = 0; i < uris.size() && result.size() < maxSelectNum; i++) {
            Uri uri = uris.get(i);
            try {
                String copy = copy(appContext.getContentResolver(), uri, dir, i).getAbsolutePath();
                String real = ContentResolver.SCHEME_FILE.equals(uri.getScheme()) ? uri.getPath() : copy;
                result.add(new LocalMedia(real, real, copy));
            } catch (IOException | SecurityException e) {
                Log.w("PictureSelector", "cannot read " + uri, e);
            }
        }
        return result;
    }

    private static File copy(ContentResolver resolver, Uri uri, File dir, int index) throws IOException {
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
        File out = new File(dir, System.currentTimeMillis() + "_" + index + "." + (ext == null ? "jpg" : ext));
        try (InputStream in = resolver.openInputStream(uri); OutputStream os = new FileOutputStream(out)) {
            if (in == null) throw new IOException("no content at " + uri);
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) os.write(buf, 0, n);
        }
        return out;
    }
}
