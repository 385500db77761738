/*
 * Shows a bottom sheet where the user picks the appreciation or spot flow, either by tapping an
 * option or by speaking. The constructor creates one SpeechRecognizer. openVoiceControllerView
 * builds the sheet and hides any option whose label is null. It then binds the progress view to
 * that recognizer through setSpeechRecognize and starts listening as soon as the sheet is shown.
 * Final results reach showResults. It matches the first hypothesis against "appreciate" or "spot",
 * strips that word and opens the matching activity with the rest of the phrase as the "name"
 * extra. Cancelling or dismissing the sheet stops and destroys the shared recognizer.
 */
package com.lanrivel.android.rnr.voice_appreciation;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.zagum.speechrecognitionview.RecognitionProgressView;
import com.github.zagum.speechrecognitionview.adapters.RecognitionListenerAdapter;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.util.ColorFromAPI;
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.util.Utils;
import com.lanrivel.android.rnr.util.ui.BottomSheet;
import com.lanrivel.android.rnr.voice_spot.VoiceSpotActivity;

import java.util.ArrayList;

/**
 * Here VoiceController view open as per requested for
 * Appreciate
 *   OR
 * Spot
 */
public class VoiceParentViewController {

    private Activity activity;
    /**
     * A null label hides the appreciation option and makes a spoken "appreciate" command show the
     * invalid-command toast instead of navigating.
     */
    private String appreciateLabel;
    /**
     * A null label hides the spot option and makes a spoken "spot" command show the
     * invalid-command toast instead of navigating.
     */
    private String spotLabel;
    /**
     * Rebuilt on every openVoiceControllerView call and read later by showResults so that a
     * matched command can close it.
     */
    private BottomSheet voiceDialog;
    /**
     * Created once per controller; the cancel and dismiss listeners stop and destroy this same
     * instance.
     */
    private SpeechRecognizer speechRecognizer;
    private RecognitionProgressView recognitionProgressView;

    public VoiceParentViewController(Activity activity, String appreciateLabel, String spotLabel) {
        this.activity = activity;
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(activity);
        this.appreciateLabel = appreciateLabel;
        this.spotLabel = spotLabel;
    }

