// Stand-in for GreedyGame's AssetCache: caches an ad's assets on local storage.
// cacheAssets(..) copies the bytes of each asset URL (a file:// or other java.net.URL, a content://
// or android.resource:// URI through the ContentResolver, or a plain file path) into the folder it is
// given, remembers the cached file of each URL, and then tells its listener onSuccess(), or
// onFailure(reason) at the first asset it cannot read or write. Empty entries have nothing to cache
// and are skipped. getCachedFile(url) answers the cached file of a URL, or null when it has none.
package com.greedygame.android.core.campaign;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

public class AssetCache {

    public interface Listener {
        void onSuccess();

        void onFailure(@NonNull String error);
    }

    private Context context;
    private HashMap<String, File> cachedFiles = new HashMap<>();

    public AssetCache(Context context) {
        this.context = context;
    }

    public void cacheAssets(List<String> urls, String path, Listener listener) {
        File folder = new File(path);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            listener.onFailure("cannot create cache folder " + path);
            return;
        }
        for (String url : urls) {
            if (TextUtils.isEmpty(url))
                continue;
            Uri uri = Uri.parse(url);
            String name = Integer.toHexString(url.hashCode());
            if (uri.getLastPathSegment() != null)
                name = name + "_" + uri.getLastPathSegment();
            File file = new File(folder, name);
            try {
                copy(open(url, uri), file);
            } catch (IOException | RuntimeException e) {
                listener.onFailure("cannot cache " + url + ": " + e);
                return;
            }
            cachedFiles.put(url, file);
        }
        listener.onSuccess();
    }

    public File getCachedFile(String url) {
        return cachedFiles.get(url);
    }

    private InputStream open(String url, Uri uri) throws IOException {
        String scheme = uri.getScheme();
        if (scheme == null)
            return new FileInputStream(url);
        if (scheme.equals("content") || scheme.equals("android.resource"))
            return context.getContentResolver().openInputStream(uri);
        return new URL(url).openStream();
    }

    private void copy(InputStream in, File file) throws IOException {
        if (in == null)
            throw new IOException("no stream");
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1)
                out.write(buffer, 0, n);
        } finally {
            in.close();
            out.close();
        }
    }
}
