/*
 * Activity that opens the spot flow, reading an optional "name" extra (the spoken text left after
 * the keyword) and starting a text-to-speech engine. The spot view opens only once record-audio
 * permission is available. If VoiceAppreciationActivity.requestPermission returns true it opens at
 * once; otherwise it opens when onRequestPermissionsResult reports a grant for that class's
 * request code. onInit sets the engine to US English and only logs failures. onDestroy stops and
 * shuts the engine down.
 */
package com.lanrivel.android.rnr.voice_spot;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;

import androidx.annotation.NonNull;

import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.voice_appreciation.VoiceAppreciationActivity;

import java.util.Locale;

public class VoiceSpotActivity extends Activity implements TextToSpeech.OnInitListener {

    private String userNameQuery;
    private TextToSpeech tts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.voice_appreciation_activity);

        // This is null when the activity was opened by tapping the spot option, since that path
        // adds no extra.
        userNameQuery = getIntent().getStringExtra("name");
        // This activity is the init listener, so the engine reports readiness later through
        // onInit.
        tts = new TextToSpeech(this, this);
        if (VoiceAppreciationActivity.requestPermission(this)) {
            openSpotView();
        }
    }

    /**
     * Opens the spot voice view
     */
    private void openSpotView() {
        VoiceSpot voiceAppreciation = new VoiceSpot(this, userNameQuery);
        voiceAppreciation.setLayoutForVoiceAppreciation();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == VoiceAppreciationActivity.REQUEST_RECORD_AUDIO_PERMISSION_CODE) {
            // An empty result array, such as from an interrupted request, counts as not granted,
            // and the spot view is not opened.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission to access the microphone has been granted
                openSpotView();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping before shutdown cuts off any speech in progress, so the engine is released when
        // the activity goes away.
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {

            int result = tts.setLanguage(Locale.US);

            // A missing or unsupported language is only logged. The engine is kept, and
            // initialization is still treated as done.
            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Logger.e("TTS", "This Language is not supported");
            }

        } else {
            Logger.e("TTS", "Initilization Failed!");
        }
    }
}
