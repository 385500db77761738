/*
 * Displays one banner image, loaded through Fresco, from a URL supplied when the fragment is
 * created. newInstance stores the URL in the arguments bundle so it survives fragment re-creation.
 * onCreate reads it back, and onCreateView passes it through ProductsAdapter.appendHttps before
 * installing a drawee controller on the banner view.
 */
package com.seltemex.android.store.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.seltemex.android.store.R;
import com.seltemex.android.store.adapters.ProductsAdapter;
import com.seltemex.android.store.helper.Logger;
import com.seltemex.android.store.ui_components.AppImageView;

public class BannerFragment extends Fragment {
    private static final String TAG = "BannerFragment";
    private static final String ARG_PARAM1 = "param1";
    private String bannerImageUrl;
    private AppImageView bannerImage;

    public BannerFragment() {
    }

    /**
     * Use this factory rather than the constructor; without arguments, bannerImageUrl stays null.
     */
    public static BannerFragment newInstance(String imageUrl) {
        BannerFragment fragment = new BannerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, imageUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // When no arguments were set, the URL remains null and is still handed to appendHttps
            // and Uri.parse below.
            bannerImageUrl = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_banner, container, false);
        // Must run first, because the controller setup below reads bannerImage.
        setContentRef(view);
        Uri uri = Uri.parse(ProductsAdapter.appendHttps(bannerImageUrl));
        if (uri != null) {
            // Decode the banner image at no more than 2048 x 2048
            PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
            ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(uri);
            ResizeOptions resizeOption = new ResizeOptions(2048, 2048);
            imageRequestBuilder.setResizeOptions(resizeOption);
            ImageRequest request = imageRequestBuilder.build();
            // Passing the view's current controller lets Fresco reuse it instead of allocating a
            // new one each time the view is created.
            builder.setOldController(bannerImage.getController());
            builder.setImageRequest(request);
            // Animated images start playing as soon as they are loaded.
            builder.setAutoPlayAnimations(true);
            AbstractDraweeController controller = builder.build();
            bannerImage.setController(controller);
        } else {
            Logger.e(TAG, "Banner Image url is null on banner fragment");
        }
        return view;
    }

    public void setContentRef(View view) {
        bannerImage = view.findViewById(R.id.banner_image);
    }
}
