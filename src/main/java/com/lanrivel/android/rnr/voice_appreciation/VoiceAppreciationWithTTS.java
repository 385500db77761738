/*
 * Runs a spoken appreciation flow inside a bottom sheet that is built by setLayout after the
 * constructor. Loading goes from ecards to the appreciation config. Then the sheet either speaks a
 * prompt asking for a recipient or searches straight away with the name it was given. Final
 * results from the main recognizer fill the recipient, then the attribute, then the message. A
 * second recognizer, started from the mic button, dictates only the message. State is kept in
 * fields shared by every callback: selectedUser, selectedAttribute, citation and the voiceCommands
 * conversation list. Each spoken prompt's completion restarts listening, and submit sends an
 * AppreciateRequest built from that state.
 */
package com.lanrivel.android.rnr.voice_appreciation;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.github.zagum.speechrecognitionview.RecognitionProgressView;
import com.github.zagum.speechrecognitionview.adapters.RecognitionListenerAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.model.VoiceAppreciateCommands;
import com.lanrivel.android.rnr.model.bean.AppreciateConfig;
import com.lanrivel.android.rnr.model.bean.AppreciateRequest;
import com.lanrivel.android.rnr.model.bean.BadgesBean;
import com.lanrivel.android.rnr.model.bean.IdName;
import com.lanrivel.android.rnr.model.bean.Image;
import com.lanrivel.android.rnr.model.bean.User;
import com.lanrivel.android.rnr.model.bean.UserResponse;
import com.lanrivel.android.rnr.util.Constants;
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.util.Utils;
import com.lanrivel.android.rnr.util.VolleyAppController;
import com.lanrivel.android.rnr.util.api.Appreciate;
import com.lanrivel.android.rnr.util.api.UserActions;
import com.lanrivel.android.rnr.util.ui.BottomSheet;
import com.lanrivel.android.rnr.util.ui.CheckView;
import com.lanrivel.android.rnr.util.ui.RoundedImageView;
import com.lanrivel.android.rnr.voice_spot.SelectEcardLstener;
import com.lanrivel.android.rnr.voice_spot.VoiceEcardAdapter;
import com.lanrivel.android.rnr.voice_spot.VoiceSpot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class VoiceAppreciationWithTTS {
    /**
     * Logging tag passed to Logger by the text watcher, the TTS listener and getValidAttribute.
     */
    public static final String TAG = VoiceAppreciationWithTTS.class.getSimpleName();
    /**
     * Removed from the first recognised phrase before the user search. For example, "appreciate
     * John" becomes " John"; replace removes every occurrence and does not trim the space.
     */
    private static final String FEATURE_PREFIX_NAME = "appreciate";
    /**
     * Passed as the orientation argument of GridLayoutManager, where 0 is RecyclerView.HORIZONTAL,
     * so the grids scroll sideways.
     */
    private static final int GRID_HORIZONTAL = 0;
    /**
     * Must be a VoiceAppreciationActivity, because setListenerOnTTS and speakCommand cast it to
     * reach its TextToSpeech.
     */
    private Activity activity;
    private BottomSheet voiceAppreciateDialog;
    private SpeechRecognizer speechRecognizer;
    /**
     * A separate recognizer with its own listener, so dictated message text never goes through the
     * recipient and attribute steps in showResults.
     */
    private SpeechRecognizer messageSpeechRecognizer;
    private VoiceCommandsAdapter voiceCommandAdapter;
    /**
     * Conversation lines shown in the command list. Each entry is tagged by id as client, server
     * or progress, and the add methods replace or reuse existing entries so each kind appears
     * once.
     */
    private List<VoiceAppreciateCommands> voiceCommands = new ArrayList<>();
    private RecyclerView list;
    private RecyclerView userListRecycleView;
    /**
     * Attribute names matched by getValidAttribute and offered in the attribute sheet. If it stays
     * empty, no spoken attribute can match.
     */
    private ArrayList<IdName> appreciateAttributeList = new ArrayList<>();
    /**
     * Backs the horizontal user list by reference. getUserDetails fills it only when a search
     * returns more than one user.
     */
    private List<User> userList = new ArrayList<>();
    private VoiceUsersAdapter voiceUserAdapter;
    /**
     * When non-null once the config loads, it is searched directly instead of speaking the
     * recipient prompt.
     */
    private String userNameQuery;
    private User selectedUser;
    private IdName selectedAttribute;
    private CardView selectedAppreciateValueParent;
    private RoundedImageView feedProfilePic;
    private TextView userNameTv, emailTv, attributeNameTv;
    private TextView submitTv;
    private UserActions userActions;
    private View userValidation;
    private View appreciateDataHolder;
    private View progress;
    private View networkStatus;
    private View userNameParent;
    private CheckView successImageCheckView;
    private TextView errorMessage;
    private View appreciateResult;
    private ImageLoader imageLoader;
    private RecognitionProgressView recognitionProgressView;
    private RecognitionProgressView messageRecognitionProgressView;
    private Appreciate appreciate;
    /**
     * Message text sent with the request. It is set by typing, by dictation, or by the third
     * spoken step, and can hold the citation_missing placeholder, which the checks treat as
     * absent.
     */
    private String citation;
    private BadgesBean mbadgeImage;
    private Integer mtypeId;
    private boolean mshowAppreciateAttributes;
    private AppreciateConfig appreciateConfig;
    /**
     * Every ecard fetched from the server. ecards below is the subset offered in the ecard sheet,
     * chosen by initEcardOnBasisOfSelectedAttributes.
     */
    private ArrayList<UserResponse.Ecards> allEcards;
    private List<UserResponse.Ecards> ecards;
    private View ecardParent;
    private View dataHolderParent;
    private View retryParent;
    private View retryParentRetry;
    private View retryParentNetworkStatus;
    private TextView retryParentNetworkStatusTitle;
    private TextView retryParentNetworkStatusSubTitle;
    private TextView selectedEcardStatus;
    private BottomSheet voiceAppreciateEcardDialog;
    private UserResponse.Ecards selectedEcard;
    /**
     * Created in the constructor, so it posts to the constructing thread's looper. It carries
     * startRecognition out of the TTS callback and the delayed close after success.
     */
    private Handler handler;
    private View editOrSaveImage;
    private EditText messageTv;

    /**
     * Needs a VoiceAppreciationActivity that already holds its TextToSpeech, because
     * setListenerOnTTS dereferences it here. No views exist until setLayout is called.
     */
    public VoiceAppreciationWithTTS(Activity activity, String userNameQuery) {
        this.activity = activity;
        this.userNameQuery = userNameQuery;
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(activity);
        messageSpeechRecognizer = SpeechRecognizer.createSpeechRecognizer(activity);
        userActions = new UserActions();
        imageLoader = VolleyAppController.getInstance(activity).getImageLoader();
        appreciate = new Appreciate();
        handler = new Handler();
        // Hooks TTS completion so that every spoken prompt is followed by listening on the main
        // recognizer.
        setListenerOnTTS();
    }

    public void setLayout() {
        // Builds the sheet and wires its views before showing it. fetchEcard then starts the load
        // chain, whose callbacks expect those views to exist.
        voiceAppreciateDialog = new BottomSheet(activity, R.style.SheetDialog);
        voiceAppreciateDialog.setView(R.layout.voice_spot_layout);
        // Must follow setView, otherwise every findViewById inside returns nothing to wire.
        attachmentDialogRef(voiceAppreciateDialog);

        // Cancelling closes the hosting activity and stops and releases the main recognizer.
        voiceAppreciateDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (activity != null) {
                    activity.finish();
                }
                if (speechRecognizer != null) {
                    speechRecognizer.stopListening();
                    speechRecognizer.destroy();
                }
            }
        });
        // Dismissal does the same as cancelling and also releases the message recognizer; both
        // recognizers are unusable afterwards.
        voiceAppreciateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (activity != null) {
                    activity.finish();
                }
                if (speechRecognizer != null) {
                    speechRecognizer.stopListening();
                    speechRecognizer.destroy();
                }
                if (messageSpeechRecognizer != null) {
                    messageSpeechRecognizer.destroy();
                }
            }
        });
        voiceAppreciateDialog.show();
        // First step of the loading chain: ecards, then config, then the first prompt or search.
        fetchEcard();
    }

    /**
     * Looks up and wires every view of the sheet. Fields must be assigned before the helpers that
     * use them run: editOrSaveImage before enableEditImage, and both progress views before
     * setSpeechRecognize and setMessageSpeechRecognize.
     */
    private void attachmentDialogRef(final BottomSheetDialog voiceAppreciateDialog) {
        selectedEcardStatus = (TextView) voiceAppreciateDialog.findViewById(R.id.selected_ecard_status);
        ecardParent = voiceAppreciateDialog.findViewById(R.id.ecard_parent);
        // Tapping the ecard row opens the ecard picker. The row is only visible when
        // initEcardOnBasisOfSelectedAttributes finds ecards.
        ecardParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ecardBottomSheetDialog();
            }
        });
        dataHolderParent = voiceAppreciateDialog.findViewById(R.id.data_holder_parent);
        retryParent = voiceAppreciateDialog.findViewById(R.id.retry_parent);
        retryParentRetry = voiceAppreciateDialog.findViewById(R.id.retry);
        // Retry reruns the whole chain from the ecard fetch, not just the failed config call.
        voiceAppreciateDialog.findViewById(R.id.retry_bttn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fetchEcard();
            }
        });
        retryParentNetworkStatus = voiceAppreciateDialog.findViewById(R.id.network_status);
        retryParentNetworkStatusTitle = (TextView) voiceAppreciateDialog.findViewById(R.id.network_status_title);
        retryParentNetworkStatusSubTitle = (TextView) voiceAppreciateDialog.findViewById(R.id.network_status_subtitle);

        voiceAppreciateDialog.findViewById(R.id.back_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                voiceAppreciateDialog.dismiss();
                activity.finish();
            }
        });
        voiceAppreciateDialog.findViewById(R.id.pick_attribute).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                attributeBottomSheetDialog();
            }
        });
        editOrSaveImage = voiceAppreciateDialog.findViewById(R.id.edit_or_save_image);
        // The mic button dictates only the message, through the second recognizer.
        voiceAppreciateDialog.findViewById(R.id.mic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startMessageRecognition();
            }
        });
        editOrSaveImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageTv.setEnabled(true);
            }
        });
        // editOrSaveImage was assigned just above, so this hides it without a null reference.
        enableEditImage();
        appreciateDataHolder = voiceAppreciateDialog.findViewById(R.id.appreciate_data_holder);
        networkStatus = voiceAppreciateDialog.findViewById(R.id.network_status_voice);
        progress = voiceAppreciateDialog.findViewById(R.id.progress);
        errorMessage = (TextView) voiceAppreciateDialog.findViewById(R.id.error_message);
        appreciateResult = voiceAppreciateDialog.findViewById(R.id.appreciate_result);
        successImageCheckView = (CheckView) voiceAppreciateDialog.findViewById(R.id.success_image);
        FloatingActionButton floatingActionButton = (FloatingActionButton) voiceAppreciateDialog.findViewById(R.id.voice_floating_bttn);
        Utils.setFloatingColor(floatingActionButton);
        recognitionProgressView = (RecognitionProgressView) voiceAppreciateDialog.findViewById(R.id.recognition_view);
        messageRecognitionProgressView = (RecognitionProgressView) voiceAppreciateDialog.findViewById(R.id.message_recognition_view);
        disableMessageRecognitionProgressView();
        list = (RecyclerView) voiceAppreciateDialog.findViewById(R.id.list);
        userListRecycleView = (RecyclerView) voiceAppreciateDialog.findViewById(R.id.user_list);
        // One-row horizontal grid, so several matching users scroll sideways.
        userListRecycleView.setLayoutManager(new GridLayoutManager(activity, 1, GRID_HORIZONTAL, false));
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setHasFixedSize(true);
        selectedAppreciateValueParent = (CardView) voiceAppreciateDialog.findViewById(R.id.selected_appreciate_value_parent);
        feedProfilePic = (RoundedImageView) voiceAppreciateDialog.findViewById(R.id.feed_profile_pic);
        userNameTv = (TextView) voiceAppreciateDialog.findViewById(R.id.username);
        emailTv = (TextView) voiceAppreciateDialog.findViewById(R.id.email);
        attributeNameTv = (TextView) voiceAppreciateDialog.findViewById(R.id.attribute_name);
        attributeNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                attributeBottomSheetDialog();
            }
        });
        messageTv = (EditText) voiceAppreciateDialog.findViewById(R.id.message);
        // Keeps citation equal to the field's text. setText calls from setMessage and
        // setPartialResult also pass through here, so dictated text and the placeholder land in
        // citation too.
        messageTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Logger.d(TAG, "beforeTextChanged");
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Logger.d(TAG, "onTextChanged");

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit re-evaluates the submit button. Text equal to the placeholder keeps it
                // disabled.
                if (editable.toString() != null) {
                    citation = editable.toString();
                    enableSubmitButton();
                }
            }
        });
        messageTv.setEnabled(true);
        submitTv = (TextView) voiceAppreciateDialog.findViewById(R.id.submit);
        voiceAppreciateDialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel wipes recipient, attribute, message and conversation, but keeps the sheet
                // open.
                clearAllNominationData();
            }
        });
        submitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
        userValidation = voiceAppreciateDialog.findViewById(R.id.user_validation);
        // Hidden until setUserDetails finds no selected user.
        userValidation.setVisibility(View.GONE);
        userNameParent = voiceAppreciateDialog.findViewById(R.id.user_name_parent);
        setSpeechRecognize();
        setMessageSpeechRecognize();
        Utils.setProgressColor(activity, recognitionProgressView);
        Utils.setMessageProgressColor(activity, messageRecognitionProgressView);
        // Starts with the details card, the network status and the success view hidden. The card
        // appears once a user or attribute is chosen.
        removeUserDetailsView();
        invisibleNetworkStatus();
        invisibleSuccessMessage();
        // The button starts the main recognizer. The same call also runs after every spoken
        // prompt.
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startRecognition();
            }
        });
    }

    /**
     * Starts free-form en_US listening with partial results. The silence extra is 20000 ms, about
     * 20 seconds. Results reach the listener set in setSpeechRecognize.
     */
    private void startRecognition() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, activity.getPackageName());
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "XXXXXXX");
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en_US");
        intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
        intent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS, 20000);
        speechRecognizer.startListening(intent);
    }

    /**
     * Same settings as startRecognition, but the results go to the message listener set in
     * setMessageSpeechRecognize.
     */
    private void startMessageRecognition() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, activity.getPackageName());
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "XXXXXXX");
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en_US");
        intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
        intent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS, 20000);
        messageSpeechRecognizer.startListening(intent);
    }

    /**
     * Creates the adapter once. Later calls only notify it, which works because the adapter was
     * given userList itself and the list is mutated in place. Tapping a user makes it the
     * recipient and refreshes the card.
     */
    private void setUserAdapter() {
        if (voiceUserAdapter == null) {
            voiceUserAdapter = new VoiceUsersAdapter(activity, userList, new UserSelection() {
                @Override
                public void setUser(User appreciateUser) {
                    selectedUser = appreciateUser;
                    showUserDetailsCardView();
                }
            });
            userListRecycleView.setAdapter(voiceUserAdapter);
        } else {
            voiceUserAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same create-once, then notify, pattern over the shared voiceCommands list.
     */
    private void setCommandAdapter() {
        if (voiceCommandAdapter == null) {
            voiceCommandAdapter = new VoiceCommandsAdapter(activity, voiceCommands);
            list.setAdapter(voiceCommandAdapter);
        } else {
            voiceCommandAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Binds the animated view to the main recognizer. Partial results echo into the conversation.
     * A final result stops the animation and goes through showResult.
     */
    private void setSpeechRecognize() {
        recognitionProgressView.setSpeechRecognizer(speechRecognizer);
        recognitionProgressView.setRecognitionListener(new RecognitionListenerAdapter() {
            @Override
            public void onResults(Bundle results) {
                recognitionProgressView.stop();
                showResult(results);
            }

            @Override
            public void onPartialResults(Bundle partialResults) {
                bindPartialResult(partialResults);
            }
        });
    }

    /**
     * Drops null bundles and empty hypothesis lists before showResults, so that method only sees
     * at least one hypothesis.
     */
    private void showResult(Bundle result) {
        if (result != null) {
            ArrayList<String> mSpeech = result.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
            if (mSpeech != null && !mSpeech.isEmpty()) {
                showResults(result);
            }
        }
    }


    /**
     * Routes dictation: partial results update the field live, and the final result sets citation.
     */
    private void setMessageSpeechRecognize() {
        messageRecognitionProgressView.setSpeechRecognizer(messageSpeechRecognizer);
        messageRecognitionProgressView.setRecognitionListener(new RecognitionListenerAdapter() {
            @Override
            public void onResults(Bundle results) {
                setResult(results);
            }

            @Override
            public void onPartialResults(Bundle partialResults) {
                setPartialResult(partialResults);
            }
        });
    }

    /**
     * Hides the dictation animation first. The top hypothesis then becomes citation, and
     * setMessage writes it to the field, where the text watcher stores it again and re-evaluates
     * submit.
     */
    private void setResult(Bundle result) {
        disableMessageRecognitionProgressView();
        if (result != null) {
            ArrayList<String> mSpeech = result.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
            if (mSpeech != null && !mSpeech.isEmpty()) {
                if (mSpeech.get(0) != null) {
                    citation = mSpeech.get(0);
                    setMessage();
                }
            }
        }
    }

    /**
     * Shows the animation on each partial result and writes the top hypothesis to the field. The
     * text watcher then copies it into citation, so a dictation cut short still leaves its last
     * partial text.
     */
    private void setPartialResult(Bundle partialResults) {
        enableMessageRecognitionProgressView();
        if (partialResults != null) {
            ArrayList mSpeech = partialResults.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
            if (mSpeech != null && !mSpeech.isEmpty()) {
                if (mSpeech.get(0) != null) {
                    messageTv.setText("" + mSpeech.get(0));
                }
            }
        }
    }

    /**
     * Uses only the top hypothesis and fills the first missing slot. For example, "appreciate
     * John" with no recipient searches " John". With a recipient, "Teamwork" is matched against
     * attribute names. With both set, any phrase replaces citation.
     */
    private void showResults(Bundle result) {
        ArrayList<String> mSpeech = result.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (mSpeech != null && !mSpeech.isEmpty()) {
            addClientCommand(mSpeech.get(0));
            // Clears the previous spoken prompt before deciding which prompt, if any, comes next.
            removeAllServerCommand();
            if (selectedUser == null) {
                getUserDetails(mSpeech.get(0).replace(FEATURE_PREFIX_NAME, ""));
            } else if (selectedAttribute == null) {
                // A failed match stores null, so the next result is tried as an attribute again.
                selectedAttribute = getValidAttribute(mSpeech.get(0));
                if (selectedAttribute == null) {
                    addServerCommand("Invalid attribute. Please tell me attribute name");
                } else {
                    showUserDetailsCardView();
                }
            } else {
                citation = mSpeech.get(0);
                showUserDetailsCardView();
            }
        }
    }

    /**
     * Each partial result replaces the single client line, so the conversation shows the phrase
     * growing as it is heard.
     */
    private void bindPartialResult(Bundle partialResults) {
        ArrayList<String> mSpeech = partialResults.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (mSpeech != null && !mSpeech.isEmpty()) {
            addClientCommand(mSpeech.get(0));
        }
    }

    /**
     * Shows a progress line during the search and removes it when the search completes or fails.
     */
    private void getUserDetails(final String userName) {
        addProgressCommand("Searching user...");
        userActions.searchUser(activity, userName, new UserActions.NewUserSearchListener() {
            @Override
            public void onSearchComplete(List<User> users) {
                // Empties the list before each search so an earlier multi-user result is not left
                // on screen.
                userList.clear();
                setUserAdapter();
                removeProgressCommand();
                if (!users.isEmpty()) {
                    // With several matches the first is preselected and all are listed for
                    // tapping. A single match is selected without showing the list.
                    if (users.size() > 1) {
                        selectedUser = users.get(0);
                        userList.addAll(users);
                        setUserAdapter();
                    } else if (users.size() == 1) {
                        selectedUser = users.get(0);
                    }
                    showUserDetailsCardView();
                } else {
                    // No match repeats the spoken name in the prompt. Because the prompt is
                    // spoken, listening then restarts for another try.
                    addServerCommand(userName + " Does not exist. Please tell me again to whom do you want to appreciate");
                }
            }

            @Override
            public void onSearchError(int errorCode, String response) {
                removeProgressCommand();
                // Search errors are only toasted. No prompt is spoken, so listening does not
                // restart by itself.
                Toast.makeText(activity, VoiceSpot.parseError(errorCode, response, activity), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Builds the request from the shared state. The attribute is included only when the config
     * shows attributes and one is chosen; otherwise an empty list is sent. The recipient list
     * holds the single selected user.
     */
    private void submit() {
        AppreciateRequest request = new AppreciateRequest();
        List<BadgesBean> attributeValues = new ArrayList<>();
        if (mshowAppreciateAttributes && selectedAttribute != null) {
            BadgesBean attribute = new BadgesBean();
            attribute.setId(selectedAttribute.getId());
            attribute.setName(selectedAttribute.getName());
            attributeValues.add(attribute);
        }
        request.setAttributeList(attributeValues);
        request.setTypeId(mtypeId);
        request.setMessage(citation);
        request.setHasVideo((false));
        if (selectedUser != null) {
            List<User> users = new ArrayList<>();
            users.add(selectedUser);
            request.setTo(users);
        }
        // Badge image comes from the config copied by initAttributeValues, and is omitted when the
        // config had none.
        if (mbadgeImage != null && mbadgeImage.getBadgeUrl() != null) {
            Image backgroundImage = new Image();
            backgroundImage.setImageUrl(mbadgeImage.getBadgeUrl());
            request.setBadgeImage(backgroundImage);
        }
        // Only an ecard picked in the ecard sheet is attached. resetEcard clears it whenever the
        // attribute changes.
        if (selectedEcard != null) {
            request.setEcardId(selectedEcard.getId());
        }
        // Shows the please-wait state before the call so that a quick callback replaces it rather
        // than the reverse.
        networkReqIsInProcessing();
        appreciate.submitAppreciate(activity, request, new Appreciate.AppreciateListener() {
            @Override
            public void success(ArrayList<Integer> details) {
                showSuccessMessage();
                // Leaves the success check on screen for 2000 ms before closing the activity and
                // the sheet.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        activity.finish();
                        voiceAppreciateDialog.dismiss();
                    }
                }, 2000);
            }

            @Override
            public void failed(int errorCode, String response) {
                // A failure keeps the form data, so pressing submit again resends the same
                // request.
                showError(VoiceSpot.parseError(errorCode, response, activity));
            }
        });
    }

    /**
     * For show the user details
     */
    private void showUserDetailsCardView() {
        // The card appears once either a recipient or an attribute exists, and all three rows are
        // refreshed together. formValidation then picks the next missing item. For example, with a
        // user but no attribute it speaks "Please tell me attribute name", and completion of that
        // speech restarts listening.
        if (selectedUser != null || selectedAttribute != null) {
            addUserDetailsView();
            setUserDetails();
            setAttribute();
            setMessage();
        }
        if (formValidation() != null) {
            addServerCommand(formValidation());
        }
        enableSubmitButton();
        invisibleNetworkStatus();
    }

    /**
     * Submit is enabled only when recipient, attribute and citation are all non-null and the
     * citation is not the placeholder text.
     */
    private void enableSubmitButton() {
        if (selectedAttribute != null && selectedUser != null && citation != null
                && !citation.equalsIgnoreCase(activity.getString(R.string.citation_missing))) {
            submitTv.setEnabled(true);
            submitTv.setTextColor(ContextCompat.getColor(activity, R.color.blue_like));
        } else {
            submitTv.setEnabled(false);
            submitTv.setTextColor(ContextCompat.getColor(activity, R.color.gray));
        }
    }

    /**
     * Keeps a single progress line and only updates its text when one already exists.
     */
    private void addProgressCommand(String command) {
        VoiceAppreciateCommands appreciateCommand = findCommand(Constants.VoiceCommandsUser.SERVER_PROGRESS);
        if (appreciateCommand != null) {
            appreciateCommand.setCommands(command);
        } else {
            appreciateCommand = new VoiceAppreciateCommands();
            appreciateCommand.setCommands(command);
            appreciateCommand.setId(Constants.VoiceCommandsUser.SERVER_PROGRESS);
            voiceCommands.add(appreciateCommand);
        }
        setCommandAdapter();

    }

    /**
     * Removes every client line first, so the phrase is always added as a fresh entry at the end
     * of the list.
     */
    private void addClientCommand(String command) {
        removeAllClientCommand();
        VoiceAppreciateCommands appreciateCommand = findCommand(Constants.VoiceCommandsUser.CLIENT_USER, Constants.VoiceCommandsRequest.APPRECIATE_USER_REQUEST_ID);
        if (appreciateCommand != null) {
            appreciateCommand.setCommands(command);
        } else {
            appreciateCommand = new VoiceAppreciateCommands();
            appreciateCommand.setCommands(command);
            appreciateCommand.setId(Constants.VoiceCommandsUser.CLIENT_USER);
            appreciateCommand.setRequestId(Constants.VoiceCommandsRequest.APPRECIATE_USER_REQUEST_ID);
            voiceCommands.add(appreciateCommand);
        }
        setCommandAdapter();

    }

    /**
     * Keeps a single server line and speaks every prompt aloud. Speaking with QUEUE_FLUSH drops
     * any prompt still being spoken.
     */
    private void addServerCommand(String command) {
        removeAllServerCommand();
        VoiceAppreciateCommands appreciateCommand = findCommand(Constants.VoiceCommandsUser.SERVER_USER);
        if (appreciateCommand != null) {
            appreciateCommand.setCommands(command);
            speakCommand(command);
        } else {
            appreciateCommand = new VoiceAppreciateCommands();
            appreciateCommand.setCommands(command);
            appreciateCommand.setId(Constants.VoiceCommandsUser.SERVER_USER);
            voiceCommands.add(appreciateCommand);
            speakCommand(command);

        }
        setCommandAdapter();
    }

    /**
     * The id test runs first and short-circuits, so getRequestId is only read for entries whose id
     * matches. Returns the first match, or null.
     */
    private VoiceAppreciateCommands findCommand(Integer idType, Integer feedId) {
        if (voiceCommands != null) {
            for (int i = 0; i < voiceCommands.size(); i++) {
                if (voiceCommands.get(i).getId().equals(idType) && voiceCommands.get(i).getRequestId().equals(feedId)) {
                    return voiceCommands.get(i);
                }
            }
        }
        return null;
    }

    /**
     * Calls equals on idType, so idType must be non-null, while an entry with a null id simply
     * does not match.
     */
    private VoiceAppreciateCommands findCommand(Integer idType) {
        if (voiceCommands != null) {
            for (int i = 0; i < voiceCommands.size(); i++) {
                if (idType.equals(voiceCommands.get(i).getId())) {
                    return voiceCommands.get(i);
                }
            }
        }
        return null;
    }

    /**
     * Removes through the iterator so deleting during the walk does not throw
     * ConcurrentModificationException. The adapter is refreshed afterwards.
     */
    private void removeProgressCommand() {
        if (voiceCommands != null) {
            Iterator<VoiceAppreciateCommands> iterator = voiceCommands.iterator();
            while (iterator.hasNext()) {
                VoiceAppreciateCommands appreciateCommands = iterator.next();
                if (Constants.VoiceCommandsUser.SERVER_PROGRESS.equals(appreciateCommands.getId())) {
                    iterator.remove();
                }
            }
            setCommandAdapter();
        }
    }

    /**
     * Remove the userdetails
     */
    private void removeUserDetailsView() {
        // Hidden at start and after cancel. The card is shown again by showUserDetailsCardView.
        selectedAppreciateValueParent.setVisibility(View.GONE);
    }

    private void addUserDetailsView() {
        selectedAppreciateValueParent.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the card from selectedUser. Without a user it shows the validation view in place of
     * the name row.
     */
    private void setUserDetails() {
        if (selectedUser != null) {
            userValidation.setVisibility(View.GONE);
            userNameParent.setVisibility(View.VISIBLE);
            // Requests the larger image by text substitution. For example, ".../thumb/p.png"
            // becomes ".../large/p.png"; every "thumb" in the URL is replaced.
            feedProfilePic.setImageUrl(selectedUser.getUserImage().getImageUrl().replace("thumb", "large"), imageLoader);
            if (selectedUser.getName() != null) {
                userNameTv.setText("" + selectedUser.getName());
            } else {
                userNameTv.setText("");
            }
            if (selectedUser.getEmail() != null) {
                emailTv.setText("" + selectedUser.getEmail());
            } else {
                emailTv.setText("");
            }
        } else {
            userNameParent.setVisibility(View.GONE);
            userValidation.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null or placeholder citation shows the placeholder in red. The text watcher copies that
     * placeholder into citation, where enableSubmitButton and formValidation still treat it as
     * missing.
     */
    private void setMessage() {
        if (citation == null || citation.equalsIgnoreCase(activity.getString(R.string.citation_missing))) {
            messageTv.setText(R.string.citation_missing);
            messageTv.setTextColor(ContextCompat.getColor(activity, R.color.red_btn_bg_color));
            disableEditImage();
        } else {
            messageTv.setText("" + citation);
            messageTv.setTextColor(ContextCompat.getColor(activity, R.color.gray));
            enableEditImage();
        }
    }

    /**
     * Ecards depend on the attribute, so every attribute refresh also recomputes which ecards are
     * offered.
     */
    private void setAttribute() {
        if (selectedAttribute != null) {
            attributeNameTv.setText("" + selectedAttribute.getName());
            attributeNameTv.setTextColor(ContextCompat.getColor(activity, R.color.gray));
        } else {
            attributeNameTv.setText(R.string.attribute_missing);
            attributeNameTv.setTextColor(ContextCompat.getColor(activity, R.color.red_btn_bg_color));
        }
        initEcardOnBasisOfSelectedAttributes();
    }

    /**
     * Removes every server entry and refreshes the list. addServerCommand calls this before adding
     * its new prompt.
     */
    private void removeAllServerCommand() {
        if (voiceCommands != null) {
            Iterator<VoiceAppreciateCommands> iterator = voiceCommands.iterator();
            while (iterator.hasNext()) {
                VoiceAppreciateCommands appreciateCommand1 = iterator.next();
                if (Constants.VoiceCommandsUser.SERVER_USER.equals(appreciateCommand1.getId())) {
                    iterator.remove();
                }
            }
            setCommandAdapter();
        }
    }

    /**
     * Removes every client entry, so addClientCommand always ends with exactly one.
     */
    private void removeAllClientCommand() {
        if (voiceCommands != null) {
            Iterator<VoiceAppreciateCommands> iterator1 = voiceCommands.iterator();
            while (iterator1.hasNext()) {
                VoiceAppreciateCommands appreciateCommand1 = iterator1.next();
                if (Constants.VoiceCommandsUser.CLIENT_USER.equals(appreciateCommand1.getId())) {
                    iterator1.remove();
                }
            }
            setCommandAdapter();
        }
    }

    /**
     * Compares the whole phrase, ignoring case, to each attribute name. For example, "teamwork"
     * matches "Teamwork", but "teamwork please" matches nothing and returns null.
     */
    private IdName getValidAttribute(String clientCommand) {
        if (clientCommand != null) {
            if (appreciateAttributeList != null && !appreciateAttributeList.isEmpty()) {
                for (int i = 0; i < appreciateAttributeList.size(); i++) {
                    if (appreciateAttributeList.get(i).getName().equalsIgnoreCase(clientCommand)) {
                        return appreciateAttributeList.get(i);
                    }
                }


            }
        } else {
            Logger.e(TAG, "getValidAttribute() ----- attribute is null");
        }
        return null;
    }

    /**
     * Resets the recipient, attribute, message, user list, filtered ecards and conversation, then
     * hides the card. A later spoken result starts again from the recipient step.
     */
    private void clearAllNominationData() {
        selectedUser = null;
        selectedAttribute = null;
        citation = null;
        userList.clear();
        if (ecards != null) {
            // ecards is a clone or a filtered copy, never allEcards itself, so clearing it leaves
            // the fetched ecards available.
            ecards.clear();
        }
        setUserAdapter();
        removeAllServerCommand();
        removeAllClientCommand();
        removeProgressCommand();
        removeUserDetailsView();
    }

    private void animateSuccessimage() {
        successImageCheckView.check();
    }

    private void visibleNetworkStatus() {
        networkStatus.setVisibility(View.VISIBLE);
    }

    private void invisibleNetworkStatus() {
        networkStatus.setVisibility(View.GONE);
    }

    private void visibleSuccessMessage() {
        appreciateResult.setVisibility(View.VISIBLE);
        animateSuccessimage();
    }

    private void invisibleSuccessMessage() {
        appreciateResult.setVisibility(View.GONE);
    }

    private void invisibleAppreciateDataHolder() {
        appreciateDataHolder.setVisibility(View.GONE);
    }

    private void visibleAppreciateDataHolder() {
        appreciateDataHolder.setVisibility(View.VISIBLE);
    }

    /**
     * Submitting state: status area with spinner and please-wait text, success view hidden.
     */
    private void networkReqIsInProcessing() {
        visibleNetworkStatus();
        invisibleSuccessMessage();
        visibleAppreciateDataHolder();
        progress.setVisibility(View.VISIBLE);
        errorMessage.setText(R.string.please_wait);
        errorMessage.setTextColor(ContextCompat.getColor(activity, R.color.gray));
    }

    /**
     * Shows the parsed error in red in the status area and hides the spinner. The form stays
     * visible for another try.
     */
    private void showError(String error) {
        invisibleSuccessMessage();
        visibleNetworkStatus();
        visibleAppreciateDataHolder();
        progress.setVisibility(View.GONE);
        errorMessage.setText("" + error);
        errorMessage.setTextColor(ContextCompat.getColor(activity, R.color.red_btn_bg_color));
    }

    /**
     * Swaps the form for the success check and clears the user list and conversation while the
     * delayed close is pending.
     */
    private void showSuccessMessage() {
        visibleSuccessMessage();
        visibleNetworkStatus();
        invisibleAppreciateDataHolder();
        userList.clear();
        setUserAdapter();
        removeAllClientCommand();
        removeAllServerCommand();
        progress.setVisibility(View.GONE);
        errorMessage.setText("");
    }

    private void enableEditImage() {
        editOrSaveImage.setVisibility(View.GONE);
    }

    private void disableEditImage() {
        editOrSaveImage.setVisibility(View.GONE);
    }

    /**
     * Shown on each partial dictation result and hidden when the final result arrives.
     */
    private void enableMessageRecognitionProgressView() {
        messageRecognitionProgressView.setVisibility(View.VISIBLE);
        messageRecognitionProgressView.play();
    }

    private void disableMessageRecognitionProgressView() {
        messageRecognitionProgressView.stop();
        messageRecognitionProgressView.setVisibility(View.GONE);
    }

    /**
     * For showing the ecards
     */
    private void ecardBottomSheetDialog() {
        // Kept in a field so the selection callback can dismiss this sheet.
        voiceAppreciateEcardDialog = new BottomSheet(activity, R.style.SheetDialog);
        voiceAppreciateEcardDialog.setView(R.layout.voice_spot_view);
        RecyclerView recyclerView = (RecyclerView) voiceAppreciateEcardDialog.findViewById(R.id.attribute_list);
        // One-row horizontal grid of ecards.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 1, GRID_HORIZONTAL, false));
        recyclerView.setHasFixedSize(true);
        // The adapter receives the current ecards list. Picking an ecard keeps it for the request,
        // sets the status label and closes this sheet.
        VoiceEcardAdapter voiceAppreciateAdapter = new VoiceEcardAdapter(ecards, activity, new SelectEcardLstener() {
            @Override
            public void selectedEcard(UserResponse.Ecards ecard) {
                selectedEcard = ecard;
                selectedEcardStatus.setText(R.string.attached_ecard);
                if (voiceAppreciateEcardDialog != null) {
                    voiceAppreciateEcardDialog.dismiss();
                }
            }
        });
        recyclerView.setAdapter(voiceAppreciateAdapter);
        voiceAppreciateEcardDialog.show();
    }

    /**
     * for showing the list of attibute
     */
    private void attributeBottomSheetDialog() {
        // The sheet offers appreciateAttributeList as a two-row horizontal grid.
        final BottomSheet voiceAppreciateAttributeDialog = new BottomSheet(activity, R.style.SheetDialog);
        voiceAppreciateAttributeDialog.setView(R.layout.voice_attribute_view);
        RecyclerView recyclerView = (RecyclerView) voiceAppreciateAttributeDialog.findViewById(R.id.attribute_list);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2, GRID_HORIZONTAL, false));
        recyclerView.setHasFixedSize(true);
        // The old ecard is reset before the attribute changes. showUserDetailsCardView then
        // refilters ecards for the new attribute through setAttribute, and the sheet closes.
        AppreciateAttributeAdapter mAppreciateAttributeAdapter = new AppreciateAttributeAdapter(activity, appreciateAttributeList, new AttributeSelection() {
            @Override
            public void selectedAttribute(IdName attribute) {
                resetEcard();
                selectedAttribute = attribute;
                showUserDetailsCardView();
                voiceAppreciateAttributeDialog.dismiss();
            }
        });
        recyclerView.setAdapter(mAppreciateAttributeAdapter);
        voiceAppreciateAttributeDialog.show();
    }

    /**
     * Loading state for the ecard and config fetches: the form is hidden and only the network
     * status is shown.
     */
    private void networkReqIsInProcessingForAppreciateConfig() {
        retryParent.setVisibility(View.VISIBLE);
        retryParentRetry.setVisibility(View.GONE);
        retryParentNetworkStatus.setVisibility(View.VISIBLE);
        dataHolderParent.setVisibility(View.GONE);
    }

    /**
     * For any code other than 1001 the title switches to the server-problem text and the subtitle
     * is hidden. For 1001 the layout's own text stays. Either way the retry button is shown.
     */
    private void showRetryForAppreicateConfig(int errorCode) {
        retryParent.setVisibility(View.VISIBLE);
        if (errorCode != 1001) {
            retryParentNetworkStatusTitle.setText(activity.getResources().getString(R.string.server_problem));
            retryParentNetworkStatusSubTitle.setVisibility(View.INVISIBLE);
        }
        retryParentRetry.setVisibility(View.VISIBLE);
        networkStatus.setVisibility(View.GONE);
        dataHolderParent.setVisibility(View.GONE);
        retryParentNetworkStatus.setVisibility(View.GONE);
    }

    /**
     * Called only after a non-null config arrives; it reveals the form.
     */
    private void showDataHolderParentForAppreicateConfig() {
        retryParent.setVisibility(View.GONE);
        dataHolderParent.setVisibility(View.VISIBLE);
    }

    /**
     * Passes 65 and false to the ecard fetch. Success or failure both go on to the config. After a
     * failure allEcards keeps its previous value, null on first load, so the ecard row stays
     * hidden.
     */
    private void fetchEcard() {
        networkReqIsInProcessingForAppreciateConfig();
        appreciate.fetchAppreciateEcards(activity, 65, false, new Appreciate.AppreciateEcardResponseListener() {
            @Override
            public void getEcard(ArrayList<UserResponse.Ecards> ecardValues) {
                allEcards = ecardValues;
                fetchAttributes();
            }

            @Override
            public void failed(int errorCode, String errorResponse) {
                fetchAttributes();
            }
        });
    }

    /**
     * The only step after the ecard fetch. It simply loads the config.
     */
    private void fetchAttributes() {
        fetchConfig();
    }

    /**
     * On a non-null config it stores it, copies the values, shows the form, then speaks the
     * recipient prompt or searches the given name, and finally decides ecard visibility. A null
     * result leaves the loading view up.
     */
    private void fetchConfig() {
        appreciate.getAppreciateConfig(activity, new Appreciate.AppreciateConfigListener() {
            @Override
            public void getAppreciateConfig(AppreciateConfig result) {
                if (result != null) {
                    appreciateConfig = result;
                    initAttributeValues();
                    showDataHolderParentForAppreicateConfig();
                    if (userNameQuery == null) {
                        // This is the first spoken prompt. Its completion starts the first
                        // listening session.
                        askToUserForUser();
                    } else {
                        // The given name goes into the conversation as if spoken, and is searched
                        // unchanged without prefix removal.
                        addClientCommand(userNameQuery);
                        getUserDetails(userNameQuery);
                    }
                    initEcardOnBasisOfSelectedAttributes();
                }
            }

            @Override
            public void onError(int errorCode, String errorResponse) {
                showRetryForAppreicateConfig(errorCode);
            }
        });
    }

    /**
     * Starting the recognizer here is not needed because the prompt's completion does it. This
     * only refreshes the list.
     */
    private void askToUserForUser() {
        addServerCommand("To whom do you wanna appreciate ?");
        setCommandAdapter();
    }

    /**
     * Copies the type id and the show-attributes flag for submit. The config's badge image is
     * rebuilt as a BadgesBean that carries its url, name and id.
     */
    private void initAttributeValues() {
        if (appreciateConfig != null) {
            mshowAppreciateAttributes = appreciateConfig.isShowAttributes();
            mtypeId = appreciateConfig.getTypeId();
            if (appreciateConfig.getBadgeImage() != null) {
                BadgesBean badgeImage = new BadgesBean();
                badgeImage.setBadgeUrl(appreciateConfig.getBadgeImage().getUrl());
                badgeImage.setName(appreciateConfig.getBadgeImage().getName());
                badgeImage.setId(appreciateConfig.getBadgeImage().getId());
                mbadgeImage = badgeImage;
            }
        }
    }

    /**
     * Three modes by config ecard type. "Not available" hides the row, and "default" offers every
     * ecard. Any other type filters by attribute: for example, attribute id 7 keeps only ecards
     * whose attributeId is 7, and with no attribute the list is emptied and hidden.
     */
    private void initEcardOnBasisOfSelectedAttributes() {
        if (appreciateConfig != null && appreciateConfig.getEcardType() != null) {
            if (appreciateConfig.getEcardType().equals(Constants.EcardTypeId.ECARD_TYPE_NOT_AVAILABLE)) {
                goneEcardLayout();
            } else if (appreciateConfig.getEcardType().equals(Constants.EcardTypeId.ECARD_TYPE_DEFAULT_ECARD)) {
                setDefaultEcard();
            } else {
                if (selectedAttribute != null && allEcards != null) {
                    ecards = getEcardList(selectedAttribute.getId());
                } else {
                    if (ecards != null) {
                        ecards.clear();
                    }
                }
                selectEcardLayout();
            }
        } else {
            goneEcardLayout();
        }
    }

    /**
     * Shows the ecard row only when the current list has at least one ecard.
     */
    private void selectEcardLayout() {
        if (ecards != null && !ecards.isEmpty()) {
            visibleEcardLayout();
        } else {
            goneEcardLayout();
        }
    }

    /**
     * ArrayList.clone copies the list but not the ecards. Later clears of ecards therefore leave
     * allEcards intact.
     */
    private void setDefaultEcard() {
        if (allEcards != null) {
            ecards = (ArrayList<UserResponse.Ecards>) allEcards.clone();
        }
        if (ecards != null && !ecards.isEmpty()) {
            visibleEcardLayout();
        } else {
            goneEcardLayout();
        }
    }

    private void goneEcardLayout() {
        ecardParent.setVisibility(View.GONE);
    }

    private void visibleEcardLayout() {
        ecardParent.setVisibility(View.VISIBLE);
    }

    /**
     * Every spoken prompt ends in onDone, which restarts listening, so the prompt and listen cycle
     * continues without a tap. TTS callbacks arrive off the main thread, so the start is posted
     * through handler.
     */
    private void setListenerOnTTS() {
        ((VoiceAppreciationActivity) activity).getTts().setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String s) {
                Logger.d(TAG, "onStart");
            }

            @Override
            public void onDone(String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        startRecognition();
                    }
                });
            }

            @Override
            public void onError(String s) {
                Logger.d(TAG, "onError");
            }
        });
    }

    /**
     * Linear filter over allEcards by attribute id. It returns a new, possibly empty list and
     * never null.
     */
    public List<UserResponse.Ecards> getEcardList(long attributeId) {
        List<UserResponse.Ecards> filterEcards = new ArrayList<>();
        if (allEcards != null && !allEcards.isEmpty()) {
            for (int i = 0; i < allEcards.size(); i++) {
                if (attributeId == allEcards.get(i).getAttributeId()) {
                    filterEcards.add(allEcards.get(i));
                }
            }
        }
        return filterEcards;
    }

    /**
     * Ecards belong to one attribute, so the attached ecard is reset when the attribute changes.
     */
    private void resetEcard() {
        // The status text is cleared along with the selection so the sheet no longer shows an
        // ecard as attached.
        selectedEcard = null;
        selectedEcardStatus.setText("");
    }

    /**
     * For TTS
     */
    private void speakCommand(String command) {
        // Speaks on the alarm stream with a fixed utterance id. Every prompt ends with that same
        // id, which the listener ignores, starting recognition for each.
        VoiceAppreciationActivity appreciationActivity = (VoiceAppreciationActivity) activity;
        HashMap<String, String> myHashAlarm = new HashMap<>();
        myHashAlarm.put(TextToSpeech.Engine.KEY_PARAM_STREAM, String.valueOf(AudioManager.STREAM_ALARM));
        myHashAlarm.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "TTS_ID");
        appreciationActivity.getTts().speak(command, TextToSpeech.QUEUE_FLUSH, myHashAlarm);
    }

    /**
     * Returns the prompt for the first missing item, checked as recipient, then attribute, then
     * message, or null when complete. For example, with a user and an attribute but a citation
     * equal to the placeholder, it asks for the message.
     */
    private String formValidation() {
        String msg = null;
        if (msg == null && selectedUser == null) {
            msg = "To whom do you wanna appreciate ?";
        } else if (msg == null && selectedAttribute == null) {
            msg = "Please tell me attribute name";
        } else if (msg == null && citation == null) {
            msg = "What message do you want to send ?";
        } else if (msg == null && citation.equalsIgnoreCase(activity.getString(R.string.citation_missing))) {
            msg = "What message do you want to send ?";
        }
        return msg;
    }
}
