/*
 * Screen that starts a text-to-speech engine and, once microphone permission is held, builds its
 * layout through VoiceAppreciationWithTTS with the name extra from the intent. The TextToSpeech
 * engine is created in onCreate, set to US English in onInit once it reports success, and exposed
 * through getTts. The layout is built either straight from onCreate, when permission is already
 * held, or later from onRequestPermissionsResult after the user grants it. onDestroy stops the
 * engine and shuts it down.
 */
package com.lanrivel.android.rnr.voice_appreciation;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;

import androidx.annotation.NonNull;

import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.util.Logger;

import java.util.Locale;

public class VoiceAppreciationActivity extends Activity implements TextToSpeech.OnInitListener {
    public static final Integer REQUEST_RECORD_AUDIO_PERMISSION_CODE = 81;
    public TextToSpeech getTts() {
        return tts;
    }

    private TextToSpeech tts;
    private String userNameQuery;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.voice_appreciation_activity);
        // This is null when the intent carries no "name" extra.
        this.userNameQuery = getIntent().getStringExtra("name");
        tts = new TextToSpeech(this, this);
        if (requestPermission(this)){
            openAppreciateView();
        }
    }
    private void openAppreciateView(){
        // This local named tts is the layout helper, not the TextToSpeech field.
        VoiceAppreciationWithTTS tts = new VoiceAppreciationWithTTS(this,userNameQuery);
        tts.setLayout();
    }

    /**
     * Returns true at once below API 23 or when permission is already granted; otherwise it starts
     * the system request and returns false, and the answer arrives in onRequestPermissionsResult
     * of the given activity.
     */
    public static boolean requestPermission(Activity activity) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasRecordAudioPermission =  activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO);
            if(hasRecordAudioPermission == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                String[] permissions;
                permissions = new String[]{Manifest.permission.RECORD_AUDIO};
                activity.requestPermissions(permissions,
                        REQUEST_RECORD_AUDIO_PERMISSION_CODE);
            }
        } else {
            return true;
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first result is checked because requestPermission asks for exactly one
        // permission; a denial leaves the layout unbuilt.
        if(requestCode == REQUEST_RECORD_AUDIO_PERMISSION_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openAppreciateView();
        }
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            int result = tts.setLanguage(Locale.US);
            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Logger.e("TTS", "This Language is not supported");
            }

        } else {
            Logger.e("TTS", "Initilization Failed!");

        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
    }



}
