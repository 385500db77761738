// Stand-in for com.vincent.videocompressor.VideoCompress: the library is not served here and no video codec runs on the JVM.
package com.vincent.videocompressor;

import android.os.AsyncTask;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** "Compresses" by copying the source to the destination; callbacks arrive on the main thread. */
public class VideoCompress {
    public interface CompressListener {
        void onStart();

        void onSuccess();

        void onFail();

        void onProgress(float percent);
    }

    public static AsyncTask<String, Float, Boolean> compressVideoLow(String srcPath, String destPath, CompressListener listener) {
        CopyTask task = new CopyTask(listener);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, srcPath, destPath);
        return task;
    }

    private static class CopyTask extends AsyncTask<String, Float, Boolean> {
        private final CompressListener listener;

        CopyTask(CompressListener listener) {
            this.listener = listener;
        }

        @Override
        protected void onPreExecute() {
            if (listener != null) listener.onStart();
        }

        @Override
        protected Boolean doInBackground(String... paths) {
            // The destination gets the source's bytes unchanged, so it is as large as the source,
            // where the library transcodes to a smaller, lower-quality video.
            try (InputStream in = new FileInputStream(paths[0]); OutputStream out = new FileOutputStream(paths[1])) {
                long total = in.available(), done = 0;
                byte[] buf = new byte[64 * 1024];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                    done += n;
                    if (total > 0) publishProgress(100f * done / total);
                }
                return true;
            } catch (IOException | RuntimeException e) {
                return false;
            }
        }

        @Override
        protected void onProgressUpdate(Float... percent) {
            if (listener != null) listener.onProgress(percent[0]);
        }

        @Override
        protected void onPostExecute(Boolean ok) {
            if (listener == null) return;
            if (ok) listener.onSuccess();
            else listener.onFail();
        }
    }
}
