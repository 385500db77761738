/*
 * Shows a voice conversation as rows of three kinds, chosen by each VoiceAppreciateCommands id:
 * the client's text, the server's reply, or a waiting row with an animated recognition indicator.
 * Each new holder loads the client avatar from the user-details JSON in preferences and starts the
 * indicator. Binding then shows one of the three sub-views and stops or restarts the animation to
 * match. Images come from the shared Volley ImageLoader. Because getItemViewType returns the
 * position, holders are created for each position and are not shared across rows.
 */
package com.lanrivel.android.rnr.voice_appreciation;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.github.zagum.speechrecognitionview.RecognitionProgressView;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.model.VoiceAppreciateCommands;
import com.lanrivel.android.rnr.util.Constants;
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.util.PrefUtils;
import com.lanrivel.android.rnr.util.VolleyAppController;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VoiceCommandsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = VoiceCommandsAdapter.class.getSimpleName();
    private Activity activity;
    private List<VoiceAppreciateCommands> mVoiceAppreciateCommandsList;
    private ImageLoader imageLoader;

    public VoiceCommandsAdapter(Activity activity, List<VoiceAppreciateCommands> voiceAppreciateCommandsList) {
        this.activity = activity;
        this.mVoiceAppreciateCommandsList =voiceAppreciateCommandsList;
        // The app-wide Volley ImageLoader is fetched once here and used by every holder.
        imageLoader = VolleyAppController.getInstance(activity).getImageLoader();

    }

    public class SimpleViewHolder extends RecyclerView.ViewHolder {
        View serverUser,progressUser,clientUser;
        TextView serverUserTextResponse,progressUserTextResponse,clientUserTextResponse;
        RecognitionProgressView recognitionProgressView;
        ImageView clientUserImage;
        ImageView serverUserImage;
        public SimpleViewHolder(View view) {
            super(view);

            serverUser = view.findViewById(R.id.server_user);
            progressUser = view.findViewById(R.id.progress_user);
            clientUser = view.findViewById(R.id.client_user);
            serverUserTextResponse=(TextView) view.findViewById(R.id.server_user_text_response);
            progressUserTextResponse=(TextView) view.findViewById(R.id.progress_user_text_response);
            clientUserTextResponse=(TextView) view.findViewById(R.id.client_user_text_response);
            recognitionProgressView =(RecognitionProgressView)view.findViewById(R.id.searching_progress_view);
            // The indicator is styled and started as soon as the holder exists, even for rows that
            // later bind as client or server.
            setProgressColor(activity,recognitionProgressView);
            clientUserImage=(ImageView) view.findViewById(R.id.client_user_image);
            serverUserImage=(ImageView) view.findViewById(R.id.server_user_image);

            // The avatar URL is read again for each new holder; both listeners show
            // ic_action_person as the placeholder and on error, and the server image is requested
            // with an empty URL.
            imageLoader.get(getUserImage(), ImageLoader.getImageListener(clientUserImage,
                    R.drawable.ic_action_person, R.drawable.ic_action_person));
            imageLoader.get("", ImageLoader.getImageListener(serverUserImage,
                    R.drawable.ic_action_person, R.drawable.ic_action_person));

        }
        /**
         * Parses the user-details JSON from PrefUtils and returns its image.url string; a missing
         * key or malformed JSON is logged and yields an empty string.
         */
        private String getUserImage() {
            String fcmToken="";
            JSONObject bugJsonObject;
            try {
                bugJsonObject=new JSONObject(PrefUtils.getUserDetails(activity));
                JSONObject rnrReceiverObject=bugJsonObject.getJSONObject("image");
                fcmToken=rnrReceiverObject.getString("url");
            } catch (JSONException e) {
                Logger.e(TAG,""+e);
            }
            return fcmToken;
        }

        /**
         * Five colors and five maximum bar heights are supplied, all sizes are given in dp, and
         * play() starts the animation straight away.
         */
        private void setProgressColor(Activity activity, RecognitionProgressView recognitionProgressView) {
            int[] colors = {
                    ContextCompat.getColor(activity, R.color.accent),
                    ContextCompat.getColor(activity, R.color.accent_1),
                    ContextCompat.getColor(activity, R.color.accent_3),
                    ContextCompat.getColor(activity, R.color.accent_2),
                    ContextCompat.getColor(activity, R.color.app_default_color)
            };
            recognitionProgressView.setColors(colors);
            recognitionProgressView.setBarMaxHeightsInDp(new int[] {20, 24, 18, 23, 16});
            recognitionProgressView.setCircleRadiusInDp(4);
            recognitionProgressView.setSpacingInDp(2);
            recognitionProgressView.setIdleStateAmplitudeInDp(2);
            recognitionProgressView.setRotationRadiusInDp(10);
            recognitionProgressView.play();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.voice_appreciate_command_row_ui, parent, false);
        return new SimpleViewHolder(view);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SimpleViewHolder mHolder = (SimpleViewHolder) holder;
        // Only the command text and the id of the item are used, and the id picks which kind of
        // row is shown.
        setCommand(mVoiceAppreciateCommandsList.get(position).getCommands(),mVoiceAppreciateCommandsList.get(position).getId(),mHolder);

    }
    @Override
    public int getItemViewType(int position) {
        return position;
    }
    @Override
    public int getItemCount() {
        return mVoiceAppreciateCommandsList.size();
    }
    /**
     * The id is compared with Integer.equals, so a null id, or one that matches none of the three
     * constants, leaves the holder's visibility and animation as they were.
     */
    private void setCommand(String commands, Integer id, SimpleViewHolder mHolder) {
        if(Constants.VoiceCommandsUser.CLIENT_USER.equals(id)){
            // The indicator is stopped here because every holder starts it in its constructor.
            mHolder.recognitionProgressView.stop();
            mHolder.clientUser.setVisibility(View.VISIBLE);
            mHolder.clientUserTextResponse. setText(""+commands);
            mHolder.serverUser.setVisibility(View.GONE);
            mHolder.progressUser.setVisibility(View.GONE);
        }else if(Constants.VoiceCommandsUser.SERVER_USER.equals(id)){
            mHolder.recognitionProgressView.stop();
            mHolder.clientUser.setVisibility(View.GONE);
            mHolder.serverUser.setVisibility(View.VISIBLE);
            mHolder.serverUserTextResponse. setText(""+commands);
            mHolder.progressUser.setVisibility(View.GONE);
        }else if(Constants.VoiceCommandsUser.SERVER_PROGRESS.equals(id)){
            mHolder.clientUser.setVisibility(View.GONE);
            mHolder.serverUser.setVisibility(View.GONE);
            mHolder.progressUser.setVisibility(View.VISIBLE);
            // The waiting row ignores the command text and always shows this fixed message.
            mHolder.progressUserTextResponse. setText("Please wait...");
            // The animation is restarted in case an earlier bind of this holder had stopped it.
            mHolder.recognitionProgressView.play();

        }
    }
}
