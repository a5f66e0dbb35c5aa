/*
 * Wraps a single shared Android TextToSpeech engine. getInstance creates it once, the engine
 * reports readiness through onInit, and the say overloads then speak either raw text or a phrase
 * looked up from SpeechTextEnumMap. Both overloads drop a request while something is still being
 * spoken instead of queueing it. The enum overload also honours the "Audio Coach Switch"
 * preference, which defaults to on.
 */
package com.valdetra.fitness.utils.helper;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import com.valdetra.fitness.utils.enums.SpeechTextEnumMap;
import com.valdetra.fitness.utils.helper.sharedPreferences.SimpleSharedPreferences;
import com.valdetra.fitness.utils.interfaces.IConstants_SharedPrefs;

import java.util.Locale;

public class TextToSpeechManager implements TextToSpeech.OnInitListener,IConstants_SharedPrefs{

    private TextToSpeech tts;
    private final String TAG = "TextToSpeechManager";

    private final  Context mContext;
    private SimpleSharedPreferences mDefaultPrefs;
    SpeechTextEnumMap speechTextEnumMap;
    private static TextToSpeechManager instance = null;

    private TextToSpeechManager (Context ctx){
        mContext = ctx;
        // The engine starts asynchronously. speechTextEnumMap stays null until onInit succeeds, so
        // an enum-based say before then says nothing.
        tts = new TextToSpeech(ctx, this);
        initAppSharedPreferences();
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            // Uses the device's default locale. An unsupported language is only logged: the map is
            // still assigned, so enum-based say calls still try to speak.
            int result = tts.setLanguage(Locale.getDefault());
            speechTextEnumMap = SpeechTextEnumMap.getInstance();
            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e(TAG, "This Language is not supported");
            }
        } else {
            Log.e(TAG, "Initilization Failed!");
        }

    }

    /**
     * Only the first caller's context is kept and held by the engine. Later arguments are ignored.
     */
    public static TextToSpeechManager getInstance(Context appCtx) {
        if (instance == null) {
            instance = new TextToSpeechManager(appCtx);
        }
        return instance;
    }

    /**
     * Ignores the Audio Coach preference and does not check speechTextEnumMap.
     */
    public void say(String speechText){
        if(!tts.isSpeaking()) {
            // QUEUE_FLUSH would cut off current speech, but the isSpeaking check means this only
            // runs when the engine is idle.
            tts.speak(speechText, TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    public void say(SpeechTextEnumMap.SpeechText speechText){
            if(speechTextEnumMap != null && !tts.isSpeaking() && mDefaultPrefs.getBoolean("Audio Coach Switch",true)) {
                tts.speak(speechTextEnumMap.get(speechText), TextToSpeech.QUEUE_FLUSH, null);
            }
    }

    /**
     * A null language or a zero pitch or speed means "keep the current value", so a value of
     * exactly 0 can never be set.
     */
    public void configSpeaker(Locale language, float pitch, float speed){
        if(language != null){
            tts.setLanguage(language);
        }
        if(pitch!=0){
            tts.setPitch(pitch);
        }
        if(speed != 0){
            tts.setSpeechRate(speed);
        }
    }

    @Override
    public void initAppSharedPreferences() {
        mDefaultPrefs = new SimpleSharedPreferences(mContext);
    }
}
