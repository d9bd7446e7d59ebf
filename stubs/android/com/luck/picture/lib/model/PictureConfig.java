// Replacement for PictureSelector's entry point (no registry serves it): opens the system's
// picker and hands the picked file, copied into the app's cache, to the callback.
package com.luck.picture.lib.model;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;

/**
 * A headless fragment opens the system picker instead of the library's own album screen. A
 * selectMode of 2 gets the single-file callback and any other mode gets a one-element list. A
 * failed copy is only printed, so no callback runs.
 */
public class PictureConfig {
    private static final PictureConfig instance = new PictureConfig();
    private FunctionOptions options = new FunctionOptions();

    public interface OnSelectResultCallback {
        void onSelectSuccess(List<LocalMedia> resultList);

        void onSelectSuccess(LocalMedia media);
    }

    public static PictureConfig getInstance() {
        return instance;
    }

    public PictureConfig init(FunctionOptions options) {
        this.options = options;
        return this;
    }

    public void openPhoto(Activity activity, OnSelectResultCallback callback) {
        PickFragment fragment = new PickFragment();
        fragment.options = options;
        fragment.callback = callback;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(fragment, "picture_pick").commit();
    }

    /** Starts the picker and receives its answer for the activity. */
    public static class PickFragment extends Fragment {
        FunctionOptions options;
        OnSelectResultCallback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
            if (savedInstanceState == null) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType(options.type == 2 ? "video/*" : "image/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(intent, 1);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            getFragmentManager().beginTransaction().remove(this).commit();
            if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
                return;
            }
            try {
                File file = new File(getActivity().getCacheDir(), "pick_" + System.currentTimeMillis());
                InputStream in = getActivity().getContentResolver().openInputStream(data.getData());
                OutputStream out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                in.close();
                out.close();
                LocalMedia media = new LocalMedia(file.getPath());
                if (options.selectMode == 2) {
                    callback.onSelectSuccess(media);
                } else {
                    callback.onSelectSuccess(Collections.singletonList(media));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
