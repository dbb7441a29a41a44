package cn.com.elrotor.mobile.common.router.speech;

/**
 * Told about the TTS player's playback (ISpeechTtsPlayerService.setPlayListener).
 */
public interface TtsPlayListener {
}