    /**
     * Opens Voice controller view for both Appreciation and
     * Spot
     */
    public void openVoiceControllerView() {

        voiceDialog = new BottomSheet(activity, R.style.SheetDialog);
        // Cancelling the sheet, such as by pressing back or tapping outside it, ends recognition
        // so the microphone is released.
        voiceDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (speechRecognizer != null) {
                    speechRecognizer.stopListening();
                    speechRecognizer.destroy();
                }
            }
        });
        // Tapping an option and accepting a voice command both call dismiss, so this listener is
        // where recognition ends on those paths too.
        voiceDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {

                if (speechRecognizer != null) {
                    speechRecognizer.stopListening();
                    speechRecognizer.destroy();
                }
            }
        });
        // The layout must be set first, because every findViewById below looks up ids inside this
        // layout.
        voiceDialog.setView(R.layout.voice_controller_view);

        View appreciatView = voiceDialog.findViewById(R.id.appreciate);
        appreciatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                voiceDialog.dismiss();
                Intent intent = new Intent(activity, VoiceAppreciationActivity.class);
                activity.startActivity(intent);
            }
        });
        View spotView = voiceDialog.findViewById(R.id.spot);
        spotView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                voiceDialog.dismiss();
                Intent intent = new Intent(activity, VoiceSpotActivity.class);
                activity.startActivity(intent);
            }
        });

        // Each option is shown only when its label was supplied; otherwise its text is cleared and
        // the whole option is removed from the layout with GONE.
        TextView appreciateLabelView = (TextView) voiceDialog.findViewById(R.id.appreciate_label);
        if (appreciateLabel != null) {
            appreciateLabelView.setText(appreciateLabel);
            appreciatView.setVisibility(View.VISIBLE);
        } else {
            appreciateLabelView.setText("");
            appreciatView.setVisibility(View.GONE);
        }

        TextView spotLabelView = (TextView) voiceDialog.findViewById(R.id.spot_label);
        if (spotLabel != null) {
            spotLabelView.setText(spotLabel);
            spotView.setVisibility(View.VISIBLE);
        } else {
            spotLabelView.setText("");
            spotView.setVisibility(View.GONE);
        }
        spotLabelView.setText(spotLabel);

        // The button lets the user start listening again after a result or a timeout, reusing the
        // same recognizer and intent settings.
        FloatingActionButton floatingActionButton = (FloatingActionButton) voiceDialog.findViewById(R.id.voice_floating_bttn);
        Utils.setFloatingColor(floatingActionButton);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startRecognition();
            }
        });
        ImageView appreciateImage = (ImageView) voiceDialog.findViewById(R.id.appreciate_image);
        ImageView spotImage = (ImageView) voiceDialog.findViewById(R.id.spot_image);
        ColorFromAPI.setBrandTintColorText(appreciateImage);
        ColorFromAPI.setBrandTintColorText(spotImage);

        // The progress view is bound to the recognizer before the sheet is shown, so it already
        // reacts when listening starts below.
        recognitionProgressView = (RecognitionProgressView) voiceDialog.findViewById(R.id.recognition_view);
        setSpeechRecognize();
        Utils.setProgressColor(activity, recognitionProgressView);

        voiceDialog.show();
        // Listening starts automatically once the sheet is visible, so the user can speak without
        // pressing the button.
        startRecognition();
    }

    /**
     * Sends Intent and gives Command or SPEECH INPUT for recognition
     */
    private void startRecognition() {
        // Builds a free-form recognition request in US English with partial results enabled and
        // hands it to the shared recognizer. Results come back through the listener installed in
        // setSpeechRecognize rather than through an activity result.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

        intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, activity.getPackageName());
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "XXXXXXX");
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en_US");
        intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
        // 20000 ms, so the recognizer may wait up to 20 seconds of silence before treating the
        // input as possibly complete.
        intent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS, 20000);

        // Get ready for speech
        speechRecognizer.startListening(intent);
    }

    /**
     * Makes the progress view the recognizer's listener, so the view animates with the audio. Only
     * final results are acted on; partial results are just logged.
     */
    private void setSpeechRecognize() {
        recognitionProgressView.setSpeechRecognizer(speechRecognizer);
        recognitionProgressView.setRecognitionListener(new RecognitionListenerAdapter() {

            @Override
            public void onResults(Bundle results) {
                // The animation stops on every final result, even one that yields no usable text.
                recognitionProgressView.stop();
                if (results != null) {
                    ArrayList<String> strlist = results
                            .getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                    // A missing or empty hypothesis list is ignored silently: no toast appears and
                    // the sheet stays open.
                    if (strlist != null && !strlist.isEmpty()) {
                        showResults(results);
                    }
                }
            }

            @Override
            public void onPartialResults(Bundle results) {
                Logger.d("onPartialResults", "partialResults");

            }

        });
    }

    /**
     * Show Voice Command
     */
    private void showResults(Bundle result) {

        ArrayList<String> strlist = result
                .getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);

        if (strlist == null || strlist.isEmpty()) {
            return;
        }

        // Only the top hypothesis is used, lowercased. For example, "Appreciate John" becomes
        // "appreciate john", which matches the first branch. Replacing the keyword leaves " john",
        // leading space included, as the name extra.
        String expected = strlist.get(0).toLowerCase();
        // "appreciate" is tested first, so a phrase that contains both keywords goes to the
        // appreciation flow.
        if (expected.contains("appreciate")) {
            if (appreciateLabel != null) {
                voiceDialog.dismiss();
                String toReplace = "appreciate";
                expected = expected.replace(toReplace, "");
                Intent intent = new Intent(activity, VoiceAppreciationActivity.class);
                intent.putExtra("name", expected);
                activity.startActivity(intent);
            } else {
                Toast.makeText(activity, activity.getString(R.string.invalid_cmd), Toast.LENGTH_LONG).show();
            }
        } else if (expected.contains("spot")) {
            if (spotLabel != null) {
                voiceDialog.dismiss();
                String toReplace = "spot";
                expected = expected.replace(toReplace, "");
                Intent intent = new Intent(activity, VoiceSpotActivity.class);
                intent.putExtra("name", expected);
                activity.startActivity(intent);
            } else {
                Toast.makeText(activity, activity.getString(R.string.invalid_cmd), Toast.LENGTH_LONG).show();
            }
        } else {
            // When neither keyword is heard, the recognized text is echoed in front of the
            // invalid-command message so the user sees what was understood.
            Toast.makeText(activity, expected + " " + activity.getString(R.string.invalid_cmd), Toast.LENGTH_LONG).show();
        }
    }
}
