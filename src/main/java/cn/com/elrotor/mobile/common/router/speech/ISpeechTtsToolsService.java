/*
 * Declares setup and listener hooks for a text-to-speech tool: initialise it with a Context, list
 * the available voices as Strings, and attach a TtsCommonListener.
 */
package cn.com.elrotor.mobile.common.router.speech;

import android.content.Context;

public interface ISpeechTtsToolsService {

    void init(Context context);

    String[] getAvailableVoices(Context context);

    /**
     * registerListener reports a boolean result, while setCommonListener returns nothing.
     */
    boolean registerListener(TtsCommonListener ttsCommonListener);

    /**
     *
     * @Title: setCommonListener
     * @Description: 设置tts监听器
     * @param listener
     *
     */
    public void setCommonListener(TtsCommonListener listener);

}
